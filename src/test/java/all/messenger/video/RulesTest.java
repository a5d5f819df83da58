/*
 * Robolectric tests that pin down the app's rules at their edges: the splash wait across stops and
 * exits, category lists, use counts, nested list layouts, remote list failures, the actions behind
 * button and promo tags, reuse of rows, product badges, and the browser, store and banner
 * fallbacks in ActivitySwitchHelper. Most tests open a screen through JobsTest, hand JSON blocks
 * to its start_rv list through show, click the rows and read back the last started intent with
 * started. Each started intent is read once: a second call gives null, so a null after a click
 * means that click started nothing.
 */
package all.messenger.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.messenger.video.test.PrevTransHelper;
import all.messenger.video.universalRecycler.AutoFitGridLayoutManager;
import all.messenger.video.universalRecycler.UniversalRecyclerView;
import all.messenger.video.util.ActivitySwitchHelper;
import all.messenger.video.util.BrowserActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The rules, branches and error paths that the jobs rest on. */
public class RulesTest extends AppTest {

    /** Shows the blocks in the screen's own list, as a remote list would. */
    static List<View> show(Activity screen, String json) throws Exception {
        UniversalRecyclerView list = screen.findViewById(R.id.start_rv);
        // Clearing first makes the returned rows hold only this call's blocks, so indexes start at
        // this call's first block; reboundRowsShowOnlyTheirNewBlock calls show three times on one
        // screen and counts on this.
        list.clearAllBlocks();
        // org.json reads unquoted keys and values, so the tests' blocks can be written as
        // {ty:app,name:A}.
        JSONArray array = new JSONArray(json);
        List<org.json.JSONObject> blocks = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            blocks.add(array.getJSONObject(i));
        }
        list.fill(blocks);
        // Rows are read only after idle, so the list has laid out and bound them first.
        idle();
        return rows(list);
    }

    @Test
    public void splashResumedAfterStopWaitsAgainOnce() {
        ActivityController<SpleshScreenActivity> controller = Robolectric.buildActivity(SpleshScreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds pass before the stop, then three after the resume start nothing, so the wait
        // begins again on resume instead of counting the first two. Two more seconds, five after
        // the resume, start HomeScreenActivity exactly once, and the last null shows the wait cut
        // off by the stop never fires a second start.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(started(controller.get()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(HomeScreenActivity.class.getName(), started(controller.get()).getComponent().getClassName());
        assertNull(started(controller.get()));
    }

    @Test
    public void splashLeftDuringWaitOpensNothing() {
        ActivityController<SpleshScreenActivity> controller = Robolectric.buildActivity(SpleshScreenActivity.class).setup();
        // Back press and destroy come inside the wait; five seconds, enough for the resumed splash
        // in the test above, still start nothing, so leaving cancels the pending start.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(started(controller.get()));
    }

    @Test
    public void categoryComesFromTypeExtra() {
        // Type 0 matches no category: webList is empty, the nested list in block 1 has no items
        // and the toolbar has no title. webList is static, so after the TRAVEL screen it holds
        // that category's 7 entries.
        CustomActivity none = JobsTest.category(0);
        assertTrue(CustomActivity.webList.isEmpty());
        assertEquals(0, JobsTest.nested(JobsTest.blocks(none).get(1)).getAdapter().getItemCount());
        assertNull(((Toolbar) none.findViewById(R.id.toolbar)).getTitle());
        JobsTest.category(CustomActivity.TRAVEL);
        assertEquals(7, CustomActivity.webList.size());
    }

    @Test
    public void useCountIsKeyedByAppIdElseUrl() throws Exception {
        HomeScreenActivity screen = JobsTest.startFromLauncher();
        // Two uses are stored under the url. A has no app_id and B an empty one, so both count by
        // url and show 2; C counts by com.c, which has no uses yet, and shows Try me.
        PrevTransHelper.insertPendingData(screen, "https://a.example");
        PrevTransHelper.insertPendingData(screen, "https://a.example");
        List<View> rows = show(screen, "[{ty:app,name:A,url:'https://a.example'},"
                + "{ty:app,name:B,app_id:'',url:'https://a.example'},"
                + "{ty:app,name:C,app_id:'com.c',url:'https://a.example'}]");
        assertEquals("Used 2 X", text(rows.get(0), R.id.unit_count));
        assertEquals("Used 2 X", text(rows.get(1), R.id.unit_count));
        assertEquals("Try me", text(rows.get(2), R.id.unit_count));
        install("com.c");
        // Clicking C with com.c installed launches that package and raises its own count to 1
        // while the url count stays 2; clicking B then opens the url and raises that count to 3.
        rows.get(2).performClick();
        assertEquals("com.c", started(screen).getPackage());
        idle();
        assertEquals("Used 1 X", text(rows(screen.findViewById(R.id.start_rv)).get(2), R.id.unit_count));
        assertEquals(2, PrevTransHelper.getPendingDataFromType(screen, "https://a.example").data);
        rows(screen.findViewById(R.id.start_rv)).get(1).performClick();
        assertEquals("https://a.example", started(screen).getDataString());
        assertEquals(3, PrevTransHelper.getPendingDataFromType(screen, "https://a.example").data);
    }

    @Test
    public void nestedListLayoutAndSourceFollowItsBlock() throws Exception {
        JobsTest.category(CustomActivity.SHOPPING);
        HomeScreenActivity home = JobsTest.startFromLauncher();
        // serve gives the base of a local server that answers /more with two app blocks.
        String base = serve("/more", 200, "[{ty:app,name:X,url:x},{ty:app,name:Y,url:y}]");
        List<View> rows = show(home, "[{ty:rv,tag:a,appId:hg,load:apps},{ty:rv,tag:b,appId:g,load:free},"
                + "{ty:rv,tag:c,appId:v,load:shopping},{ty:rv,tag:d,appId:x,load:'" + base + "/more'},{ty:rv,tag:e,load:'" + base + "/more'},{ty:unknown}]");
        // appId picks the layout: hg gives a horizontal list of 16 apps; g an
        // AutoFitGridLayoutManager of 12 free items whose span count is the width divided by 200,
        // so 1080 pixels give 5; v one column; a url load gives three columns, with or without
        // appId, and fills once the 2 remote blocks arrive. The unknown type still takes a row, so
        // there are 6.
        LinearLayoutManager horizontal = (LinearLayoutManager) nested(rows.get(0)).getLayoutManager();
        assertEquals(LinearLayoutManager.HORIZONTAL, horizontal.getOrientation());
        assertEquals(16, nested(rows.get(0)).getAdapter().getItemCount());
        AutoFitGridLayoutManager grid = (AutoFitGridLayoutManager) nested(rows.get(1)).getLayoutManager();
        assertEquals(nested(rows.get(1)).getWidth() / 200, grid.getSpanCount());
        assertEquals(12, nested(rows.get(1)).getAdapter().getItemCount());
        assertEquals(1, ((GridLayoutManager) nested(rows.get(2)).getLayoutManager()).getSpanCount());
        assertEquals(3, ((GridLayoutManager) nested(rows.get(3)).getLayoutManager()).getSpanCount());
        await(() -> nested(rows.get(3)).getAdapter().getItemCount() == 2);
        assertEquals(3, ((GridLayoutManager) nested(rows.get(4)).getLayoutManager()).getSpanCount());
        assertEquals(6, rows.size());

        UniversalRecyclerView list = home.findViewById(R.id.start_rv);
        // Emptying the first nested list and rebinding the outer list leaves it empty, so a rebind
        // does not reload the block's source.
        nested(rows.get(0)).clearAllBlocks();
        list.getAdapter().notifyDataSetChanged();
        idle();
        assertEquals(0, nested(rows(list).get(0)).getAdapter().getItemCount());
    }

    @Test
    public void failedRemoteListAddsNothingAndReportsFailure() throws Exception {
        // The three urls fail in different ways: a 500 whose body is a valid list, a 200 whose
        // body is one object rather than an array, and a local address with no server behind it.
        // Each must call back once with STATUS_FAIL and add no block.
        String base = serve("/error", 500, "[{ty:button,text:A}]", "/object", 200, "{ty:button,text:A}");
        CustomActivity screen = JobsTest.category(CustomActivity.FOOD);
        UniversalRecyclerView list = new UniversalRecyclerView(screen);
        final List<Integer> statuses = new ArrayList<>();
        for (String url : new String[]{base + "/error", base + "/object", "http://127.0.0.1:1/list"}) {
            list.fill(url, null, (status, data) -> statuses.add(status));
        }
        // The callbacks come later, so the test waits until all three have reported.
        await(() -> statuses.size() == 3);
        assertEquals(3, statuses.size());
        for (int status : statuses) {
            assertEquals(ActivitySwitchHelper.STATUS_FAIL, status);
        }
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void buttonTagsChooseTheAction() throws Exception {
        CustomActivity screen = JobsTest.category(CustomActivity.FOOD);
        List<View> rows = show(screen, "[{ty:button,tag:custom,text:More,url:'http://127.0.0.1:1/m',name:More,text_size:30},"
                + "{ty:button,tag:contact,text:Mail},{ty:button,tag:contact,text:Mail,mail:'a@b.example'},"
                + "{ty:button,tag:other,text:None},{ty:button,text:None}]");
        // text_size is in sp: getTextSize gives pixels, and dividing by scaledDensity gives back
        // 30, so at a scaledDensity of 2 the button is 60 pixels.
        assertEquals(30f, ((android.widget.Button) rows.get(0)).getTextSize() / screen.getResources().getDisplayMetrics().scaledDensity, 0.01);
        // The custom tag opens a fragment titled by the block's name.
        rows.get(0).performClick();
        screen.getFragmentManager().executePendingTransactions();
        assertEquals("More", text(JobsTest.fragment(screen).getView(), R.id.custom_title));
        // A contact button with no mail writes to the app's own email string through a chooser;
        // with mail it opens mailto for that address.
        rows.get(1).performClick();
        Intent mail = started(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(screen.getString(R.string.email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        rows.get(2).performClick();
        Intent mailto = started(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:a@b.example", mailto.getDataString());
        assertNull(started(screen));
        // An unknown tag and a missing tag both leave the button doing nothing.
        rows.get(3).performClick();
        rows.get(4).performClick();
        assertNull(started(screen));
    }

    @Test
    public void remoteListWithoutUrlLoadsNothingAndStopsItsSpinner() throws Exception {
        CustomActivity screen = JobsTest.category(CustomActivity.FOOD);
        // A custom button with no url opens its fragment without a spinner, and a pull to refresh
        // stops at once since there is nothing to load.
        show(screen, "[{ty:button,tag:custom,text:Empty,name:Empty}]").get(0).performClick();
        screen.getFragmentManager().executePendingTransactions();
        SwipeRefreshLayout refresh = JobsTest.fragment(screen).getView().findViewById(R.id.swipe_refresh_layout);
        assertFalse(refresh.isRefreshing());
        refresh.setRefreshing(true);
        JobsTest.refreshListener(refresh).onRefresh();
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void promoTagsChooseTheAction() throws Exception {
        CustomActivity screen = JobsTest.category(CustomActivity.FOOD);
        // The store app is installed so store promos can open market links;
        // promoAppNeedsTheStoreApp shows what happens without it.
        install("com.installed");
        install("com.android.vending");
        List<View> rows = show(screen, "[{ty:promo,tag:store,app_id:'com.installed'},"
                + "{ty:promo,tag:store,app_id:'com.other',message:'Get it'},"
                + "{ty:promo,tag:product,url:'http://127.0.0.1:1/p',webview:true},"
                + "{ty:promo,tag:custom,url:'http://127.0.0.1:1/c',name:Custom},"
                + "{ty:promo,tag:contact,mail:'a@b.example'},{ty:promo,tag:share},"
                + "{ty:promo,visible:false,app_id:'com.installed'},{ty:promo,visible:false,app_id:'com.other'}]");
        // With app_id installed the store promo launches the app; otherwise it opens the market
        // page and toasts the message.
        promo(rows.get(0)).performClick();
        assertEquals("com.installed", started(screen).getPackage());
        promo(rows.get(1)).performClick();
        assertEquals("market://details?id=com.other", started(screen).getDataString());
        assertEquals("Get it", ShadowToast.getTextOfLatestToast());
        // webview:true opens the product url in BrowserActivity.
        promo(rows.get(2)).performClick();
        assertEquals(BrowserActivity.class.getName(), started(screen).getComponent().getClassName());
        promo(rows.get(3)).performClick();
        screen.getFragmentManager().executePendingTransactions();
        assertEquals("Custom", text(JobsTest.fragment(screen).getView(), R.id.custom_title));
        // contact and share promos both go through a chooser, one wrapping mailto, the other
        // ACTION_SEND.
        promo(rows.get(4)).performClick();
        assertEquals("mailto:a@b.example", ((Intent) started(screen).getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        promo(rows.get(5)).performClick();
        assertEquals(Intent.ACTION_SEND, ((Intent) started(screen).getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // A hidden promo hides its row only when its app is installed; for a missing app the row
        // stays visible but takes no click.
        assertEquals(View.GONE, rows.get(6).getVisibility());
        assertEquals(View.VISIBLE, rows.get(7).getVisibility());
        assertFalse(promo(rows.get(7)).hasOnClickListeners());
    }

    @Test
    public void reboundRowsShowOnlyTheirNewBlock() throws Exception {
        CustomActivity screen = JobsTest.category(CustomActivity.FOOD);
        install("com.installed");
        // The first show sets state on rows: an is_new badge and a promo row hidden by its
        // installed app. The second puts blocks of the same types at the same positions, so any of
        // that state not reset on bind would show through.
        show(screen, "[{ty:rv,tag:a,appId:v,load:food},{ty:product,is_new:true},{ty:promo,visible:false,app_id:'com.installed'}]");
        List<View> rows = show(screen, "[{ty:rv,tag:b,appId:v,load:food,header:H},{ty:product},{ty:promo,tag:share}]");
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.header_rv).getVisibility());
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.is_new).getVisibility());
        assertEquals(View.VISIBLE, rows.get(2).getVisibility());
        // The share promo had a click listener; a row rebound to a hidden promo for a missing app
        // must drop it.
        rows = show(screen, "[{ty:promo,visible:false,app_id:'com.other'}]");
        assertFalse(promo(rows.get(0)).hasOnClickListeners());
    }

    static ImageView promo(View row) {
        return row.findViewById(R.id.promo_image);
    }

    @Test
    public void productShowsOldPriceAndSellerColour() throws Exception {
        CustomActivity screen = JobsTest.category(CustomActivity.FOOD);
        List<View> rows = show(screen, "[{ty:product,company:flipkart,show_old:false,url:'shop.example'},"
                + "{ty:product,company:paytm},{ty:product,company:dreamstore},{ty:product,company:other}]");
        // show_old:false hides the old price, and a block without is_new hides the badge.
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.old_price).getVisibility());
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.is_new).getVisibility());
        assertEquals(screen.getColor(R.color.flipkart_color), sellerColour(rows.get(0)));
        assertEquals(screen.getColor(R.color.paytm_color), sellerColour(rows.get(1)));
        // dreamstore shares paytm's colour; an unknown company gets no background and its name
        // capitalised, as Other.
        assertEquals(screen.getColor(R.color.paytm_color), sellerColour(rows.get(2)));
        assertNull(rows.get(3).findViewById(R.id.company).getBackground());
        assertEquals("Other", text(rows.get(3), R.id.company));
        allowBrowser();
        rows.get(0).findViewById(R.id.product_image).performClick();
        assertEquals("http://shop.example", started(screen).getDataString());
    }

    static int sellerColour(View row) {
        // Casts the company background to ColorDrawable, so it only suits rows with a seller
        // colour; the other row's null background is checked directly.
        return ((ColorDrawable) row.findViewById(R.id.company).getBackground()).getColor();
    }

    /** Installs a browser that takes web urls. */
    static void allowBrowser() {
        // Both schemes are registered so openInBrowser can resolve http and https urls.
        for (String url : new String[]{"http://shop.example", "https://shop.example"}) {
            handle(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)), "browser");
        }
    }

    @Test
    public void openInBrowserAddsSchemeOnlyWhenMissingAndNeedsABrowser() {
        CustomActivity screen = JobsTest.category(CustomActivity.FOOD);
        ActivitySwitchHelper.openInBrowser("shop.example");
        assertNull(started(screen));
        allowBrowser();
        ActivitySwitchHelper.openInBrowser("shop.example");
        assertEquals("http://shop.example", started(screen).getDataString());
        ActivitySwitchHelper.openInBrowser("https://shop.example");
        assertEquals("https://shop.example", started(screen).getDataString());
    }

    @Test
    public void promoAppNeedsTheStoreApp() {
        CustomActivity screen = JobsTest.category(CustomActivity.FOOD);
        // Without the store app promoApp falls back to HomeScreenActivity and shows no toast; with
        // it, it opens the market page, and a null message means no toast.
        ActivitySwitchHelper.promoApp("com.other", "Get it");
        assertEquals(HomeScreenActivity.class.getName(), started(screen).getComponent().getClassName());
        assertNull(ShadowToast.getTextOfLatestToast());
        install("com.android.vending");
        ActivitySwitchHelper.promoApp("com.other", null);
        assertEquals("market://details?id=com.other", started(screen).getDataString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerWithoutNetworkIsNeverRequested() {
        CustomActivity screen = JobsTest.category(CustomActivity.FOOD);
        // Clearing the active network makes openAdviewAd give back a gone view.
        shadowOf(app().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, ActivitySwitchHelper.openAdviewAd("banner-1").getVisibility());
    }
}
