package all.messenger.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.messenger.video.universalRecycler.UniversalRecyclerView;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** One test a job of the app, each started the way its user starts it. */
public class JobsTest extends AppTest {

    static HomeScreenActivity startFromLauncher() {
        SpleshScreenActivity splash = Robolectric.setupActivity(SpleshScreenActivity.class);
        idle();
        assertTrue(!splash.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class, next).setup().get();
        idle();
        return home;
    }

    @Test
    public void startShowsHomeScreen() {
        HomeScreenActivity home = startFromLauncher();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        System.out.println("Home screen: " + toolbar.getTitle());
        UniversalRecyclerView list = home.findViewById(R.id.start_rv);
        for (View block : rows(list)) {
            if (nested(block) == null) {
                System.out.println("  [ad block]");
                continue;
            }
            System.out.println("  " + text(block, R.id.header_rv));
            for (View row : rows(nested(block))) {
                System.out.println("    " + text(row, R.id.unit_app_name) + " - " + text(row, R.id.unit_count));
            }
        }
    }
}
