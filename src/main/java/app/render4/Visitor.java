/*
 * Callback contract taking a PathProbe together with a WeightedPool.
 */
package app.render4;

import app.render3.PathProbe;

import app.codec2.WeightedPool;

public interface Visitor {
   void accept(PathProbe probe, WeightedPool pool);
}
