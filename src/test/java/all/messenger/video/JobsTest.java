/*
 * One Robolectric test per user-facing job: start-up, the home lists, tapping apps, the category
 * screens, the menu, exiting, remote lists, the in-app browser, ads, event tracking and the usage
 * store. Each test starts its screen through the intents the app itself builds, then checks the
 * rows, the started intents, toasts, dialogs or log output. Remote lists come from the local
 * server in AppTest, and the tests wait on the main looper with await while the download runs.
 */
package all.messenger.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.messenger.video.test.PrevTransHelper;
import all.messenger.video.universalRecycler.UniversalRecyclerView;
import all.messenger.video.util.ActivitySwitchHelper;
import all.messenger.video.util.BrowserActivity;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** One test a job of the app, each started the way its user starts it. */
public class JobsTest extends AppTest {

    static HomeScreenActivity startFromLauncher() {
        SpleshScreenActivity splash = Robolectric.setupActivity(SpleshScreenActivity.class);
        // The splash must not move on at 3.9 simulated seconds, and must do so by 4.1, so its
        // delay lies in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Home is built from the splash's own intent, so any extras the splash sets reach it.
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class, next).setup().get();
        idle();
        return home;
    }

    static List<View> blocks(android.app.Activity activity) {
        return rows((UniversalRecyclerView) activity.findViewById(R.id.start_rv));
    }

    static CustomActivity category(int type) {
        // TYPE picks the category, as the home shortcuts do.
        Intent intent = new Intent(app(), CustomActivity.class).putExtra(HomeScreenActivity.TYPE, type);
        CustomActivity activity = Robolectric.buildActivity(CustomActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void startShowsHomeScreen() {
        HomeScreenActivity home = startFromLauncher();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertEquals(home.getString(R.string.app_name), toolbar.getTitle());
        System.out.println("Home screen: " + toolbar.getTitle() + " | " + text(home.getWindow().getDecorView(), R.id.food_cat)
                + " | " + text(home.getWindow().getDecorView(), R.id.travel_cat) + " | " + text(home.getWindow().getDecorView(), R.id.shopping_cat));
        for (View block : blocks(home)) {
            // The ad block has no nested list, so it is printed as a marker.
            if (nested(block) == null) {
                System.out.println("  [native ad block]");
                continue;
            }
            System.out.println("  " + text(block, R.id.header_rv) + " (" + nested(block).getAdapter().getItemCount() + " apps)");
            for (View row : rows(nested(block))) {
                System.out.println("    " + text(row, R.id.unit_app_name) + " - " + text(row, R.id.unit_count));
            }
        }
    }

    @Test
    public void homeScreenListsWebAppsMessengersAndAd() {
        HomeScreenActivity home = startFromLauncher();
        assertEquals("Shopping", text(home.getWindow().getDecorView(), R.id.shopping_cat));
        List<View> blocks = blocks(home);
        // Three blocks: web apps, messenger apps and a native ad placeholder, in that order.
        assertEquals(3, blocks.size());
        assertEquals("Free Apps (No Apps Required)", text(blocks.get(0), R.id.header_rv));
        assertEquals(12, nested(blocks.get(0)).getAdapter().getItemCount());
        View gmail = rows(nested(blocks.get(0))).get(11);
        assertEquals("Gmail", text(gmail, R.id.unit_app_name));
        // An app that has never been used shows "Try me" instead of a count.
        assertEquals("Try me", text(gmail, R.id.unit_count));
        assertEquals("Free Apps", text(blocks.get(1), R.id.header_rv));
        assertEquals(16, nested(blocks.get(1)).getAdapter().getItemCount());
        assertEquals("WhatsApp", text(rows(nested(blocks.get(1))).get(0), R.id.unit_app_name));
        assertNotNull(blocks.get(2).findViewById(R.id.fl_adplaceholder));
    }

    @Test
    public void tappingMessengerOpensStorePageAndCountsUse() {
        // Without a resolvable store app, the market intent would not be sent this way.
        install("com.android.vending");
        HomeScreenActivity home = startFromLauncher();
        rows(nested(blocks(home).get(1))).get(0).performClick();
        assertEquals("market://details?id=com.whatsapp", started(home).getDataString());
        idle();
        // The count label refreshes after idle. One tap shows "Used 1 X", and the store holds 1
        // under the package name.
        assertEquals("Used 1 X", text(rows(nested(blocks(home).get(1))).get(0), R.id.unit_count));
        assertEquals(1, PrevTransHelper.getPendingDataFromType(home, "com.whatsapp").data);
    }

    @Test
    public void tappingWebAppOpensCustomTabAndCountsUse() {
        HomeScreenActivity home = startFromLauncher();
        rows(nested(blocks(home).get(0))).get(0).performClick();
        Intent tab = started(home);
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("http://www.facebook.com/", tab.getDataString());
        // Even with the custom tabs service unbindable, the intent still carries the session
        // extra.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        idle();
        assertEquals("Used 1 X", text(rows(nested(blocks(home).get(0))).get(0), R.id.unit_count));
    }

    @Test
    public void categoryShortcutsOpenTheirScreens() {
        HomeScreenActivity home = startFromLauncher();
        int[] shortcuts = {R.id.food_cat, R.id.travel_cat, R.id.shopping_cat};
        String[] titles = {"Food Apps", "Travel Apps", "Shopping Apps"};
        // Rows in each category's list, in the same order as shortcuts and titles.
        int[] counts = {14, 7, 9};
        for (int i = 0; i < 3; i++) {
            home.findViewById(shortcuts[i]).performClick();
            Intent intent = started(home);
            CustomActivity screen = Robolectric.buildActivity(CustomActivity.class, intent).setup().get();
            idle();
            assertEquals(titles[i], ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
            List<View> blocks = blocks(screen);
            assertNotNull(blocks.get(0).findViewById(R.id.fl_adplaceholder));
            assertEquals(counts[i], nested(blocks.get(1)).getAdapter().getItemCount());
        }
        CustomActivity food = category(CustomActivity.FOOD);
        // Row 6 of the food list is KFC, which opens as a plain URL and is counted like the home
        // apps.
        rows(nested(blocks(food).get(1))).get(6).performClick();
        assertEquals("https://www.kfc.com", started(food).getDataString());
        idle();
        assertEquals("Used 1 X", text(rows(nested(blocks(food).get(1))).get(6), R.id.unit_count));
    }

    @Test
    public void menuRatesAndShares() {
        HomeScreenActivity home = startFromLauncher();
        shadowOf(home).clickMenuItem(R.id.action_rateus);
        assertEquals("market://details?id=all.messenger.video", started(home).getDataString());
        shadowOf(home).clickMenuItem(R.id.action_share);
        Intent chooser = started(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in the chooser's EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=all.messenger.video"));
        assertEquals("Share In Groups and Chats", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeExiting() {
        HomeScreenActivity home = startFromLauncher();
        home.onBackPressed();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit the app?", text(dialog.getWindow().getDecorView(), R.id.textView_title));
        // The dialog's ad view stays hidden because no ad has loaded.
        assertEquals(View.GONE, dialog.findViewById(R.id.unit_adview).getVisibility());
        dialog.findViewById(R.id.cancel_button).performClick();
        // Cancel closes the dialog and leaves the activity running; by then an interstitial object
        // exists.
        assertFalse(dialog.isShowing());
        assertNotNull(ActivitySwitchHelper.mInterstitialAd);
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // Confirming on the second dialog finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.next_button).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void remoteListLoadsRefreshesAndGoesBack() throws Exception {
        String base = serve("/list", 200, "[{\"ty\":\"button\",\"text\":\"Hello\",\"tag\":\"share\"}]");
        CustomActivity screen = category(CustomActivity.TRAVEL);
        // The screen title comes from the URL's title query parameter; "Deals" is shown, not the
        // name argument.
        ActivitySwitchHelper.openCustomFragment(base + "/list?title=Deals", "Name");
        // The fragment transaction is queued, so it is run now to make the fragment's view exist.
        screen.getFragmentManager().executePendingTransactions();
        View view = fragment(screen).getView();
        final UniversalRecyclerView list = view.findViewById(R.id.cf_list);
        final SwipeRefreshLayout refresh = view.findViewById(R.id.swipe_refresh_layout);
        assertEquals("Deals", text(view, R.id.custom_title));
        assertTrue(refresh.isRefreshing());
        await(() -> !refresh.isRefreshing());
        assertEquals("Hello", text(rows(list).get(0), R.id.unit_button));

        // onRefresh clears the list at once. The test then sets refreshing itself so that await
        // waits for the reload to end, leaving one row again.
        refreshListener(refresh).onRefresh();
        assertEquals(0, list.getAdapter().getItemCount());
        refresh.setRefreshing(true);
        await(() -> !refresh.isRefreshing());
        assertEquals(1, list.getAdapter().getItemCount());

        // With no active network, onRefresh stops the spinner straight away.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        refresh.setRefreshing(true);
        refreshListener(refresh).onRefresh();
        assertFalse(refresh.isRefreshing());

        for (View child : rows((ViewGroup) view.findViewById(R.id.toolbar_actionbar))) {
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        // The toolbar's navigation button pops the fragment. With DeviceBackActivity, that pop
        // leaves the activity open.
        assertEquals(0, screen.getFragmentManager().getBackStackEntryCount());
        assertFalse(screen.isFinishing());
    }

    static Fragment fragment(android.app.Activity activity) {
        return activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout keeps its listener in a private field with no getter.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) listener.get(layout);
    }

    @Test
    public void remoteListShowsEachRowKind() throws Exception {
        // Six top-level blocks, one of each kind, plus a nested list that the "rv" block loads
        // from BASE/nested.
        String base = serve("/nested", 200, "[{\"ty\":\"app\",\"name\":\"Site\",\"url\":\"https://site.example\"}]",
                "/list", 200, "[{\"ty\":\"button\",\"tag\":\"contact\",\"text\":\"Mail us\"},"
                        + "{\"ty\":\"product\",\"name\":\"Phone\",\"price\":100,\"old_price\":150,\"show_old\":true,\"is_new\":true,"
                        + "\"company\":\"amazon\",\"url\":\"https://shop.example/phone\",\"webview\":true,\"ad\":true},"
                        + "{\"ty\":\"promo\",\"tag\":\"product\",\"url\":\"shop.example\",\"width\":300,\"height\":100,\"scale_type\":\"fit\"},"
                        + "{\"ty\":\"rv\",\"tag\":\"n\",\"appId\":\"v\",\"header\":\"Nested\",\"load\":\"BASE/nested\"},"
                        + "{\"ty\":\"ad\",\"ad_id\":\"banner-1\"},{\"ty\":\"ad\",\"appId\":\"native\"}]");
        CustomActivity screen = category(CustomActivity.SHOPPING);
        ActivitySwitchHelper.openCustomFragment(base + "/list", "Deals");
        idle();
        View view = fragment(screen).getView();
        final UniversalRecyclerView list = view.findViewById(R.id.cf_list);
        // Waits for both downloads: six outer rows and one row inside the nested list.
        await(() -> list.getChildCount() == 6 && nested(list.getChildAt(3)).getChildCount() == 1);
        List<View> rows = rows(list);
        assertEquals("Deals", text(view, R.id.custom_title));

        rows.get(0).performClick();
        // A button tagged "contact" sends a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, started(screen).getAction());

        View product = rows.get(1);
        // The price is shown with a rupee prefix. show_old strikes through the old price, and the
        // company name is capitalized and coloured.
        assertEquals(" ₹: 100", text(product, R.id.product_price));
        assertEquals(View.VISIBLE, product.findViewById(R.id.is_new).getVisibility());
        assertTrue((((android.widget.TextView) product.findViewById(R.id.old_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("Amazon", text(product, R.id.company));
        assertEquals(screen.getColor(R.color.amazon_color), ((ColorDrawable) product.findViewById(R.id.company).getBackground()).getColor());
        product.findViewById(R.id.product_image).performClick();
        Intent browser = started(screen);
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // With "webview" true, the product opens in BrowserActivity, and "ad" passes on as the
        // extra.
        assertTrue(browser.getBooleanExtra("ad", false));

        ImageView promo = rows.get(2).findViewById(R.id.promo_image);
        assertEquals(300, promo.getLayoutParams().width);
        // "fit" maps to FIT_XY, and "width" sets the image's layout width in place.
        assertEquals(ImageView.ScaleType.FIT_XY, promo.getScaleType());

        assertEquals("Nested", text(rows.get(3), R.id.header_rv));
        assertEquals("Site", text(nested(rows.get(3)).getChildAt(0), R.id.unit_app_name));

        ViewGroup banner = (ViewGroup) rows.get(4);
        // The banner block appends an AdView as its last child, which stays GONE until an ad
        // loads.
        AdView added = (AdView) banner.getChildAt(banner.getChildCount() - 1);
        assertEquals(View.GONE, added.getVisibility());
        // The native ad block leaves its placeholder empty when no native ad arrives.
        assertEquals(0, ((FrameLayout) rows.get(5).findViewById(R.id.fl_adplaceholder)).getChildCount());
    }

    @Test
    public void inAppBrowserShowsUrlWithTitleAndAd() {
        CustomActivity screen = category(CustomActivity.FOOD);
        ActivitySwitchHelper.openInAppBrowser("https://shop.example/", "Shop", true, 2);
        Intent intent = started(screen);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        assertEquals("Shop", ((Toolbar) browser.findViewById(R.id.toolbar)).getTitle());
        assertEquals("https://shop.example/", shadowOf((WebView) browser.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Building the activity with "ad" true shows the loading toast; the same intent with "ad"
        // false shows none.
        assertEquals(browser.getString(R.string.loading_ad), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        intent.putExtra("ad", false);
        Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** An AdView whose listener the test can reach, as the ads service would. */
    static class ListenedAdView extends AdView {
        AdListener listener;

        ListenedAdView() {
            super(app());
        }

        @Override
        public void setAdListener(AdListener adListener) {
            super.setAdListener(adListener);
            listener = adListener;
        }
    }

    @Test
    public void adsShowOnlyWhenLoadedAndTrackClicks() {
        HomeScreenActivity home = startFromLauncher();
        ListenedAdView banner = new ListenedAdView();
        ActivitySwitchHelper.openAdviewAd(banner);
        idle();
        // The banner stays GONE until its listener reports a load.
        assertEquals(View.GONE, banner.getVisibility());
        banner.listener.onAdLoaded();
        assertEquals(View.VISIBLE, banner.getVisibility());
        ShadowLog.clear();
        banner.listener.onAdClicked();
        // A click is sent as an analytics event, logged under the "Tracker" tag.
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("Adview Clicked"));

        ActivitySwitchHelper.openGoogleInterstitial();
        idle();
        assertFalse(ActivitySwitchHelper.mInterstitialAd.isLoaded());
        // The interstitial is not loaded at once, and the home native ad placeholder stays empty.
        assertEquals(0, ((FrameLayout) blocks(home).get(2).findViewById(R.id.fl_adplaceholder)).getChildCount());
    }

    @Test
    public void trackEventSendsThroughApplicationTracker() {
        ShadowLog.clear();
        ActivitySwitchHelper.trackEvent("Promo", "Open");
        String hit = ShadowLog.getLogsForTag("Tracker").get(0).msg;
        assertTrue(hit.contains("category=Promo") && hit.contains("action=Open"));

        // With no tracker, no hit is logged under "Tracker", and "null" is logged under "tracker"
        // instead.
        AnalyticsApplication.mTracker = null;
        ShadowLog.clear();
        ActivitySwitchHelper.trackEvent("Promo", "Open");
        assertTrue(ShadowLog.getLogsForTag("Tracker").isEmpty());
        assertEquals("null", ShadowLog.getLogsForTag("tracker").get(0).msg);
        // Restores the static tracker for later tests.
        AnalyticsApplication.getDefaultTracker();
    }

    @Test
    public void usageStoreCountsLooksUpRemovesAndClears() {
        ActivitySwitchHelper.setContext(app());
        PrevTransHelper.insertPendingData(app(), "com.viber.voip");
        PrevTransHelper.insertPendingData(app(), "com.viber.voip");
        PrevTransHelper.insertPendingData(app(), "https://vk.com/");
        // Two inserts for one key give a count of 2. Removing that key leaves the other keys
        // alone.
        assertEquals(2, PrevTransHelper.getPendingDataFromType(app(), "com.viber.voip").data);
        PrevTransHelper.removePendingDataFromType(app(), "com.viber.voip");
        assertFalse(PrevTransHelper.isPendingDataFromCat(app(), "com.viber.voip"));
        assertTrue(PrevTransHelper.isPendingDataFromCat(app(), "https://vk.com/"));
        PrevTransHelper.insertResponse(app(), "[1]");
        PrevTransHelper.insertResponse(app(), "[2]");
        // Only the newest stored response is returned.
        assertEquals("[2]", PrevTransHelper.getResponseFromDB().response);
        // Clears the usage counts and the stored responses alike.
        PrevTransHelper.deletePendingDb(app());
        assertNull(PrevTransHelper.getResponseFromDB());
        assertNull(PrevTransHelper.getPendingDataFromType(app(), "https://vk.com/"));
    }
}
