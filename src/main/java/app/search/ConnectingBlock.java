/*
 * Builds a block whose outline is a central cube plus an arm toward each connected side, with
 * every combination of arms precomputed once in the constructor. Each side gets one bit of a mask.
 * shapeIndex reads the side properties of a state into that mask, and getShape uses the mask to
 * look up the outline in the table. collectSegments walks the sample times in SampleTable and
 * passes either index ranges or single points to InterpolationSearch.wrap, depending on the
 * search's phase and mode.
 */
package app.search;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.Maps;

import java.util.Map;

import app.pathing.PackedVec3i;

import app.curve3.RegionOps;

import app.curve7.BlockProperty;

import app.curve10.CollisionContext;

import app2.Direction;

import app.curve14.VoxelShape;

import app.geometry.Blocks;
import app.path.Clock;

import app4.SampleTable;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ConnectingBlock extends Block {
    public final VoxelShape[] shapes;
    private static String[] names;
	private static final Direction[] DIRECTIONS = Direction.values();

    public static final BlockProperty northProperty = Blocks.NORTH_PROPERTY;
    public static final BlockProperty southProperty = Blocks.SOUTH_PROPERTY;
    public static final BlockProperty eastProperty = Blocks.EAST_PROPERTY;
    public static final BlockProperty westProperty = Blocks.WEST_PROPERTY;
    public static final BlockProperty upProperty = Blocks.UP_PROPERTY;
    public static final BlockProperty downProperty = Blocks.DOWN_PROPERTY;
    /**
     * Holds one property per side, so shapeIndex can read the sides in the same order as
     * DIRECTIONS.
     */
    public static final Map<Direction, BlockProperty> propertyByDirection = Clock.populate(Maps.newEnumMap(Direction.class), map -> {
       map.put(Direction.NORTH, northProperty);
       map.put(Direction.SOUTH, southProperty);
       map.put(Direction.EAST, eastProperty);
       map.put(Direction.WEST, westProperty);
       map.put(Direction.UP, upProperty);
       map.put(Direction.DOWN, downProperty);
    });

    public ConnectingBlock(float f, TextStyle properties) {
        super(properties);
        this.shapes = this.buildShapes(f);
    }

    private VoxelShape[] buildShapes(float f) {
		// f is the core's half-width in block units. For example, f=0.25 gives a core from 0.25 to
		// 0.75, which becomes 4 to 12 after scaling by 16 for Block.box.
		float coreMin = 0.5f - f;
		float coreMax = 0.5f + f;
		VoxelShape voxelshape = Block.box(coreMin * 16.0f, coreMin * 16.0f, coreMin * 16.0f, coreMax * 16.0f, coreMax * 16.0f, coreMax * 16.0f);
		VoxelShape[] avoxelshape = new VoxelShape[DIRECTIONS.length];

		for (int i = 0; i < DIRECTIONS.length; ++i) {
			Direction direction = DIRECTIONS[i];
			// Each arm runs from the core out to the block edge along the direction's step. For a
			// step of +1 on X, min(-f, 0.5) is -f and max(f, 0.5) is 0.5, so X covers 0.5-f to 1.0
			// while the other axes stay within the core.
			avoxelshape[i] = RegionOps.boxOf(0.5 + Math.min(-f, (double)direction.getStepX() * 0.5), 0.5 + Math.min(-f, (double)direction.getStepY() * 0.5), 0.5 + Math.min(-f, (double)direction.getStepZ() * 0.5), 0.5 + Math.max(f, (double)direction.getStepX() * 0.5), 0.5 + Math.max(f, (double)direction.getStepY() * 0.5), 0.5 + Math.max(f, (double)direction.getStepZ() * 0.5));
		}

		VoxelShape[] avoxelshape1 = new VoxelShape[64];

		// j is a mask in which bit k means the arm for DIRECTIONS[k] is merged in. So j=0 is the
		// bare core, and j=5 adds the arms for indices 0 and 2.
		for (int j = 0; j < 64; ++j) {
			VoxelShape voxelshape1 = voxelshape;

			for (int k = 0; k < DIRECTIONS.length; ++k) {
				if ((j & 1 << k) != 0) {
					voxelshape1 = RegionOps.merge(voxelshape1, avoxelshape[k]);
				}
			}

			avoxelshape1[j] = voxelshape1;
		}

		return avoxelshape1;
	}

	@Override
	public boolean blocksLight(BlockState state, SpatialIndex level, PackedVec3i pos) {
		return false;
	}

	@Override
	public VoxelShape getShape(BlockState state, SpatialIndex level, PackedVec3i pos, CollisionContext context) {
		return this.shapes[this.shapeIndex(state)];
	}

	/**
	 * Sets bits in the same order buildShapes uses, so the result indexes shapes directly. A state
	 * where only the DIRECTIONS[1] side is set gives 2.
	 */
	public int shapeIndex(BlockState state) {
		int i = 0;

		for(int j = 0; j < DIRECTIONS.length; ++j) {
			if (state.getValue(propertyByDirection.get(DIRECTIONS[j]))) {
				i |= 1 << j;
			}
		}

		return i;
	}

	@Override
	public void collectSegments(CurveSampler curveSampler, CurveFlattener curveFlattener) {
		// A zero tolerance hands the whole block to InterpolationSearch.wrap and skips the
		// sampling loop.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, curveSampler);
			return;
		}
		int curveIndex = 0;
		int count = CurveSampler.count();
		double tFirst = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double tPrevious = 0.0;
			double tCurrent;
			int lastCurveIndex;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside the active phase, the previous time sits just before tFirst, and the
				// scan advances i while the next sample is still before tFirst.
				tPrevious = tFirst - InterpolationSearch.tolerance * 0.001;
				int i = curveIndex;
				while (i < count - 1 && SampleTable.points[i + 1] < tFirst) {
					i++;
				}
				tCurrent = tFirst;
				lastCurveIndex = i;
			} else {
				// In the active phase, the window ends toInt(tolerance) samples after its start.
				// For example, 4 at curveIndex 10 gives lastCurveIndex 13.
				lastCurveIndex = MathUtil.toInt(InterpolationSearch.tolerance) + curveIndex - 1;
				tCurrent = SampleTable.points[curveIndex];
				if (lastCurveIndex < count) {
					tPrevious = SampleTable.points[lastCurveIndex];
				}
			}
			boolean reached = false;
			if (lastCurveIndex < count) {
				// CURRENT keeps tCurrent, START uses tPrevious, and any other mode takes the
				// midpoint of the two.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						tCurrent = 0.5 * (tPrevious + tCurrent);
					} else {
						tCurrent = tPrevious;
					}
				}
				// A sample counts as reached only in the pending phase and only when it lies
				// before tFirst.
				reached = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[curveIndex] < tFirst;
				if (InterpolationSearch.phase == Phase.ACTIVE || reached) {
					InterpolationSearch.wrap(curveSampler, tCurrent, curveIndex, lastCurveIndex);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), tCurrent, 0.0);
				}
			}
			// Outside the active phase the index moves past a reached segment, otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || reached) {
				curveIndex = lastCurveIndex + 1;
			} else {
				curveIndex++;
			}
			// The loop ends once the index passes the last sample.
			if (curveIndex > count - 1) {
				return;
			}
		}
	}
}
