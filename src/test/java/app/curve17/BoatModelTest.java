package app.curve17;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve16.Controller;
import app.curve20.World;
import app.curve8.ModelPart;
import app.render.Entity;

class BoatModelTest {

    private final BoatModel model = new BoatModel();
    private final List<ModelPart> parts = model.getParts();
    private final Controller boat = new Controller(new World(), 0.0, 64.0, 0.0);

    @Test
    void atProgressZeroTheOarsSwingHalfwayAndTheRightOneMirrorsTheLeft() {
        // the renderer hands the model the entity it draws
        model.render((Entity) boat, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        ModelPart left = parts.get(5);
        ModelPart right = parts.get(6);
        // (sin 0 + 1) / 2 of the way from -pi/3 to -pi/12, and (sin 1 + 1) / 2 from -pi/4 to pi/4
        assertEquals(-0.654F, left.rotationX, 1e-3F);
        assertEquals(0.661F, left.rotationY, 1e-3F);
        assertEquals(left.rotationX, right.rotationX, 1e-6F);
        assertEquals((float) Math.PI - 0.661F, right.rotationY, 1e-3F);

        // a quarter turn of the left paddle pulls its oar all the way back to -pi/3
        boat.setPaddle(0, (float) (Math.PI / 2));
        model.render(boat, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        assertEquals((float) (-Math.PI / 3), left.rotationX, 1e-3F);
        assertEquals(-0.654F, right.rotationX, 1e-3F);
    }
}
