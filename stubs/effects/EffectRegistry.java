// Stand-in for the host engine's default biome features: adds the usual feature sets, structures
// and carvers to a biome, and holds the default surface they are built on and the plants bone meal grows.
package effects;

import app.codec2.FeatureConfig;
import app.curve6.CarverContext;
import app.geometry.Blocks;
import app4.BaseFeature;

/**
 * Each adder records its set on the biome, in call order, as app.curve11.EventBus's adders do (the same
 * host class under another name); its getAdded reads them back.
 */
public class EffectRegistry extends app.curve11.EventBus {

    /** The default surface: grass on dirt, gravel under water. */
    public static final CarverContext DEFAULT_STYLE = new CarverContext(Blocks.GRASS_BLOCK.defaultBlockState(),
        Blocks.DIRT.defaultBlockState(), Blocks.GRAVEL.defaultBlockState());

    /** The plants that bone meal grows on the ground blocks, by kind of ground. */
    public static final FeatureConfig.StateProvider EFFECT_A = FeatureConfig.StateProvider.of(Blocks.PLANT.defaultBlockState());
    public static final FeatureConfig.StateProvider EFFECT_B = FeatureConfig.StateProvider.of(Blocks.SHORT_PLANT.defaultBlockState());
    public static final FeatureConfig.StateProvider EFFECT_C = FeatureConfig.StateProvider.of(Blocks.GRASS.defaultBlockState());

    /** The default surface, under the name some biomes read it by. */
    public static final CarverContext DEFAULT_EFFECT = DEFAULT_STYLE;

    /** The biome's default structures. */
    public static void register(BaseFeature biome) {
        add(biome, "register");
    }

    public static void bindBorder(BaseFeature biome) {
        add(biome, "bindBorder");
    }

    public static void bindFill(BaseFeature biome) {
        add(biome, "bindFill");
    }

    public static void bindLabel(BaseFeature biome) {
        add(biome, "bindLabel");
    }

    public static void bindShadow(BaseFeature biome) {
        add(biome, "bindShadow");
    }

    public static void bindGlow(BaseFeature biome) {
        add(biome, "bindGlow");
    }

    public static void bindPulse(BaseFeature biome) {
        add(biome, "bindPulse");
    }

    public static void bindTrail(BaseFeature biome) {
        add(biome, "bindTrail");
    }

    public static void bindSpark(BaseFeature biome) {
        add(biome, "bindSpark");
    }

    public static void bindEdge(BaseFeature biome) {
        add(biome, "bindEdge");
    }

    public static void bindNode(BaseFeature biome) {
        add(biome, "bindNode");
    }

    public static void bindCorner(BaseFeature biome) {
        add(biome, "bindCorner");
    }

    public static void bindFrame(BaseFeature biome) {
        add(biome, "bindFrame");
    }

    public static void bindTick(BaseFeature biome) {
        add(biome, "bindTick");
    }

    public static void bindArrow(BaseFeature biome) {
        add(biome, "bindArrow");
    }

    public static void bindCap(BaseFeature biome) {
        add(biome, "bindCap");
    }

    public static void bindJoin(BaseFeature biome) {
        add(biome, "bindJoin");
    }

    public static void addFrames(BaseFeature biome) {
        add(biome, "addFrames");
    }

    public static void addShading(BaseFeature biome) {
        add(biome, "addShading");
    }

    public static void addOutlines(BaseFeature biome) {
        add(biome, "addOutlines");
    }

    public static void addHighlights(BaseFeature biome) {
        add(biome, "addHighlights");
    }

    public static void addShadows(BaseFeature biome) {
        add(biome, "addShadows");
    }

    public static void addTextures(BaseFeature biome) {
        add(biome, "addTextures");
    }

    public static void addPatterns(BaseFeature biome) {
        add(biome, "addPatterns");
    }

    public static void addDecals(BaseFeature biome) {
        add(biome, "addDecals");
    }

    public static void addParticles(BaseFeature biome) {
        add(biome, "addParticles");
    }

    public static void addGlow(BaseFeature biome) {
        add(biome, "addGlow");
    }

    public static void addFog(BaseFeature biome) {
        add(biome, "addFog");
    }

    public static void addReflections(BaseFeature biome) {
        add(biome, "addReflections");
    }

    public static void addBorders(BaseFeature biome) {
        add(biome, "addBorders");
    }

    public static void addGradients(BaseFeature biome) {
        add(biome, "addGradients");
    }

    public static void addOverlays(BaseFeature biome) {
        add(biome, "addOverlays");
    }

    public static void addBlur(BaseFeature biome) {
        add(biome, "addBlur");
    }

    /** The structures the cave biome registers. */
    public static final app.curve11.EventBus.Entry SPEED = new app.curve11.EventBus.Entry("speed");
    public static final app.curve11.EventBus.Entry HASTE = new app.curve11.EventBus.Entry("haste");
    public static final app.curve11.EventBus.Entry SLOWNESS = new app.curve11.EventBus.Entry("slowness");
    public static final app.curve11.EventBus.Entry STRENGTH = new app.curve11.EventBus.Entry("strength");

    /** The configurations of the cave biome's cluster and patch features. */
    public static final app4.ConfigHolder CLUSTER_PRIMARY = new app4.ConfigHolder.Named("cluster_primary");
    public static final app4.ConfigHolder CLUSTER_SECONDARY = new app4.ConfigHolder.Named("cluster_secondary");
    public static final app4.ConfigHolder CLUSTER_TERTIARY = new app4.ConfigHolder.Named("cluster_tertiary");
    public static final app4.ConfigHolder PATCH_PRIMARY = new app4.ConfigHolder.Named("patch_primary");
    public static final app4.ConfigHolder PATCH_SECONDARY = new app4.ConfigHolder.Named("patch_secondary");
    public static final app4.ConfigHolder PATCH_TERTIARY = new app4.ConfigHolder.Named("patch_tertiary");

    /** The biome's default mushrooms, springs and the like. */
    public static void applyDefaults(BaseFeature biome) {
        add(biome, "applyDefaults");
    }
}
