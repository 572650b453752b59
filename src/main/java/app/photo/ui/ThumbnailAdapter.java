/*
 * Shows a list of bitmaps as thumbnail rows and, on a tap, passes the string at the same index of
 * the configs list to the FilterSelectListener. The two lists are read by position in parallel, so
 * configs needs at least as many entries as thumbs, while getItemCount counts thumbs alone.
 */
package app.photo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.FilterSelectListener;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.List;

/**
 * Row i shows thumbnail i; a tap hands config i to the listener.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter {
    private final List thumbs;
    private final FilterSelectListener listener;
    private final Context context;
    /**
     * This is a raw list, and each element is cast to String on a tap, so any other element type
     * throws ClassCastException.
     */
    private final List configs;

    public ThumbnailAdapter(List thumbs, FilterSelectListener listener, Context context, List configs) {
        this.thumbs = thumbs;
        this.listener = listener;
        this.context = context;
        this.configs = configs;
    }

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ThumbnailViewHolder(View view) {
            super(view);
            image = view.findViewById(ViewIds.thumbnailImage);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens rather than when the row is bound,
                    // so a holder recycled to another row hands over that row's config.
                    listener.onFilterSelected((String) configs.get(getBindingAdapterPosition()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return thumbs.size();
    }

    /**
     * The cast holds because onCreateViewHolder only creates ThumbnailViewHolder instances, and
     * each element of thumbs must be a Bitmap.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ThumbnailViewHolder) holder).image.setImageBitmap((Bitmap) thumbs.get(position));
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbnailViewHolder(LayoutInflater.from(context).inflate(LayoutIds.item_thumbnail, parent, false));
    }
}
