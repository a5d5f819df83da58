/*
 * Executes the pending_transactions queries for TransactionDataDao against a Room database. The
 * constructor prepares reusable insert, update and delete statements once; each write method wraps
 * its statement in a transaction, and each read binds its arguments, walks a cursor and rebuilds
 * PendingTransaction objects through their constructor. Bind indexes follow the column lists in
 * the SQL strings, so editing a column list means renumbering the matching bind calls.
 */
package all.messenger.video.test;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class TransactionDataDao_Impl implements TransactionDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPendingTransaction;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPendingTransaction;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDelete_1;

  public TransactionDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPendingTransaction = new EntityInsertionAdapter<PendingTransaction>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pending_transactions`(`type`,`data`,`response`,`date`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PendingTransaction value) {
        if (value.type == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.type);
        }
        stmt.bindLong(2, value.data);
        if (value.response == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.response);
        }
        stmt.bindLong(4, value.date);
      }
    };
    this.__updateAdapterOfPendingTransaction = new EntityDeletionOrUpdateAdapter<PendingTransaction>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `pending_transactions` SET `type` = ?,`data` = ?,`response` = ?,`date` = ? WHERE `type` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PendingTransaction value) {
        if (value.type == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.type);
        }
        stmt.bindLong(2, value.data);
        if (value.response == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.response);
        }
        stmt.bindLong(4, value.date);
        // Placeholder 5 is the WHERE key, bound again from type; as type is final, the row matched
        // is the one stored under this object's key, and an absent key updates nothing.
        if (value.type == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.type);
        }
      }
    };
    // SharedSQLiteStatement compiles its query once and lends the statement out through acquire
    // and release.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pending_transactions WHERE type=?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pending_transactions";
        return _query;
      }
    };
  }

  @Override
  public void insert(PendingTransaction pendingTransaction) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPendingTransaction.insert(pendingTransaction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(PendingTransaction pendingTransaction) {
    __db.beginTransaction();
    try {
      __updateAdapterOfPendingTransaction.handle(pendingTransaction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String type) {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it returns for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // A null type binds NULL, and since type=NULL is never true in SQL, nothing is deleted.
      if (type == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, type);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void delete() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete_1.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in one statement; an empty table is no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete_1.release(_stmt);
    }
  }

  @Override
  public List<PendingTransaction> getAllPendingTransactions() {
    final String _sql = "SELECT  * FROM pending_transactions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, so the column order that SELECT * returns does
      // not matter.
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfResponse = _cursor.getColumnIndexOrThrow("response");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      // Presized from the row count; an empty table yields an empty list, never null.
      final List<PendingTransaction> _result = new ArrayList<PendingTransaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PendingTransaction _item;
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final int _tmpData;
        _tmpData = _cursor.getInt(_cursorIndexOfData);
        final String _tmpResponse;
        _tmpResponse = _cursor.getString(_cursorIndexOfResponse);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        // Argument order is type, data, date, response, matching the PendingTransaction
        // constructor rather than the column order.
        _item = new PendingTransaction(_tmpType,_tmpData,_tmpDate,_tmpResponse);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PendingTransaction getTransactionFromType(String type) {
    final String _sql = "SELECT *FROM pending_transactions WHERE type=?";
    // Takes a pooled query sized for one argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfResponse = _cursor.getColumnIndexOrThrow("response");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final PendingTransaction _result;
      // Only the first row is read; type is the primary key, so at most one row can match.
      if(_cursor.moveToFirst()) {
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final int _tmpData;
        _tmpData = _cursor.getInt(_cursorIndexOfData);
        final String _tmpResponse;
        _tmpResponse = _cursor.getString(_cursorIndexOfResponse);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        _result = new PendingTransaction(_tmpType,_tmpData,_tmpDate,_tmpResponse);
      } else {
        // No matching row gives null, which PrevTransHelper tests for.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
