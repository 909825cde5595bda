/*
 * Models an entity whose movement tick, on the server, may spawn Line entities at its position and
 * then broadcasts status byte 3 and plays effects; handleStatusUpdate answers status 3 with a
 * burst of eight smoke particles. Striking another entity runs the base hit first and then hurts
 * the target by zero, with a context naming this entity and its thrower. moveEntity walks the
 * static SampleTable.points array with a forward cursor, cutting it into groups according to the
 * static tolerance, phase and mode of InterpolationSearch, and hands each group or single point to
 * InterpolationSearch.wrap. The three constructors pass their arguments to Mob5 and differ only in
 * how the entity type, source and position are given.
 */
package app.curve14;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.Creature;
import app.audio.resample.ParticleEffect;

import app.curve7.Level5;

import app.geometry.ParticleType;

import app.curve10.BaseLayout;

import app.curve12.Player3;
import app.curve12.DefaultValues;

import app.search2.EntityType;

import app.curve15.Line;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.Base;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render4.Mob5;

import app.curve20.Context;

/**
 * Entity whose status byte 3 makes clients emit smoke and whose server-side impact can spawn
 * Line entities. The two convenience constructors fix the type to EntityType.SMOKE_TYPE, while the
 * first takes the type from the caller, which the bounded wildcard allows to be any EntityType of
 * a SmokeEntity subtype.
 */
public class SmokeEntity extends Mob5 {
    private static String[] strings;

    static {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l2: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l3: while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break ;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l3;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l2;
                                                    } else {
                                                        break ;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int j = 0xfe0e99f0 & 0xf78f7ef9;
                break ;
            }
        }
    }
    /**
     * Takes the entity type from the caller and passes it with the world to Mob5 unchanged; no
     * field of this class is assigned here, so the initial state is whatever the superclass sets
     * up.
     */
    public SmokeEntity(EntityType<? extends SmokeEntity> entityType, Level5 worldIn) {
        super(entityType, worldIn);
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l1: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2: while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break ;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
                                                    } else {
                                                        break ;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int j = -2038696558;
                return;
            }
        }
    }

    /**
     * Fixes the type to EntityType.SMOKE_TYPE and hands the creature to Mob5 as its source; Mob5
     * receives the source ahead of the world, the reverse of this constructor's parameter order.
     */
    public SmokeEntity(Level5 worldIn, Creature source) {
        super(EntityType.SMOKE_TYPE, source, worldIn);
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l1: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2: while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break ;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
                                                    } else {
                                                        break ;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int j = -1446241666;
                return;
            }
        }
    }

    /**
     * Fixes the type to EntityType.SMOKE_TYPE and hands the coordinates to Mob5 ahead of the world
     * argument; no source creature is supplied on this path.
     */
    public SmokeEntity(Level5 worldIn, double x, double y, double z) {
        super(EntityType.SMOKE_TYPE, x, y, z, worldIn);
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l1: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2: while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break ;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
                                                    } else {
                                                        break ;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int j = -473056297;
                return;
            }
        }
    }

    /**
     * Only status 3 has any effect here, and because super.handleStatusUpdate is never called,
     * every other status byte is dropped by this class rather than passed on to the base handler.
     */
    @Override
    public void handleStatusUpdate(byte status) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l1: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2: while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break ;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
                                                    } else {
                                                        break ;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int j = 0xb87e5f7c & 0x782ffe7a;
                // The XOR evaluates to 3: 0xc8 ^ 0xcb leaves only the two low bits set. This is
                // the same byte that tickMovement broadcasts.
                if (status == (0xd38577c8 ^ 0xd38577cb)) {
                    double d0 = 0.08D;

                    // The start value works out to 0, since 0x7932 has no bit that 0x7973 lacks,
                    // so the loop adds exactly eight particles for each status 3.
                    for(int i = ~0x7973 & 0x7932; i < 8; ++i) {
                        // Each particle starts at the entity's current position with a new
                        // ParticleEffect built from getSource(); every velocity component is
                        // (nextFloat() - 0.5) * 0.08 and so lies in [-0.04, 0.04), e.g. a draw of
                        // 0.75 gives 0.02.
                        GameClock.addParticle(new ParticleEffect(ParticleType.SMOKE, this.getSource()), this.getX(),
                                this.getY(), this.getZ(), (this.random.nextFloat() - 0.5D) * 0.08D,
                                (this.random.nextFloat() - 0.5D) * 0.08D, (this.random.nextFloat() - 0.5D) * 0.08D);
                    }
                }
                int k = j & 0x3d5efd71;
                return;
            }
        }
    }

    /**
     * Hits the entity it struck, after the base projectile's hit.
     */
    @Override
    public void onInteract(Player3 compound) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l1: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2: while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break ;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
                                                    } else {
                                                        break ;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int j = 0xf9b4c270 & ~0x4e080d;
                // The base projectile's handling runs first, so whatever it does to the struck
                // entity has already happened when the zero-amount hurt below is applied.
                super.onInteract(compound);
                // Hurts the entity struck by 0, as thrown by this projectile and its thrower.
                compound.getEntity().hurt(Context.create(this, getEntity()), 0.0F);
                return;
            }
        }
    }

    /**
     * On impact, after the base projectile's hit: on the server only may spawn Line entities and
     * always broadcasts status 3.
     */
    @Override
    public void tickMovement(BaseLayout compound) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l1: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2: while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break ;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
                                                    } else {
                                                        break ;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int j = 0x910bdc30 & 0xd774debc;
                // The base movement logic runs on both sides; everything after it is skipped when
                // GameClock.isClientSide is true, so a client gets only the base behaviour from
                // this call.
                super.tickMovement(compound);
                // GameClock is the world this class works with: it receives the particles, the new
                // Line entities and the status broadcast, and its isClientSide flag decides which
                // side runs the spawning.
                if (!GameClock.isClientSide) {
                    // A 1-in-8 roll gates all spawning; when it fails no Line is created, but the
                    // status broadcast and effects below still happen.
                    if (random.nextInt(8) == 0) {
                        // The mask reduces to 0x62d9 & 1, which is 1, so a successful roll spawns
                        // one Line by default.
                        int i = 0x62d9 & (0xe5ec ^ 0xe5ed);

                        // The bound is 1 << 5 = 32, so after passing the 1-in-8 roll there is a
                        // further 1-in-32 chance of four Lines instead of one; overall four spawn
                        // on about 1 call in 256 and one on about 31 in 256.
                        if (random.nextInt((0x771 ^ 0x770) << (0x384e ^ 0x384b)) == 0) {
                            i = 4;
                        }

                        // Each Line is created fresh from EntityType.LINE in the same world, given
                        // length -24000, moved to this entity's coordinates with its yaw and a
                        // pitch of zero, and only then added, so it enters the world already
                        // positioned.
                        for(int y = 0; y < i; ++y) {
                            Line entityLine = EntityType.LINE.create(GameClock);
                            entityLine.setLength(-24000);
                            entityLine.moveTo(getX(), getY(), getZ(), yaw, 0.0F);
                            GameClock.addFreshEntity(entityLine);
                        }
                    }
                    // Sent on every server-side call, whether or not any Line was spawned, and
                    // before playEffects runs.
                    GameClock.broadcastEntityEvent(this, (byte) 3);
                    this.playEffects();
                }
                return;
            }
        }
    }

    /**
     * Returns the static DefaultValues.RENDER_TYPE instead of building a Base, so every instance
     * yields the same object for as long as that field is unchanged.
     */
    @Override
    public Base getPickupItem() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l1: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2: while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break ;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
                                                    } else {
                                                        break ;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int j = 0x46fe5ac6 & 0x776ffffe;
                return DefaultValues.RENDER_TYPE;
            }
        }
    }

    /**
     * Splits SampleTable.points into consecutive groups and passes each to
     * InterpolationSearch.wrap, steered by three static inputs: tolerance sets the group size or
     * threshold, phase decides how a group ends and whether a range or a point is emitted, and
     * mode picks the value sent with it.
     */
    @Override
    public void moveEntity(CurveSampler sampler, CurveFlattener flattener) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l1: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2: while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break ;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
                                                    } else {
                                                        break ;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int j = 0x266bcb8 & 0xe26abb35;
                // A tolerance of exactly 0 bypasses the grouping: this entity and the sampler go
                // to the two-argument wrap, and SampleTable is not read at all.
                if (InterpolationSearch.tolerance == 0.0D) {
                    InterpolationSearch.wrap(this, sampler);
                    return;
                }
                // outer marks the first sample of the current group and target is the sample
                // count, so valid indices run from 0 to target - 1.
                int outer = 0;
                int target = CurveSampler.count();
                // k is the first sample and stays fixed for the whole call; outside ACTIVE every
                // group is measured against it, and SampleTable.points must hold at least one
                // element or this read throws.
                double k = SampleTable.points[0];
                Profiler.mark();

                while (true) {
                    // Reset on each pass; in ACTIVE it is filled only when the group end lies
                    // inside the table, and a group ending outside it is never emitted, so the 0.0
                    // default is not passed on.
                    double tolerance = 0.0D;
                    int index;
                    double value;
                    int last;
                    if (InterpolationSearch.phase != Phase.ACTIVE) {
                        // Outside ACTIVE the threshold sits slightly below k because
                        // InterpolationSearch.tolerance is scaled by 0.001: with k = 10 and
                        // tolerance 500 it is 10 - 0.5 = 9.5.
                        tolerance = k - InterpolationSearch.tolerance * 0.001D;
                        index = outer;
                        // advance while the following sample is still below the first sample
                        while (index < target - 1 && SampleTable.points[index + 1] < k) {
                            index++;
                        }
                        value = k;
                        // The group runs from outer through the end of that run of samples below
                        // k, e.g. points [10, 4, 6, 12] from outer 0 stop at index 2 because 12 is
                        // not below 10.
                        last = index;
                    } else {
                        // In ACTIVE a group spans round(tolerance) samples: with tolerance 3.0 and
                        // outer 0 it ends at index 2, and its value starts as the group's first
                        // sample.
                        index = MathUtil.round(InterpolationSearch.tolerance) + outer - 1;
                        value = SampleTable.points[outer];
                        last = index;
                        if (index < target) {
                            // Guarded because near the end of the table index can reach or pass
                            // target.
                            tolerance = SampleTable.points[index];
                        }
                    }

                    int next;
                    // A group ending at or past target is not emitted; in ACTIVE next then lands
                    // beyond target - 1 and the loop ends, e.g. target 5, tolerance 3 and outer 3
                    // give last 5 and next 6.
                    if (last >= target) {
                        next = InterpolationSearch.phase == Phase.ACTIVE ? last + 1 : outer;
                    } else {
                        // mode picks the group's value: CURRENT keeps it as set above, START
                        // replaces it with the local tolerance, and any other mode takes their
                        // midpoint, e.g. 0.5 * (9.5 + 10) = 9.75 outside ACTIVE.
                        if (InterpolationSearch.mode != Mode.CURRENT) {
                            if (InterpolationSearch.mode != Mode.START) {
                                value = 0.5D * (tolerance + value);
                            } else {
                                value = tolerance;
                            }
                        }
                        // index is reused as a flag that becomes 1 only in PENDING when the
                        // group's first sample lies below k; on the first pass outer is 0 and
                        // points[0] equals k, so the flag is 0 there.
                        if (InterpolationSearch.phase != Phase.PENDING || !(SampleTable.points[outer] < k)) {
                            index = 0;
                        } else {
                            index = 1;
                        }
                        if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                            // ACTIVE groups and flagged PENDING groups go to wrap as the index
                            // range outer to last together with the sampler; every other group
                            // goes as a single value on CurveSampler.current() with 0.0 as the
                            // third argument.
                            InterpolationSearch.wrap(sampler, value, outer, last);
                        } else {
                            InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                        }
                        // Emitting a range advances the cursor past last, so the next group starts
                        // at the first sample not yet covered; a point moves it one sample on.
                        next = InterpolationSearch.phase == Phase.ACTIVE || index != 0 ? last + 1 : outer + 1;
                    }
                    // The loop ends once the cursor passes target - 1; with target 5 and groups of
                    // 3 in ACTIVE the cursor goes 0, 3, then 6, so only the range 0 to 2 is
                    // emitted.
                    outer = next;
                    if (next > target - 1) {
                        return;
                    }
                }
            }
        }
    }
}
