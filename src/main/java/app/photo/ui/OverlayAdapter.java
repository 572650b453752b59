/*
 * Lists a fixed set of stamp brushes and highlights the chosen one. selectedPosition is shared
 * between the click handler, which changes it and tells the listener, and onBindViewHolder, which
 * draws the highlight from it. The host can also set the position directly, but that does not
 * redraw the rows.
 */
package app.photo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import app.callbacks.StickerSelectListener;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import picker.BitmapCache;

/**
 * The stamp brushes: each row shows a brush's first stamp; a tap selects the brush.
 */
public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.BrushHolder> {
    class BrushHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        BrushHolder(View view) {
            super(view);
            image = view.findViewById(ViewIds.overlayImage);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row becomes the selection. Rebinding every row then moves the
                    // highlight off the row chosen before.
                    selectedPosition = getBindingAdapterPosition();
                    listener.onBrushSelected(items.get(selectedPosition));
                    notifyDataSetChanged();
                }
            });
        }
    }

    private final List<BitmapCache> items;
    private final StickerSelectListener listener;
    /**
     * Starts at 0, so the first brush is highlighted until a tap or setSelectedPosition changes
     * it.
     */
    private int selectedPosition;

    public OverlayAdapter(Context context, StickerSelectListener listener) {
        this.items = getItems(context);
        this.listener = listener;
    }

    /**
     * The stamp brushes, each two stamps of one shape.
     */
    public static List<BitmapCache> getItems(Context context) {
        // Arrays.asList gives a fixed-size list of four brushes, each built from an A and a B
        // stamp.
        return Arrays.asList(brush(context, DrawableRes.brushStamp1A, DrawableRes.brushStamp1B),
                brush(context, DrawableRes.brushStamp2A, DrawableRes.brushStamp2B),
                brush(context, DrawableRes.brushStamp3A, DrawableRes.brushStamp3B),
                brush(context, DrawableRes.brushStamp4A, DrawableRes.brushStamp4B));
    }

    private static BitmapCache brush(Context context, Integer... drawables) {
        // The varargs array sets the count. With two drawables per brush here, that count is 2.
        return new BitmapCache(drawables.length, Arrays.asList(drawables), true, context);
    }

    /**
     * Does not redraw the rows. The new highlight shows only after the rows are bound again.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public BrushHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrushHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemOverlay, parent, false));
    }

    @Override
    public void onBindViewHolder(BrushHolder holder, int position) {
        // The row preview is stamp 0 of the brush, the A drawable.
        holder.image.setImageBitmap(items.get(position).getBitmap(0));
        // A background of 0 clears the highlight, which recycled rows may still carry from their
        // earlier position.
        holder.image.setBackgroundResource(position == selectedPosition ? DrawableRes.tabSelectedBackground : 0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
