package app.geom;

import java.awt.BasicStroke;

/**
 * The settings of a zigzag stroke (app.math.OutlineStroke): the distance between its vertices along
 * the path (wavelength), how far each vertex sits off the path (amplitude), and the width and line
 * join of the line drawn through them.
 */
public final class StrokeParams {

	private final float wavelength;

	private final float amplitude;

	private final float width;

	private final int join;

	/**
	 * @param join one of BasicStroke's JOIN_MITER, JOIN_ROUND and JOIN_BEVEL
	 */
	public StrokeParams(float wavelength, float amplitude, float width, int join) {
		this.wavelength = wavelength;
		this.amplitude = amplitude;
		this.width = width;
		this.join = join;
	}

	/** Settings with a mitered join. */
	public StrokeParams(float wavelength, float amplitude, float width) {
		this(wavelength, amplitude, width, BasicStroke.JOIN_MITER);
	}

	public static float wavelength(StrokeParams params) {
		return params.wavelength;
	}

	public static float amplitude(StrokeParams params) {
		return params.amplitude;
	}

	public float width() {
		return width;
	}

	public int join() {
		return join;
	}
}
