package app.photo.ui;

import app.common.AlbumData;
import app.gallery.PhotoHideFragment;
import app.resources.LayoutIds;

import listener.AlbumListener;

import picker.PictureItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valvanex.hidephotovideo.tools.Activity.G_Photo1Activity;
import com.valvanex.hidephotovideo.tools.G_MainActivity;

import java.util.ArrayList;

/**
 * Photo grid of the Photos tab and of an album. Both lists are the host's own: it reorders items
 * and clears and reads selected in place. A long press starts a selection and shows the host's
 * action bar; while a selection is active a tap adds or removes a photo instead of opening it.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<AlbumData> {
    private final ArrayList<PictureItem> items;
    private final ArrayList<PictureItem> selected;
    private final Context context;
    private final AlbumListener listener;

    public PhotoGridAdapter(ArrayList<PictureItem> items, ArrayList<PictureItem> selected, Context context, AlbumListener listener) {
        this.items = items;
        this.selected = selected;
        this.context = context;
        this.listener = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public AlbumData onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumData(LayoutInflater.from(context).inflate(LayoutIds.photoItemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumData holder, int position) {
        PictureItem item = items.get(position);
        // Each cell loads from the item's path; centerCrop fills the cell whatever the photo's
        // shape.
        Glide.with(context).load(item.getPath()).centerCrop().into(holder.photo);
        // Rows are recycled, so the mark is set both ways on every bind.
        holder.selectedMark.setVisibility(selected.contains(item) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(view -> {
            int current = holder.getBindingAdapterPosition();
            // The row may have been removed or not yet laid out; such a tap is ignored.
            if (current == RecyclerView.NO_POSITION) {
                return;
            }
            // Selection mode is one static flag shared by the Photos tab and the album screen.
            if (PhotoHideFragment.isSelecting) {
                PictureItem tapped = items.get(current);
                if (selected.contains(tapped)) {
                    selected.remove(tapped);
                } else {
                    selected.add(tapped);
                }
                // Only the tapped cell redraws; membership goes by contains and remove, so by the
                // item's equals.
                notifyItemChanged(current);
            } else {
                listener.onItemClick(holder, current, items);
            }
        });
        holder.itemView.setOnLongClickListener(view -> {
            int current = holder.getBindingAdapterPosition();
            if (current == RecyclerView.NO_POSITION) {
                // False leaves the press unconsumed.
                return false;
            }
            PictureItem pressed = items.get(current);
            // A long press on a photo that is already selected does not add it twice.
            if (!selected.contains(pressed)) {
                selected.add(pressed);
            }
            PhotoHideFragment.isSelecting = true;
            showActionBar();
            notifyItemChanged(current);
            // True consumes the long press, so no click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // The Photos tab swaps its tab strip for the selection bar; an album shows its action card.
    private void showActionBar() {
        // Any other host context shows no bar, though selection mode is still switched on.
        if (context instanceof G_MainActivity) {
            G_MainActivity.hideOptionLayout.setVisibility(View.VISIBLE);
            G_MainActivity.tabLayout.setVisibility(View.GONE);
        } else if (context instanceof G_Photo1Activity) {
            G_Photo1Activity.actionCard.setVisibility(View.VISIBLE);
        }
    }
}
