package app.curve20;

/**
 * Registers the game content that the program defines (blocks, items, entity types, features,
 * screens, commands, packets, codecs) with the host's registries, under the names the code gives.
 * The start calls it once, before the first tick.
 */
public final class Registration {

    private static boolean registered;

    private Registration() {
    }

    public static synchronized void registerAll() {
        if (registered) {
            return;
        }
        registered = true;
        // part 22
        // part 33
        registerPart33Content();
        // part 03
        registerPart03Content();
        // part 04
        registerPart04Content();
        // part 05
    }

    /**
     * Part 04's content, each under the name of its class (the code gives no other): the water mob
     * with the charged beam, whose entities get its attributes when made (its size is the one the
     * host's list gives types that name none); the plant column feature; the two biomes.
     */
    private static void registerPart04Content() {
        app.curve.Holder.Registry.register("entity5", new app.search2.EntityType<app.ai.goal.Entity5>(
            "entity5", (type, world) -> {
                app.ai.goal.Entity5 mob = new app.ai.goal.Entity5(type, world);
                app.ai.goal.Entity5.createAttributes().applyTo(mob);
                return mob;
            }, 0.6F, 1.8F));
        app.curve2.Feature.REGISTRY.put("plant_feature", new app.ai.goal.PlantFeature(null));
        app.curve.Holder.BIOMES.register("terrain_noise_generator", new app.ai.goal.TerrainNoiseGenerator());
        app.curve.Holder.BIOMES.register("glyph_layout", new app.ai.goal.GlyphLayout());
    }

    /**
     * Part 03's content, each under the name of its class (the code gives no other): the 16-step
     * small block, the lighting and placing item, the scatter feature and the big water mob, whose
     * entities get the mob's default settings when made.
     */
    private static void registerPart03Content() {
        app.curve.Holder.INSTANCE.register("stair_block",
            new app.StairBlock(new app.render3.ShapeWorld("stair_block"), new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.Bits.register("path_navigator", new app.PathNavigator(new app.curve12.Context().maxDamage(64)));
        app.curve2.Feature.REGISTRY.put("scatter_feature", new app.ScatterFeature(null));
        app.curve.Holder.Registry.register("amphibious_entity", new app.search2.EntityType<app.AmphibiousEntity>(
            "amphibious_entity", (type, world) -> {
                app.AmphibiousEntity mob = new app.AmphibiousEntity(type, (app.curve7.Level5) world);
                app.AmphibiousEntity.createDefaultSettings().applyTo(mob);
                return mob;
            }, 2.0F, 2.0F));
    }

    /**
     * Part 33's content, each under the name of its class (the code gives no other): the
     * block-swapping digger and the frame-activating locator item, and the flying creature that
     * attacks from range, whose entities get their attack goal when made.
     */
    private static void registerPart33Content() {
        app.curve.Holder.Bits.register("tile_widget", new app.math.TileWidget(new curve.fit.Tier(250, 6.0F), 6.0F,
            -3.1F, new app.curve12.Context().maxDamage(250)));
        app.curve.Holder.Bits.register("item_use_handler", new app.math.ItemUseHandler(new app.curve12.Context()));
        app.curve.Holder.Registry.register("flying_creature", new app.search2.EntityType<app.search2.FlyingCreature>(
            "flying_creature", (type, world) -> {
                app.search2.FlyingCreature mob = new app.search2.FlyingCreature(type, world);
                mob.registerGoals();
                return mob;
            }, 0.6F, 1.8F));
    }
}
