/*
 * Runs a creature's attack behaviour against its current target, and also fits values from a
 * sample table into a path. On each update tick it counts down a cooldown and tracks how long the
 * target has been unreachable. It then chooses between a close-range hit, a ranged burst that
 * spawns particles toward the target, or moving closer. The timer, cooldown and phase fields carry
 * this state from one tick to the next; reset and refresh each clear part of it. The segment
 * fitter walks the samples from index 0, groups them into runs according to the search settings,
 * and writes one value per run.
 */
package app.math;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.EnumSet;

import app.audio.resample.Creature;

import app.curve10.BaseCurveFitter;

import app3.EffectType;
import app3.GoalFlag;

import app.search2.FlyingCreature;

import app4.SampleTable;
import app4.MathHelper;
import app.render2.AbstractCurveFiller;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.curve19.Particle;

/**
 * Keeps the controlled creature and three int counters shared between ticks; the counters start at
 * Java's default of zero.
 */
public class ParticleSpawner extends BaseCurveFitter {

    private static String[] labels;

    /**
     * The creature this behaviour acts for; every target lookup, movement, attack and particle
     * spawn goes through it, and it is set only in the constructor.
     */
    private final FlyingCreature world;

    /**
     * Step count within the current ranged burst: 1 is the charge step, 2 to 4 each launch a
     * particle, and the step after 4 wraps it back to 0.
     */
    private int timer;

    /**
     * Ticks left before the next hit or burst step; update3 lowers it by one on every call, so it
     * can drift far below zero while no target is set, and any value at or under zero lets the
     * next action fire at once.
     */
    private int cooldown;

    /**
     * Consecutive ticks in which the navigator judged the target unreachable; the fallback chase
     * runs only while this stays under 5.
     */
    private int phase;

    static {
        if (14 != 0) {
            if (2 == 0) {
                A: while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        B: while (true) {
                            System.out.println("#1");
                            if (2 == 0)
                                break;
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#3");
                                        if (2 == 0)
                                            continue B;
                                        while (true) {
                                            System.out.println("#4");
                                            if (2 != 0) {
                                                System.out.println("#5");
                                                if (2 != 0)
                                                    break A;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            int v = (372699397 | -306636973) & (-306579853 | 894708484);
        }
    }

    public ParticleSpawner(FlyingCreature world) {
        super();
        if (14 != 0) {
            if (2 == 0) {
                A: while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        B: while (true) {
                            System.out.println("#1");
                            if (2 == 0)
                                break;
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#3");
                                        if (2 == 0)
                                            continue B;
                                        while (true) {
                                            System.out.println("#4");
                                            if (2 != 0) {
                                                System.out.println("#5");
                                                if (2 != 0)
                                                    break A;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            int v = 2114858892 ^ 723667039;
            // Stores the creature and declares MOVE and LOOK as the flags this behaviour uses.
            this.world = world;
            setFlags(EnumSet.of(GoalFlag.MOVE, GoalFlag.LOOK));
            return;
        }
    }

    /**
     * True only when a target exists, is alive and canReach accepts it; a target that is still set
     * but dead or unreachable gives false.
     */
    @Override
    public boolean computeActive() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    A: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            B: while (true) {
                                System.out.println("#1");
                                if (2 == 0)
                                    break;
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0)
                                                continue B;
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0)
                                                        break A;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int v = (-1226021815 | 1427465009) & (-1689507828 ^ 717251414);
                Creature tg = world.getTarget();
                boolean b;
                // The && chain short-circuits, so isAlive and canReach are never called on a null
                // target.
                if (tg != null && tg.isAlive() && world.canReach(tg)) {
                    b = true;
                } else {
                    b = false;
                }
                return b;
            }
        }
    }

    /**
     * Clears only the burst step count, so the next burst starts from the charge step; cooldown
     * and phase keep their values, so that burst may still wait out an earlier cooldown.
     */
    @Override
    public void reset() {
        if (14 != 0) {
            if (2 == 0) {
                A: while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        B: while (true) {
                            System.out.println("#1");
                            if (2 == 0)
                                break;
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#3");
                                        if (2 == 0)
                                            continue B;
                                        while (true) {
                                            System.out.println("#4");
                                            if (2 != 0) {
                                                System.out.println("#5");
                                                if (2 != 0)
                                                    break A;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            int v = 65410205 & -1252178632;
            timer = 0;
            return;
        }
    }

    @Override
    public void refresh() {
        if (14 != 0) {
            if (2 == 0) {
                A: while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        B: while (true) {
                            System.out.println("#1");
                            if (2 == 0)
                                break;
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#3");
                                        if (2 == 0)
                                            continue B;
                                        while (true) {
                                            System.out.println("#4");
                                            if (2 != 0) {
                                                System.out.println("#5");
                                                if (2 != 0)
                                                    break A;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            int v = 1010158660 & -1119512614;
            // Turns emitting off, so a burst cut short between the charge and its last launch does
            // not leave the creature emitting; clearing phase gives the chase fallback five fresh
            // ticks.
            FlyingCreature.setEmitting(world, false);
            phase = 0;
            return;
        }
    }

    /**
     * Runs one tick of the fight: the melee branch within a squared distance of 4, otherwise the
     * ranged burst inside the spawn radius while reachable, otherwise a limited chase.
     */
    @Override
    public void update3() {
        if (14 != 0) {
            if (2 == 0) {
                outer: while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        middle: while (true) {
                            System.out.println("#1");
                            if (2 == 0)
                                break;
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#3");
                                        if (2 == 0)
                                            continue middle;
                                        while (true) {
                                            System.out.println("#4");
                                            if (2 != 0) {
                                                System.out.println("#5");
                                                if (2 != 0)
                                                    break outer;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The decrement happens before the target check, so the cooldown keeps running on
            // ticks with no target.
            cooldown -= 1;
            Creature tg = world.getTarget();
            if (tg != null) {
                // This uses the navigator's path check, which can differ from the canReach test
                // that computeActive uses.
                boolean reachable = world.getNavigator().isReachable(tg);
                // counts the ticks the target has been out of reach
                if (reachable) {
                    phase = 0;
                } else {
                    phase++;
                }
                double d = world.distanceSqTo(tg);
                // Squared distance under 4.0 means less than 2 apart; comparing squares avoids
                // taking a square root every tick.
                if (d < 4.0) {
                    // Close but unreachable: the method leaves without moving, hitting or calling
                    // the base update for this tick.
                    if (!reachable) {
                        return;
                    }
                    // A hit resets the cooldown to 20 and it drops by one per call, so a hit at
                    // tick T allows the next one no earlier than tick T+20.
                    if (cooldown <= 0) {
                        cooldown = 20;
                        world.attack(tg);
                    }
                    // The creature keeps moving into the target at speed 1.0 whether or not a hit
                    // fired this tick.
                    world.getMoveControl().moveTo(tg.getX(), tg.getY(), tg.getZ(), 1.0);
                } else if (d < getSpawnRadius() * getSpawnRadius() && reachable) {
                    // Offsets from this creature to the target; the vertical part uses getYAt(0.5)
                    // on both.
                    double dx = tg.getX() - world.getX();
                    double dy = tg.getYAt(0.5) - world.getYAt(0.5);
                    double dz = tg.getZ() - world.getZ();
                    if (cooldown <= 0) {
                        timer++;
                        // first step charges, the next steps launch, then a long pause
                        if (timer == 1) {
                            // Charge step: emitting turns on and the first launch waits 60 ticks.
                            cooldown = 60;
                            FlyingCreature.setEmitting(world, true);
                        } else if (timer <= 4) {
                            // Steps 2 to 4 follow each other 6 ticks apart.
                            cooldown = 6;
                        } else {
                            // The step after the fourth closes the burst. Traced from a charge at
                            // tick T, launches fall at T+60, T+66 and T+72, the close at T+78, and
                            // the next charge at T+178.
                            cooldown = 100;
                            timer = 0;
                            FlyingCreature.setEmitting(world, false);
                        }
                        // Only launch steps spawn: the charge step leaves timer at 1 and the
                        // closing step has just reset it to 0, so each full burst sends exactly
                        // three particles.
                        if (timer > 1) {
                            // d is a squared distance, so two square roots give the square root of
                            // the distance; at d = 64 (8 apart) that is sqrt(8) * 0.5, about 1.41,
                            // and the spread widens slowly with range.
                            float radius = MathHelper.sqrt(MathHelper.sqrt(d)) * 0.5F;
                            // A silent creature skips the level event, but its particle is still
                            // spawned.
                            if (!world.isSilent()) {
                                world.level.playEvent((AbstractCurveFiller) null, 1018, world.getPosition(), 0);
                            }
                            // The loop body runs once, so each launch step adds one particle.
                            for (int i = 0; i < 1; i++) {
                                // The particle gets the target offset with Gaussian noise on x and
                                // z scaled by radius; the vertical offset gets no noise.
                                Particle p = new Particle(world.level, world,
                                        dx + world.getRandom().nextGaussian() * radius, dy,
                                        dz + world.getRandom().nextGaussian() * radius);
                                // Places the new particle half a unit above the creature's
                                // getYAt(0.5) height, keeping its x and z.
                                p.setPosition(p.getX(), world.getYAt(0.5) + 0.5, p.getZ());
                                world.level.addEntity(p);
                            }
                        }
                    }
                    // Faces the target on every in-range tick, including ticks where the cooldown
                    // has not yet run out.
                    world.getLookControl().lookAt(tg, 10.0F, 10.0F);
                } else if (phase < 5) {
                    // Reached when the target is out of range, or in range but unreachable. The
                    // creature chases only while the unreachable streak is under 5 ticks, and
                    // sends no move orders after that until the navigator reports the target
                    // reachable again.
                    world.getMoveControl().moveTo(tg.getX(), tg.getY(), tg.getZ(), 1.0);
                }
                // The base update runs on every tick that has a target, except for the
                // close-but-unreachable early return; without a target only the cooldown decrement
                // happens.
                super.update3();
            }
            return;
        }
    }

    /**
     * Range of the ranged burst, read from the creature's SPAWN_RATE stat; update3 squares it, so
     * a stat of 16 allows bursts out to 16 apart, and the melee branch takes over below 2.
     */
    private double getSpawnRadius() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    A: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            B: while (true) {
                                System.out.println("#1");
                                if (2 == 0)
                                    break;
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0)
                                                continue B;
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0)
                                                        break A;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int v = 4943714 ^ 2138799217;
                return world.getStat(EffectType.SPAWN_RATE);
            }
        }
    }

    /**
     * Each pass picks a run of samples from start to end and a value for it, writes that value,
     * and moves start past what was written, until start would pass the last sample index.
     */
    @Override
    public void fitSegment(CurveSampler path, CurveFlattener flattener) {
        if (14 != 0) {
            if (2 == 0) {
                A: while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        B: while (true) {
                            System.out.println("#1");
                            if (2 == 0)
                                break;
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#3");
                                        if (2 == 0)
                                            continue B;
                                        while (true) {
                                            System.out.println("#4");
                                            if (2 != 0) {
                                                System.out.println("#5");
                                                if (2 != 0)
                                                    break A;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Zero tolerance skips grouping altogether and hands the whole job to
            // InterpolationSearch.wrap with this fitter and the path.
            if (InterpolationSearch.tolerance == 0.0) {
                InterpolationSearch.wrap(this, path);
                return;
            }
            int start = 0;
            int size = CurveSampler.count();
            // target stays the first sample for the whole walk; every comparison against it below
            // uses that one value.
            double target = SampleTable.points[0];
            Profiler.mark();
            while (true) {
                double low = 0.0;
                int index;
                double value;
                int end;
                // Outside ACTIVE the run is found by value, and low sits tolerance thousandths
                // under target; for example target 10 with tolerance 2 gives low 9.998.
                if (InterpolationSearch.phase != Phase.ACTIVE) {
                    low = target - InterpolationSearch.tolerance * 0.001;
                    index = start;
                    // advance while the next sample is still below the target
                    while (index < size - 1 && SampleTable.points[index + 1] < target) {
                        index++;
                    }
                    value = target;
                    end = index;
                } else {
                    // In ACTIVE the run has a fixed width of floor(tolerance) samples from start;
                    // for example tolerance 3.7 at start 2 gives end 4, value points[2] and low
                    // points[4].
                    index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                    value = SampleTable.points[start];
                    end = index;
                    // When the run would pass the last sample, low stays 0.0, but the end >= size
                    // branch below then writes nothing.
                    if (index < size) {
                        low = SampleTable.points[index];
                    }
                }
                int next;
                // Past the end: ACTIVE jumps beyond the table so the walk ends. Outside ACTIVE,
                // end reaches size only when size is 0, and next = start = 0 then still exceeds
                // size - 1, which also ends it.
                if (end >= size) {
                    next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
                } else {
                    // Mode picks the written value: CURRENT keeps it, START takes low, and any
                    // other mode takes the midpoint. With the figures above that gives 9.999
                    // outside ACTIVE, or the mean of points[2] and points[4] in ACTIVE.
                    if (InterpolationSearch.mode != Mode.CURRENT) {
                        if (InterpolationSearch.mode != Mode.START) {
                            value = 0.5 * (low + value);
                        } else {
                            value = low;
                        }
                    }
                    // Only in PENDING can a start sample below the first sample force the range
                    // form; because target is points[0], this never holds at start 0.
                    boolean below = InterpolationSearch.phase == Phase.PENDING
                            && SampleTable.points[start] < target;
                    if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                        // Range form: writes value over start..end of the path, and the walk
                        // resumes after end.
                        InterpolationSearch.wrap(path, value, start, end);
                        next = end + 1;
                    } else {
                        // This form writes a single value at the sampler's current position and
                        // moves start one sample on.
                        InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                        next = start + 1;
                    }
                }
                start = next;
                // This check is the only way out of the walk: it stops once the next start would
                // pass the last sample index.
                if (next > size - 1) {
                    return;
                }
            }
        }
    }
}
