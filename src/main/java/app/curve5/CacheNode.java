package app.curve5;

import app.curve14.CacheValue;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app4.Address;

/**
 * An entry of a cache: the address it was made for, a time (when it was made, or the length of
 * what it holds) and the value it holds. Each of the three goes under two names; a subclass gives
 * one of each pair and the other reads it.
 */
public abstract class CacheNode {

	/** @return the address the entry was made for, or null */
	public Address getKey() {
		return getUri();
	}

	public Address getUri() {
		return getKey();
	}

	/** @return the entry's time, or -1 where it has none */
	public long getTimestamp() {
		return getLength();
	}

	public long getLength() {
		return getTimestamp();
	}

	/** @return the value the entry holds */
	public CacheValue getValue() {
		return getOutput();
	}

	public CacheValue getOutput() {
		return getValue();
	}

	/** Without a walk of its own an entry hands the whole sample table over at once. */
	public void seek(CurveSampler sampler, CurveFlattener flattener) {
		InterpolationSearch.wrap(this, sampler);
	}

	public void render(CurveSampler sampler, CurveFlattener flattener) {
		seek(sampler, flattener);
	}
}
