/*
 * A callback that receives a container together with an int index.
 */
package app6;

import app.sampling.Container2;

public interface IndexedSink {
    void accept(Container2 container, int index);
}
