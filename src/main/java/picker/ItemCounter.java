/*
 * Tallies items for one folder, keeping the folder's path and name, a thumbnail path and a label
 * alongside the count.
 */
package picker;

import java.util.Collection;
import java.util.Collections;

public class ItemCounter {
    String label;
    private String folderPath;
    private  String folderName;
    /**
     * Starts at 0 and only grows, by one per increment call.
     */
    private int count = 0;
    private  String thumbnailPath;

    public void increment() { count++; }

    public Collection getLabels() {
        // Returns an unmodifiable one-element set, which holds null if no label was set.
        return Collections.singleton(label);
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getCount() {
        return count;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setLabel(String value)
    {label = value;}

    public void setThumbnailPath(String value)
    {thumbnailPath = value;}

    public void setFolderName(String value)
    {folderName = value;}

    public void setFolderPath(String value)
    {folderPath = value;}
}
