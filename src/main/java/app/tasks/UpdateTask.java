package app.tasks;

import sinks.Sink;

/**
 * The sink of a track's stream topology (spline.CurveSampler): like every sink it keeps the session
 * items it is given, for its owner to read.
 */
public class UpdateTask extends Sink {

	public UpdateTask(Object owner) {
		super(owner);
	}
}
