/*
 * Builds a six-box model, shifts one box vertically by the age value, and exposes the boxes as
 * parts. Rendering either hands the whole model to InterpolationSearch when its tolerance is zero,
 * or walks SampleTable.points in windows. For each window it picks an end index and a sample value
 * from the search's phase and mode and passes them on through InterpolationSearch.wrap. Phase,
 * mode and tolerance are static fields, read afresh on every loop pass.
 */
package app.curve14;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Arrays;

import app.render.Entity;

import app.curve8.ModelPart;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.geom.ModelBase;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Model made of six flat boxes.
 *
 * @param <T> entity type rendered by this model
 */
public class HumanoidModel<T extends Entity> extends ModelBase<T> {

    /**
     * Each index has its own role: 0 and 5 are the two stacked centre panels, and 1 to 4 are side
     * panels placed around them.
     */
    private final ModelPart[] boxes;

    public HumanoidModel() {
        boxes = new ModelPart[6];
        boxes[0] = new ModelPart(this, 0, 10);
        boxes[1] = new ModelPart(this, 0, 0);
        boxes[2] = new ModelPart(this, 0, 0);
        boxes[3] = new ModelPart(this, 0, 0);
        boxes[4] = new ModelPart(this, 0, 0);
        boxes[5] = new ModelPart(this, 0x2C, 0xA);

        int w = 0x14;
        int h = 8;
        int d = 0x10;
        int ox = 4;
        // Box 0 is centred on its pivot: corner (-10,-8,-1) plus size 20x16x2 spans -10..10, -8..8
        // and -1..1.
        boxes[0].addBox(0 - 0xA, 0 - 8, 0 - 1, 20, 0x10, 2, 0F);
        boxes[0].setPos(0F, 4F, 0F);
        boxes[5].addBox(0 - 9, 0 - 7, 0 - 1, 18, 14, 1, 0F);
        boxes[5].setPos(0F, 4F, 0F);
        // The four 16x8x2 side boxes share one shape and differ only in pivot, sitting 9 units
        // left or right, or 7 units back or forward, of the centre.
        boxes[1].addBox(0 - 8, 0 - 9, 0 - 1, 16, 8, 2, 0F);
        boxes[1].setPos(0 - 9, 4F, 0F);
        boxes[2].addBox(0 - 8, 0 - 9, 0 - 1, 16, 8, 2, 0F);
        boxes[2].setPos(9F, 4F, 0F);
        boxes[3].addBox(0 - 8, 0 - 9, 0 - 1, 16, 8, 2, 0F);
        boxes[3].setPos(0F, 4F, 0 - 7);
        boxes[4].addBox(0 - 8, 0 - 9, 0 - 1, 16, 8, 2, 0F);
        boxes[4].setPos(0F, 4F, 7F);
        boxes[0].rotateZ = 1.5707964F;
        // Y turns of 3π/2, π/2 and π face boxes 1 to 3 in different directions, while box 4 keeps
        // zero rotation.
        boxes[1].rotateY = 4.712389F;
        boxes[2].rotateY = 1.5707964F;
        boxes[3].rotateY = 3.1415927F;
        boxes[5].rotateZ = -1.5707964F;
    }

    @Override
    public void setRotationAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // At ageInTicks = 1.5 the offset is 2.5.
        boxes[5].offsetY = 4.0F - ageInTicks;
    }

    @Override
    public Iterable<ModelPart> getParts() {
        // Arrays.asList gives a fixed-size view backed by boxes, so setting an element through it
        // replaces the model's part.
        return Arrays.asList(boxes);
    }

    @Override
    public void renderModel(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips windowing, and the whole model goes to InterpolationSearch at
        // once.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int index = 0;
        int length = CurveSampler.count();
        // The target is the first sample and stays fixed for the whole walk.
        double target = SampleTable.points[0];

        Profiler.mark();
        while (true) {
            double previous = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, previous sits a thousandth of the tolerance below the target;
                // for example, tolerance 500 gives target - 0.5.
                previous = target - InterpolationSearch.tolerance * 0.001;
                end = index;
                // skip ahead while the next point still lies before the target
                while (end < length - 1 && SampleTable.points[end + 1] < target) {
                    end++;
                }
                value = target;
            } else {
                // ACTIVE windows span floor(tolerance) points: tolerance 3.7 at index 4 gives end
                // 6, so points 4..6 form one window and the next pass starts at 7.
                end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (end < length) {
                    previous = SampleTable.points[end];
                }
            }

            boolean advance = false;
            if (end < length) {
                // CURRENT keeps value, START takes previous, and any other mode uses their
                // midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                // In the PENDING phase the sampler path is taken only while the window start still
                // lies below the target; otherwise the current sampler gets a zero third argument.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                index = end + 1;
            } else {
                index++;
            }
            // The walk ends once index passes the last sample.
            if (index > length - 1) {
                return;
            }
        }
    }
}
