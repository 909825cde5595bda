package app.curve12;

import java.util.Random;

import ai.patrol.Generator;
import ai.patrol.ItemStack;
import app.render.Entity;
import app.render.TextStyle;
import app3.ResultSource;

/**
 * A trade in which the trader buys: it takes {@code count} of an item and gives one of the
 * currency, a given number of times, for a given experience; its price moves by 0.05 with demand.
 */
public class StaticTile implements Generator {

    private final ResultSource item;
    private final int count;
    private final int maxUses;
    private final int xp;

    public StaticTile(ResultSource item, int count, int maxUses, int xp) {
        this.item = item;
        this.count = count;
        this.maxUses = maxUses;
        this.xp = xp;
    }

    @Override
    public TextStyle create(Entity trader, Random random) {
        ItemStack wanted = new ItemStack(item);
        wanted.setCount(count);
        return new TextStyle(wanted, new ItemStack(DefaultValues.CURRENCY), maxUses, xp, 0.05F);
    }
}
