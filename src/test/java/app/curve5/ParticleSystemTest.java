package app.curve5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.ai.goal.Particle;
import app.curve.fit.Context;
import app.curve20.Window;
import app.sampling.Container2;

class ParticleSystemTest {

    @SuppressWarnings("unchecked")
    private static List<Particle> particles(ParticleSystem system) throws ReflectiveOperationException {
        Field field = ParticleSystem.class.getDeclaredField("particles");
        field.setAccessible(true);
        return (List<Particle>) field.get(system);
    }

    @Test
    void aScreenHundredWideHoldsFiftyParticlesThatStayOnIt() throws ReflectiveOperationException {
        Window window = Context.current().viewport;
        int width = window.getWidth();
        int height = window.getHeight();
        window.resize(100, 60);
        try {
            ParticleSystem system = new ParticleSystem(new Container2("menu", 100, 60), "particles");
            for (int tick = 0; tick < 200; tick++) {
                system.update(1.0F);
                assertEquals(50, particles(system).size());
                for (Particle p : particles(system)) {
                    // a step after the wrap may leave a particle less than a pixel off the edge
                    assertTrue(p.x >= -1.0F && p.x <= 101.0F && p.y >= -1.0F && p.y <= 61.0F, p.x + ", " + p.y);
                }
            }
            window.resize(40, 60);
            system.update(1.0F);
            assertEquals(20, particles(system).size());
        } finally {
            window.resize(width, height);
        }
    }
}
