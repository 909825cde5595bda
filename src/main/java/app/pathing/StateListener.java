/*
 * Declares an interface of eleven abstract methods with no bodies or defaults, so any call order
 * and state rules depend entirely on each implementation.
 */
package app.pathing;

import app.curve2.Particle;

import app.search2.Bounds;

import app.curve15.Resource;

public interface StateListener {
	void applyChange(Resource change, int port);
	boolean isEnabled();
	void reset();
	void bind(Particle source, int index);
	boolean isReady();
	void setActive(boolean active);
	boolean isClosed();
	Bounds getState();
	boolean hasPending();
	boolean accepts(Resource token);
	void flush();
}
