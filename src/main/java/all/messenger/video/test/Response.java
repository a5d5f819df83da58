/*
 * Immutable value pairing a string type key with an arbitrary data object and a long date,
 * annotated as a Room entity for a table named response.
 */
package all.messenger.video.test;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

@Entity(tableName = "response")
public class Response {
    @PrimaryKey
    @NotNull
    public final String type;
    @NotNull
    public final Object data;
    public final long date;


    public Response(@NonNull String type,@NonNull Object data, long date) {
        this.type = type;
        this.data = data;
        this.date = date;
    }

}
