// Stand-in for the host engine's enchantment: a rarity, a category, the slots it fits and its level and cost range.
package aac.spectrum;

import app.ai.goal.GameContext;
import app.curve18.CurveSampler;
import app.curve18.MoveType;
import app.curve6.PathType;
import app.geom.CurveFlattener;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Enchantment {

    private final GameContext rarity;

    private final Object category;

    private final List<PathType> slots;

    public Enchantment(GameContext rarity, Object category, PathType... slots) {
        this.rarity = rarity;
        this.category = category;
        this.slots = Arrays.asList(slots);
    }

    public GameContext getRarity() {
        return rarity;
    }

    public Object getCategory() {
        return category;
    }

    public List<PathType> getSlots() {
        return Collections.unmodifiableList(slots);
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
