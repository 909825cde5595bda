package app.curve13;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import ai.memory.goal.ResourceLocator;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Resource loader targeting a local directory.
 */
public class FileResourceLoader implements ResourceLocator {
private File baseDir;
private static String[] cachedPaths;

	/**
	 * Create a resource locator relative to a given directory
	 * @param dir Base directory for lookups
	 */
	public FileResourceLoader(File dir) {
		this.baseDir = dir;
	}

	@Override
	public URL getResource(String name) {
		try {
			File targetFile = new File(baseDir, name);
			if (targetFile.exists()) {
				return targetFile.toURI().toURL();
			}
			// Falls back to the name as given, so absolute paths also resolve.
			targetFile = new File(name);
			if (targetFile.exists())
			{
				return targetFile.toURI().toURL();
			}	
		} catch (IOException loadFail) {
			// an unusable path is treated as a missing resource
		}
		return null;
	}

	@Override
	public InputStream getResourceAsStream(String name) {
		try {
			File targetFile = new File(baseDir, name);
			if (targetFile.exists())
			{
				return new FileInputStream(targetFile);
			}
			targetFile = new File(name);
			// A missing fallback file makes FileInputStream throw, so this also returns null
			// rather than a stream.
			return new FileInputStream(targetFile);
		} catch (IOException loadFail) {
			return null;
		}
	}

	/**
	 * Walk the sample table and emit a segment or a point for each run of samples.
	 * @param sampler Source of the samples.
	 * @param flattener Not used.
	 */
	public void computeSegments(CurveSampler sampler, CurveFlattener flattener) {
		if (InterpolationSearch.tolerance == 0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int index = 0;
		int count = CurveSampler.count();
		// The table must hold at least one sample.
		double startDist = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double testDist = 0;
			double target;
			int nearby;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Tolerance is scaled by 1/1000, e.g. tolerance 5 puts testDist 0.005 below
				// startDist.
				testDist = startDist - (InterpolationSearch.tolerance * 0.001);
				nearby = index;
				// Stopping at count - 1 keeps points[nearby + 1] within the table.
				while (nearby < count - 1 && SampleTable.points[nearby + 1] < startDist) {
					nearby++;
				}
				target = startDist;
			} else {
				// Active phase spans floor(tolerance) samples from index, e.g. tolerance 3.7 at
				// index 10 gives nearby 12.
				nearby = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
				target = SampleTable.points[index];
				if (nearby < count) {
					// Past the table, testDist stays 0.
					testDist = SampleTable.points[nearby];
				}
			}
			boolean advance = false;
			if (nearby < count) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						target = testDist;
					} else {
						// Any mode other than START or END uses the midpoint.
						target = 0.5 * (testDist + target);
					}
				}
				// in the passive phase a first sample below the start distance closes the run
				advance = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[index] < startDist;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, target, index, nearby);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), target, 0.0);
				}
			}
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				// The next run begins after the last sample consumed.
				index = nearby + 1;
			} else {
				index++;
			}
			if (index > count - 1) {
				return;
			}
		}
	}
}
