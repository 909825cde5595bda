package lib.base.core;

/** Marks where a walk of the sample table starts. */
public final class Profiler {

	private static long lastMark;

	private Profiler() {
	}

	/** Marks the start of a walk with the current time. */
	public static void mark() {
		lastMark = System.nanoTime();
	}
}
