/*
 * Builds a curve feature with a fixed configuration and color set, registers it on each event-bus
 * channel, and adds one input box slot and one output circle slot. interpolate walks the shared
 * sample table from index 0 in chunks. It picks each chunk's end and written value from the static
 * phase, mode and tolerance on InterpolationSearch, then passes the chunk to
 * InterpolationSearch.wrap.
 */
package app.geom;

import lib.base.core.Profiler;

import lib.base.core.state.Mode;

import lib.base.core.state.Phase;

import lib.base.core.math.MathUtil;

import app.audio.resample2.ConfigBuilder;

import app.curve11.EventBus;

import ai.memory.goal.PlacementKind;

import app.search2.EntityType;

import app.curve15.BoxDefinition;

import app4.BaseFeature;

import app4.SampleTable;

import shapes.board.PropertyKey;

import app4.ColorParams;

import app.curve16.SlotKind;
import app.curve16.ColorKind;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.ShapeKind;

public final class CurveView extends BaseFeature {

	public CurveView() {
		super(
				new ConfigBuilder()
						.put(PropertyKey.FROM, PropertyKey.TO)
						.setShape(ShapeKind.DEFAULT)
						.setBlend(PlacementKind.NORMAL)
						.setAlpha(0f)
						.setStep(0.025f)
						.setEase(0.9f)
						.setGain(1f)
						.setColor(
								new ColorParams()
										.setPrimary(0x3F76E4)
										.setSecondary(0x050533)
										.setAccent(0xC0D8FF)
										.setKind(ColorKind.DEFAULT)
										.build()
						)
						.withName((String) null)
		);

		EventBus.registerBase(this);
		setGroup(EventBus.DEFAULT_GROUP);
		EventBus.registerOutline(this);
		EventBus.registerFill(this);
		EventBus.registerStroke(this);
		EventBus.registerMarkers(this);
		EventBus.registerLabels(this);
		EventBus.registerGrid(this);
		EventBus.registerAxes(this);
		EventBus.registerHandles(this);
		EventBus.registerGuides(this);
		EventBus.registerOverlay(this);
		EventBus.registerEffects(this);

		addSlot(SlotKind.INPUT,
				new BoxDefinition(
						EntityType.BOX,
						8,
						4,
						8
				)
		);

		addSlot(SlotKind.OUTPUT,
				new BoxDefinition(
						EntityType.CIRCLE,
						10,
						8,
						8
				)
		);
	}

	@Override
	public void interpolate(CurveSampler curve, CurveFlattener setter) {
		// Zero tolerance skips the chunked walk and wraps the whole curve in a single call.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, curve);
			return;
		}
		int count = CurveSampler.count();
		// Sample 0 is the reference that every non-active chunk compares against.
		double first = SampleTable.points[0];
		Profiler.mark();
		int start = 0;
		while (true) {
			double nextRight = 0.0;
			int dest;
			double min;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// The right edge sits tolerance thousandths below first: tolerance 50 gives
				// 0.05 below.
				nextRight = first - InterpolationSearch.tolerance * 0.001;
				dest = start;
				// advance while the following sample still lies before first
				while (dest < count - 1 && SampleTable.points[dest + 1] < first) {
					dest++;
				}
				min = first;
			} else {
				// In the active phase a chunk spans tolerance samples: tolerance 4 at start 3
				// gives dest 6, covering samples 3 to 6.
				dest = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				min = SampleTable.points[start];
				// A chunk that runs past the table leaves nextRight at 0.0, is not written, and
				// ends the walk on the next check.
				if (dest < count) {
					nextRight = SampleTable.points[dest];
				}
			}
			boolean bounded = false;
			if (dest < count) {
				// CURRENT keeps min, START takes the right edge, and any other mode averages them:
				// min 2.0 and nextRight 3.0 give 2.5.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						min = nextRight;
					} else {
						min = 0.5 * (nextRight + min);
					}
				}
				// The bounded phase wraps a range only when the start sample lies before
				// first; otherwise one value is written.
				bounded = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || bounded) {
					InterpolationSearch.wrap(curve, min, start, dest);
				} else {
					// Outside a range, only the current sampler receives min, with 0.0 as its last
					// argument.
					InterpolationSearch.wrap(CurveSampler.current(), min, 0.0);
				}
			}
			// a handled range moves the start past it, otherwise one sample on
			int next = InterpolationSearch.phase == Phase.ACTIVE || bounded ? dest + 1 : start + 1;
			start = next;
			// The walk stops once start passes the last index, so a one-sample table runs exactly
			// one pass.
			if (next > count - 1) {
				return;
			}
		}
	}
}
