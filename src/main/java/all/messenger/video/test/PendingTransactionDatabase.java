/*
 * Process-wide Room database holding the pending_transactions table; callers reach its DAO through
 * a lazily built singleton.
 */
package all.messenger.video.test;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

@Database(entities = {PendingTransaction.class}, version = 1)
public abstract class PendingTransactionDatabase extends RoomDatabase  {

    private static PendingTransactionDatabase appDatabase;

    public abstract  TransactionDataDao transactionDataDao();

    // Synchronized so concurrent first calls build a single instance; later calls ignore their
    // context, and main-thread queries are allowed so DAO calls run synchronously on the caller's
    // thread.
    public static synchronized PendingTransactionDatabase getInstance(Context context){
        if (appDatabase==null){
            appDatabase=Room.databaseBuilder(context, PendingTransactionDatabase.class,"pendingTransDB")
                    .allowMainThreadQueries()
                    .build();
        }
        return appDatabase;
    }
}
