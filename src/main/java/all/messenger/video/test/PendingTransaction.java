/*
 * Room row for the pending_transactions table, keyed by type, holding an int counter, a creation
 * time and an optional response string.
 */
package all.messenger.video.test;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

@Entity(tableName = "pending_transactions")
public class PendingTransaction {
    @PrimaryKey
    @NotNull
    public final String type;
    @NotNull
    public int data;
    public final long date;
    public String response;


    /**
     * TransactionDataDao_Impl rebuilds rows in this argument order.
     */
    public PendingTransaction(@NonNull String type, @NonNull int data, long date,String response) {
        this.type = type;
        this.data = data;
        this.date = date;
        this.response = response;
    }
}
