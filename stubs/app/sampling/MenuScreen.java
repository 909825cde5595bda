// Stand-in for the host engine's trading menu (ChatComponentRenderer's MenuScreen; app.curve.MenuScreen is a biome): its window id, the player's inventory and the trader.
package app.sampling;

public class MenuScreen {

    private final int containerId;

    private final Object inventory;

    private final ChatComponentRenderer trader;

    public MenuScreen(int containerId, Object inventory, ChatComponentRenderer trader) {
        this.containerId = containerId;
        this.inventory = inventory;
        this.trader = trader;
    }

    public int getContainerId() {
        return containerId;
    }

    public ChatComponentRenderer getTrader() {
        return trader;
    }
}
