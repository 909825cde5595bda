/*
 * A single-method transform from a value to the same type that may throw IOException.
 */
package app.render2;

import java.io.IOException;

@FunctionalInterface
public interface ThrowingFunction<O> {
	O apply(O t) throws IOException;
}
