package app.curve6;

import java.util.Map;
import java.util.Random;

import ai.patrol.Generator;
import ai.patrol.ItemStack;
import app.curve12.DefaultValues;
import app.render.Entity;
import app.render.TextStyle;
import app3.ResultSource;
import app3.Side;

/**
 * A trade that sells the item of the trader's side: the side along its axis that the trader's side
 * direction points to ({@link Side#CENTER} for a trader without one) picks the item from the map;
 * a side the map leaves out gives no offer. One item for {@code price} of the currency, a given
 * number of times, for a given experience; its price moves by 0.05 with demand.
 */
public class ConnectedTile implements Generator {

    private final int price;
    private final int maxUses;
    private final int xp;
    private final Map<Object, Object> itemsBySide;

    public ConnectedTile(int price, int maxUses, int xp, Map<Object, Object> itemsBySide) {
        this.price = price;
        this.maxUses = maxUses;
        this.xp = xp;
        this.itemsBySide = itemsBySide;
    }

    /** The side of the trader that picks its item. */
    public static Side sideOf(Entity trader) {
        return trader.getSide() == null ? Side.CENTER : trader.getSide().getAxisDirection();
    }

    @Override
    public TextStyle create(Entity trader, Random random) {
        Object item = itemsBySide.get(sideOf(trader));
        if (!(item instanceof ResultSource)) {
            return null;
        }
        ItemStack cost = new ItemStack(DefaultValues.CURRENCY);
        cost.setCount(price);
        return new TextStyle(cost, new ItemStack((ResultSource) item), maxUses, xp, 0.05F);
    }
}
