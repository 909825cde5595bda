package app.sampling;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.curve18.CurveSampler;
import app.math.InterpolationSearch;
import app4.SampleTable;
import curve.RenderContext;
import lib.base.core.state.Mode;

/** The label renderer, made with the block entity render dispatcher as the host makes it. */
class LabelRendererTest {

	@AfterEach
	void defaults() {
		SampleTable.points = new double[0];
		InterpolationSearch.tolerance = 1;
		InterpolationSearch.mode = Mode.CURRENT;
	}

	@Test
	void zeroToleranceHandsTheWholeTableOverAtOnce() {
		SampleTable.points = new double[] {1, 2, 3, 4, 5};
		InterpolationSearch.tolerance = 0;
		CurveSampler sampler = new CurveSampler();
		LabelRenderer renderer = new LabelRenderer(new RenderContext());
		renderer.render(sampler, null);
		assertSame(renderer, sampler.owner());
		assertArrayEquals(SampleTable.points, sampler.values());
	}
}
