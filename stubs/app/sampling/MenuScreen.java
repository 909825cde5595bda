// Stand-in for the host engine's trading menu (ChatComponentRenderer's MenuScreen; app.curve.MenuScreen is a biome): made with its window id and the player's inventory, it keeps the trader.
package app.sampling;

public class MenuScreen {

    private final ChatComponentRenderer trader;

    public MenuScreen(int containerId, Object inventory, ChatComponentRenderer trader) {
        this.trader = trader;
    }

    public ChatComponentRenderer getTrader() {
        return trader;
    }
}
