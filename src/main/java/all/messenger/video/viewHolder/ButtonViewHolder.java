/*
 * Binds a button row whose click action is chosen by substring checks on the JSON "tag". The
 * checks run in the order custom, contact, share, so a tag containing both "custom" and "share"
 * opens the custom fragment. A missing tag becomes "" and the click does nothing. A contact click
 * uses the "mail" address when present, otherwise the helper's no-argument mail intent.
 */
package all.messenger.video.viewHolder;

import all.messenger.video.R;
import all.messenger.video.util.ActivitySwitchHelper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import org.json.JSONObject;

public class ButtonViewHolder  extends RecyclerView.ViewHolder   {
    Button btnText;
    View itemView;
    String tag;
    String message;
    public ButtonViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        btnText = itemView.findViewById(R.id.unit_button);
    }

    public void fill(final JSONObject jsonObject, int position) {
        tag = jsonObject.optString("tag");
        message = jsonObject.optString("message",null);
        btnText.setText(jsonObject.optString("text"));
        // A missing or zero text_size keeps the layout's size. A non-zero value is applied in
        // scaled pixels (sp), the unit setTextSize(float) uses.
        if(jsonObject.optInt("text_size")!= 0){
            btnText.setTextSize(jsonObject.optInt("text_size"));
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tag.contains("custom")){
                    ActivitySwitchHelper.openCustomFragment(jsonObject.optString("url"), jsonObject.optString("name"));
                }else if(tag.contains("contact")){
                    if(jsonObject .has("mail")){
                        ActivitySwitchHelper.openMailIntent(jsonObject.optString("mail"));
                    } else {
                        ActivitySwitchHelper.openMailIntent();
                    }
                }else if(tag.contains("share")){
                    ActivitySwitchHelper.shareApp(ActivitySwitchHelper.context);
                }
            }
        });

    }
}
