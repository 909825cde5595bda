/*
 * Walks the owner to a gate block whose block above carries an integer property, then counts that
 * property down or removes the block. computeActive clears the target whenever the repath timer
 * has run out, but only when a world flag is set. isWalkable latches the first matching gate as
 * the target, and canContinue keeps walking only while a target is latched. tick changes the block
 * once the walk is done, then resets the timer to 10. fitSegment separately splits a sample table
 * into windows and hands each window to InterpolationSearch.
 */
package app.audio.resample;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import app.ai.goal.PathWalker;
import app.curve15.Buffer2;
import app.curve16.IntProperty;
import app.curve17.BlockView;
import app.curve18.CurveSampler;
import app.curve20.World;
import app.geom.CurveFlattener;
import app.geometry.Blocks;
import app.math.InterpolationSearch;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search.Block;
import app4.SampleTable;
import aac.spectrum.BlockState;
import app7.Arc;

public class GroundNavigator extends PathWalker {

    private static String[] tags;
    /**
     * The Arc also passed to the superclass, kept here to reach its world, look control and speed.
     */
    private final Arc owner;
    /**
     * Set only by isWalkable and cleared by computeActive and by the end of tick; it gates both
     * canContinue and the block change.
     */
    private boolean targetFound;
    /**
     * isWalkable accepts a gate only while this is true.
     */
    private boolean isStuck;

    public GroundNavigator(Arc arc) {
        super(arc, 0.7f, 16);
        this.owner = arc;
    }

    @Override
    public boolean computeActive() {
        if (super.repathTimer <= 0) {
            World world = this.owner.world;
            // Without the flag the navigator refuses to start and leaves its previous state as it
            // was.
            if (!world.getWorldData().hasFlag(Buffer2.FLAG)) {
                return false;
            }
            // Cleared here so canContinue stays false until isWalkable finds a target.
            this.targetFound = false;
            this.isStuck = Arc.canAttach(this.owner);
            this.isStuck = true;
        }
        return super.computeActive();
    }

    @Override
    public boolean canContinue() {
        return this.targetFound && super.canContinue();
    }

    @Override
    public void tick() {
        super.tick();

        // Aims at the top centre of the current node (x+0.5, y+1, z+0.5) on every tick, even
        // before arrival.
        this.owner.getLookControl().setLookAt(this.currentNode.getX() + 0.5,
                                     this.currentNode.getY() + 1,
                                     this.currentNode.getZ() + 0.5, 10.0f, this.owner.getSpeed());

        // The block change below runs only once the walk has finished.
        if (!isDone()) {
            return;
        }

        World world = this.owner.world;
        // Targets the block above the gate, the same block isWalkable tested.
        BlockPos pos = this.currentNode.above();
        BlockState state = world.getBlockState(pos);
        Block block = state.getBlock();

        if (this.targetFound && block instanceof IntProperty) {
            Integer value = state.getValue(IntProperty.KEY);
            if (value != 0) {
                // step the value down by one and report the change
                world.setBlock(pos, state.withValue(IntProperty.KEY, value - 1), 2);
                world.notifyBlock(2001, pos, Block.stateFor(state));
            } else {
                // At zero the block is removed rather than stepped below zero, and its neighbours
                // are updated because it disappeared.
                world.setBlock(pos, Blocks.EMPTY.getDefaultState(), 2);
                world.updateNeighbors(pos, true, this.owner);
            }
            Arc.scheduleTick(this.owner, 40);
        }
        // Cleared whether or not a block changed, so the next search starts fresh.
        this.targetFound = false;
        super.repathTimer = 10;
    }

    @Override
    public boolean isWalkable(BlockView world, PackedVec3i pos) {
        // Once targetFound is set, every later position is rejected, so a search holds a single
        // target.
        if (world.getBlockState(pos).getBlock() == Blocks.GATE && this.isStuck && !this.targetFound) {
            PackedVec3i posm = pos.above();
            BlockState state = world.getBlockState(posm);
            Block block = state.getBlock();
            if (block instanceof IntProperty && ((IntProperty) block).matches(state)) {
                return this.targetFound = true;
            }
        }
        return false;
    }

    @Override
    public void fitSegment(CurveSampler curve, CurveFlattener segment) {
        // Zero tolerance passes the whole curve in one call and skips the windowing.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curve);
            return;
        }

        int start = 0;
        int end = CurveSampler.count();
        final double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double thr_epsilon = 0.0;
            double n_val;
            int index;
            // Outside ACTIVE, the window runs over the following samples lower than the first
            // sample, and the threshold sits tolerance/1000 below the first sample.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                thr_epsilon = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                // advance while the following sample is still below the first one
                while (index < end - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                n_val = first;
            } else {
                final int tol_ext = MathUtil.toInt(InterpolationSearch.tolerance);
                // For example, tolerance 3 with start 0 gives index 2, value points[0] and
                // threshold points[2].
                index = tol_ext + start - 1;
                n_val = SampleTable.points[start];
                if (index < end) {
                    thr_epsilon = SampleTable.points[index];
                }
            }

            // whether the next pass starts right after the current index
            boolean stepped;
            // A window reaching past the end produces no call.
            if (index >= end) {
                stepped = false;
            } else {
                // CURRENT keeps the value, START takes the threshold, and any other mode takes the
                // midpoint, so samples 1.0 and 3.0 give 2.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        n_val = 0.5 * (thr_epsilon + n_val);
                    } else {
                        n_val = thr_epsilon;
                    }
                }
                // At start 0 this is false, since points[0] is never below itself.
                stepped = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || stepped) {
                    InterpolationSearch.wrap(curve, n_val, start, index);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), n_val, 0.0);
                }
            }

            // Windowed passes resume after the window, for example at 3 in the ACTIVE case above;
            // other passes move on by one sample.
            if (InterpolationSearch.phase == Phase.ACTIVE || stepped) {
                start = index + 1;
            } else {
                start++;
            }
            if (start > end - 1) {
                return;
            }
        }
    }

}
