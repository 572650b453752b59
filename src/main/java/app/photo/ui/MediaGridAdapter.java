package app.photo.ui;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import picker.StringPair;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valvanex.hidephotovideo.tools.Activity.G_HideDataActivity;
import com.valvanex.hidephotovideo.tools.Activity.G_HidePhotoViewActivity;
import com.valvanex.hidephotovideo.tools.Activity.G_HideVideoPlayActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Grid of the vault's hidden files. Each item is a StringPair whose first value is the hidden
 * file's path. The lists passed in are kept, not copied: the host reverses the items and clears
 * the selection in place.
 *
 * A long press starts a selection (G_HideDataActivity.selectionMode, restore button shown); while
 * it lasts a tap adds or drops an item, and dropping the last one ends it. Outside a selection a
 * tap opens the file in the vault's photo or video viewer.
 */
public class MediaGridAdapter extends RecyclerView.Adapter<MediaGridAdapter.Holder> {

    /**
     * Implemented by the host screen; it has nothing to answer.
     */
    public interface Listener {
    }

    private final ArrayList<StringPair> items;
    private final ArrayList<StringPair> selected;
    private final Context context;

    /**
     * albums and listener are what the host hands over; the grid shows the items alone.
     */
    public MediaGridAdapter(ArrayList<StringPair> items, ArrayList<StringPair> selected, ArrayList albums, Context context, Listener listener) {
        this.items = items;
        this.selected = selected;
        this.context = context;
    }

    /**
     * Redraws every row after the host changes the shared lists in place.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Tells videos from photos by the file name's extension.
     */
    public static boolean isVideo(String path) {
        // lastIndexOf gives -1 when there is no dot, so the whole path becomes the extension.
        // "clip.MP4" gives "mp4", and Locale.ROOT keeps the lowercasing independent of the device
        // language.
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // Extensions with no known type map to null and count as photos.
        return type != null && type.startsWith("video/");
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(LayoutIds.mediaGridItem, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final StringPair item = items.get(position);
        Glide.with(context).load(item.getFirst()).into(holder.thumb);
        holder.name.setText(new File(item.getFirst()).getName());
        // The check is reset on every bind, because holders are reused for other items.
        holder.check.setVisibility(selected.contains(item) ? View.VISIBLE : View.GONE);

        holder.itemView.setOnLongClickListener(view -> {
            // The first long press turns on selection mode and selects this item. Later long
            // presses toggle the item just like taps.
            if (!G_HideDataActivity.selectionMode) {
                G_HideDataActivity.selectionMode = true;
                G_HideDataActivity.restoreButton.setVisibility(View.VISIBLE);
            }
            toggle(item, holder);
            // Returning true consumes the press, so no click follows it.
            return true;
        });
        holder.itemView.setOnClickListener(view -> {
            if (G_HideDataActivity.selectionMode) {
                toggle(item, holder);
            } else if (isVideo(item.getFirst())) {
                context.startActivity(new Intent(context, G_HideVideoPlayActivity.class)
                        .putExtra("HIDEVIDEOPATH", item.getFirst()));
            } else {
                context.startActivity(new Intent(context, G_HidePhotoViewActivity.class)
                        .putExtra("HIDEPHOTOPATH", item.getFirst()));
            }
        });
    }

    private void toggle(StringPair item, Holder holder) {
        if (selected.contains(item))
            selected.remove(item);
        else
            selected.add(item);
        // Redraws only this row, and its check follows the list on rebind.
        notifyItemChanged(holder.getAdapterPosition());
        // Dropping the last item ends selection mode and hides the host's restore button.
        if (selected.isEmpty()) {
            G_HideDataActivity.selectionMode = false;
            G_HideDataActivity.restoreButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        ImageView thumb, check;
        TextView name;

        public Holder(View view) {
            super(view);
            thumb = view.findViewById(ViewIds.mediaCellThumb);
            name = view.findViewById(ViewIds.mediaCellName);
            check = view.findViewById(ViewIds.mediaCellCheck);
        }
    }
}
