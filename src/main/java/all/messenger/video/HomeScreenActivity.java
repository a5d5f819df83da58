/*
 * Runs the home screen: a toolbar with rate and share actions, three category labels that open
 * CustomActivity, and a UniversalRecyclerView filled with a free-web-apps block, an apps block and
 * a native ad block. onCreate first builds the static preAppList and preWebList from parallel
 * arrays in Utils, each entry a JSON object typed "app". Back opens a full-width exit dialog with
 * an ad; confirming runs the default back behaviour, and cancelling shows an interstitial through
 * ActivitySwitchHelper. The helper's context is set to this screen in onCreate and onResume, and
 * the dialog is built from that context.
 */
package all.messenger.video;

import all.messenger.video.universalRecycler.UniversalRecyclerView;
import all.messenger.video.util.ActivitySwitchHelper;
import all.messenger.video.util.Utils;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeScreenActivity extends AppCompatActivity {
    UniversalRecyclerView universalRecyclerView;

    /**
     * Extra key shared with CustomActivity, which reads the category code under it.
     */
    public static final String TYPE = "type";

    /**
     * These static lists are rebuilt from scratch on every onCreate, so they hold one copy of the
     * entries rather than growing across restarts.
     */
    public static ArrayList<JSONObject> preAppList;
    public static ArrayList<JSONObject> preWebList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Set before anything below, since openExitDialogBox and the menu actions read the
        // helper's context.
        ActivitySwitchHelper.setContext(this);
        universalRecyclerView = findViewById(R.id.start_rv);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.app_name);
        Utils.customGoogleWarmUp();
        preAppList = new ArrayList<>();
        // handleCat looks up the category labels, so it must run after setContentView.
        handleCat();
        // The bound is the length of appIds, so appName and appImage must be at least as long.
        // These entries carry an app_id, while the web entries below carry a url instead.
        for (int i = 0; i < Utils.appIds.length; i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("app_id",Utils.appIds[i]);
                jsonObject.put("name", Utils.appName[i]);
                jsonObject.put("image", Utils.appImage[i]);
                jsonObject.put("ty", "app");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            preAppList.add(jsonObject);
        }
        preWebList = new ArrayList<>();
        // Here the bound is webAppImage's length, so webAppName and webAppUrls must be at least
        // that long.
        for (int i = 0; i < Utils.webAppImage.length; i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name", Utils.webAppName[i]);
                jsonObject.put("image", Utils.webAppImage[i]);
                jsonObject.put("url", Utils.webAppUrls[i]);
                jsonObject.put("ty", "app");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            preWebList.add(jsonObject);
        }

        JSONObject appsJo = new JSONObject();
        try {
            appsJo.put("ty", "rv");
            appsJo.put("tag", "1");
            appsJo.put("appId", "h");
            appsJo.put("load", "apps");
            appsJo.put("header", "Free Apps");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject webAppsJo = new JSONObject();
        JSONObject adJo = new JSONObject();
        try {
            webAppsJo.put("ty", "rv");
            webAppsJo.put("tag", "2");
            webAppsJo.put("appId", "g");
            webAppsJo.put("load", "free");
            webAppsJo.put("header", "Free Apps (No Apps Required)");
            adJo.put("ty", "ad");
            adJo.put("appId", "native");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The list goes to fill in this order: web apps block, then apps block, then the ad block.
        ArrayList<JSONObject> list = new ArrayList<>();
        list.add(webAppsJo);
        list.add(appsJo);
        list.add(adJo);
        universalRecyclerView.fill(list);
    }

    /**
     * Each label starts CustomActivity with its code under TYPE. For example, the travel label
     * sends 6, which CustomActivity maps to the travel arrays and the title Travel Apps.
     */
    private void handleCat() {
        TextView textViewFoodCat = findViewById(R.id.food_cat);
        TextView textViewTravelCat = findViewById(R.id.travel_cat);
        TextView textViewShoppingCat = findViewById(R.id.shopping_cat);
        textViewFoodCat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeScreenActivity.this, CustomActivity.class);
                intent.putExtra(TYPE, CustomActivity.FOOD);
                startActivity(intent);
            }
        });
        textViewTravelCat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeScreenActivity.this, CustomActivity.class);
                intent.putExtra(TYPE, CustomActivity.TRAVEL);
                startActivity(intent);
            }
        });
        textViewShoppingCat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeScreenActivity.this, CustomActivity.class);
                intent.putExtra(TYPE, CustomActivity.SHOPPING);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_scrolling, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Rate and share return true to mark the item handled; any other id falls to the
        // superclass.
        int id = item.getItemId();

        switch (id) {
            case R.id.action_rateus:
                ActivitySwitchHelper.rateApp();
                break;
            case R.id.action_share:
                ActivitySwitchHelper.shareApp(ActivitySwitchHelper.context);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Inflating against container lets the dialog layout read its root layout params without being
     * attached to the container.
     */
    public void openExitDialogBox(ViewGroup container) {
        LayoutInflater layoutInflater = LayoutInflater.from(ActivitySwitchHelper.getContext());
        LinearLayout contView = (LinearLayout) layoutInflater.inflate(R.layout.custom_dialog, container, false);
        final Dialog dialog = new Dialog(ActivitySwitchHelper.getContext());
        dialog.setContentView(contView);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        if (window != null) {
            // Copying the current attributes first keeps the dialog's other window settings while
            // only width and height change. The result is a full-width dialog as tall as its
            // content.
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        dialog.show();

        TextView title = contView.findViewById(R.id.textView_title);
        title.setText("Are you sure you want to exit the app?");

        TextView nextButton = contView.findViewById(R.id.next_button);
        TextView cancelButton = contView.findViewById(R.id.cancel_button);
        AdView adView = contView.findViewById(R.id.unit_adview);
        ActivitySwitchHelper.openAdviewAd(adView);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Calling the superclass directly skips this class's override, which would
                // otherwise open the exit dialog again instead of leaving.
                HomeScreenActivity.super.onBackPressed();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ActivitySwitchHelper.openGoogleInterstitial();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The recycler's parent must be a RelativeLayout, or this cast throws ClassCastException;
        // it is used only as the container for inflating the dialog.
        ViewGroup container = (RelativeLayout) universalRecyclerView.getParent();
        openExitDialogBox(container);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers this screen when it returns to the front, since CustomActivity sets the
        // helper's context to itself in its own onResume.
        ActivitySwitchHelper.setContext(this);
    }
}
