/*
 * Shows an ad inside a list row, either as a banner or as a native app-install ad. fill reads the
 * row's JSON config and chooses the format. A banner comes ready-made from
 * ActivitySwitchHelper.openAdviewAd and is added straight into the row. The native path uses adId
 * to build an AdLoader and loads the ad asynchronously. When an ad arrives, the callback inflates
 * a layout, fills it with the populate method for that ad type, and swaps it into the
 * fl_adplaceholder frame. ActivitySwitchHelper.context must be set before the holder is
 * constructed, because both the inflater and the loader use it.
 */
package all.messenger.video.viewHolder;

import all.messenger.video.R;
import all.messenger.video.util.ActivitySwitchHelper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

import org.json.JSONObject;

public class AdviewHolder extends RecyclerView.ViewHolder {

    /**
     * Starts as the AdView found in the row layout; the banner path replaces it with the one
     * returned by openAdviewAd.
     */
    private AdView adview;
    private View view;
    /**
     * Holds the ad unit id from the last fill; refreshAd reads it when it builds the loader.
     */
    public String adId;

    public AdviewHolder(View view) {
        super(view);
        this.view = view;
        adview = view.findViewById(R.id.unit_adview);
        // Kept in a field because the load callbacks run later and must inflate views without a
        // Context of their own.
        inflater = (LayoutInflater) ActivitySwitchHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Defaults are company "admob" and appId "banner", so {} becomes a banner with the banner_ad
     * id. {"appId":"native_x"} takes the native path whatever the company is. If company lacks
     * "admob" and appId lacks "native", nothing is added to the row.
     */
    public void fill(JSONObject jsonObject) {
        String company = jsonObject.optString("company", "admob");
        String appId = jsonObject.optString("appId", "banner");
        adId = jsonObject.optString("ad_id", ActivitySwitchHelper.getContext().getString(R.string.banner_ad));
        // The native check runs first, so it wins over any company value, and the configured ad_id
        // is replaced by native_key.
        if (appId.contains("native")) {
            adId = ActivitySwitchHelper.context.getString(R.string.native_key);
            showNativeAd();
        }
        else if (company.contains("admob")) {
            // The row's root view must be a RelativeLayout, or the cast throws ClassCastException.
            adview = ActivitySwitchHelper.openAdviewAd(adId);
            ((RelativeLayout) view).addView(adview);
        }
    }

    /**
     * Requests only the app-install format.
     */
    private void showNativeAd() {
        refreshAd(true, false);
    }


    /**
     * Each asset view is registered on the ad view before it is filled, and setNativeAd runs last,
     * once every asset is in place. The casts require the inflated layout to use TextView, Button
     * and ImageView for these ids.
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        final VideoController vc = nativeAppInstallAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = adView.findViewById(R.id.appinstall_image);

        // Only one of the media view and the image view is registered and kept visible. The other
        // is set to GONE so it takes no space.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);

            vc.getAspectRatio();
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            // Only the first image is shown; with an empty list the image view stays blank.
            List<NativeAd.Image> images = nativeAppInstallAd.getImages();
            if (images.size() > 0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }

        // INVISIBLE rather than GONE, so the price slot keeps its space when the ad has no price.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        }

        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Follows the same order as the app-install method: register the asset views, fill them, then
     * bind the ad. The logo is the only optional asset it handles.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();

        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Hide the logo view if the ad has no logo.
        NativeAd.Image logoImage = nativeContentAd.getLogo();

        // The logo is set to VISIBLE explicitly in the else branch, so a logo view hidden earlier
        // shows again.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }


        adView.setNativeAd(nativeContentAd);
    }

    LayoutInflater inflater;

    /**
     * Returns at once if neither format is requested. Otherwise it registers one load listener for
     * each requested format on a single builder, adds muted-video options, and starts a request.
     * If the load fails, nothing changes, so the placeholder keeps whatever it held before.
     */
    private void refreshAd(boolean refreshApp, boolean refreshContent) {
        if (!refreshApp && !refreshContent) {
            return;
        }

        AdLoader.Builder builder = new AdLoader.Builder(ActivitySwitchHelper.context, adId);

        if (refreshApp) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                    FrameLayout frameLayout =
                            itemView.findViewById(R.id.fl_adplaceholder);
                    // Inflated with no parent, then attached to the frame below.
                    NativeAppInstallAdView adView = (NativeAppInstallAdView) inflater
                            .inflate(R.layout.native_layout_installed, null);
                    populateAppInstallAdView(nativeAppInstallAd, adView);
                    // Clearing the frame first means a later load replaces the shown ad instead of
                    // stacking a second one beside it.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            });
        }

        if (refreshContent) {
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                    FrameLayout frameLayout =
                            itemView.findViewById(R.id.fl_adplaceholder);
                    NativeContentAdView adView = (NativeContentAdView) inflater
                            .inflate(R.layout.native_layout_content, null);
                    populateContentAdView(nativeContentAd, adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            });
        }

        // Video ads start with the sound off.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        // The request is asynchronous; fill returns before the listeners above run.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
