/*
 * Samples a cross of five cells. For each cell it passes the shifted x through decrement and the
 * shifted y through stepBack, then merges the two with the given combiner. The five results go to
 * the implementer's blend in a fixed order.
 */
package app.curve20;

import app3.Decrementer;

import app.render2.Pipeline;

import app6.IntCombiner;

import app.render4.LineLookup;

import sampling.CellSampler;

public interface TileRenderer extends CellSampler, Decrementer {

	/**
	 * The five combined cell values arrive by position in x1, y1, width, height and color, so the
	 * parameter names do not describe what they hold.
	 */
	int blend(LineLookup pipeline,
			int x1, int y1, int width, int height, int color);

	// Combines the cross-shaped neighbourhood around (x1 + 1, y1 + 1) and blends the five results.
	@Override
	default int sample(Pipeline<?> pipeline, IntCombiner combiner, int x1, int y1) {
		int mask = 0xb2ed8fc4 & 0xffddbb0;
		// The masked constants reduce to offsets (1,0), (2,1), (1,2), (0,1) and finally the centre
		// (1,1).
		return blend(pipeline,
				combiner.combine(decrement(x1 + (0x851 & 0x4005)),
						stepBack(y1 + (~0x5484 & 0x5484))),
				combiner.combine(decrement(x1 + (0x90a & 0x222)),
						stepBack(y1 + (0xc12 ^ 0xc13))),
				combiner.combine(decrement(x1 + (0x1053 & 0x2a1)),
						stepBack(y1 + (0x2302 & 7))),
				combiner.combine(decrement(x1 + (0x4e94 & ~0x4eb4)),
						stepBack(y1 + (0x5821 & 0x2045))),
				combiner.combine(decrement(x1 + (0x1418 ^ 0x1419)),
						stepBack(y1 + (0xffff8908 ^ 0xffff8909))));
	}
}
