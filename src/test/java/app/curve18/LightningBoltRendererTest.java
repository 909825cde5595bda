package app.curve18;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

import app.curve.fit.Context;
import app.curve10.MobRenderer;
import app.curve10.Registry;
import app.curve16.PathingMob;
import app.curve20.Registration;
import app.curve20.World;
import app.curve8.Camera;
import app.render4.BufferSource;
import app.render4.PathSource;
import app.render4.WatcherRegistry;
import app.search2.SplinePath;

/** The bolt's renderer, as the client's render manager hands it a bolt to draw. */
class LightningBoltRendererTest {

    @Test
    void aBoltIsFourShellsOfFourteenSegmentsEachAFourSidedTubeAndTheSameSeedDrawsTheSameZigzag() {
        Registration.registerAll();
        PathingMob bolt = new PathingMob(42L);
        LightningBoltRenderer renderer = Context.getInstance().getRenderManager().getRenderer(bolt);
        BufferSource first = new BufferSource();
        first.begin(7, null);
        renderer.doRender(bolt, 0.0F, 1.0F, new SplinePath(), Registry.create(first), 0xF000F0);
        // eight segments of the bolt and two branches of three, four sides, four passes
        assertEquals((8 + 3 + 3) * 4 * 4 * 4, first.getCalls().get(0).size());
        assertEquals(0.3F, first.getCalls().get(0).get(0).alpha, 0.01F);

        BufferSource again = new BufferSource();
        again.begin(7, null);
        renderer.doRender(new PathingMob(42L), 0.0F, 1.0F, new SplinePath(), Registry.create(again), 0xF000F0);
        for (int i = 0; i < first.getCalls().get(0).size(); i++) {
            assertEquals(first.getCalls().get(0).get(i).x, again.getCalls().get(0).get(i).x, 1e-6);
        }
    }

    @Test
    void thePickUpParticleDrawsTheBoltItFollowsThroughTheRenderManagersRegisteredRenderer() {
        Registration.registerAll();
        World world = new World();
        PathingMob bolt = new PathingMob(42L);
        bolt.world = world;
        BufferSource buffer = new BufferSource();
        buffer.begin(7, null);
        new MobRenderer(Context.getInstance().getRenderManager(), new PathSource(new WatcherRegistry(buffer, Map.of())), world, bolt, bolt)
            .renderParticle(null, new Camera(), 0.5F);
        assertEquals((8 + 3 + 3) * 4 * 4 * 4, buffer.getCalls().get(0).size());
    }
}
