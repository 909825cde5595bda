/*
 * Interface that hands back the current Container, typed as T.
 */
package app5;

import app.pathing.Container;

public interface Holder<T extends Container> {
    T current();

}
