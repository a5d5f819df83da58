/*
 * Builds a category screen of app entries for food, travel or shopping, chosen by the int extra
 * that HomeScreenActivity puts under TYPE. onCreate turns the matching NewCatUtils name, image and
 * url arrays into JSON entries in the static webList. It then hands a two-block list to
 * UniversalRecyclerView.fill: a native ad block, then a category block tagged with the type and
 * its load key. A delayed scroll returns the list to its top after two seconds, and onResume
 * registers the screen with ActivitySwitchHelper.
 */
package all.messenger.video;

import all.messenger.video.universalRecycler.UniversalRecyclerView;
import all.messenger.video.util.ActivitySwitchHelper;
import all.messenger.video.util.NewCatUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomActivity extends AppCompatActivity {
    /**
     * HomeScreenActivity sends these three category codes as the TYPE extra. 5, 6 and 7 must stay
     * distinct from the default 0 that is used when the extra is missing.
     */
    public static int FOOD = 5;
    public static int TRAVEL = 6;
    public static int SHOPPING = 7;
    /**
     * Static, so each onCreate replaces it and it holds only the entries of the most recently
     * opened category.
     */
    public static ArrayList webList;
    int type = -1;
    String  load = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom2);
        Intent intent = getIntent();
        // A missing extra gives 0, which matches no branch below: the title stays unset, webList
        // stays empty and load stays null.
        type = intent.getIntExtra(HomeScreenActivity.TYPE, 0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        webList = new ArrayList();
        if (type == FOOD) {
            toolbar.setTitle("Food Apps");
            load = "food";
            for (int i = 0; i < NewCatUtils.foodAppName.length; i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", NewCatUtils.foodAppName[i]);
                    jsonObject.put("image", NewCatUtils.foodImage[i]);
                    jsonObject.put("url", NewCatUtils.foodWebUrl[i]);
                    jsonObject.put("ty", "app");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                webList.add(jsonObject);
            }
        } else if (type == SHOPPING) {
            toolbar.setTitle("Shopping Apps");
            load = "shopping";
            for (int i = 0; i < NewCatUtils.shopAppName.length; i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", NewCatUtils.shopAppName[i]);
                    jsonObject.put("image", NewCatUtils.shopImage[i]);
                    jsonObject.put("url", NewCatUtils.shopWebUrl[i]);
                    jsonObject.put("ty", "app");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                webList.add(jsonObject);
            }
        } else if (type == TRAVEL) {
            toolbar.setTitle("Travel Apps");
            load = "travel";
            // The bound is travelImage's length, so travelAppName and travelWebUrl must be at
            // least that long or the loop throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < NewCatUtils.travelImage.length; i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", NewCatUtils.travelAppName[i]);
                    jsonObject.put("image", NewCatUtils.travelImage[i]);
                    jsonObject.put("url", NewCatUtils.travelWebUrl[i]);
                    jsonObject.put("ty", "app");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                webList.add(jsonObject);
            }
        }
        final UniversalRecyclerView universalRecyclerView = findViewById(R.id.start_rv);
        JSONObject categoryJo = new JSONObject();
        JSONObject adJo = new JSONObject();
        try {
            categoryJo.put("ty", "rv");
            categoryJo.put("tag", type);
            categoryJo.put("appId", "g");
            categoryJo.put("load", load);
            categoryJo.put("header", "Free Apps (No Apps Required)");
            adJo.put("ty", "ad");
            adJo.put("appId", "native");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList list = new ArrayList();
        // The ad block goes first, so it sits at position 0 above the category block.
        list.add(adJo);
        list.add(categoryJo);
        universalRecyclerView.fill(list);
        // Two seconds after creation the list scrolls back to position 0, the ad block.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
              universalRecyclerView.smoothScrollToPosition(0);
            }
        }, 2000);


    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivitySwitchHelper.setContext(this);
    }
}
