/*
 * Callbacks marking when an action on an Item starts and ends.
 */
package app.listener;

import app.util.Item;

public interface ActionListener {
    void onActionStart(Item item);

    void onActionEnd(Item item);
}
