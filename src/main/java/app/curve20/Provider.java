/*
 * Exposes a Keys spec together with an integer count.
 */
package app.curve20;

import app.curve19.Keys;

public interface Provider {
    Keys getSpec();

    int getCount();
}
