package app.curve16;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import app4.SampleTable;
import app4.ParserOptions;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * An {@link EntityResolver} that always returns an empty input source.
 */
public class EmptyEntityResolver implements EntityResolver {

	private static String[] cachedNames;

	public final ParserOptions options;

	public EmptyEntityResolver(ParserOptions options) {
		this.options = options;
	}

	/**
	 * Does not resolve any entity.
	 *
	 * @param publicId Unused.
	 * @param systemId Unused.
	 * @return An empty input source.
	 * @throws SAXException Never.
	 * @throws IOException Never.
	 */
	@Override
	public InputSource resolveEntity(String publicId, String systemId)
	throws SAXException, IOException {
		return new InputSource(new ByteArrayInputStream(new byte[0]));
	}

	public void fitCurve(CurveSampler sampler,
						 CurveFlattener flattener) {
		if (InterpolationSearch.tolerance == 0.0D) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		// Requires a non-empty sample table.
		double first = SampleTable.points[0];
		Profiler.mark();
		// Walks the sample table segment by segment until the start index passes the last sample
		while (true) {
			double next = 0.0D;
			int index;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				next = first - InterpolationSearch.tolerance * 0.001;
				index = start;
				// Stops at count - 1 so points[index + 1] stays in bounds.
				while (index < count - 1 && SampleTable.points[index + 1] < first) {
					index++;
				}
				value = first;
				end = index;
			} else {
				// The segment ends at the scaled tolerance plus start minus one: a scale of 4 with
				// start 10 gives end 13.
				index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				end = index;
				// Reading points[index] only below count keeps it in bounds; past the end, next
				// stays 0.0.
				if (index < count) {
					next = SampleTable.points[index];
				}
			}
			if (end >= count) {
				index = 0;
			} else {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Midpoint of the two values: next 2.0 and value 4.0 give 3.0.
						value = 0.5 * (next + value);
					} else {
						value = next;
					}
				}
				if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) {
					// index is reused here as a flag: 1 only while PENDING and the start sample
					// lies below first.
					index = 1;
				} else {
					index = 0;
				}
				if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
				}
			}
			if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
				// The start advances past end when ACTIVE or the flag is set; otherwise one sample
				// on.
				start = end + 1;
			} else {
				start++;
			}
			if (start > count - 1) {
				return;
			}
		}
	}
}
