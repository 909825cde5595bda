package app.curve13;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;

import org.junit.jupiter.api.Test;

import aac.spectrum.CurveFitter;
import aac.spectrum.ResourceLocation;
import app.audio.resample.Layer;
import app.curve19.MutableBlockPos;

class CurveBaseTest {

    @Test
    void sunriseColoursOfTheDefaultLayerAtAQuarterDay() {
        CurveBase curve = CurveBase.forLayer(Optional.empty());
        assertArrayEquals(new float[] {0.85F, 0.375F, 0.2F, 1.0F}, curve.computeWeights(0.25F, 0.0F), 1e-4F);
        // at noon and midnight the cosine lies outside [-0.4, 0.4]
        assertNull(curve.computeWeights(0.0F, 0.0F));
        assertNull(curve.computeWeights(0.5F, 0.0F));
    }

    @Test
    void aLayerWithoutCurveOfItsOwnGetsTheDefaultOne() {
        assertTrue(CurveBase.forLayer(Optional.of(Layer.FITTED)) instanceof CurveFitter);
        MutableBlockPos<Layer> other = new MutableBlockPos<>(new ResourceLocation("dimension_type"),
            new ResourceLocation("other"));
        assertSame(CurveBase.forLayer(Optional.of(Layer.DEFAULT)), CurveBase.forLayer(Optional.of(other)));
    }
}
