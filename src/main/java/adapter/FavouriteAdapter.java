package adapter;

import app.photo.ui.MediaGridAdapter;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import listener.FolderClickListener;

import picker.FavoriteModal;

import storage.FavouriteStore;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valvanex.hidephotovideo.tools.Activity.G_HidePhotoViewActivity;
import com.valvanex.hidephotovideo.tools.Activity.G_VideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the favourites (FavoriteModal items). A tap plays a video in G_VideoPlayerActivity's
 * favourite mode, where it can be taken out of the favourites, and shows a photo in the
 * single-photo viewer.
 */
public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.Holder> {

    private final Context context;
    private final ArrayList favourites;

    /**
     * store and listener are what the host hands over; a cell needs neither.
     */
    public FavouriteAdapter(Context context, FavouriteStore store, ArrayList favourites, FolderClickListener listener) {
        this.context = context;
        this.favourites = favourites;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(LayoutIds.mediaGridItem, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Each element must be a FavoriteModal. The list is raw, so any other type fails with a
        // ClassCastException only when its cell binds.
        final String path = ((FavoriteModal) favourites.get(position)).getPath();
        Glide.with(context).load(path).into(holder.thumb);
        holder.name.setText(new File(path).getName());
        // The listener is set on every bind, because a recycled cell would otherwise open the path
        // of the item it showed before.
        holder.itemView.setOnClickListener(view -> {
            // Whether a path is a video is decided from the path alone; everything else opens in
            // the photo viewer.
            if (MediaGridAdapter.isVideo(path)) {
                // sourceMode is static and keeps its last value, so it is set before each start.
                G_VideoPlayerActivity.sourceMode = 3;
                context.startActivity(new Intent(context, G_VideoPlayerActivity.class).putExtra("PathFav", path));
            } else {
                context.startActivity(new Intent(context, G_HidePhotoViewActivity.class).putExtra("HIDEPHOTOPATH", path));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The shared list is read on every call, so the host must call a notify method after
        // changing it.
        return favourites.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        ImageView thumb;
        TextView name;

        public Holder(View view) {
            super(view);
            thumb = view.findViewById(ViewIds.mediaCellThumb);
            name = view.findViewById(ViewIds.mediaCellName);
        }
    }
}
