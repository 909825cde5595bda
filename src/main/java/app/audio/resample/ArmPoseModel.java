/*
 * Poses a pair of arm boxes from an entity's state, and walks a shared sample table to feed
 * InterpolationSearch.wrap. animateArm picks a rest, holding or attack pose for the left arm. When
 * the entity is an AbstractSkinnedPlayer it smooths that pose through the player's cape fields,
 * then copies it to the right arm with pivotX, yRot and zRot negated, so the right arm must be set
 * after the left. solveIk hands the whole model to wrap when InterpolationSearch.tolerance is 0.
 * Otherwise it steps an index through SampleTable.points against the fixed reference points[0],
 * making at most one wrap call per step. The static phase, mode and tolerance of
 * InterpolationSearch decide the window size, the sample value and how far each step moves.
 */
package app.audio.resample;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableList;

import app.curve5.PoseBase;

import app.render.Entity8;

import app.curve8.ModelPart;

import app.curve14.AbstractSkinnedPlayer;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.Vec3;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Holds two arm parts, but poses only the left one: the right arm receives a mirrored copy of the
 * left arm's values at the end of every animateArm call.
 */
public class ArmPoseModel<T extends Creature> extends PoseBase {

    /**
     * Never posed on its own; animateArm writes it from leftArm, so any change to the left pose
     * carries over here automatically.
     */
    private final ModelPart rightArm;
    /**
     * The arm every pose calculation writes first; the right arm depends on its values being final
     * before the mirror copy runs.
     */
    private final ModelPart leftArm;

    public ArmPoseModel() {
        super();
        int flags = -1332362861;
        {
            // The third argument evaluates to 0, so this part is built with (this, 22, 0), the
            // same arguments as the right arm.
            leftArm = new ModelPart(this, 22, ~0x3248 & 0x3248);
            // Differs from the right arm's box only in its first argument, -10 against 0; the
            // other six arguments match, so the two boxes have equal size.
            leftArm.addBox(-10.0F, 0.0F, 0.0F, 10.0F, 20.0F, 2.0F, 1.0F);
        }
        {
            // Also evaluates to 0, matching the left arm's constructor arguments.
            rightArm = new ModelPart(this, 22, ~0x1872 & 0x1862);
            // The two values differ by one bit, so the expression is 1 != 0 and mirror is true;
            // the left arm's mirror is left unchanged.
            rightArm.mirror = (0xc18 ^ 0xc19) != 0;
            rightArm.addBox(0.0F, 0.0F, 0.0F, 10.0F, 20.0F, 2.0F, 1.0F);
        }
    }

    /**
     * The list is empty. Because Guava's ImmutableList rejects changes, a caller cannot add parts
     * to it.
     */
    @Override
    public Iterable<ModelPart> getExtraParts() {
        int flags = 0xd769389e & 0xd8f84ccf;
        return ImmutableList.of();
    }

    /**
     * Returns the two fields, left first, in an immutable list; callers see the parts themselves,
     * so pose changes show through without a new call.
     */
    @Override
    public Iterable<ModelPart> getParts() {
        int flags = 0xf92d524e & 0xb7cecbae;
        return ImmutableList.of(leftArm, rightArm);
    }

    /**
     * Chooses target rotations and a pivot height, then applies them to the left arm and mirrors
     * them to the right. Holding wins over attacking: the attack test runs only when isHolding is
     * false. For an AbstractSkinnedPlayer the applied rotation is the cape-smoothed value, so it
     * lags the target across calls. For any other creature the target is applied at once.
     */
    public void animateArm(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        int flags = 0xb99462d2 & 0xf195e897;
        // Rest pose: 0.2617994 is π/12, 15 degrees, tilted the opposite way on Y; Z and pivot Y
        // start at 0.
        float armXRot = 0.2617994F;
        float armYRot = -0.2617994F;
        float armPivotY = 0.0F;
        float armZRot = 0.0F;
        // 0 sends the loop to the attack test first; 1 goes straight to applying the pose.
        int dispatchKey = 0;
        // Full holding strength unless the look vector's x is negative.
        float scale = 1.0F;
        // Setting dispatchKey to 1 below skips the attack test, so a holding creature never takes
        // the attack pose.
        if (entity.isHolding()) {
            flags &= 0x97d6f3f7;
            Vec3 forward = entity.getLookVec();
            if (forward.x < 0.0) {
                // Example: a normalized x of -0.5 gives 0.5^1.5, about 0.354, so scale is about
                // 0.646. A normalized x of -1 gives scale 0, which leaves the rest pose.
                scale = 1.0F - (float) Math.pow(-forward.normalize().x, 1.5);
            }
            // Linear blend between the holding target (0.349 radians, 20 degrees) and rest. Scale
            // 1 gives the full holding pose. Scale 0.5 gives armXRot = 0.5 * 0.349 + 0.5 * 0.2618,
            // about 0.305. The Y line blends toward -π/2 the same way.
            armXRot = scale * 0.34906584F + (1.0F - scale) * armXRot;
            // With scale 0.646, armYRot is about -1.5708 × 0.646 + 0.354 × -0.2618, roughly
            // -1.107.
            armYRot = scale * -1.5707964F + (1.0F - scale) * armYRot;
            dispatchKey = 1;
        }

        // Runs at most twice. With key 0 it does the attack test once and switches to key 1; with
        // key 1 it sets the pivots and rotations. For the flag values this method produces, the
        // first bit tests below always pass, and the later 65536 and 1073741824 tests never fire.
        // The loop therefore ends in either the player branch or the direct assignment.
        while (true) {
            if (dispatchKey != 0) {
                if ((flags & 0x20) == 0) {
                    if ((flags & 2) == 0) {
                        dispatchKey = 0;
                        continue;
                    }

                    flags &= 0x71f47bf2;
                    // The left pivot X is 5 in every pose. Pivot Y takes armPivotY, which is 0 at
                    // rest and 3 in the attack pose.
                    leftArm.pivotX = 5.0F;
                    leftArm.pivotY = armPivotY;
                    // Players keep their smoothed rotation in capeX, capeY and capeZ between
                    // calls; these fields are state shared with whatever else reads the player.
                    if (entity instanceof AbstractSkinnedPlayer) {
                        AbstractSkinnedPlayer player = (AbstractSkinnedPlayer)entity;
                        // Each call moves the stored value a tenth of the way to the target.
                        // Example: capeX 0 with target 0.2618 becomes 0.0262. The remaining gap
                        // shrinks by a factor of 0.9 per call, so about 22 calls close 90% of it.
                        player.capeX = (float)((double)player.capeX + 0.1 * (double)(armXRot - player.capeX));
                        player.capeY = (float)((double)player.capeY + 0.1 * (double)(armZRot - player.capeY));
                        player.capeZ = (float)((double)player.capeZ + 0.1 * (double)(armYRot - player.capeZ));
                        // capeY follows armZRot and drives zRot, while capeZ follows armYRot and drives
                        // yRot. These are the same axes as the direct assignment below.
                        leftArm.xRot = player.capeX;
                        leftArm.zRot = player.capeY;
                        leftArm.yRot = player.capeZ;
                        // Leaves the loop before the direct assignment; the right-arm copy after
                        // the loop still runs.
                        break;
                    }
                }
            } else if ((flags & 0x800000) != 0) {
                if ((flags & 0x800) == 0) {
                    flags &= 0x19bf7bbe;
                    // Reached only when not holding. A non-attacking creature keeps the rest
                    // values and goes on to apply them.
                    if (!entity.isAttacking()) {
                        dispatchKey = 1;
                        continue;
                    }
                    // Attack pose: X 0.698 (40 degrees), Y -π/4 and Z 0.0873 (5 degrees). These
                    // replace the rest values before key 1 applies them.
                    armXRot = 0.6981317F;
                    armYRot = -3.1415927F / 4.0F;
                    armPivotY = 3.0F;
                    armZRot = 0.17453292F / 2.0F;
                }
                dispatchKey = 1;
                continue;
            }

            if ((flags & 65536) != 0) {
                dispatchKey = 1;
                continue;
            }

            if ((flags & 1073741824) != 0) {
                flags &= 0xc35d9169;
                dispatchKey = 0;
                continue;
            }

            flags &= 0xc5fce0f7;
            // Non-player creatures get the target rotation directly, so the pose jumps in a single
            // call with no smoothing.
            leftArm.xRot = armXRot;
            leftArm.yRot = armYRot;
            leftArm.zRot = armZRot;
            break;
        }

        flags &= 0x71df73b3;
        // Mirrors across X. Example: in the full holding pose the left arm has pivotX 5 and yRot
        // -1.5708, so the right arm gets pivotX -5 and yRot 1.5708. xRot and pivotY are copied
        // unchanged.
        rightArm.pivotX = -this.leftArm.pivotX;
        rightArm.zRot = -this.leftArm.zRot;
        rightArm.pivotY = this.leftArm.pivotY;
        rightArm.xRot = this.leftArm.xRot;
        rightArm.yRot = -this.leftArm.yRot;
    }

    /**
     * Bridges the base signature to the typed method. An entity that is not a Creature throws
     * ClassCastException at the Creature cast; the cast to T is unchecked.
     */
    @Override
    public void animateArm(Entity8 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        int flags = 0xa9a0a2e3 & 0xb5b91acb;
        this.animateArm((T) (Creature) entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    @Override
    public void solveIk(CurveSampler sampler, CurveFlattener flattener) {
        int flags = 0xa2e8ac9a & 0xebfaebdf;
        boolean left;
        // A non-zero tolerance starts the sample walk; zero hands the model and sampler to wrap
        // and ends the call through the left branch below.
        if (InterpolationSearch.tolerance != 0.0) {
            left = false;
        } else {
            InterpolationSearch.wrap(this, sampler);
            left = true;
        }

        search:
        while (true) {
            // Bit 0x10000000 is never set in flags here, so this branch always returns. It is
            // reached either at the start, when tolerance is 0, or after the walk sets left.
            if (left) {
                if ((flags & 0x10000000) != 0) {
                    flags &= 0x7b8fda31;
                    left = false;
                    continue;
                }
                flags &= 0xaffaacff;
                return;
            }

            if ((flags & 0x1000000) != 0) {
                flags &= 0x3e3617c1;
                left = true;
                continue;
            }

            flags &= 0xfaed709e;
            // Evaluates to 0: the walk starts at the first sample.
            int index = 0x685a & ~0x685b;
            int length = CurveSampler.count();
            // Evaluates to points[0]. x is never reassigned, so every pass compares against the
            // first table value.
            double x = SampleTable.points[0x1d50 & ~0x1d52];
            // Called once, before the walk, not once per pass.
            Profiler.mark();
            // Each pass sets up a window from index, chooses a sample, makes at most one wrap
            // call, then moves index to next. A pass leaves this loop only to start the next pass
            // or to end the walk.
            while (true) {
                // Reset each pass, and read only when ext < length; when an ACTIVE window runs
                // past the table the 0.0 stays here but is never used.
                double lowerBound = 0.0;
                int cursor;
                double sample;
                int ext;
                if (InterpolationSearch.phase != Phase.ACTIVE) {
                    int masked = flags & 0xe2fc6dbe;
                    // Outside ACTIVE the lower bound sits a thousandth of tolerance below x.
                    // Example: tolerance 2 gives x - 0.002.
                    lowerBound = x - InterpolationSearch.tolerance * 0.001;
                    cursor = index;
                    while (true) {
                        // Both XOR terms are 1. The scan stops at the last index or just before
                        // the first following point not below x. Example: with points 1.0, 0.2,
                        // 0.5, 1.4 and index 1, 0.2 and 0.5 pass but 1.4 does not, so cursor and
                        // ext are 2.
                        if (cursor >= length - (0 ^ 1) || !(SampleTable.points[cursor + (0x3900 ^ 0x3901)] < x)) {
                            flags = masked & 0xbfeca29a;
                            sample = x;
                            ext = cursor;
                            break;
                        }
                        cursor++;
                    }
                } else {
                    // The XOR term is 1, so the window spans round(tolerance) samples starting at
                    // index. Example: tolerance 4 and index 0 give cursor 3, lowerBound points[3]
                    // and sample points[0].
                    cursor = MathUtil.round(InterpolationSearch.tolerance) + index - (0x50 ^ 0x51);
                    double first = SampleTable.points[index];
                    sample = first;
                    ext = cursor;
                    // When the window passes the table end, ext is at least length and the
                    // dispatch below goes to state 0, which makes no wrap call.
                    if (cursor < length) {
                        lowerBound = SampleTable.points[cursor];
                        ext = cursor;
                        sample = first;
                    }
                }

                // The flag mask picks each next state; the sample data decides the real branches.
                dispatch:
                while (true) {
                    int dispatchKey;
                    if ((flags & 0x80) != 0) {
                        if ((flags & 0x2000000) == 0) {
                            flags &= 0xd88c1fe2;
                            dispatchKey = 7;
                        } else if ((flags & 0x20000) == 0) {
                            if ((flags & 0x20000) != 0) {
                                flags &= 0x6acdd46d;
                                dispatchKey = 5;
                            } else if ((flags & 0x4000000) != 0) {
                                flags &= 0xfbc19315;
                                dispatchKey = 4;
                            } else if ((flags & 0x4000000) == 0) {
                                if ((flags & 0x80) == 0) {
                                    flags &= 0xe113184c;
                                    dispatchKey = 2;
                                } else if ((flags & 0x100) == 0) {
                                    if ((flags & 2) == 0) {
                                        flags &= 0xbc6259f7;
                                        dispatchKey = 0;
                                    } else {
                                        flags &= 0xf7fd34da;
                                        // With the fixed flags, the tests above always arrive
                                        // here. The entry state depends only on ext and mode: past
                                        // the table it is state 0, CURRENT goes to state 3 and
                                        // keeps the sample, and any other mode adjusts the sample
                                        // in state 1.
                                        if (ext >= length) {
                                            dispatchKey = 0;
                                        } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                            dispatchKey = 1;
                                        } else {
                                            dispatchKey = 3;
                                        }
                                    }
                                } else {
                                    dispatchKey = 1;
                                }
                            } else {
                                dispatchKey = 3;
                            }
                        } else {
                            dispatchKey = 6;
                        }
                    } else {
                        dispatchKey = 8;
                    }

                    int next;
                    step:
                    while (true) {
                        // States form a fixed route. 1 goes to 2, except START, which takes
                        // lowerBound. 2 takes the midpoint. 3 goes to 5 with cursor 1 or to 4. 4
                        // sets cursor 0. 5 picks 6 or 7. 6 and 7 each make one wrap call. The
                        // default state sets next to ext + 1.
                        switch (dispatchKey) {
                            case 0:
                                // Reached only from the entry when ext >= length, so this pass
                                // makes no wrap call.
                                if ((flags & 0x10000000) == 0) {
                                    if ((flags & 2) == 0) {
                                        flags &= 0x89dc4d82;
                                        dispatchKey = 7;
                                        continue;
                                    }
                                    if ((flags & 2) != 0) {
                                        if ((flags & 0x400000) != 0) {
                                            if ((flags & 0x80000) == 0) {
                                                flags &= 0x9f657404;
                                                dispatchKey = 4;
                                                continue;
                                            }
                                            if ((flags & 0x2000) == 0) {
                                                flags &= 0xac40f302;
                                                dispatchKey = 3;
                                                continue;
                                            }
                                            if ((flags & 0x80000) != 0) {
                                                if ((flags & 0x10) != 0) {
                                                    if ((flags & 0x10) != 0) {
                                                        flags &= 0xf7ef39bb;
                                                        // Evaluates to 0. A pass outside ACTIVE therefore
                                                        // moves index one sample on. In ACTIVE the default
                                                        // state moves past ext, which is already beyond the
                                                        // table, so the search ends.
                                                        cursor = ~0x13fc & 0x12fc;
                                                        break;
                                                    }
                                                    continue dispatch;
                                                }
                                                dispatchKey = 1;
                                                continue;
                                            }
                                            dispatchKey = 2;
                                            continue;
                                        }
                                        dispatchKey = 5;
                                        continue;
                                    }
                                    dispatchKey = 6;
                                    continue;
                                }
                                dispatchKey = 8;
                                continue;
                            case 1:
                                if ((flags & 8) != 0) {
                                    if ((flags & 0x1000) != 0) {
                                        flags &= 0x7f1e4f13;
                                        dispatchKey = 7;
                                        continue;
                                    }
                                    if ((flags & 0x10) == 0) {
                                        flags &= 0x272a10eb;
                                        dispatchKey = 6;
                                        continue;
                                    }
                                    if ((flags & 8) != 0) {
                                        if ((flags & 0x100) == 0) {
                                            if ((flags & 0x10) != 0) {
                                                if ((flags & 0x100000) == 0) {
                                                    if ((flags & 0x7fffffff) == 0) {
                                                        flags &= 0x79144bad;
                                                        dispatchKey = 0;
                                                        continue;
                                                    }
                                                    if ((flags & 0x400000) == 0) {
                                                        flags &= 0xa4f59951;
                                                        continue dispatch;
                                                    }
                                                    flags &= 0xb6fbfe9b;
                                                    // Reached only for modes other than CURRENT. START
                                                    // uses the low end of the window. Example: ACTIVE
                                                    // with tolerance 4 gives points[3]; outside ACTIVE
                                                    // with tolerance 2 gives x - 0.002.
                                                    if (InterpolationSearch.mode != Mode.START) {
                                                        dispatchKey = 2;
                                                        continue;
                                                    }
                                                    sample = lowerBound;
                                                    dispatchKey = 3;
                                                    continue;
                                                }
                                                dispatchKey = 2;
                                                continue;
                                            }
                                            dispatchKey = 3;
                                            continue;
                                        }
                                        dispatchKey = 4;
                                        continue;
                                    }
                                    dispatchKey = 5;
                                    continue;
                                }
                                dispatchKey = 8;
                                continue;
                            case 2:
                                if ((flags & 0x20000) != 0) {
                                    flags &= 0x249ba36d;
                                    dispatchKey = 8;
                                    continue;
                                }
                                if ((flags & 1) == 0) {
                                    if ((flags & 0x400000) == 0) {
                                        flags &= 0xafc41dec;
                                        dispatchKey = 6;
                                        continue;
                                    }
                                    if ((flags & 0x10000000) == 0) {
                                        if ((flags & 0x7fffffff) != 0) {
                                            if ((flags & 0x20000000) != 0) {
                                                if ((flags & 0x1000) != 0) {
                                                    flags &= 0xc0d144ba;
                                                    dispatchKey = 1;
                                                    continue;
                                                }
                                                if ((flags & 0x1000000) != 0) {
                                                    flags &= 0x7371f02e;
                                                    dispatchKey = 0;
                                                    continue;
                                                }
                                                if ((flags & 0x80) == 0) {
                                                    flags &= 0xa2b7443;
                                                    continue dispatch;
                                                }
                                                flags &= 0xbefbf09f;
                                                // Modes other than CURRENT and START average the two
                                                // ends. Example: points[0] 1.0 and points[3] 1.4
                                                // give 1.2; outside ACTIVE with tolerance 2 the
                                                // result is x - 0.001.
                                                sample = 0.5 * (lowerBound + sample);
                                                dispatchKey = 3;
                                                continue;
                                            }
                                            dispatchKey = 3;
                                            continue;
                                        }
                                        dispatchKey = 4;
                                        continue;
                                    }
                                    dispatchKey = 5;
                                    continue;
                                }
                                dispatchKey = 7;
                                continue;
                            case 3:
                                if ((flags & 0x4000000) != 0) {
                                    flags &= 0x6a554bc2;
                                    dispatchKey = 8;
                                    continue;
                                }
                                if ((flags & 0x100) == 0) {
                                    if ((flags & 0x4000000) == 0) {
                                        if ((flags & 8) != 0) {
                                            if ((flags & 0x2000) == 0) {
                                                flags &= 0x82a40407;
                                                dispatchKey = 4;
                                                continue;
                                            }
                                            if ((flags & 0x20000000) == 0) {
                                                flags &= 0x147039d0;
                                                dispatchKey = 2;
                                                continue;
                                            }
                                            if ((flags & 0x7fffffff) == 0) {
                                                flags &= 0xbb64dd0d;
                                                dispatchKey = 1;
                                                continue;
                                            }
                                            if ((flags & 0x100) == 0) {
                                                if ((flags & 0x7fffffff) == 0) {
                                                    flags &= 0x1a80e8ff;
                                                    continue dispatch;
                                                }
                                                flags &= 0xeffa729a;
                                                // Index 0 never passes the second test, because
                                                // points[0] is x itself. With points 1.0, 0.2, … and
                                                // phase PENDING, index 1 passes because 0.2 < 1.0.
                                                if (InterpolationSearch.phase != Phase.PENDING
                                                        || !(SampleTable.points[index] < x)) {
                                                    dispatchKey = 4;
                                                    continue;
                                                }
                                                // Evaluates to 1, which routes state 5 to the ranged
                                                // wrap call and makes the pass end with next = ext +
                                                // 1.
                                                cursor = 0xd29 & 0x5051;
                                                dispatchKey = 5;
                                                continue;
                                            }
                                            dispatchKey = 0;
                                            continue;
                                        }
                                        dispatchKey = 5;
                                        continue;
                                    }
                                    dispatchKey = 6;
                                    continue;
                                }
                                dispatchKey = 7;
                                continue;
                            case 4:
                                if ((flags & 0x10000000) == 0) {
                                    if ((flags & 0x200000) != 0) {
                                        if ((flags & 0x100) == 0) {
                                            if ((flags & 0x100000) != 0) {
                                                flags &= 0x5d0acfc3;
                                                dispatchKey = 5;
                                                continue;
                                            }
                                            if ((flags & 0x80000) != 0) {
                                                if ((flags & 0x10) == 0) {
                                                    flags &= 0xa31208be;
                                                    dispatchKey = 2;
                                                    continue;
                                                }
                                                if ((flags & 0x2000000) == 0) {
                                                    flags &= 0x3842b06a;
                                                    dispatchKey = 1;
                                                    continue;
                                                }
                                                if ((flags & 0x20000000) != 0) {
                                                    if ((flags & 0x1000000) != 0) {
                                                        flags &= 0xb8878320;
                                                        continue dispatch;
                                                    }
                                                    flags &= 0xa7fd259b;
                                                    // Evaluates to 0. Outside ACTIVE this leads to the
                                                    // single-value wrap call in state 7 and a one-sample
                                                    // step.
                                                    cursor = 0xebc & ~0xefc;
                                                    dispatchKey = 5;
                                                    continue;
                                                }
                                                dispatchKey = 0;
                                                continue;
                                            }
                                            dispatchKey = 3;
                                            continue;
                                        }
                                        dispatchKey = 6;
                                        continue;
                                    }
                                    dispatchKey = 7;
                                    continue;
                                }
                                dispatchKey = 8;
                                continue;
                            case 5:
                                if ((flags & 0x1000000) == 0) {
                                    if ((flags & 0x80000) == 0) {
                                        flags &= 0xd977a54;
                                        dispatchKey = 7;
                                        continue;
                                    }
                                    if ((flags & 0x100000) != 0) {
                                        flags &= 0x94730b08;
                                        dispatchKey = 6;
                                        continue;
                                    }
                                    if ((flags & 0x80000) != 0) {
                                        if ((flags & 0x80000) != 0) {
                                            if ((flags & 0x800000) != 0) {
                                                if ((flags & 0x200000) == 0) {
                                                    flags &= 0x6ac8046a;
                                                    dispatchKey = 1;
                                                    continue;
                                                }
                                                if ((flags & 0x2000) == 0) {
                                                    flags &= 0xc912528;
                                                    dispatchKey = 0;
                                                    continue;
                                                }
                                                if ((flags & 8) == 0) {
                                                    flags &= 0x1752a1cd;
                                                    continue dispatch;
                                                }
                                                flags &= 0xaeeaa8bf;
                                                // ACTIVE, or a cursor of 1 from state 3, takes the
                                                // ranged call in state 6; only a non-ACTIVE pass
                                                // with cursor 0 takes state 7.
                                                if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) {
                                                    dispatchKey = 6;
                                                    continue;
                                                }
                                                dispatchKey = 7;
                                                continue;
                                            }
                                            dispatchKey = 2;
                                            continue;
                                        }
                                        dispatchKey = 3;
                                        continue;
                                    }
                                    dispatchKey = 4;
                                    continue;
                                }
                                dispatchKey = 8;
                                continue;
                            case 6:
                                if ((flags & 0x80) != 0) {
                                    if ((flags & 0x200000) == 0) {
                                        flags &= 0x674e96e2;
                                        dispatchKey = 7;
                                        continue;
                                    }
                                    if ((flags & 0x20000000) != 0) {
                                        if ((flags & 0x2000000) == 0) {
                                            flags &= 0xb29cb4e5;
                                            dispatchKey = 4;
                                            continue;
                                        }
                                        if ((flags & 2) == 0) {
                                            flags &= 0x9bd6d663;
                                            dispatchKey = 3;
                                            continue;
                                        }
                                        if ((flags & 0x100000) == 0) {
                                            if ((flags & 0x2000) != 0) {
                                                if ((flags & 0x10) == 0) {
                                                    flags &= 0xc3e0a6b0;
                                                    dispatchKey = 0;
                                                    continue;
                                                }
                                                if ((flags & 0x7fffffff) != 0) {
                                                    flags &= 0xe7eb64bf;
                                                    // Emits the sample with the window index..ext.
                                                    // Example: index 1 and ext 2 from the scan make this
                                                    // call, and the next pass then starts at index 3.
                                                    InterpolationSearch.wrap(sampler, sample, index, ext);
                                                    break;
                                                }
                                                continue dispatch;
                                            }
                                            dispatchKey = 1;
                                            continue;
                                        }
                                        dispatchKey = 2;
                                        continue;
                                    }
                                    dispatchKey = 5;
                                    continue;
                                }
                                dispatchKey = 8;
                                continue;
                            case 7:
                                if ((flags & 0x1000000) != 0) {
                                    flags &= 0x6fd5cf08;
                                    dispatchKey = 8;
                                    continue;
                                }
                                if ((flags & 0x2000) == 0) {
                                    flags &= 0x30ba6e03;
                                    dispatchKey = 6;
                                    continue;
                                }
                                if ((flags & 0x1000000) == 0) {
                                    if ((flags & 0x200000) == 0) {
                                        flags &= 0x9225b412;
                                        dispatchKey = 4;
                                        continue;
                                    }
                                    if ((flags & 0x10000000) != 0) {
                                        flags &= 0x1e298719;
                                        dispatchKey = 3;
                                        continue;
                                    }
                                    if ((flags & 0x20000) != 0) {
                                        flags &= 0x81b9925c;
                                        dispatchKey = 2;
                                        continue;
                                    }
                                    if ((flags & 0x200000) == 0) {
                                        flags &= 0x6baa531a;
                                        dispatchKey = 1;
                                        continue;
                                    }
                                    if ((flags & 0x2000) != 0) {
                                        if ((flags & 0x7fffffff) != 0) {
                                            flags &= 0xafff389a;
                                            // This path runs only outside ACTIVE with cursor 0, so
                                            // after this single emit, next becomes index + 1.
                                            InterpolationSearch.wrap(CurveSampler.current(), sample, 0.0);
                                            break;
                                        }
                                        continue dispatch;
                                    }
                                    dispatchKey = 0;
                                    continue;
                                }
                                dispatchKey = 5;
                                continue;
                            default:
                                if ((flags & 0x100) == 0) {
                                    if ((flags & 0x1000) == 0) {
                                        if ((flags & 0x100) != 0) {
                                            flags &= 0xf57faeb6;
                                            dispatchKey = 5;
                                            continue;
                                        }
                                        if ((flags & 0x20000) != 0) {
                                            flags &= 0x60c03342;
                                            dispatchKey = 4;
                                            continue;
                                        }
                                        if ((flags & 1) == 0) {
                                            if ((flags & 0x10) != 0) {
                                                if ((flags & 0x20000) != 0) {
                                                    flags &= 0xcae68ffd;
                                                    dispatchKey = 1;
                                                    continue;
                                                }
                                                if ((flags & 0x10) == 0) {
                                                    flags &= 0xa6457276;
                                                    dispatchKey = 0;
                                                    continue;
                                                }
                                                if ((flags & 0x7fffffff) == 0) {
                                                    flags &= 0x8cbb9014;
                                                    continue dispatch;
                                                }
                                                flags &= 0xe6faeabe;
                                                // The added constant evaluates to 1, so next is ext
                                                // + 1. In ACTIVE this moves index by
                                                // round(tolerance) per pass; for example, index 0
                                                // with tolerance 4 gives ext 3 and next 4.
                                                next = ext + (0x4069 & 0x2a07);
                                                break step;
                                            }
                                            dispatchKey = 2;
                                            continue;
                                        }
                                        dispatchKey = 3;
                                        continue;
                                    }
                                    dispatchKey = 6;
                                    continue;
                                }
                                dispatchKey = 7;
                                continue;
                        }
                        // States 0, 6 and 7 break out of the switch to here. ACTIVE always
                        // continues to the default state. Otherwise a zero cursor moves index one
                        // sample on, and a non-zero cursor also goes to the default state.
                        if (InterpolationSearch.phase == Phase.ACTIVE) {
                            dispatchKey = 8;
                            continue;
                        }
                        next = index + 1;
                        if (cursor == 0) {
                            break;
                        }
                        dispatchKey = 8;
                    }
                    flags &= 0xb3fb3edb;
                    // The walk continues while next is a valid index, at most length - 1. Past
                    // that it sets left, and the search loop's first branch returns.
                    index = next;
                    if (next <= length - (0x2040 ^ 0x2041)) {
                        break;
                    }
                    left = true;
                    continue search;
                }
            }
        }
    }
}
