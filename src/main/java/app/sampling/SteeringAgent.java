/*
 * Decides whether a mob keeps or takes a creature as its target, and walks a sample table in
 * windows to fit curve segments. isActive2 picks the world's found creature or else the stored
 * target, and accepts it only if it is alive, not tied to the mob's own block, within range, and,
 * when block checks are on, seen often enough; on success it makes that creature the mob's active
 * creature. steer screens a candidate by passability and area, plus an optional path-reach test
 * whose result is cached for a few calls. reset clears the counters that isActive2 and steer
 * share.
 */
package app.sampling;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.audio.resample.Creature;

import app.render.Point2;

import app.curve10.BaseCurveFitter;

import app.curve11.PathSearch;

import app3.EffectType;

import app.path.World;

import app4.SampleTable;
import app4.MathHelper;
import app.render2.AbstractCurveFiller;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.render3.MoveResult;

import app.math.InterpolationSearch;

public abstract class SteeringAgent extends BaseCurveFitter {
    
    public final World mob;
    /**
     * When true, isActive2 counts calls without line of sight and drops the target once the count
     * passes limit.
     */
    public final boolean checkBlocks;
    /**
     * When true, steer also requires a path that ends near the candidate.
     */
    private final boolean extraCheck;
    public Creature target;
    /**
     * Maximum number of consecutive unseen calls before isActive2 gives up; the default of 60
     * drops the target on the 61st.
     */
    public int limit = 60;
    // 0 = not checked yet, 1 = reachable, 2 = unreachable
    private int pending;
    /**
     * Calls left before steer recomputes pending, set to 10 to 14 by isWithinReach.
     */
    private int retryTicks;
    private int stuckTicks;
    
    public SteeringAgent(World world, boolean blocks) {
        this(world, blocks, false);
    }
    
    public SteeringAgent(World world, boolean blocks, boolean extra) {
        this.mob = world;
        this.checkBlocks = blocks;
        this.extraCheck = extra;
    }
    
    @Override
    public boolean isActive2() {
        Creature tracked = this.mob.findCreature();
        if (tracked == null) {
            tracked = this.target;
        }
        if (tracked == null) {
            return false;
        }
        if (!tracked.isAlive()) {
            return false;
        }
        
        final BlockRef req = this.mob.getBlock();
        final BlockRef rec = tracked.getBlock();
        // The target is rejected only when the mob has a block and the creature holds that same
        // block.
        if (req == null || rec != req) {
            final double range = this.getRange();
            // Compares squared values, so no square root is needed: a range of 8 accepts distances
            // up to 64 squared.
            if (!(this.mob.distanceSquared(tracked) > range * range)) {
                if (this.checkBlocks) {
                    if (!this.mob.getGrid().canSee(tracked)) {
                        if (++this.stuckTicks > this.limit) {
                            return false;
                        }
                    } else {
                        // Any call with line of sight restarts the count, so only an unbroken run
                        // of unseen calls ends the target.
                        this.stuckTicks = 0;
                    }
                }
                
                if (tracked instanceof AbstractCurveFiller) {
                    final AbstractCurveFiller flier = (AbstractCurveFiller)tracked;
                    // A filler creature with ignoreBlocks set is never accepted, even when every
                    // other check passes.
                    if (flier.settings.ignoreBlocks) {
                        return false;
                    }
                }
                
                this.mob.setActiveCreature(tracked);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    
    public double getRange() {
       return this.mob.getEffect(EffectType.RANGE);
    }
    
    @Override
    public void reset() {
        this.pending = 0;
        this.retryTicks = 0;
        this.stuckTicks = 0;
    }
    
    @Override
    public void refresh() {
        this.mob.setActiveCreature(null);
        this.target = null;
    }
    
    public boolean steer(final Creature mod, final PathSearch grid) {
        if (mod != null) {
            if (!grid.canPass(this.mob, mod)) {
                return false;
            }
            if (!this.mob.isInArea(mod.getPosition())) {
                return false;
            }
            if (this.extraCheck) {
                // The cached verdict is reused until the countdown runs out, and then it is
                // cleared and recomputed.
                if (--this.retryTicks <= 0) {
                    this.pending = 0;
                }
                if (this.pending == 0) {
                    this.pending = this.isWithinReach(mod) ? 1 : 2;
                }
                if (this.pending == 2) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }
    
    private boolean isWithinReach(final Creature mod) {
        // nextInt(5) yields 0 to 4, so the next recheck comes after 10 to 14 steer calls.
        this.retryTicks = 10 + this.mob.getRandom().nextInt(5);
        final MoveResult check = this.mob.getPathing().findMove(mod, 0);
        if (check != null) {
            final Point2 pf = check.getPoint();
            if (pf != null) {
                final int dx = pf.x - MathHelper.toCell(mod.getX());
                final int dz = pf.y - MathHelper.toCell(mod.getY());
                // Integer cell offsets pass only up to one cell on each axis: (1,1) gives 2 and
                // passes, (2,0) gives 4 and fails.
                return dx * dx + dz * dz <= 2.25;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns this so that the limit can be set in the same expression as the constructor.
     */
    public SteeringAgent withLimit(final int limit) {
        this.limit = limit;
        return this;
    }
    
    @Override
    public void fitSegment(final CurveSampler handle, final CurveFlattener flat) {
        // A zero tolerance hands the whole segment to the wrapper in a single call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, handle);
            return;
        }

        int bound = 0;
        final int size = CurveSampler.count();
        final double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double min = 0.0;
            double max;
            int found;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, the window reaches tolerance/1000 below the start
                // value. For example, a tolerance of 50 gives first - 0.05.
                min = first - InterpolationSearch.tolerance * 1E-3d;
                found = bound;
                // advance while the next sample is still below the start value
                while (found < size - 1 && SampleTable.points[found + 1] < first) {
                    found++;
                }
                max = first;
                end = found;
            } else {
                // In the active phase the window spans the tolerance in samples; with a tolerance
                // of 4 and bound 0 it covers indices 0 to 3, with max taken from index 0 and min
                // from index 3.
                found = MathUtil.toInt(InterpolationSearch.tolerance) + bound - 1;
                max = SampleTable.points[bound];
                end = found;
                if (found < size) {
                    min = SampleTable.points[found];
                }
            }

            // A window that runs past the table fills nothing; with found reset to 0, the bound
            // update below then either ends the loop or moves one sample on.
            if (end >= size) {
                found = 0;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        max = min;
                    } else {
                        // Any mode other than CURRENT or START uses the midpoint, so a max of 10
                        // and a min of 6 gives 8.
                        max = 0.5 * (max + min);
                    }
                }
                // non-zero selects the indexed fill below
                found = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[bound] < first ? 1 : 0;
                if (InterpolationSearch.phase == Phase.ACTIVE || found != 0) {
                    InterpolationSearch.wrap(handle, max, bound, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), max, 0.0);
                }
            }

            // The window start moves past end when a range was filled. Otherwise bound moves one
            // sample on.
            bound = InterpolationSearch.phase == Phase.ACTIVE || found != 0 ? end + 1 : bound + 1;
            // The loop ends only here, once the window start has passed the last sample index.
            if (bound > size - 1) {
                return;
            }
        }
    }
    
}
