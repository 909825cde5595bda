package app.curve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ai.patrol.ItemStack;
import app.curve.fit.Context;
import app.curve17.ItemRenderer;
import app.geometry.Blocks;
import app.render3.StepKind;
import app.search2.SplinePath;
import app.text.StringTextComponent;
import curve20.Host;

class ToggleButtonTest {

    @Test
    void theButtonDrawsItsKindsIconFiveInAndCountsAsActiveWhileToggled() {
        ItemRenderer items = Context.getInstance().getItemRenderer();
        ItemStack icon = new ItemStack(Blocks.DIRT);
        ToggleButton button = new ToggleButton(new Host(items), new StepKind(new StringTextComponent("Dirt"), icon), 10, 20);
        assertEquals(25, button.width);
        int before = items.getDrawn().size();
        button.addPoint(new SplinePath(), 0, 0, 0F);
        ItemRenderer.Draw drawn = items.getDrawn().get(before);
        assertSame(icon, drawn.stack);
        assertEquals(15, drawn.x);
        assertEquals(25, drawn.y);
        assertSame(Host.getTexture(), Context.getInstance().getTextureManager().getBound());
        assertFalse(button.isHoveredOrFocused());
        button.setToggled(true);
        assertTrue(button.isHoveredOrFocused());
    }
}
