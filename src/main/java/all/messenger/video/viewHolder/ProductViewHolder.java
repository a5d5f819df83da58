/*
 * Binds a half-screen-wide product card. It shows an image, the price, a struck-through old price
 * shown only when show_old is true, an optional "new" badge, and a company label coloured by name.
 * A tap on the image opens the product url, either in the in-app browser or in an external one,
 * depending on the webview flag. All values come from the JSON passed to fill.
 */
package all.messenger.video.viewHolder;

import all.messenger.video.R;
import all.messenger.video.util.ActivitySwitchHelper;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.json.JSONObject;

public class ProductViewHolder extends RecyclerView.ViewHolder {
    private TextView priceView;
    private TextView nameView;
    private TextView oldView;
    private TextView companyView;
    private TextView isNewView;
    private ImageView imageView;
    private String name;
    private Boolean webview = false;

    public ProductViewHolder(View itemView) {
        super(itemView);
        RelativeLayout rlProduct = itemView.findViewById(R.id.rl_product);
        // Set once per holder. On a 1080-pixel-wide screen this gives 540, so two cards fit
        // across.
        rlProduct.getLayoutParams().width = ActivitySwitchHelper.getScreenWidth() / 2;
        imageView = itemView.findViewById(R.id.product_image);
        priceView = itemView.findViewById(R.id.product_price);
        isNewView = itemView.findViewById(R.id.is_new);
        nameView = itemView.findViewById(R.id.product_name);
        oldView = itemView.findViewById(R.id.old_price);
        companyView = itemView.findViewById(R.id.company);
        // Hidden until fill finds is_new set to true.
        isNewView.setVisibility(View.GONE);
    }

    public void fill(final JSONObject jsonObject, int position) {
        Glide.with(ActivitySwitchHelper.context).load(jsonObject.optString("image")).into(imageView);
        // A missing price becomes 0 and is shown as such.
        int price = jsonObject.optInt("price");
        priceView.setText(" ₹: " + price);
        name = jsonObject.optString("name");
        nameView.setText(name);
        if (jsonObject.optBoolean("is_new")) {
            isNewView.setVisibility(View.VISIBLE);
        } else {
            isNewView.setVisibility(View.GONE);
        }
        int oldPrice = jsonObject.optInt("old_price");

        // The OR adds the strike-through flag while keeping existing paint flags, so repeated
        // binds have no extra effect.
        oldView.setPaintFlags(oldView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        oldView.setText(" ₹:  " + oldPrice);
        String company = jsonObject.optString("company");
        // The colour is chosen from the raw name, before capitalisation. Matching is
        // case-sensitive, so "shop" capitalised to "Shop" would no longer contain "shop".
        setCompanyIcon(company);
        // The empty check guards substring(0, 1), which would throw on "". For example, "shop"
        // becomes "Shop".
        if (!company.isEmpty()) {
            String firstLetter = company.substring(0, 1).toUpperCase();
            company = firstLetter + company.substring(1);
        }
        companyView.setText(company);
        // Stored in a field that the click listener reads when tapped.
        webview = jsonObject.optBoolean("webview", false);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (webview) {
                        ActivitySwitchHelper.openInAppBrowser(jsonObject.optString("url"), jsonObject.optString("name"), jsonObject.optBoolean("ad", false));
                    } else {
                        ActivitySwitchHelper.openInBrowser(jsonObject.optString("url"));
                    }
                }
        });
        // Defaults to false, so the old price stays hidden unless show_old is given.
        if (Boolean.valueOf(jsonObject.optBoolean("show_old", false))) {
            oldView.setVisibility(View.VISIBLE);
        } else {
            oldView.setVisibility(View.GONE);
        }

    }

    /**
     * Case-sensitive substring match where the first hit wins. "dreamstore" reuses the paytm
     * colour, and an unmatched name gets no background.
     */
    public void setCompanyIcon(String company) {
        if (company.contains("amazon")) {
            companyView.setBackgroundColor(ActivitySwitchHelper.context.getResources().getColor(R.color.amazon_color));
        } else if (company.contains("flipkart")) {
            companyView.setBackgroundColor(ActivitySwitchHelper.context.getResources().getColor(R.color.flipkart_color));
        } else if (company.contains("paytm")) {
            companyView.setBackgroundColor(ActivitySwitchHelper.context.getResources().getColor(R.color.paytm_color));
        }else if(company.contains("dreamstore")){
            companyView.setBackgroundColor(ActivitySwitchHelper.context.getResources().getColor(R.color.paytm_color));
        } else {
            // Clears a colour left by a previous bind of this reused holder.
            companyView.setBackground(null);
        }
    }


}
