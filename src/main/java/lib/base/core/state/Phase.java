package lib.base.core.state;

/** How a walk of the sample table splits it into spans. */
public enum Phase {
	/** Each span covers tolerance samples from its start. */
	ACTIVE,
	/** Scans for the samples below the first one; a span may cover several samples. */
	PENDING,
	/** Scans for the samples below the first one, one value at a time. */
	SCAN
}
