/*
 * Declares one operation that maps a SampleList and Integer array to a SampleList.
 */
package app2;

import app.render2.SampleList;

public interface RangeMapper {

	public abstract SampleList convert(SampleList list,
			Integer[] next_sort);

}
