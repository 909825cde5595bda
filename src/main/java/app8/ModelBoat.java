/*
 * Builds a seven-part boat model on a 32 by 32 texture, rocks its prow over time, and drives
 * paddle animation from a sample table. The constructor fixes each part's texture offset, box and
 * pivot once. setRotationAngles changes only the prow's X angle on each call. animatePaddles reads
 * the static tolerance, phase and mode of InterpolationSearch and walks SampleTable.points in
 * steps, passing one value per step to InterpolationSearch.wrap.
 */
package app8;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableList;

import app.render.Entity;

import app.curve8.ModelPart;

import app4.MathHelper;
import app4.SampleTable;

import app.geom.CurveFlattener;
import app.geom.ModelBase;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ModelBoat<T extends Entity> extends ModelBase<T>
{
    private final ModelPart bottomBoard;
    private final ModelPart sternBoard;
    private final ModelPart backBoard;
    private final ModelPart frontBoard;
    private final ModelPart rightPaddle;
    private final ModelPart leftPaddle;
    private final ModelPart prowBoard;

    /**
     * Each part is given a texture offset, then a box (corner offset followed by size), then the
     * pivot it turns around.
     */
    public ModelBoat()
    {
        textureWidth = 32;
        textureHeight = 32;
        bottomBoard = new ModelPart(this, 0, 0);
        bottomBoard.addBox(-1F, -2F, 0.0F, 2F, 4F, 7F);
        bottomBoard.setRotationPoint(0F, 22F, 0F);
        backBoard = new ModelPart(this, 11, 0);
        backBoard.addBox(-1F, -2F, -3F, 2F, 4F, 3F);
        backBoard.setRotationPoint(0F, 22F, 0F);
        frontBoard = new ModelPart(this, 0, 0);
        frontBoard.addBox(-1F, -2F, -1F, 2F, 3F, 1F);
        frontBoard.setRotationPoint(0F, 22F, -3F);
        rightPaddle = new ModelPart(this, 22, 1);
        rightPaddle.addBox(-2F, 0.0F, -1F, 2F, 0F, 2F);
        rightPaddle.setRotationPoint(-1F, 23F, 0F);
        rightPaddle.rotateAngleY = -0.7853982F;
        leftPaddle = new ModelPart(this, 22, 4);
        leftPaddle.addBox(0.0F, 0.0F, -1F, 2F, 0F, 2F);
        leftPaddle.setRotationPoint(1.0F, 23F, 0F);
        leftPaddle.rotateAngleY = 0.7853982F;
        prowBoard = new ModelPart(this, 22, 3);
        prowBoard.addBox(0.0F, -2F, 0.0F, 0F, 4F, 4F);
        prowBoard.setRotationPoint(0F, 22F, 7F);
        sternBoard = new ModelPart(this, 20, -6);
        sternBoard.addBox(0.0F, -1F, -1F, 0F, 1F, 6F);
        sternBoard.setRotationPoint(0F, 20F, 0F);
    }

    @Override
    public void setRotationAngles(T entity, float swing, float swingAmount, float time, float yaw, float pitch)
    {
        float scale = 1.0F;

        // Entities that are not small use a scale of 1.5, which raises the swing amplitude from
        // 0.45 to 0.675 radians.
        if (!entity.isSmall())
        {
            scale = 1.5F;
        }

        // The prow angle is scale times 0.45, negated, times sin(0.6 times time). When the sine is
        // 1, a large entity gets an angle of -0.675.
        prowBoard.rotateAngleX = (-scale * 0.45F) * MathHelper.sin(0.6F * time);
    }

    @Override
    public Iterable<ModelPart> getParts()
    {
        // Callers get the parts in this fixed order.
        return ImmutableList.of(
            bottomBoard, backBoard,  frontBoard, rightPaddle,
            leftPaddle,  prowBoard,  sternBoard
        );
    }

    @Override
    public void animatePaddles(CurveSampler sampler, CurveFlattener
        target22)
    {
        // With a zero tolerance, the whole job goes to the two-argument wrap and the loop below
        // never runs.
        if (InterpolationSearch.tolerance == 0.0D)
        {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // SampleTable.points[0] is read before the loop, so the table must hold at least one
        // sample.
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true)
        {
            double bound = 0.0D;
            double value;
            int j;

            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Outside ACTIVE, the bound sits tolerance thousandths below the first sample, so
                // a first sample of 10 with a tolerance of 5 gives 9.995.
                bound = first - InterpolationSearch.tolerance * 0.001D;
                j = start;

                // advance while the following sample is still below the first one
                while (j < count - 1 && SampleTable.points[j + 1] < first)
                {
                    ++j;
                }

                value = first;
            }
            else
            {
                // In ACTIVE, the window spans the tolerance's integer value in samples. A
                // tolerance of 3 with start 4 gives j = 6, so value is points[4] and bound is
                // points[6].
                j = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];

                // If the window runs past the table, bound stays 0.0 and the end < count check below
                // skips both wrap calls.
                if (j < count)
                {
                    bound = SampleTable.points[j];
                }
            }

            int end = j;
            boolean pending = false;

            if (end < count)
            {
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                    {
                        // Modes other than FIRST and CURRENT use the midpoint of the bounds, so
                        // 2.0 and 4.0 give 3.0. FIRST keeps value unchanged.
                        value = 0.5D * (bound + value);
                    }
                    else
                    {
                        // START replaces value with the bound, and CURRENT skips this block and
                        // keeps value as it is.
                        value = bound;
                    }
                }

                // A pending step is taken only in the PENDING phase, and only when the sample at
                // start is below the first sample.
                pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || pending)
                {
                    InterpolationSearch.wrap(sampler, value, start, end);
                }
                else
                {
                    // Every other case sends the current sampler, the chosen value and 0.0 to
                    // wrap, with no index range.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                }
            }

            // outside the active phase the start moves one sample on unless a pending step was taken
            int next;

            if (InterpolationSearch.phase != Phase.ACTIVE && !pending)
            {
                next = start + 1;
            }
            else
            {
                // ACTIVE and pending steps resume after end, so consecutive windows never overlap.
                next = end + 1;
            }

            start = next;

            // The loop stops once start moves past the last index.
            if (start > count - 1)
            {
                return;
            }
        }
    }
}
