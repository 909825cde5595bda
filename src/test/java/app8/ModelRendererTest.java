package app8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import ai.patrol.ItemStack;
import app.curve.Frame;
import app.curve.fit.Context;
import app.curve17.ItemRenderer;
import app.geometry.Blocks;
import app.search2.SplinePath;
import app4.MathHelper;

class ModelRendererTest {

    private final ModelRenderer renderer = new ModelRenderer(null);

    /** Draws the frame and gives the one draw it made. */
    private static ItemRenderer.Draw drawOnce(ModelRenderer renderer, Frame frame, SplinePath matrix) {
        List<ItemRenderer.Draw> drawn = Context.instance().getItemRenderer().getDrawn();
        int before = drawn.size();
        renderer.renderModel(matrix, null, 0xF000F0, frame, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        assertEquals(before + 1, drawn.size());
        return drawn.get(before);
    }

    @Test
    void theHeldStackIsDrawnOnceAtTheOffsetOfTheFramesTimeAndThePoseIsPoppedAfter() {
        Frame frame = new Frame();
        ItemStack stack = new ItemStack(Blocks.STONE);
        frame.setStack(stack);
        frame.time = 0.25F;
        SplinePath matrix = new SplinePath();

        ItemRenderer.Draw draw = drawOnce(renderer, frame, matrix);

        float offset = MathHelper.angle(0.25F) / 60.0F;
        assertSame(stack, draw.stack);
        assertEquals(0.0F, draw.pose.x);
        assertEquals(1.0F + offset * 0.8F, draw.pose.y, 1.0E-6F);
        assertEquals(-1.0F + offset * 0.2F, draw.pose.z, 1.0E-6F);
        assertTrue(matrix.isEmpty());
    }

    @Test
    void aNegativeTimeShiftsTheStackTheOtherWay() {
        Frame frame = new Frame();
        frame.setStack(new ItemStack(Blocks.STONE));
        frame.time = -0.25F;

        ItemRenderer.Draw draw = drawOnce(renderer, frame, new SplinePath());

        float offset = MathHelper.angle(-0.25F) / 60.0F;
        assertEquals(1.0F - offset * 0.5F, draw.pose.y, 1.0E-6F);
        assertEquals(-1.0F + offset * 0.5F, draw.pose.z, 1.0E-6F);
    }
}
