/*
 * Static helper that keeps one shared Context and sends app actions through it: share and mail
 * intents, Play Store and browser launches, a back-stacked CustomFragment, AdMob interstitials and
 * banners, and analytics events. setContext must run before almost every other method, because
 * they read the static context directly rather than taking one as a parameter. openCustomFragment
 * also casts that context to Activity. Ad listeners and openApp report through trackEvent, and the
 * static paused flag decides whether a freshly loaded interstitial is shown.
 */
package all.messenger.video.util;

import all.messenger.video.AnalyticsApplication;
import all.messenger.video.CustomFragment;
import all.messenger.video.HomeScreenActivity;
import all.messenger.video.R;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;

public class ActivitySwitchHelper {

    /**
     * Shared by every method here, including showToast and the ad listeners that fire later. Most
     * calls start activities through it without FLAG_ACTIVITY_NEW_TASK, so it is expected to be an
     * Activity.
     */
    public static Context context;
    /**
     * Only the no-argument openGoogleInterstitial assigns this; the one-argument overload uses a
     * local of the same name instead.
     */
    public static InterstitialAd mInterstitialAd;
    /**
     * Read when an interstitial finishes loading. While it is true, the loaded ad is not shown and
     * no toast appears. It is not assigned anywhere in this class.
     */
    public static boolean paused;

    public static String APP_ID = "guest_id";
    /**
     * Has no initializer, so it holds 0, which keeps it distinct from STATUS_FAIL's -1.
     */
    public static int STATUS_SUCCESS;
    public static int STATUS_FAIL = -1;
    public static String GUEST_TOKEN = "guest_token";
    private static String GUEST_ID;


    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context1) {
        context = context1;
    }

    /**
     * Per-process counter for back-stack entry names. Successive openCustomFragment calls produce
     * "fragment-tag-0", "fragment-tag-1", and so on.
     */
    private static int fragmentTag = 0;

    /**
     * The store link is built from the shared context's package name, while the chooser starts
     * from context1. Any exception while starting it is swallowed, and the toast is shown either
     * way.
     */
    public static void shareApp(Context context1) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT,"All messenger, Video Calling Apps, Fun and much more in just one app. \n Downlaod Now : https://play.google.com/store/apps/details?id=" + getContext().getPackageName());
            context1.startActivity(Intent.createChooser(intent, "Share via "));

        } catch (Exception ignored) {

        }
        Toast.makeText(context1, "Share In Groups and Chats", Toast.LENGTH_SHORT).show();
    }


    /**
     * The listener is attached before loadAd, so onAdLoaded can show the ad as soon as it arrives
     * unless paused is set. The request is built with a test-device id, and clicks are reported
     * through trackEvent.
     */
    public static void openGoogleInterstitial() {
        trackEvent("Ads", "InInterstitialAd Open");
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("CA17C96F2D85451F09629585D0577E98").build();

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (!paused) {
                    showToast(context.getString(R.string.loading_ad));
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                trackEvent("Ads", "InInterstitialAd Clicked");

            }
        });

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Shows the loading toast up front and again in onAdLoaded, so a shown ad produces two toasts.
     * The ad lives only in a final local that the listener captures, leaving the static field
     * untouched.
     */
    public static void openGoogleInterstitial(final String name) {
        showToast(context.getString(R.string.loading_ad));
        trackEvent("Ads", "InInterstitialAd Open");
        final InterstitialAd mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("CA17C96F2D85451F09629585D0577E98").build();

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (!paused) {
                    showToast(context.getString(R.string.loading_ad));
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                trackEvent("Ads", "InInterstitialAd Clicked");

            }
        });

        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * Shares the text "Click here - " followed by the link, then shows a toast right after
     * starting the chooser.
     */
    public static void shareProduct(String shareLink) {
        String msg = "Click here - "+shareLink;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, msg);
        context.startActivity(Intent.createChooser(share, "Share via "));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        showToast("Share In Groups and Chats");
    }

    /**
     * The Play Store app counts as present only if it has a launch intent. With it, the market
     * page for packageName opens and the optional message is toasted; a null message means no
     * toast. Without it, HomeScreenActivity is started instead.
     */
    public static void promoApp(String packageName, String message) {
        if (isAppInstalled("com.android.vending")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            context.startActivity(intent);
            if (message != null)
                showToast(message);
        } else {
            Intent intent1 = new Intent(context, HomeScreenActivity.class);
            context.startActivity(intent1);
        }
    }


    /**
     * A package is reported as installed only when it has a launcher intent, so an installed
     * package with no launchable activity returns false.
     */
    public static boolean isAppInstalled(String uri) {
        PackageManager pm = context.getPackageManager();
        return pm.getLaunchIntentForPackage(uri) != null;
    }

    /**
     * Adds a CustomFragment on top of android.R.id.content, with "url" and "title" arguments,
     * rather than replacing what is there. The back-stack entry lets Back pop it. The four
     * animators cover enter, exit, pop-enter and pop-exit. commitAllowingStateLoss avoids an
     * exception when called after state is saved, though the change can then be lost on restore.
     */
    public static void openCustomFragment(String url, String name) {
        FragmentManager fragmentManager = ((Activity) getContext()).getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", name);
        CustomFragment fragment = new CustomFragment();
        fragmentTransaction.setCustomAnimations(
                R.animator.enter_from_left, R.animator.exit_to_left,
                R.animator.enter_from_right, R.animator.exit_to_right);
        fragment.setArguments(bundle);
        fragmentTransaction.add(android.R.id.content, fragment);
        String tag = "fragment-tag-" + fragmentTag++;
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * When offline, the banner is hidden and never loaded. Otherwise it stays GONE until
     * onAdLoaded makes it VISIBLE, so a failed load leaves nothing on screen.
     */
    public static void openAdviewAd(final AdView adView) {

        if (!CheckNetwork.isInternetAvailable(context)) {
            adView.setVisibility(View.GONE);
            return;
        } else
            adView.setVisibility(View.GONE);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                trackEvent("Adview", "Adview Clicked");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds a new smart banner for ad_id and returns it for the caller to place. When offline,
     * the view is returned hidden without a size, unit id or request.
     */
    public static AdView openAdviewAd(final String ad_id) {
        final AdView mAdView = new AdView(context);
        if (!CheckNetwork.isInternetAvailable(context)) {
            mAdView.setVisibility(View.GONE);
            return mAdView;

        }
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(ad_id);
        mAdView.setVisibility(View.GONE);
        mAdView.loadAd(new AdRequest.Builder().build());
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                trackEvent("Adview", "Adview Clicked");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        return mAdView;
    }

    /**
     * Uses the shared context, so it works only after setContext.
     */
    public static void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes the page to BrowserActivity through the extras "url", "name" and "ad".
     */
    public static void openInAppBrowser(String url, String title, Boolean showAD) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", title);
        intent.putExtra("ad", showAD);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument form, plus a "pos" extra.
     */
    public static void openInAppBrowser(String url, String title, Boolean showAD, int pos) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", title);
        intent.putExtra("ad", showAD);
        intent.putExtra("pos", pos);
        context.startActivity(intent);
    }

    public static void openInBrowser(String input) {
        Uri webpage = Uri.parse(input);
        if (!input.startsWith("http://") && !input.startsWith("https://")) {
            webpage = Uri.parse("http://" + input);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Width in pixels of the default display, read through the application context's
     * WindowManager.
     */
    public static int getScreenWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. The recipient comes from
     * R.string.email, the subject is "Regarding " plus the app name, and the body starts with
     * "Hey,".
     */
    public static void openMailIntent() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        emailIntent.setType("vnd.android.cursor.item/email");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getContext().getResources().getString(R.string.email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Regarding " + context.getString(R.string.app_name));
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Hey, \n");
        context.startActivity(Intent.createChooser(emailIntent, "Send mail using..."));

    }

    /**
     * The mailto URI with ACTION_SENDTO limits the chooser to apps that handle mail. The subject
     * and body text are the reverse of the no-argument form: subject "Hey", body "Regarding" plus
     * the app name.
     */
    public static void openMailIntent(String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Hey");
        intent.putExtra(Intent.EXTRA_TEXT, "Regarding " + context.getString(R.string.app_name));
        context.startActivity(Intent.createChooser(intent, "Chooser Title"));
    }

    /**
     * Events sent while AnalyticsApplication.mTracker is still null are dropped, leaving only a
     * debug log under the tag "tracker".
     */
    public static void trackEvent(String category, String action) {
        if (AnalyticsApplication.mTracker != null)
            AnalyticsApplication.mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category).setAction(action)
                    .build());
        else
            Log.d("tracker", "null");
    }

    /**
     * Launches an installed package directly. Otherwise it opens its store page through promoApp
     * with no toast. Each path logs a different "Installed" event that includes the package name.
     */
    public static void openApp(String packageName) {

        if (ActivitySwitchHelper.isAppInstalled(packageName)) {
            Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
            ActivitySwitchHelper.trackEvent("Installed", "Open " + packageName + " installed");

        } else {
            promoApp(packageName, null);
            ActivitySwitchHelper.trackEvent("Installed", packageName + " open on play store");

        }
    }

    /**
     * Opens the store page for this app's own package through the market scheme.
     */
    public static void rateApp() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        context.startActivity(i);
    }
}
