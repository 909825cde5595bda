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
        // part 01
        registerPart01Content();
        // part 02
        registerPart02Content();
        // part 06
        registerPart06Content();
        // part 07
        registerPart07Content();
        // part 08
        registerPart08Content();
        // part 11
        registerPart11Content();
        // part 14
        registerPart14Content();
        // part 12
        registerPart12Content();
        // part 09
        registerPart09Content();
        // part 10
        registerPart10Content();
        // part 13
        registerPart13Content();
        // part 17
        registerPart17Content();
        // part 15
        registerPart15Content();
        // part 16
        registerPart16Content();
        // part 18
        registerPart18Content();
        // part 19
        registerPart19Content();
        // part 23
        registerPart23Content();
        // part 25
        registerPart25Content();
        // part 20
        registerPart20Content();
        // part 27
        registerPart27Content();
        // part 28
        registerPart28Content();
        // part 24
        registerPart24Content();
        // part 26
        registerPart26Content();
        // part 21
        registerPart21Content();
        // part 34
        registerPart34Content();
        // part 29
        registerPart29Content();
        // part 35
        registerPart35Content();
        // part 36
        registerPart36Content();
        // part 37
        registerPart37Content();
        // part 31
        registerPart31Content();
        // part 50
        registerPart50Content();
    }

    /**
     * Part 01's content, each under the name of its class (the code gives no other; the grid
     * scatter takes its package's name first, since part 03's scatter feature holds the plain
     * one): the one-block patch feature and the grid scatter, the block in motion and the block
     * hidden against its own kind, the item that places a vehicle, and the three biomes.
     */
    private static void registerPart01Content() {
        app.curve2.Feature.REGISTRY.put("feature_placer", new ai.memory.goal.FeaturePlacer(null));
        app.curve2.Feature.REGISTRY.put("goal_scatter_feature", new ai.memory.goal.ScatterFeature(null));
        app.curve.Holder.INSTANCE.register("store_adapter",
            new ai.memory.goal.StoreAdapter(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.INSTANCE.register("walk_path_navigator",
            new ai.memory.goal.WalkPathNavigator(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.Bits.register("tracer", new ai.memory.goal.Tracer(new app5.Graph(), new app.curve12.Context()));
        app.curve.Holder.BIOMES.register("curve_sampler2", new ai.memory.goal.CurveSampler2());
        app.curve.Holder.BIOMES.register("layout_panel", new ai.memory.goal.LayoutPanel());
        app.curve.Holder.BIOMES.register("path_smoother", new ai.memory.goal.PathSmoother());
    }

    /**
     * Part 02's content, under the name of its class (the code gives no other): the item that moves
     * the creature that finished using it to a random spot nearby.
     */
    private static void registerPart02Content() {
        app.curve.Holder.Bits.register("entity_mover", new ai.patrol.EntityMover(new app.curve12.Context()));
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
            "flying_creature", app.search2.FlyingCreature::new, 0.6F, 1.8F));
    }

    /**
     * Part 06's content, each under the name of its class (the code gives no other): the tree
     * feature and the pool-with-a-rim feature, and the particle type that carries an item, whose
     * options the item particle argument reads.
     */
    private static void registerPart06Content() {
        app.curve2.Feature.REGISTRY.put("tree_feature", new app.audio.resample2.TreeFeature(null));
        app.curve2.Feature.REGISTRY.put("ore_cluster_feature", new app.audio.resample2.OreClusterFeature(null));
        app.curve.Holder.Ids.register("range_argument_type",
            new app6.AbstractBoundedCodec<app.audio.resample.ParticleEffect>(false, new app.audio.resample2.RangeArgumentType()));
    }

    /**
     * Part 07's content, each under the name of its class (the code gives no other): the two biomes
     * with their spawn lists, and the feature that places one position in a chunk by chance (under
     * its package's name too, since part 03's feature of the same class name holds the plain one).
     */
    private static void registerPart07Content() {
        app.curve.Holder.BIOMES.register("control_panel", new app.codec.ControlPanel());
        app.curve.Holder.BIOMES.register("curve_sampler", new app2.codec.CurveSampler());
        app.curve2.Feature.REGISTRY.put("codec_scatter_feature", new app.codec.ScatterFeature(null));
    }

    /**
     * Part 08's content, each under the name of its class (the code gives no other): the hidden
     * loot-block feature, the structure feature with its fixed spawn boxes, and the pull-in
     * projectile mob.
     */
    private static void registerPart08Content() {
        app.curve2.Feature.REGISTRY.put("shuffled_placement_feature", new app.codec2.ShuffledPlacementFeature(null));
        app.curve2.Feature.REGISTRY.put("structure_block_processor", new app.codec2.StructureBlockProcessor(null));
        app.curve.Holder.Registry.register("steering_mob", new app.search2.EntityType<app.codec2.SteeringMob>(
            "steering_mob", app.codec2.SteeringMob::new, 0.6F, 1.8F));
    }

    /**
     * Part 11's content, each under the name of its class (the code gives no other): the block that
     * bone meal turns into air or water, and the decorator that grows branches from a spot.
     */
    private static void registerPart11Content() {
        app.curve.Holder.INSTANCE.register("cave_carver", new app.curve10.CaveCarver(new app.geom.Properties()));
        app.curve.Holder.DECORATORS.register("scatter_feature", new timeline.ScatterFeature(null));
    }

    /**
     * Part 14's content, under the name of its class (the code gives no other; its package's name
     * first, since part 03's scatter feature holds the plain one): the feature that scatters
     * positions over a chunk, more or fewer by the noise at the chunk.
     */
    private static void registerPart14Content() {
        app.curve2.Feature.REGISTRY.put("curve13_scatter_feature", new app.curve13.ScatterFeature(null));
    }

    /**
     * Part 12's content, under the name of its class (the code gives no other): the feature that
     * sets a column of blocks down from where it starts, with its side blocks and a spread below.
     */
    private static void registerPart12Content() {
        app.curve2.Feature.REGISTRY.put("random_tick_processor", new app.curve11.RandomTickProcessor(null));
    }

    /**
     * Part 09's content, each under the name of its class (the code gives no other): the
     * spreading-block feature, the biome with the noise-picked grass colour, the block that decays
     * without support (into cobblestone: the code names no block it turns into), the empty holder
     * that takes a held block in, the six-face connecting block and the block with the small box,
     * and the treasure enchantment (rare: the code names no rarity), for every slot.
     */
    private static void registerPart09Content() {
        app.curve2.Feature.REGISTRY.put("decorated_feature", new app.curve.DecoratedFeature(null));
        app.curve.Holder.BIOMES.register("menu_screen", new app.curve.MenuScreen());
        app.curve.Holder.INSTANCE.register("path_follow_goal", new app.curve.PathFollowGoal(
            app.geometry.Blocks.COBBLESTONE, new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.INSTANCE.register("shaped_block",
            new app.curve.ShapedBlock(app.geometry.Blocks.AIR, new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.INSTANCE.register("value_mapper",
            new app.curve.ValueMapper(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.INSTANCE.register("moving_bounds_entity",
            new app.curve.MovingBoundsEntity(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.entries.register("treasure_enchantment", new app.curve.CurveFlattener.TreasureEnchantment(
            app.ai.goal.GameContext.RARE, app.curve6.Anchor2.values()));
    }

    /**
     * Part 10's content, under the name of its class (the code gives no other): the biome with its
     * frame, label and node boxes.
     */
    private static void registerPart10Content() {
        app.curve.Holder.BIOMES.register("path_renderer", new app.curve.fit.PathRenderer());
    }

    /**
     * Part 13's content, each under the name of its class (the code gives no other): the gate that
     * opens toward its user and follows power, the post that needs support below and gives off smoke
     * and its own particle (a flame, as a torch does), and part 01's block on that post, whose light
     * runs opposite to the signal below it.
     */
    private static void registerPart13Content() {
        app.curve.Holder.INSTANCE.register("fence_block",
            new app.curve12.FenceBlock(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.INSTANCE.register("post_block",
            new app.curve12.PostBlock(new app.geom.TextStyle(app.codec.Material.SOLID), app.geometry.ParticleType.FLAME));
        app.curve.Holder.INSTANCE.register("memory_target_goal",
            new ai.memory.goal.MemoryTargetGoal(new app.geom.Properties2(app.codec.Material.SOLID)));
    }

    /**
     * Part 17's content: the branching trunk placer's type (branched_trunk) with its codec, in the
     * trunk placer types that the placers' codec reads and writes them by; and the server-side item
     * group, under the name of its class (the code gives no other), at the next free index.
     */
    @SuppressWarnings("unchecked")

    private static void registerPart17Content() {
        ((app.curve12.FeatureType<app.curve16.TreeFeature>) app.curve12.FeatureType.BRANCHED_TRUNK)
            .setCodec(app.curve16.TreeFeature.CODEC);
        app.curve.Holder.codec.register("branched_trunk", app.curve12.FeatureType.BRANCHED_TRUNK);
        new app.curve16.DoubleRangeSearch(aac.spectrum.BaseLayoutNode.GROUPS.size(), "double_range_search");
    }

    /**
     * Part 15's content, each under the name the code gives it, else the name of its class (the trapdoor
     * its package's name first, since part 13's gate holds the plain one): the
     * trapdoor-like block, the thrown projectile's entity type and the type of the creature it may
     * leave, the feature that places one block where its neighbours fit, the biome with its fixed
     * slots, and the codec of the debug grid's chunk generator.
     */
    private static void registerPart15Content() {
        app.curve.Holder.INSTANCE.register("curve14_fence_block",
            new app.curve14.FenceBlock(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.Registry.register("smoke_type", app.search2.EntityType.SMOKE_TYPE);
        app.curve.Holder.Registry.register("line", app.search2.EntityType.LINE);
        app.curve2.Feature.REGISTRY.put("spline_feature", new app.curve14.SplineFeature(null));
        app.curve.Holder.BIOMES.register("spline_renderer", new app.curve14.SplineRenderer());
        app.curve.Holder.CHUNK_GENERATORS.register("tile_grid", app.curve14.TileGrid.codec);
    }

    /**
     * Part 16's content, each under the name of its class (the code gives no other): the fluid
     * block, made of the fluid material, of a flowing fluid of water's kind that spreads every 5
     * ticks as the host's water does; and part 01's block that soaks up the water around it, which
     * came into the build with this part.
     */
    private static void registerPart16Content() {
        app.curve.Holder.INSTANCE.register("route_searcher",
            new ai.memory.goal.RouteSearcher(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.INSTANCE.register("item_slot_behavior", new app.curve15.ItemSlotBehavior(
            new app.render2.MovementResolver("item_slot_behavior", app.codec.Material.WATER, 5),
            new app.geom.TextStyle(app.codec.Material.FLUID)));
    }

    /**
     * Part 18's content, each under the name of its class (the code gives no other): the canyon
     * carved around one position, the rare position above the surface, the slab, the recipe that
     * copies one item as many times as it is given, and the biome of fixed colours.
     */
    private static void registerPart18Content() {
        app.curve2.Feature.REGISTRY.put("canyon_carver", new app.curve17.CanyonCarver(null));
        app.curve2.Feature.REGISTRY.put("ore_vein_feature", new app.curve17.OreVeinFeature(null));
        app.curve.Holder.INSTANCE.register("slab_block",
            new app.curve17.SlabBlock(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.RECIPES.register("path_finder",
            new app.curve17.PathFinder(new aac.spectrum.ResourceLocation("path_finder")));
        app.curve.Holder.BIOMES.register("curve_view", new app.curve17.CurveView());
    }

    /**
     * Part 19's content: the podium feature, unmirrored, under the name of its class (the code gives
     * no other), and the ring foliage placer's type under the name the type gives, with the placer's
     * codec.
     */
    @SuppressWarnings("unchecked")

    private static void registerPart19Content() {
        app.curve2.Feature.REGISTRY.put("path_feature", new app.curve18.PathFeature(false));
        app.curve12.TrunkPlacerType<app.curve18.CircleFeature> circle =
            (app.curve12.TrunkPlacerType<app.curve18.CircleFeature>) app.curve12.TrunkPlacerType.CIRCLE;
        circle.setCodec(app.curve18.CircleFeature.CODEC);
        app.curve.Holder.TRUNK_PLACER_TYPES.register(circle.getName(), circle);
    }

    /**
     * Part 23's content, each under the name of its class (the code gives no other): the plant that
     * lives in water and dies without it (into the host's plant block: the code names no block it
     * turns into), the arrow item, the biome with its thirteen spawn entries, and the enchantment
     * that adds damage against water mobs (rare, for every slot: the code names neither).
     */
    private static void registerPart23Content() {
        app.curve.Holder.INSTANCE.register("chunk_renderer",
            new app.curve3.ChunkRenderer(app.geometry.Blocks.PLANT, new app.geom.TextStyle(app.codec.Material.PLANT)));
        app.curve.Holder.Bits.register("layout_renderer", new app.curve3.LayoutRenderer(new app.curve12.Context()));
        app.curve.Holder.BIOMES.register("curve_renderer", new app.curve3.CurveRenderer());
        app.curve.Holder.entries.register("thrown_trident",
            new app.curve3.ThrownTrident(app.ai.goal.GameContext.RARE, app.curve6.PathType.values()));
    }

    /**
     * Part 25's content: part 10's feature that scatters one picked state around a position, on
     * part 25's patch base, which came into the build with this part, under the name of its class
     * (the code gives no other).
     */
    private static void registerPart25Content() {
        app.curve2.Feature.REGISTRY.put("codec_feature", new app.curve.fit.CodecFeature(null));
    }

    /**
     * Part 20's content, each under the name of its class (the code gives no other): the grassland
     * biome, the ground block that turns into the base block under a cover and grows plants under
     * bone meal, and the skeleton-like mob whose arrows slow what they hit.
     */
    private static void registerPart20Content() {
        app.curve.Holder.BIOMES.register("grassland_biome", new app.curve19.GrasslandBiome());
        app.curve.Holder.INSTANCE.register("path_optimizer",
            new app.curve19.PathOptimizer(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.Registry.register("tree_layout_engine", new app.search2.EntityType<app.curve19.TreeLayoutEngine>(
            "tree_layout_engine", app.curve19.TreeLayoutEngine::new, 0.6F, 1.8F));
    }

    /**
     * Part 27's content, each under the name of its class (the code gives no other): the pod that
     * grows on the side of a supporting block, the biome with its spawn lists, and the mob that
     * shoots fireballs from afar, whose entities get their fireball attack when made.
     */
    private static void registerPart27Content() {
        app.curve.Holder.INSTANCE.register("wander_goal",
            new app.curve7.WanderGoal(new geom.flatten.Settings(app.codec.Material.SOLID)));
        app.curve.Holder.BIOMES.register("scene_view", new app.curve7.SceneView());
        app.curve.Holder.Registry.register("floating_mob", new app.search2.EntityType<app.curve7.FloatingMob>(
            "floating_mob", app.curve7.FloatingMob::new, 0.6F, 1.8F));
    }

    /**
     * Part 28's content, each under the name of its class (the code gives no other): the treasure
     * enchantment that freezes still water under its wearer (rare, for no slot: the code names
     * neither), the food block eaten a bite at a time, and the flowing fluid whose states keep their
     * level.
     */
    private static void registerPart28Content() {
        app.curve.Holder.entries.register("armor_feet_item", new app.curve8.ArmorFeetItem(app.ai.goal.GameContext.RARE));
        app.curve.Holder.INSTANCE.register("board_tile",
            new app.curve8.BoardTile(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.FLUIDS.register("curve_fitter2", new app.curve8.CurveFitter2());
    }

    /**
     * Part 24's content, each under the name of its class (the cave carver its package's name
     * first, since part 11's block holds the plain one): the cave carver and part 11's flooded cave
     * carver on it, which came into the build with this part (both over the height of 256 that
     * the flooded one gives), the disk feature, and the bow-like item that fires arrows.
     */
    private static void registerPart24Content() {
        app.curve.Holder.CARVERS.register("curve4_cave_carver", new app.curve4.CaveCarver(null, 256));
        app.curve.Holder.CARVERS.register("cave_carver2", new app.curve10.CaveCarver2(null));
        app.curve2.Feature.REGISTRY.put("disk_feature", new app.curve4.DiskFeature(null));
        app.curve.Holder.Bits.register("charged_item", new app.curve4.ChargedItem(new app.curve12.Context()));
    }

    /**
     * Part 26's content, under the name of its class (the code gives no other): the block that
     * ages under light and at its last age turns to water, ticked at random as its random tick
     * shows, and letting light through, since its light rule counts the light that reaches it.
     */
    private static void registerPart26Content() {
        app.curve.Holder.INSTANCE.register("task_assigner", new app.curve6.TaskAssigner(
            new app.geom.TextStyle(app.codec.Material.SOLID).tickRandomly().noOcclusion()));
    }

    /**
     * Part 21's content, each under the name of its class (the code gives no other): the layered
     * block, the cave biome with its ores, and the type of the brain sensor that remembers the
     * tagged blocks around a creature.
     */
    private static void registerPart21Content() {
        app.curve.Holder.INSTANCE.register("obstacle",
            new app.curve2.Obstacle(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.BIOMES.register("world_setup", new terrain.WorldSetup());
        app.curve.Holder.SENSOR_TYPES.register("curve_solver", app.curve2.CurveSolver::new);
    }

    /**
     * Part 34's content, under the name of its class (the code gives no other): the feature that
     * places one of its two configured features by a coin flip.
     */
    private static void registerPart34Content() {
        app.curve2.Feature.REGISTRY.put("codec_random_selector", new app.path.CodecRandomSelector(null));
    }

    /**
     * Part 29's content, each under the name of its class (the drink its package's name first, since
     * part 07's codec holds the plain one): the drink item, used for 32 ticks, and the spawner-like
     * block that drops experience when broken (solid: the code names no material).
     */
    private static void registerPart29Content() {
        app.curve.Holder.Bits.register("curve9_curve_sampler", new app.curve9.CurveSampler(new app.curve12.Context()));
        app.curve.Holder.INSTANCE.register("spawn_task", new app.curve9.SpawnTask(new app.geom.TextStyle(app.codec.Material.SOLID)));
    }

    /**
     * Part 35's content, each under the name of its class (the melting block its package's name
     * first, since part 02's item holds the plain one): the block that melts under light, ticked at
     * random as its random tick shows and letting light through, since its melting rule counts the
     * light that reaches it; and the cold biome.
     */
    private static void registerPart35Content() {
        app.curve.Holder.INSTANCE.register("pathing_entity_mover", new app.pathing.EntityMover(
            new app.geom.TextStyle(app.codec.Material.SOLID).tickRandomly().noOcclusion()));
        app.curve.Holder.BIOMES.register("emitter_feature", new pathing.EmitterFeature());
    }

    /**
     * Part 36's content, each under the name of its class (the code gives no other): the igniter
     * item, the block whose flag follows the block south of it, and the surface builder of coloured
     * bands, in a new surface builder registry.
     */
    private static void registerPart36Content() {
        app.curve.Holder.Bits.register("sound_controller", new app.render.SoundController(new app.curve12.Context()));
        app.curve.Holder.INSTANCE.register("piecewise_interpolator",
            new app.render.PiecewiseInterpolator(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.SURFACE_BUILDERS.register("banded_surface_builder", new app.render.BandedSurfaceBuilder(null));
    }

    /**
     * Part 37's content, each under the name of its class (the code gives no other; the surface
     * builder its package's name first, since part 11's block holds the plain one): the default
     * surface builder, in a surface builder registry, and the noise-count scatter placement.
     */
    private static void registerPart37Content() {
        app.curve.Holder.SURFACE_BUILDERS.register("render2_cave_carver", new app.render2.CaveCarver(null));
        app.curve2.Feature.REGISTRY.put("random_scatter_feature", new app.render2.RandomScatterFeature(null));
    }

    /**
     * Part 31's content, each under the name of its class (the code gives no other): the block that
     * grows a layer at a time, ticked at random as its random tick shows (solid: the code names no
     * material); the decorator that sets the faces of a sunken box; and the layered foliage
     * placer's type under the name the type gives, with the placer's codec.
     */
    @SuppressWarnings("unchecked")

    private static void registerPart31Content() {
        app.curve.Holder.INSTANCE.register("layer_block",
            new app.geometry.LayerBlock(new app.geom.TextStyle(app.codec.Material.SOLID).tickRandomly()));
        app.curve.Holder.DECORATORS.register("terrain_feature", new app.geometry.TerrainFeature(null));
        app.curve12.TrunkPlacerType<app.geometry.ScatterFeature> scatter =
            (app.curve12.TrunkPlacerType<app.geometry.ScatterFeature>) app.curve12.TrunkPlacerType.SCATTER;
        scatter.setCodec(app.geometry.ScatterFeature.CODEC);
        app.curve.Holder.TRUNK_PLACER_TYPES.register(scatter.getName(), scatter);
    }

    /**
     * Part 50's content, each under the name of its class (the code gives no other; the rod block
     * takes its package's name first, since part 09's block holds the plain one): the rod block
     * and the dimension portal block (solid: the code names no material), the portal's block
     * entity type, the biome, and the special recipe of a stew from four kinds of ingredient.
     */
    private static void registerPart50Content() {
        app.curve.Holder.INSTANCE.register("spectrum_shaped_block",
            new aac.spectrum.ShapedBlock(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.INSTANCE.register("particle_block_entity",
            new aac.spectrum.ParticleBlockEntity(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.REGISTRY.register("data_packet", app.curve8.DataPacket.TYPE);
        app.curve.Holder.BIOMES.register("curve_flattener", new aac.spectrum.curve.CurveFlattener());
        app.curve.Holder.RECIPES.register("polyline_painter",
            new aac.spectrum.PolylinePainter(new aac.spectrum.ResourceLocation("polyline_painter")));
    }
}
