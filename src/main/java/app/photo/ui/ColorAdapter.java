/*
 * Shows a row of colour swatches given as hex strings and tracks one selection by index. A tap
 * records the position, passes that colour string to the listener and rebinds every item. bindItem
 * then styles each swatch by comparing its position with selectedIndex. The three-argument
 * constructor puts a transparent entry first.
 */
package app.photo.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.pavlospt.CircleView;

import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.callbacks.ColorSelectListener;
import data.ColorPalette;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter {
    /**
     * Defaults to 0, so the first swatch looks selected before any tap. setSelectedIndex changes
     * it without rebinding.
     */
    public int selectedIndex;
    private Context context;
    /**
     * Entries are parsed with Color.parseColor, so each must be a form it accepts, such as #RRGGBB
     * or #AARRGGBB.
     */
    public List colors = ColorPalette.getColors();
    public ColorSelectListener listener;

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        CircleView circle;

        ColorViewHolder(View view) {
            super(view);

            this.circle = view.findViewById(ViewIds.color_circle);
            this.circle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getOuter().selectedIndex = getBindingAdapterPosition();
                    listener.onColorSelected((String)colors.get(selectedIndex));
                    // Rebinding all items is what clears the old selection's look and draws the
                    // new one.
                    notifyDataSetChanged();
                }
            });
        }

        private ColorAdapter getOuter() {
            return ColorAdapter.this;
        }
    }

    public void bindItem(ColorViewHolder viewHolder, int position) {
        viewHolder.circle.setFillColor(Color.parseColor((String)this.colors.get(position)));
        viewHolder.circle.setStrokeColor(Color.parseColor((String)this.colors.get(position)));
        if (this.selectedIndex == position) {
            if (((String)this.colors.get(position)).equals("#00000000")) {
                viewHolder.circle.setBackgroundColor(Color.parseColor("#00000000"));
                // A transparent swatch has no visible fill, so a blue ring marks its selection
                // instead of the white backing used for other colours.
                viewHolder.circle.setStrokeColor(Color.parseColor("#00aeef"));
            } else {
                // Opaque white behind a selected colour.
                viewHolder.circle.setBackgroundColor(Color.WHITE);
            }
        } else if (((String)this.colors.get(position)).equals("#00000000")) {
            // The unselected transparent swatch gets a drawable background, set after the
            // transparent colour so that it is the one shown.
            viewHolder.circle.setBackgroundColor(Color.parseColor("#00000000"));
            viewHolder.circle.setBackground(this.context.getDrawable(DrawableRes.bg_transparent));
        } else {
            viewHolder.circle.setBackgroundColor(Color.parseColor((String)this.colors.get(position)));
        }
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(((ColorViewHolder)holder), position);
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_color, parent, false));
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public ColorAdapter(Context context, ColorSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public ColorAdapter(Context context, ColorSelectListener listener, boolean emptyColor) {
        this.context = context;
        this.listener = listener;
        // Entries shift by one: a palette [#ff0000, #00ff00] becomes [#00000000, #ff0000,
        // #00ff00], so index 1 now means red and the default index 0 the transparent swatch.
        this.colors.add(0, "#00000000");
    }
}
