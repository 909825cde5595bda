/*
 * Renders the item a creature holds at its head, and walks a table of samples in runs that it
 * hands to InterpolationSearch. renderPart casts the entity to Canvas and delegates to
 * renderSegment, which opens a segment, adds the scale, head pivot, head rotations and an item
 * offset chosen by visibility and mirroring, renders the primary item, then closes the segment.
 * updateTrail reads InterpolationSearch's static tolerance, phase and mode together with
 * SampleTable.points, and moves a start index forward until it passes the last sample.
 */
package app.curve5;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.math.InterpolationSearch;

import app.pathing.MathHelper;

import app.curve.Mapper;

import app.search.BaseRenderer;

import app.curve.fit.Context;

import app.curve6.Anchor2;

import app.render.Entity;

import app.curve9.Canvas;

import app.geometry.CreatureModel;

import app.curve10.Registry;

import app.search2.SplinePath;

import ai.patrol.ItemStack;

import app4.SampleTable;

import app.curve18.CurveSampler;

import app.geom.CurveFlattener;

import app.curve.Kind;

public class TrailRenderer extends BaseRenderer {

    private static String[] labels;

    public TrailRenderer(Mapper context) {
        super(context);
    }

    public void renderSegment(SplinePath matrixStack, Registry buffers, int light, Canvas entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float headYaw, float headPitch) {
        boolean mirrored = entity.isMirrored();
        boolean visible = entity.isVisible();
        // Paired with the removeLastSegment call at the end, so every point and node added in
        // between applies only to this item.
        matrixStack.extendSegment();
        if (visible) {
            float scale = 0.75F;
            matrixStack.addNormalizedPoint(scale, scale, scale);
            matrixStack.addPoint(0.0D, 0.5D, 0.20937499403953552D);
        }

        // The head pivot is stored in sixteenths, so a head.y of 8 becomes an offset of 0.5.
        matrixStack.addPoint(((CreatureModel)this.getModel()).head.x / 16.0F, ((CreatureModel)this.getModel()).head.y / 16.0F, ((CreatureModel)this.getModel()).head.z / 16.0F);
        // The head's roll at the partial tick, in radians, as the model rolls the head; the yaw
        // and pitch below come in degrees.
        float angle = entity.toRadians(partialTicks);
        matrixStack.addNode(MathHelper.Z.radians(angle));
        matrixStack.addNode(MathHelper.Y.degrees(headYaw));
        matrixStack.addNode(MathHelper.X.degrees(headPitch));

        // Offset of the held item depends on visibility and mirroring
        if (!entity.isVisible()) {
            if (mirrored) {
                matrixStack.addPoint(0.46000000834465027D, 0.25999999046325684D, 0.2199999988079071D);
            } else {
                matrixStack.addPoint(0.05999999865889549D, 0.27000001072883606D, -0.5D);
            }
        } else if (!mirrored) {
            matrixStack.addPoint(0.05999999865889549D, 0.25999999046325684D, -0.5D);
        } else {
            matrixStack.addPoint(0.4000000059604645D, 0.25999999046325684D, 0.15000000596046448D);
        }

        // The quarter turn about Z comes after the offset, so it turns the item in place; mirrored
        // items get a second quarter turn about X.
        matrixStack.addNode(MathHelper.Z.degrees(90.0F));
        if (mirrored) {
            matrixStack.addNode(MathHelper.X.degrees(90.0F));
        }

        ItemStack stack = entity.getItem(Anchor2.PRIMARY);
        Context.current().renderer().render(entity, stack, Kind.DEFAULT, false, matrixStack, buffers, light);
        matrixStack.removeLastSegment();
    }

    @Override
    public void renderPart(SplinePath matrixStack, Registry buffers, int light, Entity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float headYaw, float headPitch) {
        // An entity that is not a Canvas makes this cast throw ClassCastException.
        this.renderSegment(matrixStack, buffers, light, (Canvas)entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, headYaw, headPitch);
    }

    @Override
    public void updateTrail(CurveSampler splinePath, CurveFlattener trailCurve) {
        // With zero tolerance the whole path goes to the two-argument wrap and the sample loop is
        // skipped.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, splinePath);
            return;
        }

        int start = 0;
        int last = CurveSampler.count();
        // The first sample is the reference value for every pass outside the active phase.
        double span = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double threshold = 0.0D;
            int index;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Tolerance is scaled by a thousandth, so a span of 10 and a tolerance of 500 give
                // a threshold of 9.5.
                threshold = span - InterpolationSearch.tolerance * 0.001D;
                // Advance to the last sample that still lies below the first one
                index = start;
                while (index < last - 1 && SampleTable.points[index + 1] < span) {
                    index++;
                }
                value = span;
            } else {
                // In the active phase the run covers floor(tolerance) samples from start: a
                // tolerance of 3.7 at start 4 gives index 6, so samples 4 to 6.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (index < last) {
                    threshold = SampleTable.points[index];
                }
            }

            boolean matched = false;
            if (index < last) {
                // Mode CURRENT keeps value, START takes the threshold, and any other mode takes
                // the midpoint, so 9.5 and 10 give 9.75.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5D * (threshold + value);
                    } else {
                        value = threshold;
                    }
                }

                // A match needs the pending phase and a start sample below the reference.
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < span;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(splinePath, value, start, index);
                } else {
                    // Runs that are neither active nor matched pass only the single value, with
                    // zero, to the current sampler.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                }
            }

            // Outside the active phase index is never below start, so start grows on every pass.
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                start = index + 1;
            } else {
                start++;
            }

            // With one sample or none, this returns after the first pass.
            if (start > last - 1) {
                return;
            }
        }
    }

}
