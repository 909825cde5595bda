/*
 * Defines a pipeline that extends LineLookup with range shifting, ValueLoader-based resolution
 * into an IntCombiner type, and value selectors keyed on lineAt results.
 */
package app.render2;

import app.curve7.ValueLoader;

import app6.IntCombiner;

import app.render4.LineLookup;

public interface Pipeline<R extends IntCombiner> extends LineLookup {
	void shiftRange(long idx, long offset);
	
	R resolve(ValueLoader valueLoader);
	
	default R resolveWith(ValueLoader valueLoader, R range) {
		return resolve(valueLoader);
	}
	
	/**
	 * The default ignores both ranges and simply delegates to resolve.
	 */
	default R resolveWithPair(ValueLoader valueLoader, R ownRange, R cloneRange) {
		return resolve(valueLoader);
	}
	
	default int selectValue(int a, int b) {
		return (lineAt(0x812 & 0x82) != 0) ? b : a;
	}
	
	default int pickFlagged(int a, int b, int c, int d) {
		// A zero lookup result falls through to a.
		int i = lineAt(0x1514 & 0x428c);
		if (i != 0) {
			// 1 selects b, 2 selects c, any other non-zero value selects d
			if (i == 1) {
				return b;
			} else if (i == 2) {
				return c;
			} else {
				return d;
			}
		} else {
			return a;
		}
	}
}
