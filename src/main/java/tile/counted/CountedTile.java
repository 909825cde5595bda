package tile.counted;

import java.util.Random;

import ai.patrol.Generator;
import ai.patrol.ItemStack;
import app.curve12.DefaultValues;
import app.render.Entity;
import app.render.TextStyle;
import app3.ResultSource;

/**
 * A trade in which the trader buys one of an item and pays {@code price} of the currency for it, a
 * given number of times (12 unless given), for a given experience (1 unless given); its price
 * moves by 0.05 with demand.
 */
public class CountedTile implements Generator {

    private final ResultSource item;
    private final int price;
    private final int maxUses;
    private final int xp;

    public CountedTile(ResultSource item, int price) {
        this(item, price, 12, 1);
    }

    public CountedTile(ResultSource item, int price, int maxUses, int xp) {
        this.item = item;
        this.price = price;
        this.maxUses = maxUses;
        this.xp = xp;
    }

    @Override
    public TextStyle create(Entity trader, Random random) {
        ItemStack paid = new ItemStack(DefaultValues.CURRENCY);
        paid.setCount(price);
        return new TextStyle(new ItemStack(item), paid, maxUses, xp, 0.05F);
    }
}
