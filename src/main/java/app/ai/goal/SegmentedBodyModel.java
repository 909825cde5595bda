/*
 * Builds a body from seven boxes sized from a table and set end to end along z, with their bottoms
 * at y = 24, plus three fins pinned to segments 2, 4 and 1. animate moves the segments with a sine
 * wave that travels down the body and copies each segment's motion onto its fin. render draws no
 * boxes itself: it walks SampleTable points in windows set by InterpolationSearch's static
 * tolerance, phase and mode, and passes each window to InterpolationSearch.wrap.
 */
package app.ai.goal;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;

import app.render.Entity;

import app.curve8.ModelPart;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;
import app.geom.ModelBase;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Model made of a chain of box segments along the z axis, with three fins attached.
 */
public class SegmentedBodyModel<T extends Entity> extends ModelBase<T> {

    /**
     * Each row holds the width, height and depth of one segment, which addBox reads as x, y and z;
     * row 0 is the segment at the smallest z.
     */
    private static final int[][] segmentSizes = new int[][]{
            {3, 2, 2},
            {4, 3, 2},
            {6, 4, 3},
            {3, 3, 3},
            {2, 2, 3},
            {2, 1, 2},
            {1, 1, 2},
    };

    /**
     * Row i holds the two ints passed with segment i to its ModelPart constructor.
     */
    private static final int[][] segmentTextureOffsets = new int[][]{
            {0, 0},
            {0, 4},
            {0, 9},
            {0, 16},
            {0, 22},
            {11, 0},
            {13, 4}
    };
    /**
     * Holds the z of each segment's rotation point; the constructor fills it and reads it again to
     * place the fins.
     */
    private final float[] segmentOffsets;


    private final ModelPart[] segments;
    private final ModelPart[] fins;
    private final ImmutableList<ModelPart> partList;

    public SegmentedBodyModel() {
        segmentOffsets = new float[7];
        this.segments = new ModelPart[7];

        // Each centre sits half of each depth past the previous one, so the boxes touch end to
        // end: depths 2, 2, 3, 3, 3, 2, 2 give z = -3.5, -1.5, 1.0, 4.0, 7.0, 9.5, 11.5.
        float offset = -3.5F;
        for (int i = 0; i < this.segments.length; ++i) {

            this.segments[i] = new ModelPart(this, segmentTextureOffsets[i][0], segmentTextureOffsets[i][1]);
            // The box is centred on the rotation point in x and z and starts at it in y.
            this.segments[i].addBox((float) segmentSizes[i][0] * -0.5F, 0.0F, (float) segmentSizes[i][2] * -0.5F, segmentSizes[i][0], segmentSizes[i][1], segmentSizes[i][2]);

            // bottom of each segment rests at y = 24
            this.segments[i].setRotationPoint(0.0F, (float) (24 - segmentSizes[i][1]), offset);

            segmentOffsets[i] = offset;
            if (i < segments.length - 1) {
                offset += (float) (segmentSizes[i][2] + segmentSizes[i + 1][2]) * 0.5F;
            }
        }
        fins = new ModelPart[3];


        // Each fin's y plus its box height is 24 (16+8, 20+4, 19+5), so the fins rest on the same
        // floor as the segments.
        fins[0] = new ModelPart(this, 20, 0);
        fins[0].addBox(-5.0F, 0.0F, (float) segmentSizes[2][2] * -0.5F, 10.0F, 8.0F, segmentSizes[2][2]);
        fins[0].setRotationPoint(0.0F, 16.0F, segmentOffsets[2]);

        fins[1] = new ModelPart(this, 20, 11);
        fins[1].addBox(-3.0F, 0.0F, (float) segmentSizes[4][2] * -0.5F, 6.0F, 4.0F, segmentSizes[4][2]);
        fins[1].setRotationPoint(0.0F, 20.0F, segmentOffsets[4]);

        fins[2] = new ModelPart(this, 20, 18);
        fins[2].addBox(-3.0F, 0.0F, (float) segmentSizes[4][2] * -0.5F, 6.0F, 5.0F, segmentSizes[1][2]);
        fins[2].setRotationPoint(0.0F, 19.0F, segmentOffsets[1]);


        // Built once, with the seven segments first and then fins 0 to 2; getBoxList and getBoxes
        // both return this same list.
        ImmutableList.Builder<ModelPart> builder = ImmutableList.builder();
        builder.addAll(Arrays.asList(segments));
        builder.addAll(Arrays.asList(fins));
        partList = builder.build();
    }

    public ImmutableList<ModelPart> getBoxList() {
        return partList;
    }

    @Override
    public void animate(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Yaw scales with |i - 2|, so segment 2 never turns and the body swings about it; the
        // sideways (x) sway scales with 1 + |i - 2|.
        for (int i = 0; i < segments.length; ++i) {
            // The phase steps by 0.15π per segment, so the wave runs along the body; segment 0
            // sways by up to 0.15π (about 0.47) and segment 6 by up to 0.25π (about 0.79).
            segments[i].rotationPointX = MathHelper.sin(ageInTicks * 0.9F + (float) i * 0.15F * 3.1415927F) * 3.1415927F * 0.05F * (float) (1 + Math.abs(i - 2));
            segments[i].rotateAngleY = MathHelper.cos(ageInTicks * 0.9F + (float) i * 0.15F * 3.1415927F) * 3.1415927F * 0.2F * (float) Math.abs(i - 2);
        }
        // Each fin copies the segment it was placed on; fin 0 takes no yaw because segment 2's yaw
        // is always zero.
        fins[0].rotationPointX = segments[2].rotationPointX;
        fins[1].rotationPointX = segments[4].rotationPointX;
        fins[1].rotateAngleY = segments[4].rotateAngleY;
        fins[2].rotationPointX = segments[1].rotationPointX;
        fins[2].rotateAngleY = segments[1].rotateAngleY;
    }


    @Override
    public Iterable getBoxes() {
        return getBoxList();
    }

    @Override
    public void render(CurveSampler sampler, CurveFlattener flattener) {
        // With zero tolerance the whole pass goes to a single wrap call on this model.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // Every window outside ACTIVE is compared with the first sample, so it is read once before
        // the loop.
        double first = SampleTable.points[0];
        Profiler.mark();

        do {
            int end;
            double bound = 0.0D;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, bound sits just below the first sample: tolerance 2 gives first
                // - 0.002, and the midpoint mode then gives first - 0.001.
                bound = first - InterpolationSearch.tolerance * 1.0E-3D;

                // advance while the next sample is still below the first one
                end = start;
                // For example, points 5, 3, 4, 6 from start 0 give end 2.
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    ++end;
                }
                value = first;
            } else {
                // The window covers floor(tolerance) samples, e.g. tolerance 4.0 with start 0
                // gives end = 3, points 0 to 3.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    bound = SampleTable.points[end];
                }
            }

            boolean ahead = false;
            // In ACTIVE, a window that runs past count is skipped, and the jump of start below
            // then ends the loop.
            if (end < count) {
                // use the start value, the end value or their midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5D * (bound + value);
                    } else {
                        value = bound;
                    }
                }

                // With points 5, 3, 4, 6 under PENDING, start 0 is not ahead because 5 is not
                // below 5, so it gets one current-sampler wrap and start moves to 1. Start 1 is
                // ahead because 3 < 5, so it gets window 1 to 2 and start moves to 3.
                ahead = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                }
            }

            // Window calls skip past their whole window, while single-sample calls move on by one.
            if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
                start = end + 1;
            } else {
                ++start;
            }
        } while (start <= count - 1);
    }
}
