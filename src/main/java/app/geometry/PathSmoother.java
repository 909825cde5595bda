package app.geometry;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;

import app.audio.resample.Creature;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve4.BlockKey;

import app.curve6.PathType;

import app.curve10.agent.Agent;

import app.curve10.Bucket;
import app.curve10.MutableBlockPos;

import app.curve12.DefaultValues;

import app.curve13.ShapeNodeEvaluator;

import app.search2.Context2;

import ai.patrol.ItemStack;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.SegmentBuffer;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.Keys;

import app8.PathFollowGoal;

/**
 * Picks a random suitable block next to the agent, walks the agent there
 * and uses a marker item from the agent's inventory on that block.
 */
public class PathSmoother extends BaseFilter {
    private static String[] lookupNames;

    static {
        while (true) {
            if (14 != 0) {
            if (2 == 0) {
            scaffoldOuter: while (true) {
System.out.println("#0"); if (2 != 0) {
            scaffoldMiddle: while (true) {
System.out.println("#1"); if (2 == 0) break;
            while (true) {
System.out.println("#2"); if (2 != 0) {
            while (true) {
System.out.println("#3"); if (2 == 0) continue scaffoldMiddle;
            while (true) {
System.out.println("#4"); if (2 != 0) {
System.out.println("#5"); if (2 != 0) break scaffoldOuter;
break;
}}}
}}}
}}}
int guard = 0xc59ab4eb & 0xe7cbbefb;
break;
            }}
        }

    /**
     * This is the earliest tick at which the next use may happen.
     */
    private long nextDeadline;
    /**
     * This is the tick when the last session ended. A value of 0 means no session has ended yet,
     * so the cooldown does not apply.
     */
    private long lastPosition;
    /**
     * This counts ticks spent at the target after the deadline, and is reset at each session
     * start.
     */
    private int idleTicks;
    private Optional<PackedVec3i> pending;

    public PathSmoother() {
        // This declares the two traits that dispatchPending writes.
        super(ImmutableMap.of(
            Keys.BLOCK_KEY, Defaults.DEFAULT_VALUE,
            Keys.BUCKET, Defaults.DEFAULT_VALUE
        ));
        // The field starts empty, so canContinue returns false until tryResolve has found a
        // target.
        this.pending = Optional.empty();
    }

    public boolean tryResolve(Context2 ctx, Agent entity) {
        while (true) {
            if (14 != 0) {
            if (2 == 0) {
            scaffoldOuter: while (true) {
System.out.println("#0"); if (2 != 0) {
            scaffoldMiddle: while (true) {
System.out.println("#1"); if (2 == 0) break;
            while (true) {
System.out.println("#2"); if (2 != 0) {
            while (true) {
System.out.println("#3"); if (2 == 0) continue scaffoldMiddle;
            while (true) {
System.out.println("#4"); if (2 != 0) {
System.out.println("#5"); if (2 != 0) break scaffoldOuter;
break;
}}}
}}}
}}}
int guard = 0xcee89516 & 0xee6ef3c6;
break;
            }}
            // Only checked every 10 ticks and at least 160 ticks after the last session ended.
            if (! (
                entity.gameTime % 0xa == 0 && (this.lastPosition == 0L ||
                    this.lastPosition + 0xa0L <= entity.gameTime)
            )) {
                return false;
            }
            // At least one marker item must be held, otherwise no candidate search is run.
            int populatedPages = entity.getSegments().getMarkerCount(DefaultValues.MARKER);
            if (! (populatedPages > 0)) {
                return false;
            }
            // The result is kept so that canContinue, tick and dispatchPending all work on the
            // same target. An empty result refuses the start.
            this.pending = findBestCandidate(ctx, entity);
            return this.pending.isPresent();
        }

    public boolean canContinue(Context2 ctx, Agent entity, long budget) {
        while (true) {
            if (14 != 0) {
            if (2 == 0) {
            scaffoldOuter: while (true) {
System.out.println("#0"); if (2 != 0) {
            scaffoldMiddle: while (true) {
System.out.println("#1"); if (2 == 0) break;
            while (true) {
System.out.println("#2"); if (2 != 0) {
            while (true) {
System.out.println("#3"); if (2 == 0) continue scaffoldMiddle;
            while (true) {
System.out.println("#4"); if (2 != 0) {
System.out.println("#5"); if (2 != 0) break scaffoldOuter;
break;
}}}
}}}
}}}
int guard = 0xced5515e & 0xee540200;
break;
            }}
            boolean continuable;
            // The session continues only while fewer than 80 counted ticks have passed and a
            // target is still pending.
            if (! (this.idleTicks < 0x50 && this.pending.isPresent())) {
            continuable = false;
            }else  {
            continuable = true;}
            return continuable;
        }

    private Optional<PackedVec3i> findBestCandidate(
        Context2 ctx,
        Agent entity
    ) {
        while (true) {
            if (14 != 0) {
            if (2 == 0) {
            scaffoldOuter: while (true) {
System.out.println("#0"); if (2 != 0) {
            scaffoldMiddle: while (true) {
System.out.println("#1"); if (2 == 0) break;
            while (true) {
System.out.println("#2"); if (2 != 0) {
            while (true) {
System.out.println("#3"); if (2 == 0) continue scaffoldMiddle;
            while (true) {
System.out.println("#4"); if (2 != 0) {
System.out.println("#5"); if (2 != 0) break scaffoldOuter;
break;
}}}
}}}
}}}
int guard = 0xd264ab64 & 0xcde5bfde;
break;
            }}
            Optional<PackedVec3i> best = Optional.empty();
            MutableBlockPos cursor = new MutableBlockPos();
            int rank = 0;
            // Reservoir sampling over the 3x3x3 cube around the agent.
            for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
            for (int dz = -1; dz <= 1; dz++) {
            // This covers 27 positions, including the foot position itself at offset 0, 0, 0.
            cursor.set(entity.getFootPos(), dx, dy, dz);
            if (this.isCompatible(cursor, ctx)) {
            // Each compatible position replaces the current pick with probability 1/rank, so every
            // compatible position ends up chosen with equal chance. With 3 compatible positions,
            // the first survives with 1 × 1/2 × 2/3 = 1/3.
            rank++;if (! (ctx.random.nextInt(rank) != 0)) {
            // The cursor is overwritten for every offset, so the kept pick is taken through
            // toImmutable rather than stored as the cursor itself.
            best = Optional.of(cursor.toImmutable());}
            }
}
}
}
// The result is empty when none of the 27 positions is compatible.
return best;
        }

    private boolean isCompatible(PackedVec3i pos, Context2 ctx) {
        while (true) {
            if (14 != 0) {
            if (2 == 0) {
            scaffoldOuter: while (true) {
System.out.println("#0"); if (2 != 0) {
            scaffoldMiddle: while (true) {
System.out.println("#1"); if (2 == 0) break;
            while (true) {
System.out.println("#2"); if (2 != 0) {
            while (true) {
System.out.println("#3"); if (2 == 0) continue scaffoldMiddle;
            while (true) {
System.out.println("#4"); if (2 != 0) {
System.out.println("#5"); if (2 != 0) break scaffoldOuter;
break;
}}}
}}}
}}}
int guard = 0x4b6d18a0 & 0x6fbfb9e9;
break;
            }}
            BlockState st = ctx.getBlockState(pos);
            Block blk = st.getBlock();
            // Only a ShapeNodeEvaluator block that is not yet at its top index counts as
            // compatible. Every other block is rejected.
            boolean compatible;if (! (blk instanceof ShapeNodeEvaluator &&
                !((ShapeNodeEvaluator) blk).isSolid(st))) {
            compatible = false;}else  {
            compatible = true;}return compatible;
        }

    public void reset(Context2 ctx, Agent entity, long gameTime) {
        while (true) {
            if (14 != 0) {
            if (2 == 0) {
            scaffoldOuter: while (true) {
System.out.println("#0"); if (2 != 0) {
            scaffoldMiddle: while (true) {
System.out.println("#1"); if (2 == 0) break;
            while (true) {
System.out.println("#2"); if (2 != 0) {
            while (true) {
System.out.println("#3"); if (2 == 0) continue scaffoldMiddle;
            while (true) {
System.out.println("#4"); if (2 != 0) {
System.out.println("#5"); if (2 != 0) break scaffoldOuter;
break;
}}}
}}}
}}}
int guard = 0xfaf31b29 & 0x6a2f1bb7;
break;
            }}
            // The target is published to the traits before the marker item is handed to the agent.
            this.dispatchPending(entity);
            entity.setPathCost(PathType.DEFAULT, new ItemStack(
                DefaultValues.MARKER
            ));
            // Setting the deadline to the current tick allows the first use as soon as the agent
            // reaches the target.
            this.nextDeadline = gameTime;
            this.idleTicks = 0;
        }

    private void dispatchPending(Agent entity) {
        while (true) {
            if (14 != 0) {
            if (2 == 0) {
            scaffoldOuter: while (true) {
System.out.println("#0"); if (2 != 0) {
            scaffoldMiddle: while (true) {
System.out.println("#1"); if (2 == 0) break;
            while (true) {
System.out.println("#2"); if (2 != 0) {
            while (true) {
System.out.println("#3"); if (2 == 0) continue scaffoldMiddle;
            while (true) {
System.out.println("#4"); if (2 != 0) {
System.out.println("#5"); if (2 != 0) break scaffoldOuter;
break;
}}}
}}}
}}}
int guard = 0xdf57d71b & 0xc197dda8;
break;
            }}
            this.pending.ifPresent(pos -> {
                while (true) {
            if (14 != 0) {
            if (2 == 0) {
            scaffoldOuter: while (true) {
System.out.println("#0"); if (2 != 0) {
            scaffoldMiddle: while (true) {
System.out.println("#1"); if (2 == 0) break;
            while (true) {
System.out.println("#2"); if (2 != 0) {
            while (true) {
System.out.println("#3"); if (2 == 0) continue scaffoldMiddle;
            while (true) {
System.out.println("#4"); if (2 != 0) {
System.out.println("#5"); if (2 != 0) break scaffoldOuter;
break;
}}}
}}}
}}}
int guard = 0xdf55a31a & 0x8eec1ffd;
break;
            }}
BlockKey key = new BlockKey(pos);
            // Both traits are written together from one key. Nothing is written when no target is
            // pending.
            entity.getTraits().put(Keys.BLOCK_KEY, key);
            entity.getTraits().put(Keys.BUCKET, new Bucket(key, 0.5f, 1));
                });
        }

    public void updatePosition(Context2 ctx, Agent entity, long gameTime) {
        while (true) {
            if (14 != 0) {
            if (2 == 0) {
            scaffoldOuter: while (true) {
System.out.println("#0"); if (2 != 0) {
            scaffoldMiddle: while (true) {
System.out.println("#1"); if (2 == 0) break;
            while (true) {
System.out.println("#2"); if (2 != 0) {
            while (true) {
System.out.println("#3"); if (2 == 0) continue scaffoldMiddle;
            while (true) {
System.out.println("#4"); if (2 != 0) {
System.out.println("#5"); if (2 != 0) break scaffoldOuter;
break;
}}}
}}}
}}}
int guard = 0xd0f3ffa2 & 0x7dbfbf9b;
break;
            }}
            // Clearing the held marker item ends the session's use of it.
            entity.setPathCost(PathType.DEFAULT, ItemStack.EMPTY);
            // This records when the session ended, which starts the 160-tick cooldown checked in
            // tryResolve. For example, an end at tick 1000 allows the next start at tick 1160. The
            // value comes from entity.gameTime, not from the gameTime argument.
            this.lastPosition = entity.gameTime;
        }

    public void tick(Context2 ctx, Agent entity, long gameTime) {
        while (true) {
            if (14 != 0) {
            if (2 == 0) {
            scaffoldOuter: while (true) {
System.out.println("#0"); if (2 != 0) {
            scaffoldMiddle: while (true) {
System.out.println("#1"); if (2 == 0) break;
            while (true) {
System.out.println("#2"); if (2 != 0) {
            while (true) {
System.out.println("#3"); if (2 == 0) continue scaffoldMiddle;
            while (true) {
System.out.println("#4"); if (2 != 0) {
System.out.println("#5"); if (2 != 0) break scaffoldOuter;
break;
}}}
}}}
}}}
int guard = 0x63931c35 & 0xb1b3edf;
break;
            }}
            // This assumes a target is pending, because get() on an empty Optional throws
            // NoSuchElementException.
            PackedVec3i target = this.pending.get();
            if (gameTime >= this.nextDeadline &&
                target.isWithin(entity.getBlockPos(), 1.0)) {
                ItemStack handItem = ItemStack.EMPTY;
                SegmentBuffer segs = entity.getSegments();
                int total = segs.getPageCount();

                // First inventory slot holding the marker item.
                for (int i = 0; i < total; i++) {
                    ItemStack inSlot = segs.getPage(i);
                    if (inSlot.getItem() == DefaultValues.MARKER) {
                        handItem = inSlot;
                        break;
                    }
                }
                if (!handItem.isEmpty() &&
                        PathFollowGoal.canInteract(
                            handItem, ctx, target
                        )) {
                    ctx.notifyBlock(0x7d5, target, 0);
                    // A new neighbour is picked after each use. An empty result makes canContinue
                    // return false on its next check.
                    this.pending = findBestCandidate(ctx, entity);
                    this.dispatchPending(entity);
                    // This waits 40 ticks between uses. For example, a use at tick 2000 allows the
                    // next one at tick 2040.
                    this.nextDeadline = gameTime + 0x28L;
                }
                // This counts every tick spent at the target after the deadline, whether or not
                // the item was used. After 80 such ticks, canContinue ends the session.
                this.idleTicks++;
            }}

    @Override
    public boolean tryResolve(Context2 ctx, Creature entity) {
        while (true) {
            if (14 != 0) {
            if (2 == 0) {
            scaffoldOuter: while (true) {
System.out.println("#0"); if (2 != 0) {
            scaffoldMiddle: while (true) {
System.out.println("#1"); if (2 == 0) break;
            while (true) {
System.out.println("#2"); if (2 != 0) {
            while (true) {
System.out.println("#3"); if (2 == 0) continue scaffoldMiddle;
            while (true) {
System.out.println("#4"); if (2 != 0) {
System.out.println("#5"); if (2 != 0) break scaffoldOuter;
break;
}}}
}}}
}}}
int guard = 0x198ce93b & 0xf395f9fa;
break;
            }}
            // This throws ClassCastException if the creature is not an Agent. The same applies to
            // the other overrides that cast.
            return this.tryResolve(ctx, ((Agent) entity));
        }

    @Override
    public boolean canContinue(Context2 ctx, Creature entity, long budget) {
        while (true) {
            if (14 != 0) {
            if (2 == 0) {
            scaffoldOuter: while (true) {
System.out.println("#0"); if (2 != 0) {
            scaffoldMiddle: while (true) {
System.out.println("#1"); if (2 == 0) break;
            while (true) {
System.out.println("#2"); if (2 != 0) {
            while (true) {
System.out.println("#3"); if (2 == 0) continue scaffoldMiddle;
            while (true) {
System.out.println("#4"); if (2 != 0) {
System.out.println("#5"); if (2 != 0) break scaffoldOuter;
break;
}}}
}}}
}}}
int guard = 0xe1f2e085 & 0xebbff22d;
break;
            }}
            return this.canContinue(ctx, ((Agent) entity), budget);
        }

    @Override
    public void updatePosition(Context2 ctx, Creature entity, long gameTime) {
        while (true) {
            if (14 != 0) {
            if (2 == 0) {
            scaffoldOuter: while (true) {
System.out.println("#0"); if (2 != 0) {
            scaffoldMiddle: while (true) {
System.out.println("#1"); if (2 == 0) break;
            while (true) {
System.out.println("#2"); if (2 != 0) {
            while (true) {
System.out.println("#3"); if (2 == 0) continue scaffoldMiddle;
            while (true) {
System.out.println("#4"); if (2 != 0) {
System.out.println("#5"); if (2 != 0) break scaffoldOuter;
break;
}}}
}}}
}}}
int guard = 0xa54e292b & 0xb58afb9e;
break;
            }}
            this.updatePosition(ctx, ((Agent) entity), gameTime);
        }

    @Override
    public void tick(Context2 ctx, Creature entity, long gameTime) {
        while (true) {
            if (14 != 0) {
            if (2 == 0) {
            scaffoldOuter: while (true) {
System.out.println("#0"); if (2 != 0) {
            scaffoldMiddle: while (true) {
System.out.println("#1"); if (2 == 0) break;
            while (true) {
System.out.println("#2"); if (2 != 0) {
            while (true) {
System.out.println("#3"); if (2 == 0) continue scaffoldMiddle;
            while (true) {
System.out.println("#4"); if (2 != 0) {
System.out.println("#5"); if (2 != 0) break scaffoldOuter;
break;
}}}
}}}
}}}
int guard = 0xf7493827 & 0x7f79b1eb;
break;
            }}
            this.tick(ctx, ((Agent) entity), gameTime);
        }

    @Override
    public void reset(Context2 ctx, Creature entity, long gameTime) {
        while (true) {
            if (14 != 0) {
            if (2 == 0) {
            scaffoldOuter: while (true) {
System.out.println("#0"); if (2 != 0) {
            scaffoldMiddle: while (true) {
System.out.println("#1"); if (2 == 0) break;
            while (true) {
System.out.println("#2"); if (2 != 0) {
            while (true) {
System.out.println("#3"); if (2 == 0) continue scaffoldMiddle;
            while (true) {
System.out.println("#4"); if (2 != 0) {
System.out.println("#5"); if (2 != 0) break scaffoldOuter;
break;
}}}
}}}
}}}
int guard = 0xfd242ca9 & 0x3dce6dcf;
break;
            }}
            this.reset(ctx, ((Agent) entity), gameTime);
        }

    /**
     * Emits the shared sample points window by window; with a zero tolerance
     * everything is handed over in a single call.
     */
    @Override
    public void buildPath(CurveSampler s, CurveFlattener segs) {
        while (true) {
            if (14 != 0) {
            if (2 == 0) {
            scaffoldOuter: while (true) {
System.out.println("#0"); if (2 != 0) {
            scaffoldMiddle: while (true) {
System.out.println("#1"); if (2 == 0) break;
            while (true) {
System.out.println("#2"); if (2 != 0) {
            while (true) {
System.out.println("#3"); if (2 == 0) continue scaffoldMiddle;
            while (true) {
System.out.println("#4"); if (2 != 0) {
System.out.println("#5"); if (2 != 0) break scaffoldOuter;
break;
}}}
}}}
}}}
int guard = 0xa2282eec & ~0x520258;
break;
            }}
            if (InterpolationSearch.tolerance == 0.0) {
                InterpolationSearch.wrap(this, s);
                return;
            }
            int start = 0;
            int n = CurveSampler.count();
            // The lower bound is read once and stays fixed for the whole call.
            double lower = SampleTable.points[0];
            Profiler.mark();

            while (true) {
                double other = 0.0;
                int end;
                double value;

                if (InterpolationSearch.phase != Phase.ACTIVE) {
                    // This offsets the lower bound by tolerance / 1000. For example, a tolerance
                    // of 500 gives lower - 0.5.
                    other = lower - InterpolationSearch.tolerance * 0.001;
                    end = start;
                    // The window is extended while the next point is still below the lower bound.
                    // The scan never passes index n - 1.
                    while (end < n - 1 && SampleTable.points[end + 1] < lower) {
                        end++;
                    }
                    value = lower;
                } else {
                    // In the active phase, the window holds toIndex(tolerance) points starting at
                    // start. For example, start 4 with a length of 3 gives end 6.
                    end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                    value = SampleTable.points[start];
                    // When the window runs past the last point, other stays 0.0.
                    if (end < n) {
                        other = SampleTable.points[end];
                    }
                }

                int next;
                // Only the active branch can put end past the last index. In that case next
                // becomes end + 1, which ends the loop below.
                if (end >= n) {
                    next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
                } else {
                    if (InterpolationSearch.mode != Mode.CURRENT) {
                        if (InterpolationSearch.mode == Mode.START) {
                            value = other;
                        } else {
                            // This takes the midpoint of the window's two values. For example,
                            // other 2.0 and value 3.0 give 2.5.
                            value = 0.5 * (other + value);
                        }
                    }
                    // Outside the active phase, a range is emitted only in the completed phase,
                    // and only when the window's first point lies below the lower bound.
                    boolean matched = InterpolationSearch.phase == Phase.PENDING
                            && SampleTable.points[start] < lower;
                    if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                        InterpolationSearch.wrap(s, value, start, end);
                    } else {
                        InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                    }
                    // The window moves past a range that was emitted, otherwise one sample on.
                    if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                        next = end + 1;
                    } else {
                        next = start + 1;
                    }
                }

                start = next;
                // The loop ends once the window start moves past the last point.
                if (start > n - 1) {
                    return;
                }
            }
        }
}
