package app.curve12;

import app2.Direction;

public interface SpanSink {
	
	/**
	 * Implementations define how a span along the given axis is filled.
	 */
	public void fillSpan ( Direction axis, int thickness, int phase, int range );

}
