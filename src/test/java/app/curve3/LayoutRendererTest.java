package app.curve3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.audio.resample.Entity3;
import app.codec2.NodeViewImpl;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;

class LayoutRendererTest {

    @Test
    void theRegisteredArrowItemMakesAnArrowOfTheShooterThatCarriesTheStack() {
        Registration.registerAll();
        LayoutRenderer item = (LayoutRenderer) Holder.Bits.get(new ResourceLocation("layout_renderer"));
        World world = new World();
        Entity3 shooter = new Entity3();
        NodeViewImpl arrow = assertInstanceOf(NodeViewImpl.class, item.createView(world, new ItemStack(item, 3), shooter));
        assertSame(item, arrow.getItem().getItem());
        assertEquals(3, arrow.getItem().getCount());
        assertSame(world, arrow.getWorld());
        assertSame(shooter, arrow.getOwner());
    }
}
