package app.geom;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.curve18.CurveSampler;
import app.math.InterpolationSearch;
import app4.SampleTable;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

class CurveFlattenerTest {

	private final CurveSampler sampler = new CurveSampler();

	@BeforeEach
	void windows() {
		// Five samples in windows of two: the third window runs past the table and writes nothing.
		SampleTable.points = new double[] {1, 2, 3, 4, 5};
		InterpolationSearch.tolerance = 2;
		InterpolationSearch.phase = Phase.ACTIVE;
	}

	@AfterEach
	void defaults() {
		SampleTable.points = new double[0];
		InterpolationSearch.tolerance = 1;
		InterpolationSearch.mode = Mode.CURRENT;
	}

	private double[] walk(Mode mode) {
		InterpolationSearch.mode = mode;
		new CurveFlattener().flatten(sampler, null);
		return sampler.values();
	}

	@Test
	void eachWindowKeepsItsOwnValue() {
		assertArrayEquals(new double[] {1, 1, 3, 3}, walk(Mode.CURRENT));
	}

	@Test
	void eachWindowTakesTheOtherBound() {
		assertArrayEquals(new double[] {2, 2, 4, 4}, walk(Mode.START));
	}

	@Test
	void eachWindowTakesTheMidpoint() {
		assertArrayEquals(new double[] {1.5, 1.5, 3.5, 3.5}, walk(Mode.MIDPOINT));
	}

	@Test
	void zeroToleranceHandsTheWholeTableOverAtOnce() {
		InterpolationSearch.tolerance = 0;
		CurveFlattener flattener = new CurveFlattener();
		flattener.flatten(sampler, null);
		assertSame(flattener, sampler.owner());
		assertArrayEquals(SampleTable.points, sampler.values());
	}
}
