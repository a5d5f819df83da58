/*
 * Shared base for Robolectric tests that drive the real app. Before each test it clears the static
 * usage database and makes the custom tabs service impossible to bind. After each test it stops
 * any HTTP server that the test started. It also has helpers to advance the main looper, poll a
 * condition, serve fixed responses on a local port, make packages resolvable, read the intents an
 * activity started, and read text from laid-out rows.
 */
package all.messenger.video;

import static org.robolectric.Shadows.shadowOf;

import all.messenger.video.test.PendingTransactionDatabase;
import all.messenger.video.universalRecycler.UniversalRecyclerView;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Shared set-up: a tall screen so that whole lists lay out, a fresh usage database, no custom
 * tabs service (as on a device without the browser), and a list server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h4000dp", shadows = AppTest.DeviceBackActivity.class)
public abstract class AppTest {
    /** Robolectric's activity finishes on back; a device's first pops the fragment back stack. */
    @Implements(Activity.class)
    public static class DeviceBackActivity extends ShadowActivity {
        /**
         * Returns early when popBackStackImmediate removed a fragment. Only an empty back stack
         * falls through to Robolectric's finishing behaviour.
         */
        @Implementation
        @Override
        protected void onBackPressed() {
            if (!realActivity.getFragmentManager().popBackStackImmediate()) {
                super.onBackPressed();
            }
        }
    }

    HttpServer server;

    @Before
    public void resetApp() throws Exception {
        // The singleton lives in a static field, so it is reached by reflection, and get(null) and
        // set(null, null) act on the class rather than an instance.
        Field database = PendingTransactionDatabase.class.getDeclaredField("appDatabase");
        database.setAccessible(true);
        // Closes an instance left by an earlier test before the field is cleared.
        if (database.get(null) != null) {
            ((PendingTransactionDatabase) database.get(null)).close();
        }
        database.set(null, null);
        // Binding to any service for this action fails, so the custom tabs code sees no connected
        // service.
        shadowOf(app()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        // Advances the paused main looper by one simulated second and runs every task due within
        // that second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times, about 5 seconds of real sleep plus 500 simulated seconds. If
        // the condition never holds, it returns silently, and the caller's following assertion
        // fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** Serves each path with the given status and body (BASE in it: the base url); returns the base url. */
    String serve(Object... pathStatusBody) throws Exception {
        // Port 0 lets the system pick a free port, which is then read back to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Arguments come in triples of path, status and body. For example, serve("/list", 200,
        // "[]") answers GET /list with 200 and [].
        for (int i = 0; i < pathStatusBody.length; i += 3) {
            final int status = (Integer) pathStatusBody[i + 1];
            // BASE is replaced so that a served body can point at another path on the same server,
            // as a nested block's "load" does.
            final byte[] body = ((String) pathStatusBody[i + 2]).replace("BASE", base).getBytes(StandardCharsets.UTF_8);
            server.createContext((String) pathStatusBody[i], exchange -> {
                // The exact byte length is sent as Content-Length before the body is written.
                exchange.sendResponseHeaders(status, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
        }
        server.start();
        return base;
    }

    /** Makes a package launchable, as an installed app is. */
    static void install(String packageName) {
        // A launcher intent bound to the package is what the package manager checks for an
        // installed app.
        handle(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), packageName);
    }

    /** Lets an activity of the package take the intent. */
    static void handle(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        // The activity name is made up from the package; only the fact that something resolves
        // matters.
        info.activityInfo.name = packageName + ".Main";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** The newest intent that the activity started, taken off its list. */
    static Intent started(Activity activity) {
        // Each call removes the intent it returns, so two calls in a row give the newer start and
        // then the older one. It returns null when nothing is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The rows that a list shows now. */
    static List<View> rows(ViewGroup list) {
        List<View> rows = new ArrayList<>();
        // Only laid-out children are counted, which is why the screen is configured to be tall.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static String text(View row, int id) {
        // Throws a ClassCastException if the id is not a TextView, and a NullPointerException if
        // the row lacks the id.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static UniversalRecyclerView nested(View row) {
        // Null for a row without a nested list, such as an ad block.
        return row.findViewById(R.id.unit_rv);
    }
}
