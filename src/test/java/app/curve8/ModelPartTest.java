package app.curve8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.codec2.Brush2;
import app.search2.SplinePath;

class ModelPartTest {

    /** The positions of the vertices the part hands to the buffer, one {x, y, z} a vertex. */
    private final List<double[]> vertices = new ArrayList<>();

    private final Brush2 buffer = new Brush2() {
        private double[] position;

        public Brush2 putPosition(double x, double y, double z) {
            position = new double[] {x, y, z};
            return this;
        }

        public Brush2 putColor(int red, int green, int blue, int alpha) {
            return this;
        }

        public Brush2 putUv(float u, float v) {
            return this;
        }

        public Brush2 putPackedUv(int u, int v) {
            return this;
        }

        public Brush2 putPackedCoords(int u, int v) {
            return this;
        }

        public Brush2 putNormal(float x, float y, float z) {
            return this;
        }

        public void endVertex() {
            vertices.add(position);
        }
    };

    private static ModelPart cube(float pointY) {
        ModelPart part = new ModelPart(64, 32, 0, 0);
        part.addBox(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F);
        part.setRotationPoint(0.0F, pointY, 0.0F);
        return part;
    }

    private void assertAllWithin(double min, double max, int axis) {
        for (double[] vertex : vertices) {
            assertTrue(vertex[axis] >= min - 1e-6 && vertex[axis] <= max + 1e-6, String.valueOf(vertex[axis]));
        }
    }

    @Test
    void aBoxIsDrawnAsFourVerticesAFaceMovedToItsPointInSixteenths() {
        cube(8.0F).render(new SplinePath(), buffer, 0, 0);
        assertEquals(24, vertices.size());
        assertAllWithin(-0.25, 0.25, 0);
        assertAllWithin(0.25, 0.75, 1);
        assertAllWithin(-0.25, 0.25, 2);
    }

    @Test
    void aChildIsDrawnInItsParentsPlaceAndAHiddenPartHidesItsChildren() {
        ModelPart parent = cube(8.0F);
        parent.addChild(cube(16.0F));
        parent.render(new SplinePath(), buffer, 0, 0);
        assertEquals(48, vertices.size());
        vertices.subList(0, 24).clear();
        assertAllWithin(1.25, 1.75, 1);

        vertices.clear();
        parent.visible = false;
        parent.render(new SplinePath(), buffer, 0, 0);
        assertTrue(vertices.isEmpty());
    }

    @Test
    void aQuarterTurnAboutZLaysTheBoxOnItsSide() {
        ModelPart part = new ModelPart(64, 32, 0, 0);
        part.addBox(0.0F, 0.0F, -1.0F, 8.0F, 2.0F, 2.0F);
        part.rotateAngleZ = (float) (Math.PI / 2);
        part.render(new SplinePath(), buffer, 0, 0);
        // the box ran 0.5 along x; turned, it runs 0.5 along y
        assertAllWithin(-0.125, 0.0, 0);
        assertAllWithin(0.0, 0.5, 1);
    }
}
