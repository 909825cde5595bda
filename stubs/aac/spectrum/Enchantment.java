// Stand-in for the host engine's enchantment: a category, and its level and cost range.
package aac.spectrum;

import app.ai.goal.GameContext;
import app.curve18.CurveSampler;
import app.curve18.MoveType;
import app.curve6.PathType;
import app.geom.CurveFlattener;

public class Enchantment {

    private final Object category;

    public Enchantment(GameContext rarity, Object category, PathType... slots) {
        this.category = category;
    }

    public Object getCategory() {
        return category;
    }

    public int getMinLevel() {
        return 1;
    }

    public int getMaxLevel() {
        return 1;
    }

    /** The lowest enchanting cost for the level: 1 plus 10 for each level above the first. */
    public int getMinCost(int level) {
        return 1 + level * 10;
    }

    public int getMaxCost(int level) {
        return getMinCost(level) + 5;
    }

    public boolean isTreasure() {
        return false;
    }

    public boolean isTradeable() {
        return true;
    }

    /** Whether this enchantment may not be on one item with the other: only with itself. */
    public boolean isSameEnchantment(Enchantment other) {
        return this == other;
    }

    /** The speed bonus of the given level for the movement type; none for a plain enchantment. */
    public float getSpeed(int level, MoveType type) {
        return 0.0F;
    }

    /** Hook of the sampling walk; a plain enchantment has nothing to sample. */
    public void applyKnockback(CurveSampler sampler, CurveFlattener flattener) {
    }
}
