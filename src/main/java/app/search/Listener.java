/*
 * Callback pair notified when an item is pressed and released.
 */
package app.search;

import app8.Item;

public interface Listener {
    void onPress(Item e);
    void onRelease(Item e);
}
