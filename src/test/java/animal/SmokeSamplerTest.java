package animal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import ai.patrol.SmokeParticle;
import app.curve.Particle;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Level2;
import app.geometry.ParticleType;
import app.pathing.BlockPos;

class SmokeSamplerTest {

    @Test
    void eachCallMakesOneSmokeParticleTintedRedThirtyGreenEightyPercent() {
        BlockPos source = new BlockPos(4, 70, -9);
        SmokeSampler provider = new SmokeSampler(source);
        World world = new World();
        Particle first = provider.sampleAt(ParticleType.DEFAULT, world, 1.0, 2.0, 3.0, 0.0, 0.1, 0.0);
        Particle second = provider.sampleAt(ParticleType.DEFAULT, world, 1.0, 2.0, 3.0, 0.0, 0.1, 0.0);

        assertInstanceOf(SmokeParticle.class, first);
        assertNotSame(first, second);
        assertSame(source, first.getBlockPos());
        // a smoke particle starts grey and has had one tick (green 0.96, blue 0.9) when it is handed out
        assertEquals(0.3 / 0.9, first.red / first.blue, 1e-5);
        assertEquals(0.8 * 0.96 / 0.9, first.green / first.blue, 1e-5);
    }

    @Test
    void theRegisteredTypeMakesTheTintedSmokeInTheParticleEngine() {
        Registration.registerAll();
        Level2 engine = new Level2();
        Particle smoke = engine.createParticle((ParticleType) Holder.Ids.get(new ResourceLocation("smoke_sampler")),
            new World(), 1.0, 2.0, 3.0, 0.0, 0.1, 0.0);
        assertInstanceOf(SmokeParticle.class, smoke);
        assertEquals(0.3 / 0.9, smoke.red / smoke.blue, 1e-5);
        assertSame(smoke, engine.getParticles().get(0));
    }
}
