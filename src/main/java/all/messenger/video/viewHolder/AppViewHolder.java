/*
 * Binds a tile for an app or a link: an icon, a name, and a usage label read from PrevTransHelper.
 * The lookup key is app_id when that is non-empty, otherwise url. A click opens the target,
 * records the key, and redraws the adapter, so the label shows the new count.
 */
package all.messenger.video.viewHolder;

import all.messenger.video.R;
import all.messenger.video.test.PendingTransaction;
import all.messenger.video.test.PrevTransHelper;
import all.messenger.video.universalRecycler.UniversalRecyclerAdapter;
import all.messenger.video.util.ActivitySwitchHelper;
import all.messenger.video.util.Utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.json.JSONObject;

public class AppViewHolder extends RecyclerView.ViewHolder {
    ImageView appImage;
    TextView appName;
    TextView appCount;
    UniversalRecyclerAdapter universalRecyclerAdapter;

    public AppViewHolder(View view, UniversalRecyclerAdapter universalRecyclerAdapter) {
        super(view);
        appImage = itemView.findViewById(R.id.unit_app);
        appName = itemView.findViewById(R.id.unit_app_name);
        appCount = itemView.findViewById(R.id.unit_count);
        this.universalRecyclerAdapter = universalRecyclerAdapter;
    }

    public void fill(JSONObject jsonObject, int position) {
        // "image" may hold a drawable resource id or a URL. optInt gives 0 for a value that isn't
        // numeric, such as a URL, so 0 selects the URL branch, which also caches to disk. A
        // numeric value is loaded as a resource.
        int appIcon = jsonObject.optInt("image", 0);
        if (appIcon == 0) {
            String iconUrl = jsonObject.optString("image");

            Glide.with(ActivitySwitchHelper.context).load(iconUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(0.5f)
                    .into(appImage);
        } else {
            Glide.with(ActivitySwitchHelper.context).load(appIcon)
                    .thumbnail(0.5f)
                    .into(appImage);
        }
        String appInfo = jsonObject.optString("name", "App");
        // A null fallback lets a missing key be told apart from a present one.
        final String appId = jsonObject.optString("app_id", null);
        final String url = jsonObject.optString("url", null);
        // With no usable app_id, the url is the lookup key, and it can itself be null here.
        if (appId == null ||appId.isEmpty()) {
            if(PrevTransHelper.isPendingDataFromCat(ActivitySwitchHelper.context, url)){
                PendingTransaction pendingTransaction = PrevTransHelper.getPendingDataFromType(ActivitySwitchHelper.context, url);
                if(pendingTransaction!=null){
                    // For example, a stored record with data 3 gives "Used 3 X".
                    appCount.setText("Used "+pendingTransaction.data + " X");
                }else{
                    // The record can be reported as present while the fetch still returns null;
                    // that case also falls back to "Try me".
                    appCount.setText("Try me");
                }
            }else {
                appCount.setText("Try me");
            }
        } else {
            if (PrevTransHelper.isPendingDataFromCat(ActivitySwitchHelper.context, appId)) {
                PendingTransaction pendingTransaction = PrevTransHelper.getPendingDataFromType(ActivitySwitchHelper.context, appId);
                if(pendingTransaction!=null){
                    appCount.setText("Used "+pendingTransaction.data + " X");
                }else{
                    appCount.setText("Try me");
                }
            } else {
                appCount.setText("Try me");
            }
        }
        // Reset to visible on every bind because holders are reused.
        appCount.setVisibility(View.VISIBLE);
        appName.setText(appInfo);
        // A non-empty app_id opens the app; otherwise a non-null url opens a custom tab. Either
        // way the key is recorded and the whole adapter is refreshed so the counts redraw.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // app_id takes priority over url. If both are missing, the click does nothing.
                if (appId != null && !appId.isEmpty()) {
                    ActivitySwitchHelper.openApp(appId);
                    PrevTransHelper.insertPendingData(ActivitySwitchHelper.context, appId);
                    universalRecyclerAdapter.notifyDataSetChanged();
                }else {if(url !=null){
                        Utils.openCustomTab(url);
                        PrevTransHelper.insertPendingData(ActivitySwitchHelper.context, url);
                        universalRecyclerAdapter.notifyDataSetChanged();
                    }

                }
        }
    });
    }
}
