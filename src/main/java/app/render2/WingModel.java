/*
 * Builds a creature model that hangs two wing boxes off the head and two small angled pieces off a
 * given body part, and shows the wings only when the entity's isSaddled2 is true. All three
 * setupAnim overloads end in the typed one, which calls the parent animation first and then sets
 * wing visibility. updatePath reads shared static state from InterpolationSearch and SampleTable
 * and passes either the whole path or one range at a time to InterpolationSearch.wrap.
 */
package app.render2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.CreatureModel2;

import app.curve2.AbstractContainer;

import app.render.Entity;

import app.curve8.ModelPart;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.AbstractChestedHorse;

public class WingModel<T extends AbstractChestedHorse> extends CreatureModel2
{
    private static String[] currentLabels;

    private final ModelPart leftWing;
    private final ModelPart rightWing;

    public WingModel(float scale) {
        super(scale);

        this.leftWing = new ModelPart(this, 26, 21);
        this.leftWing.addBox(-4.0F, 0.0F, -2.0F, 8.0F, 8.0F, 3.0F);
        this.rightWing = new ModelPart(this, 26, 21);
        this.rightWing.addBox(-4.0F, 0.0F, -2.0F, 8.0F, 8.0F, 3.0F);
        // A quarter turn (π/2) about X in opposite directions for each wing, so the two boxes
        // mirror each other.
        this.leftWing.rotateAngleX = -1.5707964F;
        this.rightWing.rotateAngleX = 1.5707964F;
        this.leftWing.setPos(6.0F, -8.0F, 0.0F);
        this.rightWing.setPos(-6.0F, -8.0F, 0.0F);
        // As children of the head, the wings follow its rotation and position, mirrored at x = ±6.
        this.head.addChild(this.leftWing);
        this.head.addChild(this.rightWing);
    }

    @Override
    public void addBodyDetails(ModelPart parent) {
        ModelPart modelpart = new ModelPart(this, 0, 12);
        modelpart.addBox(-1.0F, -7.0F, 0.0F, 2.0F, 7.0F, 1.0F);
        modelpart.setPos(1.25F, -10.0F, 4.0F);
        ModelPart modelpart1 = new ModelPart(this, 0, 12);
        modelpart1.addBox(-1.0F, -7.0F, 0.0F, 2.0F, 7.0F, 1.0F);
        modelpart1.setPos(-1.25F, -10.0F, 4.0F);
        // 0.2617994 is π/12 (15°); both pieces share the Y turn, and the opposite Z tilt makes
        // them a mirrored pair.
        modelpart.rotateAngleY = 0.2617994F;
        modelpart.rotateAngleZ = 0.2617994F;
        modelpart1.rotateAngleY = 0.2617994F;
        modelpart1.rotateAngleZ = -0.2617994F;
        parent.addChild(modelpart);
        parent.addChild(modelpart1);
    }

    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float age, float headYaw, float headPitch)
    {
        super.setupAnim(entity, limbSwing, limbSwingAmount, age, headYaw, headPitch);

        // Both branches set visibility on every call, so a change in isSaddled2 takes effect on
        // the next frame.
        if (!entity.isSaddled2()) {
            this.leftWing.visible = false;
            this.rightWing.visible = false;
        } else {
            this.leftWing.visible = true;
            this.rightWing.visible = true;
        }
    }

    @Override
    public void setupAnim(AbstractContainer entity, float limbSwing, float limbSwingAmount, float age, float headYaw, float headPitch)
    {
        // T erases to AbstractChestedHorse, so an entity of any other type throws
        // ClassCastException here.
        setupAnim((T) entity, limbSwing, limbSwingAmount, age, headYaw, headPitch);
    }

    @Override
    public void setupAnim(Entity entity, float limbSwing, float limbSwingAmount, float age, float headYaw, float headPitch)
    {
        setupAnim((T) entity, limbSwing, limbSwingAmount, age, headYaw, headPitch);
    }

    @Override
    public void updatePath(CurveSampler path, CurveFlattener segment)
    {
        // A zero tolerance skips the walk and hands the whole path to wrap at once.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // The first sample is the fixed reference value for every pass of the loop.
        double needle = SampleTable.points[0];
        Profiler.mark();

        // Walks the sample table run by run, starting each run at "start"
        while (true)
        {
            double low = 0.0;
            double high;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // For example, tolerance 5 puts low at needle − 0.005; end then grows while the
                // next sample is still below needle.
                low = needle - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < needle) {
                    end++;
                }
                high = needle;
            }
            else
            {
                // For example, tolerance 3.7 with start 4 gives end 6, a run of three samples from
                // points[4] to points[6].
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                high = SampleTable.points[start];
                if (end < count) {
                    low = SampleTable.points[end];
                }
            }

            boolean matched = false;
            // A run reaching past the table makes no wrap call, but start still advances below.
            if (end < count)
            {
                // CURRENT keeps high, START takes low, and any other mode takes the midpoint, e.g.
                // low 2 and high 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        high = 0.5 * (low + high);
                    } else {
                        high = low;
                    }
                }
                // Only in PENDING, and only when the run's first sample lies below needle.
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < needle;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(path, high, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), high, 0.0);
                }
            }

            // The phase is read again here, since the calls above may have changed it
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                // Here start moves past the range; otherwise the next pass begins one sample on.
                start = end + 1;
            } else {
                start++;
            }
            // The walk ends once start passes the last index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
