/*
 * Decodes a list of resource ids into bitmaps on demand and hands them out by position. getBitmap
 * calls loadBitmaps when the list is absent or empty, and clearBitmaps empties it so that the next
 * lookup decodes every resource again. The capacity, the items list and the loaded flag are only
 * stored and returned.
 */
package picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

public class BitmapCache {
    private int capacity;
    private List resourceIds;
    private boolean cacheEnabled;
    private Context context;
    private List items = new ArrayList<>(100);
    private boolean loaded;
    private List bitmaps;

    public BitmapCache(int capacity, List resourceIds, boolean cacheEnabled, Context context) {
        this.capacity = capacity;
        this.resourceIds = resourceIds;
        this.cacheEnabled = cacheEnabled;
        this.context = context;
    }

    /**
     * Clears the bitmap list
     */
    public void clearBitmaps() {
        if (bitmaps != null && !bitmaps.isEmpty()) {
            bitmaps.clear();
        }
    }

    /**
     * Returns the bitmap located in the given position.
     * Loads the bitmaps first if the list is empty.
     *
     * @param position index of the bitmap
     * @return bitmap
     */
    public Bitmap getBitmap(int position) {
        if (bitmaps == null || bitmaps.isEmpty()) {
            loadBitmaps();
        }
        // Throws IndexOutOfBoundsException when position is outside the loaded range: with three
        // ids the valid positions are 0 to 2, and with no ids every call throws.
        return (Bitmap) bitmaps.get(position);
    }

    public List getResourceIds() {
        return resourceIds;
    }

    public int getCapacity() {
        return capacity;
    }

    public List getItems() {
        return items;
    }

    /**
     * Fills up the bitmap list
     */
    public void loadBitmaps() {
        if (bitmaps == null || bitmaps.isEmpty()) {
            bitmaps = new ArrayList<Bitmap>();
            for (Integer resourceId : (List<Integer>) resourceIds) {
                // decodeResource returns null for a resource it cannot decode, and that null is
                // kept, so positions stay aligned with resourceIds.
                bitmaps.add(BitmapFactory.decodeResource(context.getResources(), resourceId));
            }
        }
    }


    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
