/*
 * Holds index-aligned catalogues of web sites and installable apps, plus a menu-icon tint helper
 * and Custom Tabs support. customGoogleWarmUp binds to the Custom Tabs service and builds
 * customTabsIntent at once, then rebuilds it with a session once the service connects.
 * openCustomTab launches through that intent, so customGoogleWarmUp must run first. Both depend on
 * ActivitySwitchHelper's shared context having been set.
 */
package all.messenger.video.util;

import all.messenger.video.R;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.customtabs.CustomTabsSession;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;

public class Utils {

    /**
     * webAppName, webAppImage and webAppUrls are parallel arrays of 12 entries; index i in each
     * describes the same site.
     */
    public static String[] webAppName = new String[]{"Facebook", "Twitter", "Instagram",
            "Snapchat", "Linkedin", "WikiPedia", "Quora", "YouTube", "Dailymotion", "VK", "Pinterest ", "Gmail"};
    public static int[] webAppImage = {R.drawable.facebook, R.drawable.twitter, R.drawable.instagram,
            R.drawable.snapchat, R.drawable.linkedin, R.drawable.wikipedia,
            R.drawable.quora, R.drawable.youtube, R.drawable.dailymotion, R.drawable.vk, R.drawable.pinterest, R.drawable.gmail};

    public static String[] webAppUrls = new String[]{"http://www.facebook.com/", "http://www.twitter.com/",
            "http://www.instagram.com/", "http://www.snapchat.com/",
            "http://www.linkedin.com/", "http://www.wikipedia.com/",
            "http://www.quora.com/", "http://www.youtube.com/",
            "http://www.dailymotion.com/", "https://vk.com/",
            "https://in.pinterest.com/",
            "https://gmail.com/"};

    /**
     * appIds, appName and appImage are parallel arrays of 16 entries; the package id at index i
     * goes with the name and logo at the same index.
     */
    public static String[] appIds = new String[]{"com.whatsapp", "com.facebook.katana", "com.instagram.android",
            "com.snapchat.android", "com.tinder", "com.imo.android.imoim",
            "com.bsb.hike", "com.viber.voip", "jp.naver.line.android",
            "com.kakao.talk", "com.tencent.mm", "com.instanza.baba",
            "com.icq.mobile.client", "com.juphoon.justalk", "com.skype.raider", "com.facebook.orca"};

    public static String[] appName = new String[]{"WhatsApp", "Facebook", "Instagram",
            "SnapChat", "Tinder", "IMO", "Hike", "Viber", "Line", "Kakao",
            "WeChat", "SOMA", "ICQ", "JustTalk", "Skype", "Messenger"};

    public static int[] appImage = {R.drawable.whatsapp, R.drawable.facebook, R.drawable.instagram,
            R.drawable.snapchat, R.drawable.tinder, R.drawable.imo,
            R.drawable.hike, R.drawable.viber, R.drawable.line,
            R.drawable.kakao, R.drawable.wechat, R.drawable.soma,
            R.drawable.icq, R.drawable.justalk, R.drawable.skype, R.drawable.messenger};



    public static CustomTabsClient mClient;
    public static CustomTabsSession mCustomTabsSession;
    static final String URL = "https://medium.com/@author.example/tutorial-chrome-custom-tabs";
    public static CustomTabsServiceConnection mCustomTabsServiceConnection;

    public static final String CUSTOM_TAB_PACKAGE_NAME = "com.android.chrome";
    public static final String FINAL_URL = "https://www.jasonbase.com/things/EKL1.json";
    /**
     * Assigned only in customGoogleWarmUp and its connection callback; until then it is null.
     */
    public static CustomTabsIntent customTabsIntent;

    /**
     * color is a color resource id resolved through ContextCompat. mutate() keeps the filter from
     * reaching other drawables that share this icon's state. An item without an icon is left
     * unchanged.
     */
    public static void tintMenuIcon(Context context, MenuItem item, int color) {
        Drawable normalDrawable = item.getIcon();
        if (normalDrawable != null) {
            Drawable wrapDrawable = normalDrawable.mutate();
            wrapDrawable.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_ATOP);
        }
    }


    /**
     * The intent built at the end of this method has no session, because the service has not
     * connected yet. The callback later replaces it with one bound to the new session. A
     * disconnect clears mClient but keeps the last intent.
     */
    public static void customGoogleWarmUp() {
        mCustomTabsServiceConnection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                mClient = client;
                mClient.warmup(0);
                mCustomTabsSession = mClient.newSession(null);
                // Tabs opened from now on are tied to this session.
                customTabsIntent = buildCustomTabsIntent();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mClient = null;
            }
        };
        CustomTabsClient.bindCustomTabsService(ActivitySwitchHelper.getContext(), CUSTOM_TAB_PACKAGE_NAME,
                mCustomTabsServiceConnection);
        customTabsIntent = buildCustomTabsIntent();
    }

    /**
     * Tied to mCustomTabsSession, which stays null until the service connects.
     */
    private static CustomTabsIntent buildCustomTabsIntent() {
        return new CustomTabsIntent.Builder(mCustomTabsSession)
                .setToolbarColor(ContextCompat.getColor(ActivitySwitchHelper.context, R.color.colorPrimary))
                .setShowTitle(true)
                .build();
    }


    /**
     * Casts the shared context to Activity and normalises the URL through returnUrl before
     * launching.
     */
    public static void openCustomTab(String url) {

        customTabsIntent.launchUrl((Activity) ActivitySwitchHelper.getContext(), returnUrl(url));
    }

    static Uri returnUrl(String input) {
        Uri webpage = Uri.parse(input);
        if (!input.startsWith("http://") && !input.startsWith("https://")) {
            webpage = Uri.parse("http://" + input);
        }
        return webpage;
    }
}
