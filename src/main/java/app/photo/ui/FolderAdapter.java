package app.photo.ui;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import listener.AlbumListener;

import picker.ItemCounter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Grid of photo or video folders: a thumbnail, the folder's name and how many files it holds. A
 * tap hands the folder's path and name to the listener.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {
    private final ArrayList<ItemCounter> folders;
    private final Context context;
    private final AlbumListener listener;

    public FolderAdapter(ArrayList<ItemCounter> folders, Context context, AlbumListener listener) {
        this.folders = folders;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderHolder(LayoutInflater.from(context).inflate(LayoutIds.folderItemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, int position) {
        ItemCounter folder = folders.get(position);
        // The thumbnail path is the path of a file in the folder; Glide takes videos' frames too.
        Glide.with(context).load(folder.getThumbnailPath()).centerCrop().into(holder.thumbnail);
        holder.name.setText(folder.getFolderName());
        // The count is shown as plain decimal digits.
        holder.count.setText(String.valueOf(folder.getCount()));
        // The listener is set on every bind, so a reused holder reports the folder it now shows.
        holder.itemView.setOnClickListener(view -> listener.onFolderClick(folder.getFolderPath(), folder.getFolderName()));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * Holds the three views, looked up once for each inflated row.
     */
    static class FolderHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView name;
        TextView count;

        FolderHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(ViewIds.folderItemImage);
            name = itemView.findViewById(ViewIds.folderItemName);
            count = itemView.findViewById(ViewIds.folderItemCount);
        }
    }
}
