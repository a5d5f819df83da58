/*
 * Turns a list of JSON blocks into rows, with one view type per known "ty" value. The view type is
 * the index of the "ty" in KINDS, and the same index picks the layout in LAYOUTS and the holder
 * class. Each holder is then filled with its block and, for most kinds, the row position.
 * UniversalRecyclerView changes blocks directly and calls the notify methods itself.
 */
package all.messenger.video.universalRecycler;

import all.messenger.video.R;
import all.messenger.video.viewHolder.AdviewHolder;
import all.messenger.video.viewHolder.AppViewHolder;
import all.messenger.video.viewHolder.ButtonViewHolder;
import all.messenger.video.viewHolder.ProductViewHolder;
import all.messenger.video.viewHolder.PromoViewHolder;
import all.messenger.video.viewHolder.RecyclerViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * One view type per block kind, chosen by the block's "ty". A block of another kind gets an empty
 * row.
 */
public class UniversalRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final List<String> KINDS = Arrays.asList("app", "rv", "ad", "button", "product", "promo");
    /**
     * Must keep the same order as KINDS, because a view type indexes both lists.
     */
    private static final int[] LAYOUTS = {R.layout.row_app, R.layout.row_rv, R.layout.row_ad,
            R.layout.row_button, R.layout.row_product, R.layout.row_promo};

    /**
     * Not copied or guarded; whoever changes it must call a notify method afterwards.
     */
    final List<JSONObject> blocks = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        // A missing "ty" gives optString's empty string, and an unknown value gives -1. For
        // example, "ad" gives 2 and "video" gives -1.
        return KINDS.indexOf(blocks.get(position).optString("ty"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A -1 type gets a bare View, and onBindViewHolder then matches no branch, so the row
        // stays blank.
        if (viewType < 0) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(LAYOUTS[viewType], parent, false);
        switch (KINDS.get(viewType)) {
            case "app":
                return new AppViewHolder(view, this);
            case "rv":
                return new RecyclerViewHolder(view);
            case "ad":
                return new AdviewHolder(view);
            case "button":
                return new ButtonViewHolder(view);
            case "product":
                return new ProductViewHolder(view);
            // Only index 5, "promo", can reach this branch, because the types run from 0 to 5.
            default:
                return new PromoViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JSONObject block = blocks.get(position);
        // The holder's class decides how it is filled. Only AdviewHolder is filled without its
        // position.
        if (holder instanceof AppViewHolder) {
            ((AppViewHolder) holder).fill(block, position);
        } else if (holder instanceof RecyclerViewHolder) {
            ((RecyclerViewHolder) holder).fill(block, position);
        } else if (holder instanceof AdviewHolder) {
            ((AdviewHolder) holder).fill(block);
        } else if (holder instanceof ButtonViewHolder) {
            ((ButtonViewHolder) holder).fill(block, position);
        } else if (holder instanceof ProductViewHolder) {
            ((ProductViewHolder) holder).fill(block, position);
        } else if (holder instanceof PromoViewHolder) {
            ((PromoViewHolder) holder).fill(block, position);
        }
    }

    @Override
    public int getItemCount() {
        return blocks.size();
    }
}
