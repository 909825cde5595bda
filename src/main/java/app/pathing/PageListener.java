/*
 * Callback for progress with a newly confirmed Align, failure with unconfirmed bounds, and
 * completion.
 */
package app.pathing;

import app.curve4.Align;

import app7.Bounds2;

public interface PageListener {

	void onProgress (Bounds2 open, Align newlyConfirmed);
	void onFailure (Bounds2 unconfirmed);
	void onComplete ();

}
