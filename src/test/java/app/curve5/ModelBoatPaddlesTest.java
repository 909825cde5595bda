package app.curve5;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import app.curve8.ModelPart;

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
}
