package app.render4;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.ai.goal.Environment;
import app.curve12.BufferBuilder;
import app.curve20.World;
import app.curve8.ModelPart;
import app.geom.ModelBase;
import app.render.Entity8;
import app.render.GlHelper;
import app.search2.EntityType;

/** The memory-backed texture and the large quadruped model, as the renderers use them. */
class RenderingJobsTest {

    @Test
    void aSixteenBySixteenTextureIsUploadedAtItsSizeAndGoneAfterClose() throws Exception {
        PageWriter texture = new PageWriter(16, 16, false);
        int id = texture.getTarget();
        assertArrayEquals(new int[] {16, 16}, java.util.Arrays.copyOf(GlHelper.getTexture(id).levels.get(0), 2));

        BufferBuilder old = texture.getPages();
        BufferBuilder next = new BufferBuilder(8, 8, false);
        texture.setPages(next);
        assertSame(next, texture.getPages());
        assertThrows(IllegalStateException.class, () -> old.getPixel(0, 0));

        texture.close();
        assertNull(texture.getPages());
        assertThrows(IllegalStateException.class, () -> next.getPixel(0, 0));
        assertNotEquals(id, texture.getTarget());
    }

    private static List<ModelPart> parts(CreatureModel model) {
        List<ModelPart> parts = new ArrayList<>();
        model.getParts().forEach(parts::add);
        return parts;
    }

    @Test
    void theLegsSwingInDiagonalPairsAndTheRestingHeadSitsAtItsPlace() {
        CreatureModel creature = new CreatureModel();
        ModelBase<Entity8> model = creature;
        Environment mob = new Environment(new EntityType<>("beast", null, 1.4F, 2.2F), new World());

        model.setLivingAnimations(mob, 0.0F, 1.0F, 0.0F);
        model.setAngles(mob, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F);

        List<ModelPart> parts = parts(creature);
        assertEquals(6, parts.size());
        assertEquals(0.4F, parts.get(2).rotateAngleX, 1e-6F);
        assertEquals(-0.4F, parts.get(3).rotateAngleX, 1e-6F);
        assertEquals(-0.4F, parts.get(4).rotateAngleX, 1e-6F);
        assertEquals(0.4F, parts.get(5).rotateAngleX, 1e-6F);
        assertEquals((float) Math.PI * 0.5F, parts.get(1).rotateAngleX, 1e-6F);
        assertEquals(5.5F, parts.get(0).rowCountZ, 1e-6F);
        assertEquals(0.0F, parts.get(0).rotateAngleX, 1e-6F);

        model.setAngles(mob, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        assertEquals(0.0F, parts.get(2).rotateAngleX, 1e-6F);
    }
}
