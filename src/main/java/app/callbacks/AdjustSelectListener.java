package app.callbacks;

import app.photo.ui.FilterListAdapter;

/**
 * Told the adjust item chosen.
 */
public interface AdjustSelectListener {
    /**
     * Receives the FilterListAdapter item tapped, not its position.
     */
    void onAdjustItemSelected(FilterListAdapter.FilterItem item);
}
