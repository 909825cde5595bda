/*
 * Draws a chest-like block entity as one of three lid, handle and body box sets, with the lid and
 * handle swung open by an eased fraction about the block's facing. The constructor builds all nine
 * parts once. drawGlyph reads the block state, rotates the pose around the block centre and gets
 * light and progress from a callback, then hands the chosen set to renderPart. layoutRun walks
 * SampleTable.points, picking an index and a value per step from InterpolationSearch's phase and
 * mode, and passes each to InterpolationSearch.wrap.
 */
package app.render;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import it.unimi.dsi.fastutil.floats.Float2FloatFunction;
import it.unimi.dsi.fastutil.ints.Int2IntFunction;

import java.util.Calendar;

import app.audio.resample.RenderLayers;

import app.pathing.MathHelper;

import app.curve.Canvas;

import app.search.Block;

import app.curve3.BlockEntityBase;

import app.curve20.World;

import app.curve8.Visibility2;
import app.curve8.ModelPart;
import app.curve9.ConnectingBlock;

import app.geometry.RenderTypes;
import app.geometry.Blocks;

import app.audio.resample2.RenderCallback;
import app.curve10.Registry;

import app2.Direction;

import app.search2.SplinePath;

import ai.patrol.Lighting;

import app4.SampleTable;
import app.render2.GlyphPainter;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render3.ChestBlock;

import app.curve20.CurveFitter3;

import app.codec2.BlockEntityMarker;
import app.codec2.Brush2;

public class CabinetRenderer<T extends BlockEntityBase & BlockEntityMarker> extends GlyphPainter<T> {
    private final ModelPart lidLeft;
    private final ModelPart bodyLeft;
    private final ModelPart handleCenter;

    private final ModelPart lidRight;
    private final ModelPart bodyRight;
    private final ModelPart handleRight;

    private final ModelPart lidBack;
    private final ModelPart bodyBack;
    private final ModelPart handleLeft;

    /**
     * Set only in the constructor from Calendar.getInstance(), so it stays fixed for the
     * renderer's lifetime; it is only read when passed to Lighting.compute.
     */
    private boolean lateNight;

    public CabinetRenderer(Canvas block) {
        super(block);

        Calendar calendar = Calendar.getInstance();

        // December 24th to 26th
        if (calendar.get(Calendar.MONTH) + 1 == 12 && calendar.get(Calendar.DAY_OF_MONTH) >= 24 && calendar.get(Calendar.DAY_OF_MONTH) <= 26) {
            this.lateNight = true;
        }

        // Bodies take texture offset (0,19) and lids (0,0) on a 64x64 texture; lids pivot at y=9,
        // the point rotationX swings them about.
        this.bodyLeft = new ModelPart(64, 64, 0, 19);
        this.bodyLeft.addBox(1.0F, 0.0F, 1.0F, 14.0F, 10.0F, 14.0F, 0.0F);

        this.lidLeft = new ModelPart(64, 64, 0, 0);
        this.lidLeft.addBox(1.0F, 0.0F, 0.0F, 14.0F, 5.0F, 14.0F, 0.0F);
        this.lidLeft.pivotY = 9.0F;
        this.lidLeft.scale = 1.0F;

        // The handle pivots at y=8 and its box starts at y=-1, and renderPart gives it the lid's
        // angle so the two stay together.
        this.handleCenter = new ModelPart(64, 64, 0, 0);
        this.handleCenter.addBox(7.0F, -1.0F, 15.0F, 2.0F, 4.0F, 1.0F, 0.0F);
        this.handleCenter.pivotY = 8.0F;

        // The right set spans x=1..16 with its handle at x=15, while the back set spans x=0..15
        // with its handle at x=0.
        this.bodyRight = new ModelPart(64, 64, 0, 19);
        this.bodyRight.addBox(1.0F, 0.0F, 1.0F, 15.0F, 10.0F, 14.0F, 0.0F);

        this.lidRight = new ModelPart(64, 64, 0, 0);
        this.lidRight.addBox(1.0F, 0.0F, 0.0F, 15.0F, 5.0F, 14.0F, 0.0F);
        this.lidRight.pivotY = 9.0F;
        this.lidRight.scale = 1.0F;

        this.handleRight = new ModelPart(64, 64, 0, 0);
        this.handleRight.addBox(15.0F, -1.0F, 15.0F, 1.0F, 4.0F, 1.0F, 0.0F);
        this.handleRight.pivotY = 8.0F;

        this.bodyBack = new ModelPart(64, 64, 0, 19);
        this.bodyBack.addBox(0.0F, 0.0F, 1.0F, 15.0F, 10.0F, 14.0F, 0.0F);

        this.lidBack = new ModelPart(64, 64, 0, 0);
        this.lidBack.addBox(0.0F, 0.0F, 0.0F, 15.0F, 5.0F, 14.0F, 0.0F);
        this.lidBack.pivotY = 9.0F;
        this.lidBack.scale = 1.0F;

        this.handleLeft = new ModelPart(64, 64, 0, 0);
        this.handleLeft.addBox(0.0F, -1.0F, 15.0F, 1.0F, 4.0F, 1.0F, 0.0F);
        this.handleLeft.pivotY = 8.0F;
    }

    @Override
    public void drawGlyph(T blockEntity, float interval, SplinePath poseStack, Registry multiBufferSource, int packedLight, int packedOverlay) {
        World level = blockEntity.getLevel();

        BlockState blockState;

        // With no level, a default state facing FORWARD is built and the level-based callback at
        // the later branch is skipped.
        if (level == null) {
            blockState = Blocks.builder.create().withProperty(ConnectingBlock.facing, Direction.FORWARD);
        } else {
            blockState = blockEntity.getBlockState();
        }

        // States lacking the visibility property count as HIDDEN and so get the centre-handled
        // 14-wide set.
        Visibility2 visibility = blockState.hasProperty(ConnectingBlock.visibilityProperty) ? blockState.getProperty(ConnectingBlock.visibilityProperty) : Visibility2.HIDDEN;

        Block block = blockState.getBlock();

        // Blocks that are not a ChestBlock draw nothing.
        if (block instanceof ChestBlock) {
            ChestBlock chestBlock = (ChestBlock) block;

            int mode = 1;

            if (visibility == Visibility2.HIDDEN) {
                mode = 0;
            }

            // Paired with removeLastSegment below; dropping either leaks the rotation into
            // whatever is drawn next.
            poseStack.extendSegment();

            float rot = blockState.getProperty(ConnectingBlock.facing).getAngle();

            // Translate to the centre, rotate about Y by -angle, translate back, so the turn is
            // about the block centre and not its corner.
            poseStack.addPoint(0.5, 0.5, 0.5);
            poseStack.addNode(MathHelper.yAxis.rotationDegrees(-rot));
            poseStack.addPoint(-0.5, -0.5, -0.5);

            RenderCallback bufferBuilder = RenderTypes::getRenderType;

            if (level != null) {
                bufferBuilder = chestBlock.createCallback(blockState, level, blockEntity.getBlockPos(), true);
            }

            // Eases the callback's value f cubically. For example, f=0.5 gives 1-0.5=0.5, then
            // 1-0.125=0.875, while f=0 gives 0 and f=1 gives 1.
            float progress = 1.0F - ((Float2FloatFunction) bufferBuilder.function(ConnectingBlock.progressOf(blockEntity))).get(interval);

            progress = 1.0F - progress * progress * progress;

            // The callback maps packedLight to the combined light used for every part.
            int combined = ((Int2IntFunction) bufferBuilder.function(new CurveFitter3<>())).applyAsInt(packedLight);

            Brush2 vertexBuilder = Lighting.compute(blockEntity, visibility, this.lateNight)
                    .buildBrush(multiBufferSource, RenderLayers::resolve);

            // HIDDEN uses the centre set, LEFT uses the back set, and any other visibility uses
            // the right set.
            if (mode == 0) {
                this.renderPart(poseStack, vertexBuilder, this.lidLeft, this.handleCenter, this.bodyLeft, progress, combined, packedOverlay);
            } else {
                if (visibility == Visibility2.LEFT) {
                    this.renderPart(poseStack, vertexBuilder, this.lidBack, this.handleLeft, this.bodyBack, progress, combined, packedOverlay);
                } else {
                    this.renderPart(poseStack, vertexBuilder, this.lidRight, this.handleRight, this.bodyRight, progress, combined, packedOverlay);
                }
            }

            poseStack.removeLastSegment();
        }
    }

    private void renderPart(SplinePath poseStack, Brush2 vertexBuilder, ModelPart lid, ModelPart handle, ModelPart body, float progress, int combined, int packedOverlay) {
        // Progress 1 gives -π/2 (fully open) and 0.875 gives about -78.75°. The body is not
        // rotated, and the parts are drawn lid, handle, body.
        handle.rotationX = lid.rotationX = -(progress * (float) (Math.PI / 2));

        lid.render(poseStack, vertexBuilder, combined, packedOverlay);
        handle.render(poseStack, vertexBuilder, combined, packedOverlay);
        body.render(poseStack, vertexBuilder, combined, packedOverlay);
    }

    @Override
    public void layoutRun(CurveSampler spline, CurveFlattener output) {
        // A tolerance of exactly zero skips the table walk and hands the whole spline to wrap.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, spline);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // The first sample is the reference that the non-ACTIVE search compares against.
        double first = SampleTable.points[0];

        Profiler.mark();

        // Walks the sample table from the current start index until it passes the last entry
        while (true) {
            double previous = 0.0;
            int index;
            double value;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, index moves on from start while the next sample is below first,
                // stopping at count-1.
                previous = first - InterpolationSearch.tolerance * 0.001;

                index = start;
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }

                value = first;
            } else {
                // In ACTIVE, tolerance 3.7 with start 2 gives index 3+2-1=4. previous stays 0.0 if
                // that index is past the table.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];

                if (index < count) {
                    previous = SampleTable.points[index];
                }
            }

            boolean advance;

            // With the index past the table nothing is wrapped, and next falls back to start+1 or
            // index+1.
            if (index >= count) {
                advance = false;
            } else {
                // CURRENT keeps value, START takes previous, and any other mode averages them, so
                // previous 2 and value 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }

                // Only PENDING steps whose start sample is still below first take the ranged wrap.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(spline, value, start, index);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // After a ranged wrap the walk resumes past index, otherwise one past start. It
            // returns once next passes the last entry.
            int next = InterpolationSearch.phase == Phase.ACTIVE || advance ? index + 1 : start + 1;

            start = next;

            if (next > count - 1) {
                return;
            }
        }
    }
}
