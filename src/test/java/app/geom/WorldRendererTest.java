package app.geom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve.fit.Context;
import app.curve10.Registry;
import app.curve14.GlStateManager;
import app.curve18.Vec3;
import app.curve9.RenderContext;
import app.pathing.BlockPos;
import app.render2.AbstractCurveFiller;
import app.render4.BufferSource;
import app.search2.MatrixStack2;

/** The debug drawing hub and its drawing helpers. */
class WorldRendererTest {

    private final List<List<BufferSource.Vertex>> calls = RenderContext.getInstance().getBuffer().getCalls();

    @Test
    void theHubDrawsItsOverlayOnlyWhileToggledOn() {
        Context client = Context.current();
        AbstractCurveFiller joined = client.player;
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setPosition(5.0, 70.0, 9.0);
        client.player = player;
        WorldRenderer hub = new WorldRenderer(client);
        try {
            int before = calls.size();
            hub.renderAll(new MatrixStack2(), Registry.create(new BufferSource()), 0.0, 70.0, 0.0);
            assertEquals(before, calls.size());

            assertTrue(hub.toggleDirty());
            hub.renderAll(new MatrixStack2(), Registry.create(new BufferSource()), 0.0, 70.0, 0.0);
            // the chunk borders around the player, in two draw calls
            assertEquals(before + 2, calls.size());

            assertFalse(hub.toggleDirty());
            hub.renderAll(new MatrixStack2(), Registry.create(new BufferSource()), 0.0, 70.0, 0.0);
            assertEquals(before + 2, calls.size());
        } finally {
            client.player = joined;
        }
    }

    @Test
    void aBoxIsDrawnAroundTheBlockGrownByTheExpansionOnEachSideSeenFromTheCamera() {
        Context.current().renderer.getCamera().update(new Vec3(10.0, 60.0, -5.0), 0.0F, 0.0F);
        int before = calls.size();
        WorldRenderer.drawBox(new BlockPos(11, 62, -2), 0.5F, 1.0F, 0.0F, 0.0F, 1.0F);
        assertEquals(before + 1, calls.size());
        List<BufferSource.Vertex> box = calls.get(before);
        assertEquals(0.5, box.stream().mapToDouble(v -> v.x).min().getAsDouble(), 1e-9);
        assertEquals(2.5, box.stream().mapToDouble(v -> v.x).max().getAsDouble(), 1e-9);
        assertEquals(1.5, box.stream().mapToDouble(v -> v.y).min().getAsDouble(), 1e-9);
        assertEquals(4.5, box.stream().mapToDouble(v -> v.z).max().getAsDouble(), 1e-9);
        assertTrue(box.stream().allMatch(v -> v.red == 1.0F && v.green == 0.0F && v.alpha == 1.0F));
    }

    @Test
    void aLabelLeavesTheStateItsCallerSavedForTheCallerToRestore() {
        Context.current().renderer.getCamera().update(new Vec3(10.0, 60.0, -5.0), 0.0F, 0.0F);
        GlStateManager.disableDepth();
        GlStateManager.pushState();
        WorldRenderer.drawLabel("Home", 11.0, 62.0, -2.0, -1);
        GlStateManager.popState();
        assertFalse(GlStateManager.isDepthTest());
        GlStateManager.enableDepth();
    }
}
