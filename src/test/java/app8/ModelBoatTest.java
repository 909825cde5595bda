package app8;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve8.ModelPart;
import app.render.Entity;

class ModelBoatTest {

    private static final float TIME = (float) (Math.PI / 1.2);

    /** The part that sways: the sixth of the seven. */
    private static ModelPart tail(ModelBoat<Entity> model) {
        List<ModelPart> parts = new ArrayList<>();
        model.getParts().forEach(parts::add);
        assertEquals(7, parts.size());
        return parts.get(5);
    }

    @Test
    void theTailOfASmallSwimmerSwaysBy045AtTheTopOfItsSwing() {
        ModelBoat<Entity> model = new ModelBoat<>();
        Entity small = new Entity();
        small.setSmall(true);

        model.setRotationAngles(small, 0.0F, 0.0F, TIME, 0.0F, 0.0F);

        assertEquals(-0.45F, tail(model).rotateAngleX, 1.0E-5F);
    }

    @Test
    void aSwimmerThatIsNotSmallSwaysHalfAsMuchAgain() {
        ModelBoat<Entity> model = new ModelBoat<>();

        model.setRotationAngles(new Entity(), 0.0F, 0.0F, TIME, 0.0F, 0.0F);

        assertEquals(-0.675F, tail(model).rotateAngleX, 1.0E-5F);
    }
}
