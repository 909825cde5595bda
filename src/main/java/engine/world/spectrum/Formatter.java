package engine.world.spectrum;

/**
 * Formats names from a pattern and its arguments.
 */
public final class Formatter {

	private Formatter() {
	}

	/** The pattern with its arguments put in, as {@link String#format} does. */
	public static String format(String format, Object... args) {
		return String.format(format, args);
	}
}
