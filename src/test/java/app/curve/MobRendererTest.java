package app.curve;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import aac.spectrum.RenderState;
import aac.spectrum.ResourceLocation;
import app.audio.resample.EntityModel;
import app.codec2.Brush2;
import app.curve.fit.Context;
import app.curve10.Registry;
import app.curve20.Clients;
import app.curve20.World;
import app.render.Entity;
import app.render4.BufferSource;
import app.search2.EntityType;
import app.search2.SplinePath;
import setting.GameState;

/** A leashed mob drawn as the client draws it: the mob, then its rope to the holder. */
class MobRendererTest {

    @Test
    void aLeashedMobDrawsTwoRopeStripsOf24QuadsOfAlternatingTone(@TempDir Path dir) {
        Clients.start(GameState.FULL, dir);
        RenderState manager = new RenderState(Context.getInstance().fontRenderer);
        MobRenderer<app.path.World, EntityModel<app.path.World>> renderer =
            new MobRenderer<app.path.World, EntityModel<app.path.World>>(manager, new EntityModel<app.path.World>() {
                @Override
                public void render(SplinePath matrix, Brush2 brush, int light, int overlay, float red, float green,
                        float blue, float alpha) {
                }
            }, 0.5F) {
                @Override
                public ResourceLocation map(Entity entity) {
                    return new ResourceLocation("textures/entity/mob.png");
                }
            };
        manager.register(Entity.class, renderer);
        World level = new World();
        EntityType<app.path.World> kind = new EntityType<>("mob", null, 0.6F, 1.8F);
        app.path.World mob = new app.path.World(kind, level);
        mob.setPosition(100.5, 64.0, 0.5);
        app.path.World holder = new app.path.World(kind, level);
        holder.setPosition(103.5, 64.0, 4.5);
        level.addEntity(mob);
        level.addEntity(holder);
        mob.setLeashHolder(holder);

        BufferSource buffer = new BufferSource();
        buffer.begin(0, null);
        renderer.doRender((Entity) mob, 0.0F, 1.0F, new SplinePath(), Registry.create(buffer), 0xF000F0);

        List<BufferSource.Vertex> rope = buffer.getCalls().get(0);
        assertEquals(2 * 24 * 4, rope.size());
        // each quad runs from its step's tone to the next step's: dark (even) to light (odd) and back
        assertEquals(0.5F * 0.7F, rope.get(0).red, 0.01F);
        assertEquals(0.5F, rope.get(2).red, 0.01F);
        assertEquals(0.5F, rope.get(4).red, 0.01F);
        assertEquals(0.5F * 0.7F, rope.get(6).red, 0.01F);
        // the strip's two edges stand the rope's width apart across it, however far the holder
        BufferSource.Vertex near = rope.get(0), far = rope.get(1);
        assertEquals(0.025, Math.hypot(near.x - far.x, near.z - far.z), 1e-4);
    }
}
