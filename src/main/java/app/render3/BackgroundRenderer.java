/*
 * Fills a 16-by-16 page at construction, binds it under a scaled texture matrix, re-uploads it on
 * render and pops GL state on endFrame. Static helpers pack a position index and a size into one
 * int. paint walks the shared sample table, choosing a range and a value for each step from the
 * search settings and passing them to InterpolationSearch.
 */
package app.render3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve12.BufferBuilder;

import app.curve14.GlStateManager;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render4.PageWriter;

public class BackgroundRenderer implements AutoCloseable {

	private final PageWriter canvas;

	/**
	 * pack(0, 10) shifts 10 to bit 16, giving 655360.
	 */
	public static final int packedSize = pack(0, 10);

	public BackgroundRenderer() {
		canvas = new PageWriter(16, 16, (0x00000001 & 0x00000000) != 0);
		BufferBuilder buffer = canvas.getPages();

		for (int y = 0; y < 16; ++y) {
			for (int x = 0; x < 16; ++x) {
				if (y >= 8) {
					// Rows 8 to 15 fade alpha from 255 at x=0 to 63 at x=15, since (1 - 0.75) *
					// 255 truncates to 63, while the colour bits stay white.
					buffer.put(x, y, (int) ((1.0F - x / 15.0F * 0.75F) * 255.0F) << 24 | 0xFFFFFF);
				} else {
					buffer.put(x, y, -1308622593);
				}
			}
		}

		GlStateManager.activeTexture(33985);
		canvas.bind();
		GlStateManager.matrixMode(5890);
		GlStateManager.loadIdentity();
		float scale = 0.06666667F;
		// This factor is 1/15, the same 15 that scaleToIndex multiplies by.
		GlStateManager.scale(0.06666667F, 0.06666667F, 0.06666667F);
		GlStateManager.matrixMode(5888);
		canvas.bind();
		buffer.begin(0, 0,
			0, 0,
			0, buffer.getLeft(),
			buffer.getTop(), false,
			true, false, false
		);
		GlStateManager.activeTexture(33984);
	}

	@Override
	public void close() {
		canvas.close();
	}

	public void render() {
		GlStateManager.uploadTexture(canvas::resetPages, 16);
	}

	public void endFrame() {
		GlStateManager.popAll();
	}

	public static int pack(float position, boolean lighted) {
		// For example, position 1.0 with lighted true gives 15 | 3 << 16 = 196623.
		return pack(scaleToIndex(position), pickSize(lighted));
	}

	public static int scaleToIndex(float position) {
		// The cast truncates toward zero, so 0.5 becomes 7, and inputs above 1 give indexes above
		// 15.
		return (int) (position * 15.0F);
	}

	public static int pickSize(boolean lighted) {
		if (!lighted) {
			return 10;
		}
		return 3;
	}

	public static int pack(int position, int scrollSpeed) {
		// The shift is 16 bits, and position is not masked, so values of 65536 or more overlap the
		// size bits.
		return position | (scrollSpeed << (0b10 * 8));
	}

	public void paint(CurveSampler sampler, CurveFlattener callback) {
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double earlier = 0.0;
			int end;
			double value;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// time based: step forward while the next sample lies before the first one
				earlier = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				// index based: jump ahead by the whole part of the tolerance
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					earlier = SampleTable.points[end];
				}
			}

			boolean advance;
			// A range that runs past the last sample makes no call for this step.
			if (end >= count) {
				advance = false;
			} else {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (earlier + value);
					} else {
						value = earlier;
					}
				}

				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// move past the processed range, or one sample on
			int next = InterpolationSearch.phase == Phase.ACTIVE || advance ? end + 1 : start + 1;
			start = next;
			// The loop ends once the next start passes the last index, so with one sample it stops
			// after one pass.
			if (next > count - 1) {
				return;
			}
		}
	}
}
