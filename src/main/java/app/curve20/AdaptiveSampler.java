package app.curve20;

import java.util.Random;

import ai.patrol.Generator;
import ai.patrol.ItemStack;
import app.curve12.DefaultValues;
import app.render.Entity;
import app.render.TextStyle;
import app3.ResultSource;

/**
 * A trade that sells one of an item enchanted at a random level from 5 to 19: its price is the base
 * price plus that level, at most 64 of the currency; a given number of times, for a given
 * experience, its price moving by 0.05 with demand unless given.
 */
public class AdaptiveSampler implements Generator {

    private final ResultSource item;
    private final int basePrice;
    private final int maxUses;
    private final int xp;
    private final float priceMultiplier;

    public AdaptiveSampler(ResultSource item, int basePrice, int maxUses, int xp) {
        this(item, basePrice, maxUses, xp, 0.05F);
    }

    public AdaptiveSampler(ResultSource item, int basePrice, int maxUses, int xp, float priceMultiplier) {
        this.item = item;
        this.basePrice = basePrice;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
    }

    @Override
    public TextStyle create(Entity trader, Random random) {
        int level = 5 + random.nextInt(15);
        ItemStack sold = new ItemStack(item);
        sold.setLevel(level);
        ItemStack cost = new ItemStack(DefaultValues.CURRENCY);
        cost.setCount(Math.min(basePrice + level, 64));
        return new TextStyle(cost, sold, maxUses, xp, priceMultiplier);
    }
}
