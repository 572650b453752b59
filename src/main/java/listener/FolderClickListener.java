package listener;

/**
 * Count callback of the grids and the photo pager.
 */
public interface FolderClickListener {
    void onCountChanged(int count);
}
