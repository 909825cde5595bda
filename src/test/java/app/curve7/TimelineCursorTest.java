package app.curve7;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import ai.patrol.ItemStack;
import app.curve12.DefaultValues;
import app.curve5.LineBuffer;
import app.render.TextStyle;
import app.render2.AbstractCurveFiller;
import app.sampling.ChatComponentRenderer;

/** The trade result slot, taken from as the host's merchant menu does after it selected the offer. */
class TimelineCursorTest {

    @Test
    void takingTheResultRecordsTheTradeAndTakesThePaymentGivenInEitherOrder() {
        List<Object> trades = new ArrayList<>();
        ChatComponentRenderer merchant = (ChatComponentRenderer) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {ChatComponentRenderer.class}, (proxy, method, args) -> {
                if (method.getName().equals("setStyle")) {
                    trades.add(args[0]);
                }
                return method.getReturnType() == int.class ? 0 : null;
            });
        AbstractCurveFiller player = new AbstractCurveFiller();
        LineBuffer container = new LineBuffer();
        container.setAt(0, new ItemStack(DefaultValues.AMBER, 2));
        container.setAt(1, new ItemStack(DefaultValues.FLINT, 5));
        TextStyle offer = new TextStyle(new ItemStack(DefaultValues.FLINT, 3), new ItemStack(DefaultValues.AMBER, 1),
            new ItemStack(DefaultValues.CURRENCY), 12, 2, 0.05F);
        container.setCurrent(offer);

        new TimelineCursor(player, merchant, container, 2, 220, 37).lookup(player, new ItemStack(DefaultValues.CURRENCY));
        assertEquals(List.of(offer), trades);
        assertEquals(1, container.getPage(0).getCount());
        assertEquals(2, container.getPage(1).getCount());
    }
}
