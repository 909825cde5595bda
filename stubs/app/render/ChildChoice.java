// Stand-in for the host engine's configured feature: a feature with its configuration, the
// placements that decorate it, and the chance it has among other features.
package app.render;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import placement.Placement;

import ai.patrol.ChunkGenerator;
import app.curve2.Feature;
import app.curve7.World2;
import app.pathing.PackedVec3i;
import app2.WorldGenLevel;
import app4.ConfigHolder;

public class ChildChoice<C, F> {

    private final F feature;

    private final C config;

    private final List<Placement.Configured<?>> placements;

    private final float weight;

    /** The feature and its configuration, under the names some callers read them by. */
    public final F generator;

    public final C child;

    public final C node;

    public ChildChoice(F feature, C config) {
        this(feature, config, Collections.emptyList(), 1.0F);
    }

    private ChildChoice(F feature, C config, List<Placement.Configured<?>> placements, float weight) {
        this.feature = feature;
        this.config = config;
        this.placements = placements;
        this.weight = weight;
        this.generator = feature;
        this.child = config;
        this.node = config;
    }

    public F getFeature() {
        return feature;
    }

    public C getConfig() {
        return config;
    }

    /** The placements the feature is decorated with, the first applied first. */
    public List<Placement.Configured<?>> getPlacements() {
        return placements;
    }

    /** The chance of this feature among the features of a random selection. */
    public float getWeight() {
        return weight;
    }

    /** The same feature, decorated with one more placement. */
    public ChildChoice<C, F> withPlacement(Placement.Configured<?> placement) {
        List<Placement.Configured<?>> more = new ArrayList<>(placements);
        more.add(placement);
        return new ChildChoice<>(feature, config, Collections.unmodifiableList(more), weight);
    }

    public ChildChoice<C, F> with(Placement.Configured<?> placement) {
        return withPlacement(placement);
    }

    public ChildChoice<C, F> withParams(Placement.Configured<?> placement) {
        return withPlacement(placement);
    }

    public ChildChoice<C, F> decorated(Placement.Configured<?> placement) {
        return withPlacement(placement);
    }

    public ChildChoice<C, F> attach(Placement.Configured<?> placement) {
        return withPlacement(placement);
    }

    public ChildChoice<C, F> withConfig(Placement.Configured<?> placement) {
        return withPlacement(placement);
    }

    /** The same feature, with the given chance among the features of a random selection. */
    public ChildChoice<C, F> weight(float chance) {
        return new ChildChoice<>(feature, config, placements, chance);
    }

    /**
     * Places the feature with its configuration at the position, through the feature's pick hook
     * (which a feature that has none of its own takes as place); false when nothing was placed.
     */
    @SuppressWarnings("unchecked")
    public boolean select(WorldGenLevel level, World2 world, ChunkGenerator generator, Random random, PackedVec3i pos) {
        return ((Feature<ConfigHolder>) feature).pick(level, world, generator, random, pos, (ConfigHolder) config);
    }

    /** Places the feature with its configuration at the position, through the feature's pick hook as select does. */
    public boolean place(WorldGenLevel level, ChunkGenerator generator, ai.patrol.FeatureConfig3 settings, Random random, PackedVec3i pos) {
        return select(level, null, generator, random, pos);
    }
}
