/*
 * Lists the twelve editor tools in a fixed order and maps a tap back to its EditMode. MODES and
 * the icon and label arrays built in onBindViewHolder are parallel by index, so adding, removing
 * or reordering a tool means changing all three together. getItemCount follows MODES alone.
 */
package app.photo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.EditMode;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

/**
 * The editor's tool bar: one icon and label for each tool; a tap opens that tool.
 */
public class ToolbarAdapter extends RecyclerView.Adapter<ToolbarAdapter.ToolHolder> {
    public interface Listener {
        void onToolSelected(EditMode mode);
    }

    class ToolHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;

        ToolHolder(View view) {
            super(view);
            icon = view.findViewById(ViewIds.toolIcon);
            label = view.findViewById(ViewIds.toolLabel);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row's position indexes MODES directly, so the order of rows on
                    // screen is the order of MODES.
                    listener.onToolSelected(MODES[getBindingAdapterPosition()]);
                }
            });
        }
    }

    /**
     * This is the row order of the tool bar. Index i here must name the same tool as index i of
     * the icons and labels arrays, for example index 3 is FILTER, toolFilter and toolFilter.
     */
    private static final EditMode[] MODES = {EditMode.BRUSH, EditMode.TEXT, EditMode.ADJUST, EditMode.FILTER,
            EditMode.STICKER, EditMode.OVERLAY, EditMode.INSTA, EditMode.SPLASH, EditMode.BLUR, EditMode.MOSAIC,
            EditMode.COLOR, EditMode.CROP};
    private final Listener listener;

    public ToolbarAdapter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public ToolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ToolHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemTool, parent, false));
    }

    @Override
    public void onBindViewHolder(ToolHolder holder, int position) {
        // Both arrays are rebuilt on every bind in MODES order, so position selects this row's
        // icon and label; a shorter array would throw ArrayIndexOutOfBoundsException for the last
        // rows.
        int[] icons = {DrawableRes.toolBrush, DrawableRes.toolText, DrawableRes.toolAdjust, DrawableRes.toolFilter,
                DrawableRes.toolSticker, DrawableRes.toolOverlay, DrawableRes.toolInsta, DrawableRes.toolSplash,
                DrawableRes.toolBlur, DrawableRes.toolMosaic, DrawableRes.toolColor, DrawableRes.toolCrop};
        int[] labels = {StringIds.toolBrush, StringIds.toolText, StringIds.toolAdjust, StringIds.toolFilter,
                StringIds.toolSticker, StringIds.toolOverlay, StringIds.toolInsta, StringIds.toolSplash,
                StringIds.toolBlur, StringIds.toolMosaic, StringIds.toolColor, StringIds.toolCrop};
        holder.icon.setImageResource(icons[position]);
        holder.label.setText(labels[position]);
    }

    @Override
    public int getItemCount() {
        return MODES.length;
    }
}
