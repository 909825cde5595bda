package app4;

/**
 * Error and warning calls accept a message, a throwable, or both.
 */
public interface Logger2 {
	void error(String message, Throwable error);

	void error(Throwable error);

	void error(String message);

	void warn(String message);

	void warn(String message, Throwable error);

	/**
	 * Logs an information message.
	 * 
	 * @param message the info message to log
	 */
	void info(String message);

	/**
	 * Logs a debug message.
	 * 
	 * @param message the debug message to log
	 */
	void debug(String message);
}
