/*
 * Builds a creature from boxed parts and poses it. body, with two horns, and head are the two
 * roots; each arm hangs off head and carries a forearm. The Animal animate picks an adult pose
 * that moves with time, or a fixed upside-down baby pose. The Entity overload only casts and
 * forwards. moveAlongPath walks SampleTable.points in windows and passes each one to
 * InterpolationSearch.wrap.
 */
package app.render2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableList;

import app.render.Entity;

import app.curve8.ModelPart;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;
import app.geom.ModelBase;

import app6.Animal;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CreatureModel2 extends ModelBase
{
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart leftArm;
    private final ModelPart rightArm;
    private final ModelPart leftForearm;
    private final ModelPart rightForearm;

    public CreatureModel2()
    {
        textureWidth = 64;
        textureHeight = 64;

        body = new ModelPart(this, 0, 0);
        body.addBox(-3.0F, -3.0F, -3.0F, 6.0F, 6.0F, 6.0F);

        // hornR reuses the texture origin 24,0 with mirror set, as the right arm and forearm reuse
        // their left-side origins.
        ModelPart hornL = new ModelPart(this, 24, 0);
        hornL.addBox(-4.0F, -6.0F, -2.0F, 3.0F, 4.0F, 1.0F);
        body.addChild(hornL);

        ModelPart hornR = new ModelPart(this, 24, 0);
        hornR.mirror = true;
        hornR.addBox(1.0F, -6.0F, -2.0F, 3.0F, 4.0F, 1.0F);
        body.addChild(hornR);

        head = new ModelPart(this, 0, 16);
        head.addBox(-3.0F, 4.0F, -3.0F, 6.0F, 12.0F, 6.0F);

        // A second box is added at y 16 to 22, right below the 4-to-16 body of head, and its faces
        // start at texture row 34.
        head.texOffs(0, 34).addBox(-5.0F, 16.0F, 0.0F, 10.0F, 6.0F, 1.0F);

        leftArm = new ModelPart(this, 42, 0);
        leftArm.addBox(-12.0F, +1.0F, +1.5F, 10.0F, 16.0F, 1.0F);

        leftForearm = new ModelPart(this, 24, 16);
        // The pivot sits on the outer edge of leftArm's box (x = -12). The forearm's box runs from
        // -8 to 0, so it extends outward from there; the right side mirrors this at x = 12.
        leftForearm.setPos(-12.0F, +1.0F, +1.5F);
        leftForearm.addBox(-8.0F, +1.0F, 0.0F, 8.0F, 12.0F, 1.0F);

        rightArm = new ModelPart(this, 42, 0);
        rightArm.mirror = true;
        rightArm.addBox(2.0F, +1.0F, +1.5F, 10.0F, 16.0F, 1.0F);

        rightForearm = new ModelPart(this, 24, 16);
        rightForearm.mirror = true;
        rightForearm.setPos(12.0F, +1.0F, +1.5F);
        rightForearm.addBox(0.0F, +1.0F, 0.0F, 8.0F, 12.0F, 1.0F);

        head.addChild(leftArm);
        head.addChild(rightArm);

        leftArm.addChild(leftForearm);
        rightArm.addChild(rightForearm);
    }

    @Override
    public Iterable<ModelPart> getParts()
    {
        return ImmutableList.of(body, head);
    }

    /**
     * Every field is rewritten on each call because parts keep their angles and positions between
     * frames.
     */
    public void animate(Animal entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        if (!entity.isBaby())
        {
            // Degrees become radians, so a headPitch of 90 gives PI/2.
            this.body.xRot  = headPitch * (float) (Math.PI / 180.0);
            this.body.yRot  = netHeadYaw * (float) (Math.PI / 180.0);

            this.body.zRot  = 0.0F;

            // Clears the offsets that the baby branch sets.
            this.body.setPos(+0.0F, +0.0F, 0.0F);
            this.leftArm.setPos(+0.0F, +0.0F, 0.0F);
            this.rightArm.setPos(+0.0F, +0.0F, 0.0F);

            // Sways about PI/4 by up to 0.15 rad, and one cycle takes about 63 ticks (2 PI / 0.1).
            this.head.xRot  = (float) (Math.PI / 4.0) + MathHelper.sin(ageInTicks * +0.1F) * +0.15F;
            this.head.yRot  = 0.0F;

            // Swings between -PI/4 and PI/4. The right arm and both forearms are derived from this
            // value, with the forearms at half the angle.
            this.leftArm.yRot         = MathHelper.sin(ageInTicks * +1.3F) * (float) Math.PI * 0.25F;
            this.rightArm.yRot        = -this.leftArm.yRot;
            this.leftForearm.yRot     = this.leftArm.yRot * 0.5F;
            this.rightForearm.yRot    = -this.leftArm.yRot * 0.5F;
        }
        else
        {
            this.body.xRot          = headPitch * (float) (Math.PI / 180.0);
            // Adding PI turns the body to face backward, and zRot of PI flips it upside down.
            this.body.yRot          = (float) Math.PI -+netHeadYaw * (float) (Math.PI / 180.0);
            this.body.zRot          = (float) Math.PI;

            this.body.setPos(+0.0F, -2.0F, 0.0F);
            this.leftArm.setPos(-3.0F, +0.0F, 3.0F);
            this.rightArm.setPos(+3.0F, +0.0F, 3.0F);

            this.head.xRot          = (float) Math.PI;
            this.leftArm.xRot       = -0.15707964F;
            this.leftArm.yRot       = -1.2566371F;
            this.leftForearm.yRot   = -1.7278761F;
            this.rightArm.xRot      = this.leftArm.xRot;
            this.rightArm.yRot      = -this.leftArm.yRot;
            this.rightForearm.yRot  = -this.leftForearm.yRot;
        }
    }

    @Override
    public void animate(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        // Any entity that is not an Animal makes this cast throw ClassCastException.
        this.animate((Animal) entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    @Override
    public void moveAlongPath(final CurveSampler lerper, final CurveFlattener flattener)
    {
        // With a zero tolerance the whole model is handed to wrap in one call and no window is
        // built.
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, lerper);
            return;
        }

        int         start   = 0;
        int         count   = CurveSampler.count();
        double      query   = SampleTable.points[0];

        Profiler.mark();

        do
        {
            double      prev_s  = 0.0;
            double      best_s;
            int         best_step;

            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Outside ACTIVE, the scan moves best_step forward from start while the next
                // sample is still below query. prev_s sits just under query, at 0.001 times the
                // tolerance.
                prev_s      = query - InterpolationSearch.tolerance * 0.001;
                best_step   = start;

                // advance to the last sample still below the query value
                while (best_step < count - 1 && SampleTable.points[best_step + 1] < query)
                {
                    best_step++;
                }

                best_s      = query;
            }
            else
            {
                // In ACTIVE the window is int(tolerance) samples long. With tolerance 4 and start
                // 0, it covers indices 0 to 3.
                best_step   = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                best_s      = SampleTable.points[start];

                if (best_step < count)
                {
                    prev_s      = SampleTable.points[best_step];
                }
            }

            boolean resume;

            // A window that runs past the table emits nothing. In ACTIVE, start then jumps past
            // count and the loop ends.
            if (best_step >= count)
            {
                resume = false;
            }
            else
            {
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                    {
                        // Any mode other than CURRENT or START takes the midpoint, so prev_s 2 and
                        // best_s 6 give 4.
                        best_s      = 0.5 * (prev_s + best_s);
                    }
                    else
                    {
                        best_s      = prev_s;
                    }
                }

                // In PENDING the window is emitted as a range only while its first sample is below
                // query. Otherwise a single point on the current sampler is emitted.
                resume = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < query;

                if (InterpolationSearch.phase == Phase.ACTIVE || resume)
                {
                    InterpolationSearch.wrap(lerper, best_s, start, best_step);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), best_s, 0.0);
                }
            }

            // continue after the emitted segment, or one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || resume)
            {
                // Ranges never overlap: the next window starts just after best_step.
                start       = best_step + 1;
            }
            else
            {
                start++;
            }
        }
        while (start <= count - 1);
    }
}
