package app.sampling;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import ai.patrol.EventHandler;
import app.curve.DrawContext;
import app.curve17.Player;
import app.curve3.DataListener;
import app.curve7.Level5;
import app.render.TextStyle;

/**
 * The trader contract's opening of the trading menu. The tree holds no trader (the host's trading
 * mobs are one), so the test keeps one that has only its offers.
 */
class ChatComponentRendererTest {

    private static ChatComponentRenderer trader(DataListener offers) {
        return new ChatComponentRenderer() {
            public void setRenderContext(Player player) {
            }
            public Player getRenderContext() {
                return null;
            }
            public DataListener getLines() {
                return offers;
            }
            public void setLines(DataListener lines) {
            }
            public void setStyle(TextStyle style) {
            }
            public void setEventHandler(EventHandler eventHandler) {
            }
            public Level5 getBounds() {
                return null;
            }
            public int getMaxWidth() {
                return 0;
            }
            public void setOpacity(int opacity) {
            }
            public boolean isAnimated() {
                return false;
            }
            public DrawContext getAlignment() {
                return null;
            }
        };
    }

    @Test
    void theMenuOpensOnTheTraderAndItsOffersAreSentOnlyWhenItHasSome() {
        DataListener offers = new DataListener();
        offers.add(new TextStyle(null, null, 4, 1, 0.05F));
        offers.add(new TextStyle(null, null, 8, 2, 0.05F));
        ChatComponentRenderer trader = trader(offers);
        Player player = new Player();
        trader.drawComponent(player, null, 3);
        assertSame(trader, ((MenuScreen) player.getOpenMenu()).getTrader());
        assertSame(offers, player.getOffers());

        Player other = new Player();
        ChatComponentRenderer empty = trader(new DataListener());
        empty.drawComponent(other, null, 3);
        assertSame(empty, ((MenuScreen) other.getOpenMenu()).getTrader());
        assertNull(other.getOffers());
    }
}
