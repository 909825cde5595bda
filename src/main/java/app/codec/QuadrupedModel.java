/*
 * Poses a two-part creature model and walks a sample table for motion updates. The first
 * constructor builds the head and body parts. setLivingAnimations marks at most one of head or
 * body as FREE, based on the entity's component item, whether it is alive, and its region.
 * setRotationAngles runs the base pass, turns the tail or head according to those marks, then
 * blends in a swing sway. The overloads that take Creature, AbstractAgent or Entity cast their
 * argument to T and forward to the typed methods, while updateMotion either hands the whole
 * sampler to InterpolationSearch or cuts SampleTable.points into spans chosen by the search's
 * phase, mode and tolerance.
 */
package app.codec;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.audio.resample.Creature;
import app.audio.resample.Output;

import app.curve3.ActionResult;

import app.curve6.BaseModel;
import app.curve6.AbstractAgent;

import app.render.Entity;

import app.curve8.ModelPart;

import app.sampling.Placement;

import app.curve12.DefaultValues;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;
import app.geom.Region;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * T is bounded by Output, so the unchecked (T) casts in the forwarding overloads erase to a cast
 * to Output, and that is where an argument of the wrong type fails at run time.
 */
public class QuadrupedModel<T extends Output>
extends BaseModel {
    private static String[] cachedNames;

    static {
        if (2 == 0) {
            block4: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    System.out.println("#1");
                    if (2 != 0) block0: {
                        while (true) {
                            System.out.println("#2");
                            System.out.println("#3");
                            if (2 == 0) continue block4;
                            while (true) {
                                System.out.println("#4");
                                if (2 == 0) break block0;
                                System.out.println("#5");
                                if (2 != 0) break;
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
        int n = 0xFBACCE42 & ~0x906DD4;
    }

    public QuadrupedModel(float modelSize, float yOffset, int textureWidth, int textureHeight) {
        super(modelSize, yOffset, textureWidth, textureHeight);
        if (2 == 0) {
            block4: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    System.out.println("#1");
                    if (2 != 0) block0: {
                        while (true) {
                            System.out.println("#2");
                            System.out.println("#3");
                            if (2 == 0) continue block4;
                            while (true) {
                                System.out.println("#4");
                                if (2 == 0) break block0;
                                System.out.println("#5");
                                if (2 != 0) break;
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
        int n3 = -1118803317;
        // The head and body are 4 x 12 x 4 boxes inflated by modelSize, at texture offsets (32, 48) and
        // (16, 48); yOffset lowers both by the same amount.
        this.head = new ModelPart(this, 32, 48);
        this.head.addBox(-3.0f, -2.0f, -2.0f, 4.0f, 12.0f, 4.0f, modelSize);
        // With yOffset 0 the head pivot sits at (-5, 2, 0) and the body pivot ten units lower at
        // (-1.9, 12, 0). The head box spans x -3..1 and the body box x -2..2 around their pivots.
        this.head.setPos(-5.0f, 2.0f + yOffset, 0.0f);
        this.body = new ModelPart(this, 16, 48);
        this.body.addBox(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f, modelSize);
        this.body.setPos(-1.9f, 12.0f + yOffset, 0.0f);
    }

    /**
     * Unlike the four-argument constructor, this one creates no head or body parts itself.
     */
    public QuadrupedModel(float modelSize, boolean shortTexture) {
        // This form passes no vertical offset, a width of 64, and a height of 32 when shortTexture is set,
        // otherwise 64.
        super(modelSize, 0.0f, 64, shortTexture ? 32 : 64);
        if (2 == 0) {
            block4: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    System.out.println("#1");
                    if (2 != 0) block0: {
                        while (true) {
                            System.out.println("#2");
                            System.out.println("#3");
                            if (2 == 0) continue block4;
                            while (true) {
                                System.out.println("#4");
                                if (2 == 0) break block0;
                                System.out.println("#5");
                                if (2 != 0) break;
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
        int n = 670501196;
    }

    public void setLivingAnimations(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        if (2 == 0) {
            block4: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    System.out.println("#1");
                    if (2 != 0) block0: {
                        while (true) {
                            System.out.println("#2");
                            System.out.println("#3");
                            if (2 == 0) continue block4;
                            while (true) {
                                System.out.println("#4");
                                if (2 == 0) break block0;
                                System.out.println("#5");
                                if (2 != 0) break;
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
        int n = 0xD8287FB & 0xF796BAFB;
        // Both placements are reset to ATTACHED on every call, so a FREE mark from an earlier call
        // does not survive once the condition below stops holding.
        this.headPlacement = Placement.ATTACHED;
        this.bodyPlacement = Placement.ATTACHED;
        // Only a living entity whose ActionResult component item is DefaultValues.ENABLED frees a
        // part, and the region picks which one. Any region other than OUTSIDE frees the body, and
        // OUTSIDE frees the head, so the two are never FREE together.
        if (entity.getComponent(ActionResult.COMPONENT).getItem() == DefaultValues.ENABLED && entity.isAlive()) {
            if (entity.getRegion() != Region.OUTSIDE) {
                n &= 0x1717D8FF;
                this.bodyPlacement = Placement.FREE;
            } else {
                this.headPlacement = Placement.FREE;
            }
        }
        int n2 = n & 0x1D56B2FF;
        // The placements are set before the base call, and this class's setRotationAngles reads
        // them afterwards, so its tail and head turns follow the most recent call here.
        super.setLivingAnimations(entity, limbSwing, limbSwingAmount, partialTicks);
    }

    public void setRotationAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        if (2 == 0) {
            block4: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    System.out.println("#1");
                    if (2 != 0) block0: {
                        while (true) {
                            System.out.println("#2");
                            System.out.println("#3");
                            if (2 == 0) continue block4;
                            while (true) {
                                System.out.println("#4");
                                if (2 == 0) break block0;
                                System.out.println("#5");
                                if (2 != 0) break;
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
        int n = 0xC448ACF9 & 0x2C7C9C5D;
        // The base pose is computed first, and every change below overwrites or offsets the angles
        // it left.
        super.setRotationAngles(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        if (this.bodyPlacement == Placement.FREE) {
            // A FREE body halves the tail's yaw and turns it by half a circle, e.g. yRot 0.4
            // becomes 0.2 - π ≈ -2.942; its pitch is cleared.
            this.tail.yRot = this.tail.yRot * 0.5f - (float)Math.PI;
            this.tail.xRot = 0.0f;
        }
        // With the starting mask, bit 0x1000000 is clear so the head check runs, and the first AND
        // leaves bit 0x1000 clear, so the loop exits after one pass.
        while (true) {
            if ((n & 0x1000000) == 0) {
                n &= 0xACFCF7DA;
                if (this.headPlacement == Placement.FREE) {
                    // A FREE head gets the same half-yaw-minus-π turn and zero pitch as the tail
                    // above.
                    this.head.yRot = this.head.yRot * 0.5f - (float)Math.PI;
                    this.head.xRot = 0.0f;
                }
            }
            if ((n & 0x1000) == 0) {
                break;
            }
            n &= 0x3FA1741A;
        }
        int n2 = n & 0x6C6F8E44;
        if (this.swingAmount > 0.0f) {
            // While swingAmount is above zero, head and tail are pulled by lerp toward -0.8π
            // (-2.5132742f), and cosines of 0.1 * ageInTicks sway them in opposite directions.
            this.head.zRot = this.lerp(this.swingAmount, this.head.zRot, -0.15f);
            // Tail and head get the same 0.35 * swingAmount sway with opposite signs, e.g.
            // swingAmount 1 and ageInTicks 0 give -0.35 and +0.35.
            this.tail.yRot = this.lerp(this.swingAmount, this.tail.yRot, -2.5132742f) - this.swingAmount * 0.35f * MathHelper.cos(0.1f * ageInTicks);
            this.head.yRot = this.lerp(this.swingAmount, this.head.yRot, -2.5132742f) + this.swingAmount * 0.35f * MathHelper.cos(0.1f * ageInTicks);
            // Front leg and body sway with the larger 0.55 factor in opposite directions, e.g.
            // swingAmount 0.5 at ageInTicks 0 lowers the front leg's yaw by 0.275 and raises the
            // body's by 0.275.
            this.frontLeg.yRot -= this.swingAmount * 0.55f * MathHelper.cos(0.1f * ageInTicks);
            this.body.yRot += this.swingAmount * 0.55f * MathHelper.cos(0.1f * ageInTicks);
            // Tail roll is drawn toward +0.15, mirroring the head's -0.15, and the back leg's yaw
            // is forced to zero whatever the base pose set.
            this.tail.zRot = this.lerp(this.swingAmount, this.tail.zRot, 0.15f);
            this.backLeg.yRot = 0.0f;
        }
        int n3 = n2 & 0x23E8DEC6;
    }

    /**
     * Forwards to the typed setRotationAngles. The cast to Output is checked at run time and
     * throws ClassCastException for an agent that is not an Output; the cast to T adds no further
     * check.
     */
    @Override
    public void setRotationAngles(AbstractAgent abstractAgent, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        if (2 == 0) {
            block4: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    System.out.println("#1");
                    if (2 != 0) block0: {
                        while (true) {
                            System.out.println("#2");
                            System.out.println("#3");
                            if (2 == 0) continue block4;
                            while (true) {
                                System.out.println("#4");
                                if (2 == 0) break block0;
                                System.out.println("#5");
                                if (2 != 0) break;
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
        int n = 0x61A2162E & 0xEBE38E3F;
        this.setRotationAngles((T)((Output)abstractAgent), limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    /**
     * Same forwarding for a Creature; a Creature that is not an Output fails at the cast before
     * any angle changes.
     */
    @Override
    public void setRotationAngles(Creature creature, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        if (2 == 0) {
            block4: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    System.out.println("#1");
                    if (2 != 0) block0: {
                        while (true) {
                            System.out.println("#2");
                            System.out.println("#3");
                            if (2 == 0) continue block4;
                            while (true) {
                                System.out.println("#4");
                                if (2 == 0) break block0;
                                System.out.println("#5");
                                if (2 != 0) break;
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
        int n = 0x131A84EE & 0x5FAE668B;
        this.setRotationAngles((T)((Output)creature), limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    /**
     * Routes a Creature to the typed setLivingAnimations, so its placements are chosen by the same
     * rules as for a T.
     */
    @Override
    public void setLivingAnimations(Creature creature, float limbSwing, float limbSwingAmount, float partialTicks) {
        if (2 == 0) {
            block4: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    System.out.println("#1");
                    if (2 != 0) block0: {
                        while (true) {
                            System.out.println("#2");
                            System.out.println("#3");
                            if (2 == 0) continue block4;
                            while (true) {
                                System.out.println("#4");
                                if (2 == 0) break block0;
                                System.out.println("#5");
                                if (2 != 0) break;
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
        int n = 0x353301D3 & 0x156AC053;
        this.setLivingAnimations((T)((Output)creature), limbSwing, limbSwingAmount, partialTicks);
    }

    /**
     * Entity callers reach the typed placement logic through this cast, and no placement is
     * touched if the cast fails.
     */
    @Override
    public void setLivingAnimations(Entity entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        if (2 == 0) {
            block4: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    System.out.println("#1");
                    if (2 != 0) block0: {
                        while (true) {
                            System.out.println("#2");
                            System.out.println("#3");
                            if (2 == 0) continue block4;
                            while (true) {
                                System.out.println("#4");
                                if (2 == 0) break block0;
                                System.out.println("#5");
                                if (2 != 0) break;
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
        int n = 0x4BC4FC6A & 0x7565F27B;
        this.setLivingAnimations((T)((Output)entity), limbSwing, limbSwingAmount, partialTicks);
    }

    /**
     * Rotation calls made through Entity, Creature or AbstractAgent all end in the same typed
     * implementation.
     */
    @Override
    public void setRotationAngles(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        if (2 == 0) {
            block4: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    System.out.println("#1");
                    if (2 != 0) block0: {
                        while (true) {
                            System.out.println("#2");
                            System.out.println("#3");
                            if (2 == 0) continue block4;
                            while (true) {
                                System.out.println("#4");
                                if (2 == 0) break block0;
                                System.out.println("#5");
                                if (2 != 0) break;
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
        int n = 0xD4A330E8 & 0x3FBF8EEB;
        this.setRotationAngles((T)((Output)entity), limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    @Override
    public void updateMotion(CurveSampler curveSampler, CurveFlattener curveFlattener) {
        if (2 == 0) {
            block4: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    System.out.println("#1");
                    if (2 != 0) block0: {
                        while (true) {
                            System.out.println("#2");
                            System.out.println("#3");
                            if (2 == 0) continue block4;
                            while (true) {
                                System.out.println("#4");
                                if (2 == 0) break block0;
                                System.out.println("#5");
                                if (2 != 0) break;
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
        int n = 0x38A1215B & 0x2C27A5B9;
        // A zero tolerance skips the span walk entirely and lets InterpolationSearch handle the
        // whole sampler in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }
        int start = 0;
        // Span indices into SampleTable.points are checked against this count, not against the
        // array's own length.
        int count = CurveSampler.count();
        // first is read from index 0, so the table must hold at least one point. It serves as the
        // fixed threshold for the non-ACTIVE phases.
        double first = SampleTable.points[0];
        Profiler.mark();
        // Walk the sample table span by span, starting at the first point.
        while (true) {
            double bound = 0.0;
            int end;
            double value;
            // Outside ACTIVE, bound sits tolerance thousandths below first, e.g. first 10.0 and
            // tolerance 500 give 9.5.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase the span runs from start to the last point whose successor
                // is still below first, and first never changes inside this loop.
                bound = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // end starts at start, so while start <= count - 1 this branch keeps end below count.
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    ++end;
                }
                value = first;
            } else {
                // In the ACTIVE phase a span covers floor(tolerance) points from start, e.g.
                // tolerance 4.7 and start = 0 give end = 3, the span 0..3.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // The span end may lie past the last point; bound then stays 0.0 and the span is
                // handled by the end >= count branch below.
                if (end < count) {
                    bound = SampleTable.points[end];
                }
            }
            if (end < count) {
                // START takes the span end, CURRENT keeps the span start, and any other mode
                // takes the midpoint, e.g. 1.0 and 2.0 give 1.5.
                if (InterpolationSearch.mode == Mode.START) {
                    value = bound;
                } else if (InterpolationSearch.mode != Mode.CURRENT) {
                    value = 0.5 * (bound + value);
                }
                // A PENDING search emits a span only once its start point lies below first; otherwise
                // the value is emitted with 0.0 and start moves one point on.
                boolean split = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                // An ACTIVE or split span is wrapped whole with its start and end indices, and
                // start jumps past it. Outside ACTIVE, end is at least start, so each pass moves
                // start on by one or more.
                if (InterpolationSearch.phase == Phase.ACTIVE || split) {
                    InterpolationSearch.wrap(curveSampler, value, start, end);
                    start = end + 1;
                } else {
                    // The single-point path wraps CurveSampler.current() with the value and 0.0,
                    // rather than the sampler argument and span indices.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                    ++start;
                }
            } else if (InterpolationSearch.phase == Phase.ACTIVE) {
                // An ACTIVE span that runs past the end moves start beyond the last index, which ends
                // the loop below.
                start = end + 1;
            }
            // In ACTIVE, start advances by floor(tolerance) per pass, e.g. tolerance 4.7 with
            // count 10 wraps spans 0..3 and 4..7. The next end, 11, passes the table, so start
            // becomes 12 and the walk stops without wrapping that span.
            if (start > count - 1) {
                return;
            }
        }
    }
}
