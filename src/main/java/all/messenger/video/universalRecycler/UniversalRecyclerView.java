/*
 * Wraps a vertical RecyclerView around UniversalRecyclerAdapter and fills it from a list or from a
 * URL. The URL path downloads the body on a worker, parses it as a JSONArray, and adds its object
 * entries through fill(List) on the main thread before it calls the callback. Blocks are always
 * appended, so callers that reload call clearAllBlocks first.
 */
package all.messenger.video.universalRecycler;

import all.messenger.video.network.BasicCallBack;
import all.messenger.video.util.ActivitySwitchHelper;
import all.messenger.video.util.UniversalAsynTask;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A list of JSON blocks, each shown by the view holder of its "ty". Vertical unless a caller sets
 * another layout manager. Blocks come from the caller or from a url whose body is a JSON array.
 */
public class UniversalRecyclerView extends RecyclerView {
    private final UniversalRecyclerAdapter adapter = new UniversalRecyclerAdapter();

    public UniversalRecyclerView(Context context) {
        this(context, null);
    }

    public UniversalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    public void fill(List<JSONObject> blocks) {
        // Appends rather than replaces. Called twice with one block each, the list shows two rows.
        adapter.blocks.addAll(blocks);
        adapter.notifyDataSetChanged();
    }

    public void fill(String url) {
        fill(url, null, null);
    }

    /**
     * Loads the blocks off the main thread, adds them on it, then reports STATUS_SUCCESS. A failed
     * request or a body that is not a JSON array adds nothing and reports STATUS_FAIL. params is
     * not used; callers pass null.
     */
    public void fill(String url, Object params, final BasicCallBack basicCallBack) {
        new UniversalAsynTask() {
            // Written in doInBackground and read in onPostExecute, which runs after it.
            JSONArray body;

            @Override
            protected Void doInBackground(String... urls) {
                try {
                    // A download IOException and a JSONException both end here, so both are
                    // reported as the same failure.
                    body = new JSONArray(download(urls[0]));
                } catch (Exception e) {
                    body = null;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (body == null) {
                    if (basicCallBack != null) {
                        basicCallBack.callBack(ActivitySwitchHelper.STATUS_FAIL, null);
                    }
                    return;
                }
                List<JSONObject> blocks = new ArrayList<>();
                // Entries that are not objects, such as numbers or nested arrays, are skipped. The
                // callback still gets the whole array. An empty array adds nothing but still
                // reports success.
                for (int i = 0; i < body.length(); i++) {
                    JSONObject block = body.optJSONObject(i);
                    if (block != null) {
                        blocks.add(block);
                    }
                }
                fill(blocks);
                if (basicCallBack != null) {
                    basicCallBack.callBack(ActivitySwitchHelper.STATUS_SUCCESS, body);
                }
            }
        }.execute(url);
    }

    public void clearAllBlocks() {
        adapter.blocks.clear();
        adapter.notifyDataSetChanged();
    }

    private static String download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any 2xx code passes. For example, 404 / 100 = 4 throws, and 204 / 100 = 2 reads an
            // empty body, which then fails to parse as an array.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads the whole body into memory, 8 KB at a time, until read returns -1 at end of
            // stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Runs on success and on the thrown status error alike.
            connection.disconnect();
        }
    }
}
