/*
 * Static helpers over the singleton database's DAO for per-type pending entries: they count
 * attempts per type, check, read and remove entries, and store one response string under the fixed
 * key "response" in the same table.
 */
package all.messenger.video.test;

import all.messenger.video.util.ActivitySwitchHelper;

import android.content.Context;

public class PrevTransHelper {

    /**
     * Increments the attempt count for type: an absent row gives 1, and a row holding 2 is
     * replaced by one holding 3, with the timestamp refreshed to now.
     */
    public static void insertPendingData(Context context, String type){
        int numTry = 0;
        PendingTransaction transaction;
        if (getPendingDataFromType(context,type)!=null){
             numTry = getPendingDataFromType(context,type).data;
        }
        transaction=new PendingTransaction(type,numTry+1, System.currentTimeMillis(),null);
        PendingTransactionDatabase.getInstance(context).transactionDataDao().insert(transaction);
    }

    public static boolean isPendingDataFromCat(Context context,String type){
        return (PendingTransactionDatabase.getInstance(context).transactionDataDao().getTransactionFromType(type)!=null);
    }

    public static PendingTransaction getPendingDataFromType(Context context,String type){
        return PendingTransactionDatabase.getInstance(context).transactionDataDao().getTransactionFromType(type);
    }
    public static void removePendingDataFromType(Context context,String type){
        PendingTransactionDatabase.getInstance(context).transactionDataDao().delete(type);
    }
    public static void deletePendingDb(Context context){
        PendingTransactionDatabase.getInstance(context).transactionDataDao().delete();
    }

    public static void insertResponse(Context context, String data){
            // Shares the pending_transactions table, so the REPLACE insert overwrites any earlier
            // response row and any entry whose type is "response".
            PendingTransaction transaction = new PendingTransaction("response",0, System.currentTimeMillis(),data);
            PendingTransactionDatabase.getInstance(context).transactionDataDao().insert(transaction);

    }
    public static PendingTransaction getResponseFromDB(){
        // Uses the context held by ActivitySwitchHelper instead of a caller argument.
        return getPendingDataFromType(ActivitySwitchHelper.context, "response");

    }
}
