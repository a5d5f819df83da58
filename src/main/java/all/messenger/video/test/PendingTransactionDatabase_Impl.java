/*
 * Concrete Room database for pending_transactions: it builds the SQLite open helper whose delegate
 * creates, drops and validates the table, tracks that table for invalidation, and hands out one
 * shared DAO. Room calls createOpenHelper while initialising the database, and the delegate's
 * onOpen then hands the opened connection to the invalidation tracker. The CREATE TABLE statement,
 * the column map in validateMigration and the hash string must change together whenever
 * PendingTransaction's fields change.
 */
package all.messenger.video.test;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class PendingTransactionDatabase_Impl extends PendingTransactionDatabase {
  /**
   * Volatile so a DAO published by one thread under the lock is fully visible to threads that read
   * it without the lock.
   */
  private volatile TransactionDataDao _transactionDataDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only when the database file is new; the master table row records the schema hash
        // that RoomOpenHelper compares with the string passed below on each later open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pending_transactions` (`type` TEXT, `data` INTEGER, `response` TEXT, `date` INTEGER, PRIMARY KEY(`type`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"960ecabca7302c07e9295dcb46755ec1\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `pending_transactions`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the opened connection on the database object before the invalidation tracker is
        // set up against it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsPendingTransactions = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, SQL type, not-null flag and primary key position: type is key
        // column 1, the others 0, and none is NOT NULL, matching the CREATE TABLE above.
        _columnsPendingTransactions.put("type", new TableInfo.Column("type", "TEXT", false, 1));
        _columnsPendingTransactions.put("data", new TableInfo.Column("data", "INTEGER", false, 0));
        _columnsPendingTransactions.put("response", new TableInfo.Column("response", "TEXT", false, 0));
        _columnsPendingTransactions.put("date", new TableInfo.Column("date", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPendingTransactions = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoPendingTransactions = new TableInfo("pending_transactions", _columnsPendingTransactions, _foreignKeysPendingTransactions);
        final TableInfo _existingPendingTransactions = TableInfo.read(_db, "pending_transactions");
        // Any difference in columns or foreign keys between the expected and actual table aborts
        // opening, with both descriptions in the message.
        if (! _infoPendingTransactions.equals(_existingPendingTransactions)) {
          throw new IllegalStateException("Migration didn't properly handle pending_transactions(all.messenger.video.test.PendingTransaction).\n"
                  + " Expected:\n" + _infoPendingTransactions + "\n"
                  + " Found:\n" + _existingPendingTransactions);
        }
      }
    }, "960ecabca7302c07e9295dcb46755ec1");
    // The version given to the Delegate above, 1, must stay equal to the @Database version.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Deletes rows but keeps the table and its schema.
    getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `pending_transactions`");
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "pending_transactions");
  }

  @Override
  public TransactionDataDao transactionDataDao() {
    if (_transactionDataDao != null) {
      return _transactionDataDao;
    } else {
      // Double-checked locking: the second null test stops two threads that both passed the first
      // check from building two DAOs.
      synchronized(this) {
        if(_transactionDataDao == null) {
          _transactionDataDao = new TransactionDataDao_Impl(this);
        }
        return _transactionDataDao;
      }
    }
  }
}
