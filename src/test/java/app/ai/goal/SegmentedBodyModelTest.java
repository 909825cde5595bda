package app.ai.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve8.ModelPart;
import app.render.Entity;

class SegmentedBodyModelTest {

    private static List<ModelPart> posed(float ageInTicks) {
        SegmentedBodyModel<Entity> model = new SegmentedBodyModel<>();
        // as its renderer poses it each frame
        model.rotate(new Entity(), 0.0F, 0.0F, ageInTicks, 0.0F, 0.0F);
        return model.getBoxList();
    }

    @Test
    void theThirdSegmentNeverTurnsWhileAWaveRunsDownTheChainAndTheFinsFollowTheirSegments() {
        List<ModelPart> parts = posed(1.3F);
        assertEquals(10, parts.size());
        for (float age : new float[] {0.0F, 1.3F, 7.9F}) {
            assertEquals(0.0F, Math.abs(posed(age).get(2).rotateAngleY));
        }
        assertNotEquals(0.0F, parts.get(0).rotateAngleY);

        // Segment 3 is where segment 1 was two steps of 0.15 pi earlier in the wave.
        float later = 1.3F + 2 * 0.15F * 3.1415927F / 0.9F;
        assertEquals(parts.get(3).rotateAngleY, posed(later).get(1).rotateAngleY, 1.0E-4F);
        assertEquals(parts.get(3).rotationPointX, posed(later).get(1).rotationPointX, 1.0E-4F);

        assertEquals(parts.get(4).rotateAngleY, parts.get(8).rotateAngleY);
        assertEquals(parts.get(1).rotateAngleY, parts.get(9).rotateAngleY);
        assertEquals(parts.get(2).rotationPointX, parts.get(7).rotationPointX);
    }

    @Test
    void theWaveSwaysTheSegmentsSidewaysAndLeavesThemTouchingAlongTheBody() {
        List<ModelPart> parts = posed(2.2F);
        // the centres stay at -3.5, -1.5, 1.0, 4.0, 7.0, 9.5 and 11.5 as the model lays them out
        float[] along = {-3.5F, -1.5F, 1.0F, 4.0F, 7.0F, 9.5F, 11.5F};
        for (int i = 0; i < along.length; i++) {
            assertEquals(along[i], parts.get(i).rotationPointZ, 1.0E-6F);
        }
        assertNotEquals(0.0F, parts.get(0).rotationPointX);
    }
}
