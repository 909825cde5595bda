/*
 * Single-method interface producing a value from a Canvas, allowed to throw checked exceptions.
 */
package app.geom;

import app.sampling.Canvas;

@FunctionalInterface
public interface ThrowingFunction<T> {

	T apply(Canvas canvas) throws Exception;

}
