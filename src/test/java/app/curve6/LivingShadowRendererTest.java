package app.curve6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import aac.spectrum.RenderState;
import aac.spectrum.ResourceLocation;
import app.curve.fit.Context;
import app.curve10.Registry;
import app.curve18.Vec3;
import app.curve20.Clients;
import app.curve20.World;
import app.pathing.PackedVec3i;
import app.render.Entity;
import app.render4.BufferSource;
import app.render4.WatcherRegistry;
import app.search2.SplinePath;
import app.text.StringTextComponent;
import app2.Direction;
import setting.GameState;

class LivingShadowRendererTest {

    private final World world = new World();

    private final RenderState manager = new RenderState(Context.getInstance().fontRenderer);

    /** The renderer of plain entities, textured by one texture. */
    private final LivingShadowRenderer<Entity> renderer = new LivingShadowRenderer<Entity>(manager) {
        @Override
        public ResourceLocation map(Entity entity) {
            return new ResourceLocation("entity");
        }
    };

    /** The alpha of each vertex drawn. */
    private final List<Integer> alphas = new ArrayList<>();

    private final BufferSource buffer = new BufferSource() {
        @Override
        public BufferSource color(float red, float green, float blue, float alpha) {
            alphas.add(Math.round(alpha * 255.0F));
            return this;
        }
    };

    private final Registry buffers = new WatcherRegistry(buffer, Map.of());

    private Entity entityAt(double x) {
        Entity entity = new Entity(null, world);
        entity.setPosition(x, 64.0, 0.0);
        return entity;
    }

    @Test
    void aBurningEntityIsLitFullyWhateverTheBlockLight() {
        Entity entity = entityAt(0.5);
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        world.setLightLevel(Direction.BLOCK, pos, 3);
        assertEquals(3, renderer.getShadowStrengthAt(entity, pos));
        entity.setFire(5);
        assertEquals(15, renderer.getShadowStrengthAt(entity, pos));
    }

    @Test
    void aNameIsDrawnWithItsBackgroundWithin64BlocksOnly(@TempDir Path dir) {
        Clients.start(GameState.FULL, dir);
        manager.camera.update(new Vec3(0.0, 64.0, 0.0), 0.0F, 0.0F);

        renderer.renderLabel(entityAt(70.0), new StringTextComponent("far"), new SplinePath(), buffers, 0xF000F0);
        assertTrue(alphas.isEmpty());

        renderer.renderLabel(entityAt(10.0), new StringTextComponent("near"), new SplinePath(), buffers, 0xF000F0);
        assertFalse(alphas.isEmpty());
        assertTrue(alphas.contains(63), "the background at a quarter of full opacity");
    }
}
