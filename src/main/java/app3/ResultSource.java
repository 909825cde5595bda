/*
 * Declares a single-method source that hands out a Base result on request.
 */
package app3;

import aac.spectrum.Base;

public interface ResultSource {
	public Base fetchResult();
}
