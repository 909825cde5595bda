package lib.base.core.state;

/** Which value a span of the sample table gets. */
public enum Mode {
	/** The span's own value. */
	CURRENT,
	/** The other bound. */
	START,
	/** The midpoint of the two. */
	MIDPOINT
}
