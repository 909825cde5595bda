/*
 * Declares a single-method callback that receives a Container2 and an int index.
 */
package app.curve12;

import app.sampling.Container2;

public interface EventListener {
	void onEvent(Container2 canvas, int index);
}
