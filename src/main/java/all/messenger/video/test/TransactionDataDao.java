/*
 * Room data-access contract for pending_transactions, each method backed by the SQL in its
 * annotation and implemented by TransactionDataDao_Impl.
 */
package all.messenger.video.test;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface TransactionDataDao {
    /**
     * REPLACE means inserting an existing type overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PendingTransaction pendingTransaction);

    @Update
    void update(PendingTransaction pendingTransaction);

    @Query("SELECT  * FROM pending_transactions")
    List<PendingTransaction> getAllPendingTransactions();


    /**
     * Returns null when no row has this type.
     */
    @Query("SELECT *FROM pending_transactions WHERE type=:type")
    PendingTransaction getTransactionFromType(String type);

    @Query("DELETE FROM pending_transactions WHERE type=:type")
    void delete(String type);

    @Query("DELETE FROM pending_transactions")
    void delete();
}
