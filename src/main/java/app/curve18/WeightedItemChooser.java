package app.curve18;

import java.util.List;
import java.util.Random;

import aac.spectrum.BlockState;
import app.ai.goal.BakedModel;
import app.codec2.SearchCursor;
import app.curve8.PageStorage;
import app.math.PathEntry;
import app.render4.SegmentChain;
import app2.Direction;
import curve8.curve9.Action;

/**
 * An action that stands for several weighted actions: each time its cursors are asked for, one
 * action is chosen by weight and gives them. What the action is (its flags, model, placement and
 * segment chain) is what its first action is.
 */
public class WeightedItemChooser implements Action {

    private final List<PathEntry> entries;

    private final int totalWeight;

    private final Action first;

    public WeightedItemChooser(List<PathEntry> entries) {
        this.entries = entries;
        int total = 0;
        for (PathEntry entry : entries) {
            total += entry.weight;
        }
        this.totalWeight = total;
        this.first = entries.get(0).action;
    }

    /** The action whose share of the total weight holds the value drawn. */
    private Action choose(Random random) {
        int left = random.nextInt(totalWeight);
        for (PathEntry entry : entries) {
            left -= entry.weight;
            if (left < 0) {
                return entry.action;
            }
        }
        return first;
    }

    @Override
    public List<SearchCursor> getCursors(BlockState center, Direction facing, Random random) {
        return choose(random).getCursors(center, facing, random);
    }

    @Override
    public boolean isFull() {
        return first.isFull();
    }

    @Override
    public boolean isAir() {
        return first.isAir();
    }

    @Override
    public boolean isLiquid() {
        return first.isLiquid();
    }

    @Override
    public boolean isRandomlyTicking() {
        return first.isRandomlyTicking();
    }

    @Override
    public BakedModel getModel() {
        return first.getModel();
    }

    @Override
    public PageStorage getPlacement() {
        return first.getPlacement();
    }

    @Override
    public SegmentChain getSegmentChain() {
        return first.getSegmentChain();
    }
}
