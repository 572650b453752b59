/*
 * Callbacks for an Item becoming selected or deselected.
 */
package app.listener;

import app.util.Item;

public interface SelectionListener {
    void onItemSelected(Item item);

    void onItemDeselected(Item item);
}
