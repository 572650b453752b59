/*
 * Fills a grid with sticker images read from asset paths. Each path is decoded both to show its
 * row and again when the row is tapped. The tapped sticker is handed to the listener as a separate
 * bitmap, and nothing is cached between binds or taps.
 */
package app.photo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * One sticker tab's grid: each row shows a sticker image from assets; a tap hands a new bitmap of
 * it to the listener.
 */
public class EffectGridAdapter extends RecyclerView.Adapter<EffectGridAdapter.StickerHolder> {
    public interface Listener {
        void onStickerBitmapSelected(Bitmap bitmap);
    }

    class StickerHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        StickerHolder(View view) {
            super(view);
            image = view.findViewById(ViewIds.stickerImage);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap decodes the asset again, so the listener gets its own bitmap rather
                    // than the one shown in the row.
                    listener.onStickerBitmapSelected(load(stickers.get(getBindingAdapterPosition())));
                }
            });
        }
    }

    private final Context context;
    private final List<String> stickers;
    /**
     * Used only to name the tab in the error message when an asset is missing.
     */
    private final int tab;
    private final Listener listener;

    public EffectGridAdapter(Context context, List<String> stickers, int tab, Listener listener) {
        this.context = context;
        this.stickers = stickers;
        this.tab = tab;
        this.listener = listener;
    }

    private Bitmap load(String path) {
        // try-with-resources closes the asset stream whether decoding succeeds or throws.
        try (InputStream stream = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked error naming the path and tab, so
            // the grid does not fail silently.
            throw new IllegalStateException("Sticker " + path + " of tab " + tab + " is missing", e);
        }
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemSticker, parent, false));
    }

    @Override
    public void onBindViewHolder(StickerHolder holder, int position) {
        // Decodes on every bind, so scrolling back to a row reads its asset again.
        holder.image.setImageBitmap(load(stickers.get(position)));
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }
}
