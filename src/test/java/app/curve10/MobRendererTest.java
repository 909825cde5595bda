package app.curve10;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import aac.spectrum.RenderState;
import app.curve20.World;
import app.render.Entity;
import app.render4.BufferSource;
import app.render4.PathSource;
import app.render4.WatcherRegistry;

class MobRendererTest {

    @Test
    void theParticleDiesOnItsThirdTick() {
        World world = new World();
        MobRenderer particle = new MobRenderer(new RenderState(),
                new PathSource(new WatcherRegistry(new BufferSource(), Map.of())), world,
                new Entity(null, world), new Entity(null, world));
        particle.tick();
        particle.tick();
        assertTrue(particle.isAlive());
        particle.tick();
        assertFalse(particle.isAlive());
    }
}
