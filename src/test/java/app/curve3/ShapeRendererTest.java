package app.curve3;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve10.Shape2;
import app.curve12.RenderFactory;

/** The static shape drawing, through the GL calls it draws with. */
class ShapeRendererTest {

    @Test
    void aClosedSquaresOutlineGoesBackToItsFirstPoint() {
        ShapeRenderer.drawOutline(new Shape2.Outline(new float[] {0, 0, 4, 0, 4, 4, 0, 4}, true));
        List<float[]> drawn = RenderFactory.gl().getVertices();
        assertEquals(5, drawn.size());
        assertArrayEquals(new float[] {0, 0, 0}, drawn.get(4));
    }
}
