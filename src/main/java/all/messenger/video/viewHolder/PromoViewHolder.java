/*
 * Binds a promo image whose size, scale, visibility and click action come from JSON. fill loads
 * the image and applies width and height (in pixels) only when they are non-zero. It makes the
 * image fit the view when scale_type contains "fit", then decides how the row behaves. With
 * "visible" false, the image is not clickable, and the whole row is hidden if the app_id package
 * is installed. Otherwise a tap calls display, which dispatches on the tag stored by fill. The
 * store, product and custom branches also log an analytics event through
 * ActivitySwitchHelper.trackEvent.
 */
package all.messenger.video.viewHolder;

import all.messenger.video.AnalyticsApplication;
import all.messenger.video.R;
import all.messenger.video.util.ActivitySwitchHelper;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONObject;

public class PromoViewHolder extends RecyclerView.ViewHolder {
    private ImageView imageView;
    private String tag;
    private String message;
    private String scaleType = null;
    private Boolean webview;
    private Boolean visiblity;
    private RelativeLayout relativeLayout;
    JSONObject jsonObject;
    Tracker mTracker;
    public PromoViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.promo_image);
        relativeLayout = itemView.findViewById(R.id.rl_view);
        mTracker = AnalyticsApplication.getDefaultTracker();
    }

    public void fill(final JSONObject jsonObject, int position) {
        this.jsonObject = jsonObject;
        Glide.with(ActivitySwitchHelper.context).load(jsonObject.optString("image"))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.5f)
                .into(imageView);
        tag = jsonObject.optString("tag");
        message = jsonObject.optString("message");
        int height = jsonObject.optInt("height");
        int width = jsonObject.optInt("width");
        scaleType = jsonObject.optString("scale_type");
        webview = jsonObject.optBoolean("webview");
        // Defaults to true, so only an explicit false disables the click.
        visiblity = jsonObject.optBoolean("visible",true);
        if (width != 0) {
            imageView.getLayoutParams().width = width;
        }

        if (height != 0) {
            imageView.getLayoutParams().height = height;
        }

        if (scaleType!=null && scaleType.contains("fit")) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Reset to visible first, because a reused holder may have been set to GONE by an earlier
        // bind.
        itemView.setVisibility(View.VISIBLE);
        if(!visiblity){
            // Clears any listener left from an earlier bind. If the app isn't installed, the row
            // stays visible but does nothing when tapped.
            imageView.setOnClickListener(null);
            if(ActivitySwitchHelper.isAppInstalled(jsonObject.optString("app_id"))){
                itemView.setVisibility(View.GONE);
            }
        }else {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    display(jsonObject);
                }
            });
        }
    }

    /**
     * Uses the tag and message fields from the last fill. Checks run in the order store, product,
     * custom, contact, share, and the first substring match wins.
     */
    public void display(JSONObject jsonObject) {
        if (tag.contains("store")) {
            // An installed package is launched directly; otherwise promoApp is called with the
            // app_id and message.
            if (ActivitySwitchHelper.isAppInstalled(jsonObject.optString("app_id"))) {
                Intent launchIntent = ActivitySwitchHelper.getContext().getPackageManager().getLaunchIntentForPackage(jsonObject.optString("app_id"));
                ActivitySwitchHelper.context.startActivity(launchIntent);
                ActivitySwitchHelper.trackEvent("Promo","Open "+ jsonObject.optString("app_id") +" installed" );
            } else {
                ActivitySwitchHelper.promoApp(jsonObject.optString("app_id"), message);
                ActivitySwitchHelper.trackEvent("Promo",jsonObject.optString("app_id") +" open on play store");
            }
        } else if (tag.contains("product")) {
            // webview false opens the url in an external browser, true in the in-app browser.
            if (!webview) {
                ActivitySwitchHelper.openInBrowser(jsonObject.optString("url"));
            } else {
                ActivitySwitchHelper.openInAppBrowser(jsonObject.optString("url"), jsonObject.optString("name"), jsonObject.optBoolean("ad", false));
            }
            ActivitySwitchHelper.trackEvent("Promo",jsonObject.optString("url") +" open");
        } else if (tag.contains("custom")) {
            ActivitySwitchHelper.trackEvent("Promo",jsonObject.optString("name") +" open");
            ActivitySwitchHelper.openCustomFragment(jsonObject.optString("url"),jsonObject.optString("name"));
        } else if(tag.contains("contact")){
            // Acts only when a "mail" key is present; otherwise a contact tap does nothing.
            if(jsonObject .has("mail")){
                ActivitySwitchHelper.openMailIntent(jsonObject.optString("mail"));
            }
        }else if(tag.contains("share")){
            ActivitySwitchHelper.shareApp(ActivitySwitchHelper.context);
        }


    }

}
