package aac.spectrum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import app.curve.Holder;
import app.curve.fit.Context;
import app.curve20.Registration;
import app.curve7.Level5;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.render2.Shader;
import app.render4.BufferSource;
import app.render4.WatcherRegistry;
import app.search2.SplinePath;
import pathable.ItemEntity;

/** The falling block's renderer, drawn as the entity render manager draws an entity. */
class EntityRendererTest {

    private final Level5 level = new Level5();

    private final BufferSource buffer = new BufferSource();

    private final EntityRenderer renderer = new EntityRenderer(Context.getInstance().getRenderManager());

    private final List<Shader.Drawn> drawn = Context.getCurrent().getShader().getRenderer().getDrawn();

    private void render(ItemEntity entity) {
        renderer.doRender(entity, 0.0F, 0.0F, new SplinePath(), new WatcherRegistry(buffer, Map.of()), 0xF000F0);
    }

    @Test
    void theCarriedBlockIsDrawnWhereTheWorldHoldsAnother() {
        ItemEntity entity = new ItemEntity(level, 3.5, 70.0, -2.5, Blocks.STONE.defaultBlockState());
        int before = drawn.size();
        render(entity);
        assertEquals(before + 1, drawn.size());
        Shader.Drawn block = drawn.get(before);
        assertSame(entity.getState(), block.state());
        assertEquals(new PackedVec3i(3, (int) entity.getBoundingBox().maxY, -3), block.pos());
        assertSame(buffer, block.buffer());
    }

    @Test
    void nothingIsDrawnWhereTheWorldHoldsTheSameStateOrForAnInvisibleBlock() {
        ItemEntity same = new ItemEntity(level, 0.5, 80.0, 0.5, Blocks.STONE.defaultBlockState());
        level.setBlockState(new PackedVec3i(0, 80, 0), same.getState(), 3);
        Registration.registerAll();
        app.search.Block slot = (app.search.Block) Holder.INSTANCE.get(new ResourceLocation("item_slot_behavior"));
        ItemEntity invisible = new ItemEntity(level, 0.5, 90.0, 0.5, slot.defaultBlockState());
        int before = drawn.size();
        render(same);
        render(invisible);
        assertEquals(before, drawn.size());
    }
}
