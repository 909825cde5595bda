package app7;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve.fit.Context;
import app.curve20.Registration;
import app.geometry.Blocks;
import app.geometry.Level2;
import app.geometry.ParticleType;
import app6.TerrainParticle;
import level.Level;
import transform.AffineTransform2;

/** The block-tinted particle provider, registered under its particle type, as the particle engine makes a particle of a block. */
class CurveSegmenterTest {

    @Test
    void theParticleOfABlockTakesTheBlocksColour() {
        Registration.registerAll();
        Context.getColors().register(Blocks.GRANITE, 0x3366CC);
        ParticleType type = (ParticleType) Holder.Ids.get(new ResourceLocation("curve_segmenter"));
        TerrainParticle particle = assertInstanceOf(TerrainParticle.class, new Level2().createParticle(
            new Level(type, Blocks.GRANITE.defaultBlockState()), new AffineTransform2(), 1.0, 2.0, 3.0, 0.0, 0.0, 0.0));
        assertEquals(0.2F, particle.red, 1e-6);
        assertEquals(0.4F, particle.green, 1e-6);
        assertEquals(0.8F, particle.blue, 1e-6);
    }
}
