package app.render4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.curve.fit.Context;
import app.curve17.ComponentFont;
import app.curve20.World;
import app.curve5.BaseContainerScreen;
import app.curve9.ContainerScreen;
import app.pathing.Container;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app.text.StringTextComponent;
import app2.ContainerType;

/** The menu screen opener, as the screen-factory table of the host uses it for one menu type. */
class MessageDispatcherTest {

    private static BaseContainerScreen menu(int id, ComponentFont inventory) {
        return new BaseContainerScreen(Container.GENERIC, id, inventory, ScreenHandler.create(new World(), new PackedVec3i(0, 64, 0))) {
            @Override
            public boolean canInteract(AbstractCurveFiller player, boolean enabled) {
                return true;
            }

            @Override
            public ItemStack transferStack(AbstractCurveFiller player, ItemStack stack) {
                return stack;
            }

            @Override
            public boolean isValidSlot(BlockState state) {
                return true;
            }

            @Override
            public void onFocusChanged() {
            }
        };
    }

    @Test
    void theScreenBuiltForTheTypesMenuIsOpenedAndItsMenuBecomesThePlayersOpenContainer() {
        Context client = Context.getInstance();
        Object before = client.target;
        ComponentFont inventoryBefore = client.Slots.SLOT;
        Container openBefore = client.Slots.value;
        client.Slots.SLOT = new ComponentFont(new AbstractCurveFiller());
        try {
            opens(client);
        } finally {
            client.target = before;
            client.Slots.SLOT = inventoryBefore;
            client.Slots.value = openBefore;
        }
    }

    private static void opens(Context client) {
        ContainerType<BaseContainerScreen> type = new ContainerType<>(MessageDispatcherTest::menu);
        MessageDispatcher<BaseContainerScreen, ContainerScreen<BaseContainerScreen>> opener =
            (menu, inventory, title) -> new ContainerScreen<>(menu, inventory, title, new ResourceLocation("textures/gui/menu.png"));

        opener.dispatchMessage(new StringTextComponent("Menu"), type, client, 3);

        assertSame(ContainerScreen.class, client.target.getClass());
        ContainerScreen<?> screen = (ContainerScreen<?>) client.target;
        assertSame(screen.current(), client.Slots.value);
        assertEquals(3, ((BaseContainerScreen) screen.current()).syncId);
    }
}
