/*
 * Builds a fixed set of render passes from one shared Context, clears them together in update, and
 * draws only some of them in renderAll. The static helpers ray-trace from an entity's eyes and
 * draw camera-relative boxes and text labels. Box helpers all end in drawBoxCoords, and the label
 * overloads fill in defaults on their way to drawLabelFull. sampleWalk walks SampleTable.points in
 * ranges chosen by the static tolerance, phase and mode of InterpolationSearch.
 */
package app.geom;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Optional;

import spline.SplineRenderer;
import app.pathing.PackedVec3i;
import app.pathing.BlockPos;

import app.hud.HudRenderer;

import app.curve.ArcRenderer;
import app.curve.fit.Context;
import app.curve.fit.TextRenderer;

import app.curve5.BlockOutlineRenderer;

import app.render.TrackRenderer;
import app.render.Entity;

import app.curve8.Camera;
import app.curve9.RenderContext;

import app.curve10.Registry;
import app.curve10.Renderer;

import app.curve11.DebugRenderer;

import app.codec.EntityRenderer;

import app.curve12.Player3;

import app9.PathRenderer;
import app.curve13.TrailRenderer;

import app.curve14.GlStateManager;
import app.curve14.SkyRenderer;

import app.ai.goal.GameSettings;
import app.ai.goal.TerrainRenderer;

import app.search2.MatrixStack2;

import ai.patrol.TransformState;

import app.curve15.PathHelper;

import app4.SampleTable;
import app4.grid.GridRenderer;

import app5.overlay.DebugOverlay;

import app.curve18.Vec3;
import app.curve18.CurveSampler;
import app.curve18.DrawCall;
import app.curve18.CurveSolver;

import app.math.InterpolationSearch;

import app.render3.PathTrailRenderer;

import app.render4.BufferSource;
import app.render4.VoxelRenderer;
import app.render4.WatcherRegistry;

/**
 * Each pass field is created once in the constructor and is cleared by update, so a new pass field
 * must be added in both places.
 */
public class WorldRenderer {
    public final SkyRenderer sky;
    public final Renderer terrainPass;
    public final Renderer entityPass;
    public final Renderer particlePass;
    public final Renderer transparentPass;
    public final Renderer handPass;
    public final DebugOverlay debugOverlay;
    public final TrackRenderer trackRenderer;
    public final Renderer chunkRenderer;
    public final Renderer hudRenderer;
    public final Renderer voxelRenderer;
    public final Renderer shadowRenderer;
    public final GridRenderer gridRenderer;
    public final TrailRenderer trailRenderer;
    public final SplineRenderer splineRenderer;
    public final PathRenderer pathRenderer;
    public final FogRenderer fogRenderer;
    public final PathTrailRenderer pathTrailRenderer;
    /**
     * Starts false, so entityPass is not drawn until toggleDirty has been called once.
     */
    private boolean dirty;

    /**
     * Several field names do not match the class assigned to them, for example terrainPass holds a
     * DebugRenderer and entityPass a BlockOutlineRenderer, so go by the type when tracing what a
     * pass draws.
     */
    public WorldRenderer(Context context) {
        this.sky = new SkyRenderer();
        this.terrainPass = new DebugRenderer(context);
        this.entityPass = new BlockOutlineRenderer(context);
        this.particlePass = new EntityRenderer(context);
        this.transparentPass = new TerrainRenderer(context);
        this.handPass = new ArcRenderer(context);
        this.debugOverlay = new DebugOverlay();
        this.trackRenderer = new TrackRenderer(context);
        this.chunkRenderer = new ChunkRenderer(context);
        this.hudRenderer = new HudRenderer();
        this.voxelRenderer = new VoxelRenderer(context);
        this.shadowRenderer = new ShadowRenderer(context);
        this.gridRenderer = new GridRenderer(context);
        this.trailRenderer = new TrailRenderer();
        this.splineRenderer = new SplineRenderer(context);
        this.pathRenderer = new PathRenderer(context);
        this.fogRenderer = new FogRenderer(context);
        this.pathTrailRenderer = new PathTrailRenderer();
    }

    /**
     * Only clears the eighteen fields, one call each, and draws nothing.
     */
    public void update() {
        sky.clear();
        terrainPass.clear();
        entityPass.clear();
        particlePass.clear();
        transparentPass.clear();
        handPass.clear();
        debugOverlay.clear();
        trackRenderer.clear();
        chunkRenderer.clear();
        hudRenderer.clear();
        voxelRenderer.clear();
        shadowRenderer.clear();
        gridRenderer.clear();
        trailRenderer.clear();
        splineRenderer.clear();
        pathRenderer.clear();
        fogRenderer.clear();
        pathTrailRenderer.clear();
    }

    /**
     * Flips the flag through an int: false becomes 0, and 0 ^ 1 is 1, giving true. True becomes 1,
     * and 1 ^ 1 is 0, giving false. The new value is returned.
     */
    public boolean toggleDirty() {
        int isDirty = dirty ? 1 : 0;
        dirty = (isDirty ^ 1) != 0;
        return dirty;
    }

    /**
     * The matrix stack, registry and the three doubles are handed unchanged to each pass that
     * draws.
     */
    public void renderAll(MatrixStack2 matrixStack, WatcherRegistry profiler, double d, double e, double f) {
        // entityPass needs both the dirty flag and an unpaused game, while pathTrailRenderer below
        // draws on every call.
        if (dirty) {
            if (!Context.getGame().isPaused()) {
                entityPass.render(matrixStack, profiler, d, e, f);
            }
        }
        pathTrailRenderer.render(matrixStack, profiler, d, e, f);
    }

    public static Optional<Entity> rayTrace(Entity entity, int blockReachDistance) {
        // A null entity yields an empty result before any vector maths runs.
        if (entity == null) {
            return Optional.empty();
        }

        Vec3 eyePosition = entity.getEyePos(1.0F);
        // The end point is the eye position plus the view vector scaled by the reach.
        Vec3 viewVector = entity.getViewVector(1.0F).scale(blockReachDistance);
        Vec3 endPosition = eyePosition.add(viewVector);

        // The search box is the entity's box swept along the whole ray and then grown by 1 on
        // every side, so targets near the ray's edge are still candidates.
        BoundingBox fullBoundingBox = entity.getBoundingBox().expand(viewVector).inflate(1.0);
        // Squared reach lets distances be compared without a square root, for example a reach of 5
        // gives 25.
        int blockReachDistanceSq = blockReachDistance * blockReachDistance;
        Player3 pathResult = PathHelper.findBestPath(entity, eyePosition, endPosition, fullBoundingBox, (target) -> {
            // Spectators and dead targets are never returned as hits.
            return !target.isSpectator() && target.isAlive();
        }, blockReachDistanceSq);

        if (pathResult != null) {
            double distanceSq = eyePosition.distanceToSqr(pathResult.getPathPos());
            // A path found beyond the squared reach is still rejected here.
            if (distanceSq > blockReachDistanceSq) {
                return Optional.empty();
            }

            return Optional.of(pathResult.getHit());
        } else {
            return Optional.empty();
        }
    }

    /**
     * The last four arguments reach drawBoxFromBounds as its r, g, b and a colour components.
     * Nothing is drawn while the camera is uninitialised.
     */
    public static void drawBoxBetween(PackedVec3i min, PackedVec3i max, float width, float height, float offset, float topOffset) {
        Context game = Context.getGame();
        Camera camera = game.renderer.getCamera();
        if (camera.isInitialized()) {
            Vec3 cameraPosition = camera.getPosition().toVec3();
            drawBoxFromBounds(new BoundingBox(min, max).offset(cameraPosition), width, height, offset, topOffset);
        }
    }

    public static void drawBox(BlockPos pos, float expansion, float r, float g, float b, float a) {
        Context game = Context.getGame();
        Camera camera = game.renderer.getCamera();
        if (camera.isInitialized()) {
            Vec3 cameraPosition = camera.getPosition().toVec3();
            // The box is first shifted by the camera position and only then grown by expansion on
            // every side.
            drawBoxFromBounds(new BoundingBox(pos).offset(cameraPosition).inflate(expansion), r, g, b, a);
        }
    }

    public static void drawBoxFromBounds(BoundingBox boundingBox, float r, float g, float b, float a) {
        drawBoxCoords(boundingBox.minX, boundingBox.minY, boundingBox.minZ, boundingBox.maxX, boundingBox.maxY, boundingBox.maxZ, r, g, b, a);
    }

    /**
     * Each call begins its own buffer, writes one box and draws it at once, so every box costs a
     * separate draw.
     */
    public static void drawBoxCoords(double minX, double minY, double minZ, double maxX, double maxY, double maxZ, float r, float g, float b, float a) {
        RenderContext renderContext = RenderContext.getInstance();
        BufferSource bufferBuilder = renderContext.getBuffer();
        bufferBuilder.begin(5, CurveSolver.CORE_AND_LEFT);
        GameSettings.putBoxVertices(bufferBuilder, minX, minY, minZ, maxX, maxY, maxZ, r, g, b, a);
        renderContext.draw();
    }

    public static void drawLabelAt(String label, int x, int y, int z, int color) {
        // Adding 0.5 centres the label on the block, so block (3, 64, -2) is labelled at (3.5,
        // 64.5, -1.5).
        drawLabel(label, (double) x + 0.5, (double) y + 0.5, (double) z + 0.5, color);
    }

    public static void drawLabel(String label, double x, double y, double z, int color) {
        // Uses a default scale of 0.02.
        drawLabelScaled(label, x, y, z, color, 0.02F);
    }

    public static void drawLabelScaled(String label, double x, double y, double z, int color, float scale) {
        // Uses defaults of shadow true, opacity 0 and depth testing on.
        drawLabelFull(label, x, y, z, color, scale, true, 0.0F, false);
    }

    public static void drawLabelFull(String label, double x, double y, double z, int color, float scale, boolean shadow, float opacity, boolean useOrtho) {
        Context game = Context.getGame();
        Camera camera = game.renderer.getCamera();
        // Nothing is drawn unless the camera is initialised and the render manager has a font
        // renderer.
        if (camera.isInitialized() && game.getRenderManager().fontRenderer != null) {
            TextRenderer fontRendererTex = game.fontRenderer;
            double camX = camera.getPosition().x;
            double camY = camera.getPosition().y;
            double camZ = camera.getPosition().z;

            GlStateManager.pushMatrix();
            // Positions are made relative to the camera, and the label is raised 0.07 above the
            // given point.
            GlStateManager.translate((float) (x - camX), (float) (y - camY) + 0.07F, (float) (z - camZ));
            GlStateManager.rotate(0.0F, 1.0F, 0.0F);
            GlStateManager.multMatrix(new DrawCall(camera.getViewMatrix()));
            // The negative Y scale flips the vertical axis for text drawing, and the scale shrinks
            // font units to world size.
            GlStateManager.scale(scale, -scale, scale);
            GlStateManager.disableTexture();

            // With useOrtho false the depth test hides the label behind geometry. With it true the
            // label draws over everything.
            if (!useOrtho) {
                GlStateManager.enableDepth();
            } else {
                GlStateManager.disableDepth();
            }

            GlStateManager.depthMask(true);

            GlStateManager.scale(-1.0F, 1.0F, 1.0F);
            float shiftX;
            if (shadow) {
                // The shadow flag centres the text here: a string 40 units wide starts at -20.
                shiftX = -fontRendererTex.getStringWidth(label) / 2.0F;
            } else {
                shiftX = 0.0F;
            }

            // The shift is divided by scale so that it stays in world units, for example opacity 1
            // at scale 0.02 moves the text 50 font units left.
            shiftX -= opacity / scale;

            BufferSource tessellator = RenderContext.getInstance().getBuffer();
            WatcherRegistry bufferSource = Registry.create(tessellator);

            fontRendererTex.drawText(
                    label, shiftX, 0.0F, color, false,
                    TransformState.getEmpty().getData(),
                    bufferSource, useOrtho, 0, 15728880
            );

            // The buffered text must be flushed before the state below is restored.
            bufferSource.draw();
            GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            // Depth testing is turned back on whatever useOrtho was, and the pop matches the push
            // above.
            GlStateManager.enableDepth();
            GlStateManager.popMatrix();
        }
    }

    public void sampleWalk(CurveSampler start, CurveFlattener numSamplePoints) {
        // A zero tolerance hands the whole walk to wrap and skips the scan.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, start);
            return;
        }

        int index = 0;
        int len = CurveSampler.count();
        // The first sample is the reference for the whole walk, so the table must hold at least
        // one point.
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double lower = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // For example a tolerance of 2 gives a lower bound 0.002 below the first sample.
                lower = first - InterpolationSearch.tolerance * 0.001;
                // advance while the next sample still lies below the first one
                int scan = index;
                // The scan stops at the last index, so end never exceeds len - 1 in this branch.
                while (scan < len - 1 && SampleTable.points[scan + 1] < first) {
                    scan++;
                }
                value = first;
                end = scan;
            } else {
                // The active window spans floor(tolerance) samples from index, for example
                // tolerance 3.7 at index 4 gives end 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (end < len) {
                    lower = SampleTable.points[end];
                }
            }

            boolean matched = false;
            // When the window runs past the table, no wrap call is made for this round and only
            // index advances.
            if (end < len) {
                // the mode decides whether the lower sample or the midpoint is used
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Midpoint example: lower 2 and value 4 give 3.
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }
                // A match is possible only in PENDING, and only while the current sample lies
                // below the first one.
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(start, value, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // move on to the next range once this one has been consumed, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                // After a consumed range the walk resumes just past end.
                index = end + 1;
            } else {
                index++;
            }
            // The walk ends once index moves past the last sample.
            if (index > len - 1) {
                return;
            }
        }
    }
}
