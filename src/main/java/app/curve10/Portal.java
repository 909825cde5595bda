package app.curve10;

import java.util.Random;

import aac.spectrum.Base;
import ai.patrol.Generator;
import ai.patrol.ItemStack;
import app.curve.Facing;
import app.curve12.DefaultValues;
import app.curve2.Feature;
import app.pathing.PackedVec3i;
import app.render.Entity;
import app.render.TextStyle;
import app.search2.Context2;
import app3.BufferSegment;

/**
 * A trade that sells a map to the nearest structure of a feature within 100 chunks of the trader,
 * marked with a facing: {@code price} of the currency, a given number of times, for a given
 * experience, its price moving by 0.05 with demand. Without a server level, or without such a
 * structure, there is no offer.
 */
public class Portal implements Generator {

    /** The map that leads to a structure. */
    public static final Base STRUCTURE_MAP = new Base("structure_map");

    private final int price;
    private final Feature feature;
    private final Facing facing;
    private final int maxUses;
    private final int xp;

    public Portal(int price, Feature feature, Facing facing, int maxUses, int xp) {
        this.price = price;
        this.feature = feature;
        this.facing = facing;
        this.maxUses = maxUses;
        this.xp = xp;
    }

    @Override
    public TextStyle create(Entity trader, Random random) {
        if (!(trader.getWorld() instanceof Context2)) {
            return null;
        }
        PackedVec3i at = new PackedVec3i(trader.getX(), trader.getY(), trader.getZ());
        PackedVec3i found = ((Context2) trader.getWorld()).findPath(feature, at, 100, true);
        if (found == null) {
            return null;
        }
        ItemStack map = new ItemStack(STRUCTURE_MAP);
        BufferSegment tag = map.getOrCreateChildTag("target");
        tag.putString("feature", feature.getName());
        tag.putString("facing", facing.name());
        tag.putInt("x", found.getX());
        tag.putInt("z", found.getZ());
        ItemStack cost = new ItemStack(DefaultValues.CURRENCY);
        cost.setCount(price);
        return new TextStyle(cost, map, maxUses, xp, 0.05F);
    }
}
