/*
 * Offers a fixed list of aspect ratios as icons and keeps the chosen entry in both selectedIndex
 * and selectedRatio. A tap on a different icon updates both, tells the listener if one is set, and
 * rebinds every item. That rebind lets bindItem swap the old and new icons between their plain and
 * selected forms. The no-argument constructor lists ten entries, the first built from 10 and 10.
 * The boolean one lists nine, starting at 1 and 1. Each starts with its first entry selected.
 */
package app.photo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import data.AspectRatio;

import java.util.Arrays;
import java.util.List;

public class RatioAdapter extends RecyclerView.Adapter {

    /**
     * Defaults to 0, matching the first entry that both constructors place in selectedRatio.
     */
    public int selectedIndex;

    /**
     * Built with Arrays.asList, so the list has a fixed size: set works, but add or remove throws
     * UnsupportedOperationException.
     */
    public List ratios;
    public AspectRatio selectedRatio;

    public interface RatioSelectListener {
        void onRatioSelected(AspectRatio item);
    }

    public RatioSelectListener listener;

    public class RatioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;

        public RatioViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(ViewIds.ratio_image);

            this.icon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap on the icon already selected does nothing, so the listener is not called twice
            // for the same ratio.
            if (selectedIndex != getBindingAdapterPosition()) {
                // Each entry is cast to AspectRatio here, so every element must be one.
                selectedRatio = (AspectRatio)ratios.get(getBindingAdapterPosition());
                selectedIndex = getBindingAdapterPosition();
                // Read into a local once, so the null check and the call use the same listener
                // even if the field is replaced in between.
                RatioSelectListener listener = RatioAdapter.this.listener;
                if (listener != null) {
                    listener.onRatioSelected(selectedRatio);
                }

                // Rebinding everything is how the previously selected icon returns to its plain
                // form.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Selection changes only the icon resource: the selected entry shows getSelectedIcon, all
     * others getIcon.
     */
    public void bindItem(RatioViewHolder viewHolder, int position) {
        AspectRatio item = (AspectRatio)ratios.get(position);
        if (position == selectedIndex) {
            viewHolder.icon.setImageResource(item.getSelectedIcon());
        } else {
            viewHolder.icon.setImageResource(item.getIcon());
        }

    }
    @Override
    public int getItemCount() {
        return ratios.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(((RatioViewHolder)holder), position);
    }

    @Override
    public RatioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RatioViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_ratio, parent, false));
    }

    public void setListener(RatioSelectListener listener) {
        this.listener = listener;
    }

    public RatioAdapter() {
        // Ten entries; the next line makes position 0, the one built from 10 and 10, the starting
        // selection.
        this.ratios = Arrays.asList(
                new AspectRatio(10, 10, DrawableRes.ic_ratio_10_10, DrawableRes.ic_ratio_10_10_selected),
                new AspectRatio(1, 1, DrawableRes.ic_ratio_1_1, DrawableRes.ic_ratio_1_1_selected),
                new AspectRatio(4, 3, DrawableRes.ic_ratio_4_3, DrawableRes.ic_ratio_4_3_selected),
                new AspectRatio(3, 4, DrawableRes.ic_ratio_3_4, DrawableRes.ic_ratio_3_4_selected),
                new AspectRatio(5, 4, DrawableRes.ic_ratio_5_4, DrawableRes.ic_ratio_5_4_selected),
                new AspectRatio(4, 5, DrawableRes.ic_ratio_4_5, DrawableRes.ic_ratio_4_5_selected),
                new AspectRatio(3, 2, DrawableRes.ic_ratio_3_2, DrawableRes.ic_ratio_3_2_selected),
                new AspectRatio(2, 3, DrawableRes.ic_ratio_2_3, DrawableRes.ic_ratio_2_3_selected),
                new AspectRatio(9, 16, DrawableRes.ic_ratio_9_16, DrawableRes.ic_ratio_9_16_selected),
                new AspectRatio(16, 9, DrawableRes.ic_ratio_16_9, DrawableRes.ic_ratio_16_9_selected)
        );
        this.selectedRatio = (AspectRatio)this.ratios.get(0);
    }

    public RatioAdapter(boolean compact) {
        // Same ratios without the 10:10 entry; the flag itself is not read
        this.ratios = Arrays.asList(
                new AspectRatio(1, 1, DrawableRes.ic_ratio_1_1, DrawableRes.ic_ratio_1_1_selected),
                new AspectRatio(4, 3, DrawableRes.ic_ratio_4_3, DrawableRes.ic_ratio_4_3_selected),
                new AspectRatio(3, 4, DrawableRes.ic_ratio_3_4, DrawableRes.ic_ratio_3_4_selected),
                new AspectRatio(5, 4, DrawableRes.ic_ratio_5_4, DrawableRes.ic_ratio_5_4_selected),
                new AspectRatio(4, 5, DrawableRes.ic_ratio_4_5, DrawableRes.ic_ratio_4_5_selected),
                new AspectRatio(3, 2, DrawableRes.ic_ratio_3_2, DrawableRes.ic_ratio_3_2_selected),
                new AspectRatio(2, 3, DrawableRes.ic_ratio_2_3, DrawableRes.ic_ratio_2_3_selected),
                new AspectRatio(9, 16, DrawableRes.ic_ratio_9_16, DrawableRes.ic_ratio_9_16_selected),
                new AspectRatio(16, 9, DrawableRes.ic_ratio_16_9, DrawableRes.ic_ratio_16_9_selected)
        );
        this.selectedRatio = (AspectRatio)this.ratios.get(0);
    }
}
