package app.curve12;

public interface Readiness
{
	/**
	 * Reports whether the implementer is ready.
	 */
	boolean isReady();
}
