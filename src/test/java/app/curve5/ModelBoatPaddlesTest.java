package app.curve5;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve18.CurveSolver;
import app.curve8.ModelPart;
import app.render4.BufferSource;
import app.search2.SplinePath;

class ModelBoatPaddlesTest {

    private static float angle(ModelBoatPaddles model, String part) throws ReflectiveOperationException {
        Field field = ModelBoatPaddles.class.getDeclaredField(part);
        field.setAccessible(true);
        return ((ModelPart) field.get(model)).rotateAngle;
    }

    @Test
    void openedFullyAtPositionZeroTheCoversStandAtAHalfTurnApart() throws ReflectiveOperationException {
        ModelBoatPaddles model = new ModelBoatPaddles();
        model.animatePaddles(0.0F, 0.0F, 1.0F, 1.0F);
        assertEquals(3.1415927F + 1.25F, angle(model, "leftPaddle"), 1e-5F);
        assertEquals(-1.25F, angle(model, "rightPaddle"), 1e-5F);
        assertEquals(1.25F, angle(model, "leftSide"), 1e-5F);
        // a turned leaf lies on the other side: 0 keeps it at the angle, 1 turns it over
        assertEquals(1.25F, angle(model, "leftBack"), 1e-5F);
        assertEquals(-1.25F, angle(model, "rightBack"), 1e-5F);
        // closed, every part lies flat but the left cover's half turn
        model.animatePaddles(0.0F, 0.5F, 0.5F, 0.0F);
        assertEquals(3.1415927F, angle(model, "leftPaddle"), 1e-5F);
        assertEquals(0.0F, angle(model, "leftBack"), 1e-5F);
    }

    @Test
    void theSpineStandsUprightJoiningTheCoversHinges() throws ReflectiveOperationException {
        Field field = ModelBoatPaddles.class.getDeclaredField("seat");
        field.setAccessible(true);
        BufferSource buffer = new BufferSource();
        buffer.begin(7, CurveSolver.POSITION_COLOR);
        ((ModelPart) field.get(new ModelBoatPaddles())).render(new SplinePath(), buffer, 15, 0);
        List<BufferSource.Vertex> spine = buffer.getCalls().get(0);
        // 10 high, and 2 across z from the left cover's hinge at z -1 to the right one's at 1
        assertEquals(10 / 16.0, spine.stream().mapToDouble(v -> v.y).max().getAsDouble()
            - spine.stream().mapToDouble(v -> v.y).min().getAsDouble(), 1e-4);
        assertEquals(-1 / 16.0, spine.stream().mapToDouble(v -> v.z).min().getAsDouble(), 1e-4);
        assertEquals(1 / 16.0, spine.stream().mapToDouble(v -> v.z).max().getAsDouble(), 1e-4);
    }
}
