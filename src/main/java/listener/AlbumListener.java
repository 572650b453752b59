package listener;

import app.common.AlbumData;

import picker.PictureItem;

import java.util.ArrayList;

/**
 * Callbacks of the photo grids and the folder grids.
 */
public interface AlbumListener {
    /**
     * A photo cell was tapped outside a selection; items is the grid's whole list.
     */
    void onItemClick(AlbumData holder, int position, ArrayList<PictureItem> items);

    /**
     * A folder cell was tapped.
     */
    void onFolderClick(String folderPath, String folderName);
}
