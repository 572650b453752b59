package app.common;

import app.resources.ViewIds;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A cell of the photo grid: the photo and the mark shown while it is selected.
 */
public class AlbumData extends RecyclerView.ViewHolder {
    public ImageView photo;
    public View selectedMark;

    /**
     * Both views are looked up once here; each must exist in the cell layout, or its field is
     * null.
     */
    public AlbumData(View itemView) {
        super(itemView);
        photo = itemView.findViewById(ViewIds.photoItemImage);
        selectedMark = itemView.findViewById(ViewIds.photoItemCheck);
    }
}
