/*
 * Lists four image adjustments, each a FilterItem with a range and a current value, and builds one
 * adjust config string from them. Tapping an item makes it the selection, hands it to the listener
 * and rebinds the list, so only that item shows its selected icon and text colour.
 * buildParamsString reads the items by fixed positions 0 to 3, matching placeholders {0} to {3},
 * so the list order must follow the template.
 */
package app.photo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ColorRes;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.callbacks.AdjustSelectListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class FilterListAdapter extends RecyclerView.Adapter {

    public AdjustSelectListener listener;
    public List items;
    public int selectedIndex = 0;

    private Context context;
    /**
     * The adjust config, with the values of the four items in their order: brightness, contrast,
     * saturation, sharpen. Their start values are neutral: 0, 1, 1, 0.
     */
    public String defaultParams = "@adjust brightness {0} @adjust contrast {1} @adjust saturation {2} @adjust sharpen {3}";

    /**
     * One adjustment's state: min and max bound the range, and value starts at the item's neutral
     * setting. As loadItems builds them, index equals the list position. The constructor leaves
     * step at 0.5 and intensity at 0.
     */
    public class FilterItem {
        public int index;
        public String label;
        String key;
        Drawable icon;
        Drawable selectedIcon;
        public float min;
        public float value;
        public float max;
        public float step = 0.5f;
        /**
         * The adjust bar's start position, as a fraction of its range: where the item is neutral.
         */
        public float intensity;

        FilterItem(int index, String label, String key, Drawable icon, Drawable selectedIcon, float min, float value, float max) {
            this.index = index;
            this.label = label;
            this.key = key;
            this.icon = icon;
            this.min = min;
            this.value = value;
            this.max = max;
            this.selectedIcon = selectedIcon;
        }
    }


    public class FilterViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;


        FilterViewHolder(View view) {
            super(view);
            icon = view.findViewById(ViewIds.filter_icon);
            label = view.findViewById(ViewIds.filter_label);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getOuter().selectedIndex = getBindingAdapterPosition();
                    listener.onAdjustItemSelected((FilterItem) items.get(selectedIndex));
                    notifyDataSetChanged();
                }
            });
        }

        private FilterListAdapter getOuter() {
            return FilterListAdapter.this;
        }
    }

    public FilterListAdapter(Context context, AdjustSelectListener listener) {
        this.context = context;
        this.listener = listener;
        // loadItems reads context for strings and drawables, so it must run after context is
        // assigned.
        this.loadItems();
    }

    private void loadItems() {
        items = new ArrayList();
        items.add(new FilterItem(0, context.getString(StringIds.brightness), "brightness", context.getDrawable(DrawableRes.ic_brightness), context.getDrawable(DrawableRes.ic_brightness_selected), -1, 0, 1));
        items.add(new FilterItem(1, context.getString(StringIds.contrast), "contrast", context.getDrawable(DrawableRes.ic_contrast), context.getDrawable(DrawableRes.ic_contrast_selected), 0.1f, 1, 3));
        items.add(new FilterItem(2, context.getString(StringIds.saturation), "saturation", context.getDrawable(DrawableRes.ic_saturation), context.getDrawable(DrawableRes.ic_saturation_selected), 0, 1, 3));
        items.add(new FilterItem(3, context.getString(StringIds.sharpen), "sharpen", context.getDrawable(DrawableRes.ic_sharpen), context.getDrawable(DrawableRes.ic_sharpen_selected), -1, 0, 10));
        // The bar is neutral at its middle for the first three items, at 0 for sharpen.
        for (int i = 0; i < 3; i++) {
            ((FilterItem) items.get(i)).intensity = 0.5f;
        }
    }

    /**
     * Only stores the index; the highlight changes on the next bind.
     */
    public void setSelectedPosition(int position) {
        selectedIndex = position;
    }

    /**
     * Notifies the listener without changing selectedIndex or rebinding, so the highlighted item
     * can differ from the one last sent.
     */
    public void selectItem(int index) {
        listener.onAdjustItemSelected((FilterItem)items.get(index));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FilterViewHolder) holder, position);
    }

    public FilterItem getSelectedItem() {
        return (FilterItem)items.get(selectedIndex);
    }

    /**
     * The first three values are made into strings first and keep the Float.toString form. The
     * fourth is passed as a Float and is formatted by MessageFormat with the default locale's
     * number format. With the loaded values this gives brightness 0.0, contrast 1.0, saturation
     * 1.0 and sharpen 0.
     */
    public String buildParamsString() {
        return MessageFormat.format(defaultParams, "" + ((FilterItem)items.get(0)).value,
                "" + ((FilterItem)items.get(1)).value,
                "" + ((FilterItem)items.get(2)).value,
                ((FilterItem)items.get(3)).value);
    }

    public void bindItem(FilterViewHolder holder, int position) {
        holder.label.setText(((FilterItem)items.get(position)).label);
        // Only the item at selectedIndex shows selectedIcon; every other position shows its plain
        // icon.
        holder.icon.setImageDrawable(selectedIndex != position ? ((FilterItem)items.get(position)).icon : ((FilterItem)items.get(position)).selectedIcon);
        if (selectedIndex == position) {
            holder.label.setTextColor(ContextCompat.getColor(context, ColorRes.text_selected));
        } else {
            holder.label.setTextColor(ContextCompat.getColor(context, ColorRes.text_normal));
        }
    }

    @Override
    public FilterListAdapter.FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_filter, parent, false));
    }
}
