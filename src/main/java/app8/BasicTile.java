package app8;

import java.util.Random;

import ai.patrol.Generator;
import ai.patrol.ItemStack;
import app.curve12.DefaultValues;
import app.render.Entity;
import app.render.TextStyle;
import app3.ResultSource;

/**
 * A trade in which the trader sells: it gives {@code count} of an item for {@code price} of the
 * currency, a given number of times (12 unless given), for a given experience; its price moves by
 * 0.05 with demand unless given.
 */
public class BasicTile implements Generator {

    private final ItemStack item;
    private final int price;
    private final int count;
    private final int maxUses;
    private final int xp;
    private final float priceMultiplier;

    public BasicTile(ResultSource item, int price, int count, int xp) {
        this(new ItemStack(item), price, count, 12, xp, 0.05F);
    }

    public BasicTile(ResultSource item, int price, int count, int maxUses, int xp) {
        this(new ItemStack(item), price, count, maxUses, xp, 0.05F);
    }

    public BasicTile(ItemStack item, int price, int count, int maxUses, int xp, float priceMultiplier) {
        this.item = item;
        this.price = price;
        this.count = count;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
    }

    @Override
    public TextStyle create(Entity trader, Random random) {
        ItemStack sold = item.copy();
        sold.setCount(count);
        ItemStack cost = new ItemStack(DefaultValues.CURRENCY);
        cost.setCount(price);
        return new TextStyle(cost, sold, maxUses, xp, priceMultiplier);
    }
}
