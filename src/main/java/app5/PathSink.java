/*
 * Receives one path point together with its segment callback.
 */
package app5;

import app.curve15.SegmentCallback;

import app4.render2.PathPoint;

public interface PathSink {
	void accept(PathPoint input, SegmentCallback callback);
}
