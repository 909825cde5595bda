/*
 * Keeps a placed block only while it can survive, and gives it a fixed collision box. On a failed
 * tick it falls back to the bounds block's default state, and when its support below fails it
 * becomes the empty default state. traverse walks SampleTable.points in index windows set by
 * InterpolationSearch's static tolerance, phase and mode. It passes each window, or a single
 * value, to InterpolationSearch.wrap until the start index passes the last sample.
 */
package app.curve3;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve20.World;

import app.geometry.Blocks;

import app.curve10.CollisionContext;

import app2.Direction;

import app.curve14.VoxelShape;

import app.search2.Context2;



import app4.SampleTable;
import app4.Axis;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ChunkRenderer extends BlockRenderer {
    /**
     * Block whose default state tick falls back to. It is set once by the constructor.
     */
    private final Block bounds;
    public static final VoxelShape defaultMaterial;

    public ChunkRenderer(Block b, TextStyle textStyle) {
        super(textStyle);
        this.bounds = b;
    }

    static {
        // Box from 2 to 14 on x and z and from 0 to 15 on y, built once, so getMaterial returns
        // this same instance for every state and position.
        defaultMaterial = Block.createShape(2.0, 0.0, 2.0, 14.0, 15.0, 14.0);
    }


    @Override
    public void tick(BlockState state, Context2 world, PackedVec3i pos, Random r) {
        if (!this.canPlace(state, world, pos)) {
            // When placement fails, the block becomes its dead variant with STATE_PROPERTY false (flags 2).
            world.setBlock(pos, this.bounds.defaultState().withValue(STATE_PROPERTY, false), 2);
        }

    }


    @Override
    public void renderBlock(BlockState state, World world, PackedVec3i pos, BlockState newState, boolean flag) {
        // newState and flag are ignored; only the current state is applied.
        applyState(state, world, pos);
    }

    @Override
    public BlockState resolveCollision(BlockState state, Direction direction, BlockState newState, RenderContext world, PackedVec3i pos, PackedVec3i neighborPos) {
        // Only a change below that the state cannot survive turns the block into the empty default
        // state.
        if (direction != Direction.DOWN || state.canSurvive(world, pos)) {
            applyState(state, world, pos);
            // Only states whose STATE_PROPERTY is true call handle on the X axis before the
            // superclass result is returned.
            if (state.getValue(STATE_PROPERTY)) {
                world.getBlocks().handle(pos, Axis.X, Axis.X.selectFrom(world));
            }
            return super.resolveCollision(state, direction, newState, world, pos, neighborPos);
        }
        return Blocks.EMPTY.defaultState();
    }

    @Override
    public VoxelShape getMaterial(BlockState state, SpatialIndex world, PackedVec3i pos, CollisionContext context) {
        return defaultMaterial;
    }


    @Override
    public void traverse(CurveSampler path, CurveFlattener segment) {
        // A zero tolerance skips the window walk and gives this renderer and the path straight to
        // wrap.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // Every window is measured against the first sample, so points must hold at least one
        // value.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double target = 0.0;
            int end;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Target sits just below the first sample: first 5.0 with tolerance 2.0 gives
                // 4.998.
                target = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // skip the samples that still lie below the first point
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
                last = end;
            } else {
                // The active window spans floor(tolerance) samples: start 4 with tolerance 3.7
                // gives end 6, covering indices 4 to 6. Past the end, target stays 0.0.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                last = end;
                if (end < count) {
                    target = SampleTable.points[end];
                }
            }

            boolean matched;
            // A window reaching past the last sample emits nothing, and with matched false the
            // start index moves one sample on.
            if (last >= count) {
                matched = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Any mode other than CURRENT or START averages target and value: 4.998
                        // and 5.0 give 4.999. START takes the target, and CURRENT keeps the value.
                        value = 0.5 * (target + value);
                    } else {
                        value = target;
                    }
                }
                // Outside the active phase, a range is emitted only while pending and when the
                // start sample lies below the first.
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(path, value, start, last);
                } else {
                    InterpolationSearch.wrap(path.current(), value, 0.0);
                }
            }

            // an emitted range moves the start index past it, otherwise one sample on
            int next;
            // Without an emitted range the start index moves one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                next = last + 1;
            } else {
                next = start + 1;
            }
            start = next;
            // The walk ends once the next start index would be past the last sample.
            if (next > count - 1) {
                return;
            }
        }
    }
}
