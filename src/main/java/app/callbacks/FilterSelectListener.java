package app.callbacks;

/**
 * Told the filter config chosen from a thumbnail list.
 */
public interface FilterSelectListener {
    void onFilterSelected(String filter);

    /**
     * Receives the list position of the chosen thumbnail.
     */
    void onItemSelected(int position);
}
