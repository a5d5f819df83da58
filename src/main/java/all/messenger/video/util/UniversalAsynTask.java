/*
 * An AsyncTask with String parameters whose background and pre-execute steps do nothing.
 */
package all.messenger.video.util;

import android.os.AsyncTask;

public class UniversalAsynTask  extends AsyncTask<String, Void, Void> {


    @Override
    protected Void doInBackground(String... arg0) {
        return null;
    }

    @Override
    protected void onPreExecute() {
    }
}
