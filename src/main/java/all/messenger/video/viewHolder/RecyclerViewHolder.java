/*
 * Binds a row that holds its own nested UniversalRecyclerView section. Letters in the JSON "appId"
 * choose the layout manager, "load" chooses the data, and "header" sets an optional title. The
 * view tag stores the section's "tag", so rebinding the same section returns early and leaves its
 * contents as they are.
 */
package all.messenger.video.viewHolder;

import all.messenger.video.CustomActivity;
import all.messenger.video.HomeScreenActivity;
import all.messenger.video.R;
import all.messenger.video.universalRecycler.AutoFitGridLayoutManager;
import all.messenger.video.universalRecycler.UniversalRecyclerView;
import all.messenger.video.util.ActivitySwitchHelper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

public class RecyclerViewHolder  extends RecyclerView.ViewHolder {

    View view;
    UniversalRecyclerView universalRecyclerView;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        universalRecyclerView = itemView.findViewById(R.id.unit_rv);
        view = itemView;
    }

    public void fill(JSONObject jsonObject, int position) {
        // A matching tag skips the whole bind, header included. The first bind always runs because
        // getTag is null. A later section with a missing tag becomes "", and it is skipped if the
        // previous one was also "".
        if(view.getTag()!=null&&view.getTag().equals(jsonObject.optString("tag"))){
            return;
        }
        // Clears the old section's blocks before this one is filled, so they don't pile up.
        universalRecyclerView.clearAllBlocks();
        String layout = jsonObject.optString("appId");
        // Substring checks run in the order h, g, v, so "hg" gives the horizontal list. Anything
        // else gets a three-column grid.
        if (layout.contains("h")) {
            universalRecyclerView.setLayoutManager(new LinearLayoutManager(ActivitySwitchHelper.context, LinearLayoutManager.HORIZONTAL, false));
        } else if (layout.contains("g")) {
            AutoFitGridLayoutManager autoFitGridLayoutManager = new AutoFitGridLayoutManager(ActivitySwitchHelper.context, 200);
            universalRecyclerView.setLayoutManager(autoFitGridLayoutManager);

        } else if (layout.contains("v")) {
            // A one-column grid, so items stack vertically.
            universalRecyclerView.setLayoutManager(new GridLayoutManager(ActivitySwitchHelper.context, 1));
        } else {
            universalRecyclerView.setLayoutManager(new GridLayoutManager(ActivitySwitchHelper.context, 3));
        }

        String load = jsonObject.optString("load");
        // Set before filling, so the early-return check above compares against this section's tag.
        view.setTag(jsonObject.optString("tag"));

        // The named keys use the static lists held by HomeScreenActivity and CustomActivity. Any
        // other value is passed through as a string.
        if (load.contains("apps")) {
            universalRecyclerView.fill(HomeScreenActivity.preAppList);
        } else if (load.contains("free")) {
            universalRecyclerView.fill(HomeScreenActivity.preWebList);
        }
        else if(load.contains("food")|load.contains("travel")|load.contains("shopping")){
            universalRecyclerView.fill(CustomActivity.webList);
        }
        else {
            universalRecyclerView.fill(load);
        }
        TextView header = view.findViewById(R.id.header_rv);
        // A missing key hides the header; a present one, even empty, shows it.
        String headerText = jsonObject.optString("header", null);
        if (headerText != null) {
            header.setText(headerText);
            header.setVisibility(View.VISIBLE);
        } else {
            header.setVisibility(View.GONE);
        }
    }

}
