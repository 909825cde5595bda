package app8;

import java.util.Random;

import ai.patrol.Generator;
import ai.patrol.ItemStack;
import app.curve12.DefaultValues;
import app.render.Entity;
import app.render.TextStyle;
import app3.ResultSource;

/**
 * A trade that turns one item into another: the trader takes {@code inCount} of the first item and
 * {@code price} of the currency and gives {@code outCount} of the second, a given number of times,
 * for a given experience; its price moves by 0.05 with demand.
 */
public class FluidTile implements Generator {

    private final ResultSource input;
    private final int inCount;
    private final ResultSource output;
    private final int outCount;
    private final int price;
    private final int maxUses;
    private final int xp;

    public FluidTile(ResultSource input, int inCount, ResultSource output, int outCount, int price, int maxUses,
        int xp) {
        this.input = input;
        this.inCount = inCount;
        this.output = output;
        this.outCount = outCount;
        this.price = price;
        this.maxUses = maxUses;
        this.xp = xp;
    }

    @Override
    public TextStyle create(Entity trader, Random random) {
        ItemStack taken = new ItemStack(input);
        taken.setCount(inCount);
        ItemStack cost = new ItemStack(DefaultValues.CURRENCY);
        cost.setCount(price);
        ItemStack given = new ItemStack(output);
        given.setCount(outCount);
        return new TextStyle(taken, cost, given, maxUses, xp, 0.05F);
    }
}
