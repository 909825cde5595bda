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
        registerToolsFlyingCreatureAndStemCrop();
        registerStairBlockScatterFeatureMobsAndSmoke();
        registerAppAiGoalContent();
        registerPackAnimalType();
        registerAiMemoryGoalContent();
        registerAiPatrolContent();
        registerTreeAndPoolFeaturesAndParticles();
        registerTwoBiomesChanceFeatureAndChestType();
        registerCodec2Content();
        registerBoneMealBlockBranchDecoratorAndSensor();
        registerCurve13Content();
        registerCurve11Content();
        registerAppCurveContent();
        registerCurveFitBiome();
        registerGateAndPostBlocksMobAndBiome();
        registerBranchedTrunkTypeAndItemGroup();
        registerTrapdoorProjectileFeaturesAndBiome();
        registerFluidAndSoakingBlocks();
        registerCurve17Content();
        registerCurve18Content();
        registerCurve3Content();
        registerPickedStateScatterFeature();
        registerCurve19Content();
        registerCurve7Content();
        registerCurve8Content();
        registerCaveCarversDiskFeatureAndItems();
        registerCurve6Content();
        registerLayeredBlockCaveBiomeAndPlantFeature();
        registerCoinFlipFeature();
        registerCurve9Content();
        registerMeltingBlockColdBiomeAndPaintingRenderer();
        registerAppRenderContent();
        registerRender2Content();
        registerLayerBlockDecoratorFoliageTypeAndRecorder();
        registerAppGeomContent();
        registerRender4Content();
        registerNineSlotMenuType();
        registerColumnAndStringBlocksBiomeAndMob();
        registerRender3Content();
        registerAppSamplingContent();
        registerAppSearchContent();
        registerPickingFeaturesPlantsAndRecipeMenu();
        registerApp3Content();
        registerStandSpreadPlacementAndFogBiome();
        registerPortalLampCarversAndBaseBlocks();
        registerApp6Content();
        registerApp7Content();
        registerLightSensorFacingAndWallBlocksAndMob();
        registerRodAndPortalBlocksBiomeStewAndSpark();
        // the debug grid (app.curve14.TileGrid), last: its class lists every block's states as it loads
        app.curve.Holder.CHUNK_GENERATORS.register("tile_grid", app.curve14.TileGrid.codec);
    }

    /**
     * The content of ai.memory.goal, each under the name of its class (the code gives no other; the
     * grid scatter takes its package's name first, since app.ScatterFeature holds the plain
     * one): the one-block patch feature and the grid scatter, the block in motion and the block
     * hidden against its own kind, the item that places a vehicle, the three biomes, and the dispense behaviour that saddles
     * the tame mount in front.
     */
    private static void registerAiMemoryGoalContent() {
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
        app.curve.Holder.DISPENSE_BEHAVIORS.register("list_renderer", new ai.memory.goal.ListRenderer());
    }

    /**
     * The content of ai.patrol, under the name of its class (the code gives no other): the item that moves
     * the creature that finished using it to a random spot nearby; the column feature with a
     * scattered cap.
     */
    private static void registerAiPatrolContent() {
        app.curve.Holder.Bits.register("entity_mover", new ai.patrol.EntityMover(new app.curve12.Context()));
        app.curve2.Feature.REGISTRY.put("vein_feature", new ai.patrol.VeinFeature(null));
    }

    /**
     * Registers, under the name of its class: the pack animal that mates with its own kind
     * and the other mount kind; its type is the host list's (EntityType.BASE), which its young take.
     */
    private static void registerPackAnimalType() {
        app.curve.Holder.Registry.register("path_navigation", app.search2.EntityType.BASE);
    }

    /**
     * The content of app.ai.goal, each under the name of its class (the code gives no other): the water mob
     * with the charged beam, whose entities get its attributes when made (its size is the one the
     * host's list gives types that name none); the plant column feature; the two biomes.
     */
    private static void registerAppAiGoalContent() {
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
     * Registers, each under the name of its class (the code gives no other): the 16-step
     * small block, the lighting and placing item, the scatter feature and the big water mob, whose
     * entities get the mob's default settings when made, the tamable canine with its attack goal, and
     * the dispense behaviour of shears; and the tinted smoke's provider, under a particle type of its
     * class's name, made with the type's sprites.
     */
    private static void registerStairBlockScatterFeatureMobsAndSmoke() {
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
        app.curve.Holder.Registry.register("tamable_canine", new app.search2.EntityType<app.geometry.TamableCanine>(
            "tamable_canine", app.geometry.TamableCanine::new, 0.6F, 0.85F));
        app.curve.Holder.DISPENSE_BEHAVIORS.register("curve_renderer", new app.CurveRenderer());
        app.geometry.Level2.register(particleType("smoke_sampler"), animal.SmokeSampler::new);
    }

    /**
     * Registers, each under the name of its class (the code gives no other): the
     * block-swapping digger and the frame-activating locator item, the flying creature that
     * attacks from range, whose entities get their attack goal when made, and the stem crop block,
     * which the crops tag holds, with its fruit, which turns it into the host's attached stem.
     */
    private static void registerToolsFlyingCreatureAndStemCrop() {
        app.curve.Holder.Bits.register("tile_widget", new app.math.TileWidget(new curve.fit.Tier(250, 6.0F), 6.0F,
            -3.1F, new app.curve12.Context().maxDamage(250)));
        app.curve.Holder.Bits.register("item_use_handler", new app.math.ItemUseHandler(new app.curve12.Context()));
        app.curve.Holder.Registry.register("flying_creature", new app.search2.EntityType<app.search2.FlyingCreature>(
            "flying_creature", app.search2.FlyingCreature::new, 0.6F, 1.8F));
        app.math.CropBlock crop = new app.math.CropBlock(new app.math.Material(new app.geom.TextStyle(
            app.codec.Material.PLANT), app.geometry.Blocks.ATTACHED_STEM), new app.geom.TextStyle(app.codec.Material.PLANT).doesNotBlockMovement());
        app.curve.Holder.INSTANCE.register("crop_block", crop);
        app.curve8.BlockTags.CROPS.add(crop);
    }

    /**
     * Registers, each under the name of its class (the code gives no other): the tree
     * feature and the pool-with-a-rim feature, and the particle type that carries an item, whose
     * options the item particle argument reads; and the curve particle's provider, under a particle
     * type of its class's name.
     */
    private static void registerTreeAndPoolFeaturesAndParticles() {
        app.curve2.Feature.REGISTRY.put("tree_feature", new app.audio.resample2.TreeFeature(null));
        app.curve2.Feature.REGISTRY.put("ore_cluster_feature", new app.audio.resample2.OreClusterFeature(null));
        app.curve.Holder.Ids.register("range_argument_type",
            new app6.AbstractBoundedCodec<app.audio.resample.ParticleEffect>(false, new app.audio.resample2.RangeArgumentType()));
        app.geometry.Level2.register(particleType("curve_flattener"), new sampling.CurveFlattener());
    }

    /**
     * Registers, each under the name of its class (the code gives no other): the two biomes
     * with their spawn lists, and the feature that places one position in a chunk by chance (under
     * its package's name too, since app.ScatterFeature, of the same class name, holds the plain one);
     * and the type of the chest's lockable container, under the chest's name, which a saved chest
     * names and its reading back finds.
     */
    private static void registerTwoBiomesChanceFeatureAndChestType() {
        app.curve.Holder.BIOMES.register("control_panel", new app.codec.ControlPanel());
        app.curve.Holder.BIOMES.register("curve_sampler", new app2.codec.CurveSampler());
        app.curve2.Feature.REGISTRY.put("codec_scatter_feature", new app.codec.ScatterFeature(null));
        app.curve.Holder.REGISTRY.register("chest", app.render3.ChestBlock.Lid.TYPE);
    }

    /**
     * The content of app.codec2, each under the name of its class (the code gives no other): the hidden
     * loot-block feature, the structure feature with its fixed spawn boxes, the pull-in
     * projectile mob, and the block item that clears its spot before it places.
     */
    private static void registerCodec2Content() {
        app.curve2.Feature.REGISTRY.put("shuffled_placement_feature", new app.codec2.ShuffledPlacementFeature(null));
        app.curve2.Feature.REGISTRY.put("structure_block_processor", new app.codec2.StructureBlockProcessor(null));
        app.curve.Holder.Registry.register("steering_mob", new app.search2.EntityType<app.codec2.SteeringMob>(
            "steering_mob", app.codec2.SteeringMob::new, 0.6F, 1.8F));
        app.curve.Holder.Bits.register("spline_sampler2",
            new app.codec2.SplineSampler2(app.geometry.Blocks.STONE, new app.curve12.Context()));
    }

    /**
     * Registers, each under the name of its class (the code gives no other): the block that
     * bone meal turns into air or water, the decorator that grows branches from a spot, and the type
     * of the brain sensor that remembers the nearest plant and the creatures it sees by kind.
     */
    private static void registerBoneMealBlockBranchDecoratorAndSensor() {
        app.curve.Holder.INSTANCE.register("cave_carver", new app.curve10.CaveCarver(new app.geom.Properties().noCollission()));
        app.curve.Holder.DECORATORS.register("scatter_feature", new timeline.ScatterFeature(null));
        app.curve.Holder.SENSOR_TYPES.register("layout_pass", app.curve10.LayoutPass::new);
    }

    /**
     * The content of app.curve13, under the name of its class (the code gives no other; its package's
     * name first, since app.ScatterFeature holds the plain one): the feature that scatters
     * positions over a chunk, more or fewer by the noise at the chunk; and the dispense behaviour
     * that places the block the dispensed item holds in front.
     */
    private static void registerCurve13Content() {
        app.curve2.Feature.REGISTRY.put("curve13_scatter_feature", new app.curve13.ScatterFeature(null));
        app.curve.Holder.DISPENSE_BEHAVIORS.register("curve13_path_simplifier", new app.curve13.PathSimplifier());
    }

    /**
     * The content of app.curve11, each under the name of its class (the code gives no other): the feature
     * that sets a column of blocks down from where it starts, with its side blocks and a spread
     * below; and the dispense behaviours that place a dispensed block item in front and that cut
     * the stack to one on a target block.
     */
    private static void registerCurve11Content() {
        app.curve2.Feature.REGISTRY.put("random_tick_processor", new app.curve11.RandomTickProcessor(null));
        app.curve.Holder.DISPENSE_BEHAVIORS.register("curve_subdivider", new app.curve11.CurveSubdivider());
        app.curve.Holder.DISPENSE_BEHAVIORS.register("quick_sorter", new app.curve11.QuickSorter());
    }

    /**
     * The content of app.curve, each under the name of its class (the code gives no other): the
     * spreading-block feature, the biome with the noise-picked grass colour, the block that decays
     * without support (into cobblestone: the code names no block it turns into), the empty holder
     * that takes a held block in, the six-face connecting block and the block with the small box,
     * and the treasure enchantment (rare: the code names no rarity), for every slot; and the
     * dispense behaviour that places the dispensed item as a block in front.
     */
    private static void registerAppCurveContent() {
        app.curve2.Feature.REGISTRY.put("decorated_feature", new app.curve.DecoratedFeature(null));
        app.curve.Holder.BIOMES.register("menu_screen", new app.curve.MenuScreen());
        app.curve.Holder.INSTANCE.register("path_follow_goal", new app.curve.PathFollowGoal(
            app.geometry.Blocks.COBBLESTONE, new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.INSTANCE.register("shaped_block", app.geometry.Blocks.FLOWER_POT);
        app.curve.Holder.INSTANCE.register("value_mapper",
            new app.curve.ValueMapper(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.INSTANCE.register("moving_bounds_entity",
            new app.curve.MovingBoundsEntity(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.entries.register("treasure_enchantment", new app.curve.CurveFlattener.TreasureEnchantment(
            app.ai.goal.GameContext.RARE, app.curve6.Anchor2.values()));
        app.curve.Holder.DISPENSE_BEHAVIORS.register("text_layouter", new app.curve.TextLayouter());
    }

    /**
     * Registers, under the name of its class (the code gives no other): the biome with its
     * frame, label and node boxes.
     */
    private static void registerCurveFitBiome() {
        app.curve.Holder.BIOMES.register("path_renderer", new app.curve.fit.PathRenderer());
    }

    /**
     * Registers, each under the name of its class (the code gives no other): the gate that
     * opens toward its user and follows power, the post that needs support below and gives off smoke
     * and its own particle (a flame, as a torch does), the block on that post (ai.memory.goal.MemoryTargetGoal), whose light
     * runs opposite to the signal below it, the mob with sounds of its own (the size of a
     * walking mob: the code names none), the biome with its cave carver and lake, and the tilled
     * soil block, ticked at random as its random tick shows.
     */
    private static void registerGateAndPostBlocksMobAndBiome() {
        app.curve.Holder.INSTANCE.register("fence_block",
            new app.curve12.FenceBlock(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.INSTANCE.register("post_block",
            new app.curve12.PostBlock(new app.geom.TextStyle(app.codec.Material.SOLID), app.geometry.ParticleType.FLAME));
        app.curve.Holder.INSTANCE.register("memory_target_goal",
            new ai.memory.goal.MemoryTargetGoal(new app.geom.Properties2(app.codec.Material.SOLID)));
        app.curve.Holder.Registry.register("segment_view", new app.search2.EntityType<app.curve12.SegmentView>(
            "segment_view", app.curve12.SegmentView::new, 0.6F, 1.7F));
        app.curve.Holder.BIOMES.register("terrain_decorator", new app.curve12.TerrainDecorator());
        app.curve.Holder.INSTANCE.register("decor_block", app.geometry.Blocks.FARMLAND);
    }

    /**
     * Registers the branching trunk placer's type (branched_trunk) with its codec, in the
     * trunk placer types that the placers' codec reads and writes them by; and the server-side item
     * group, under the name of its class (the code gives no other), at the next free index.
     */
    @SuppressWarnings("unchecked")

    private static void registerBranchedTrunkTypeAndItemGroup() {
        ((app.curve12.FeatureType<app.curve16.TreeFeature>) app.curve12.FeatureType.BRANCHED_TRUNK)
            .setCodec(app.curve16.TreeFeature.CODEC);
        app.curve.Holder.codec.register("branched_trunk", app.curve12.FeatureType.BRANCHED_TRUNK);
        new app.curve16.DoubleRangeSearch(aac.spectrum.BaseLayoutNode.GROUPS.size(), "double_range_search");
    }

    /**
     * Registers, each under the name the code gives it, else the name of its class (the trapdoor
     * its package's name first, since the gate app.curve12.FenceBlock holds the plain one): the
     * trapdoor-like block, the thrown projectile's entity type and the type of the creature it may
     * leave, the feature that places one block where its neighbours fit, the biome with its fixed
     * slots, and the codec of the debug grid's chunk generator; and the noise-picked block state
     * provider's type, with its codec, in the feature types that the state providers' codec reads.
     */
    @SuppressWarnings("unchecked")
    private static void registerTrapdoorProjectileFeaturesAndBiome() {
        app.curve.Holder.INSTANCE.register("curve14_fence_block",
            new app.curve14.FenceBlock(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.Registry.register("smoke_type", app.search2.EntityType.SMOKE_TYPE);
        app.curve.Holder.Registry.register("line", app.search2.EntityType.LINE);
        app.curve2.Feature.REGISTRY.put("spline_feature", new app.curve14.SplineFeature(null));
        app.curve.Holder.BIOMES.register("spline_renderer", new app.curve14.SplineRenderer());
        ((app.curve12.FeatureType<app.curve14.ScatteredBlockFeature>) app.curve12.FeatureType.SCATTERED_BLOCK_FEATURE)
            .setCodec(app.curve14.ScatteredBlockFeature.CODEC4);
        app.curve.Holder.codec.register("scattered_block_feature", app.curve12.FeatureType.SCATTERED_BLOCK_FEATURE);
    }

    /**
     * Registers, each under the name of its class (the code gives no other): the fluid
     * block, made of the fluid material, of a flowing fluid of water's kind that spreads every 5
     * ticks as the host's water does; and the block that soaks up the water around it
     * (ai.memory.goal.RouteSearcher).
     */
    private static void registerFluidAndSoakingBlocks() {
        app.curve.Holder.INSTANCE.register("route_searcher",
            new ai.memory.goal.RouteSearcher(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.INSTANCE.register("item_slot_behavior", new app.curve15.ItemSlotBehavior(
            new app.render2.MovementResolver("item_slot_behavior", app.codec.Material.WATER, 5),
            new app.geom.TextStyle(app.codec.Material.FLUID)));
    }

    /**
     * The content of app.curve17, each under the name of its class (the code gives no other): the canyon
     * carved around one position, the rare position above the surface, the slab, the recipe that
     * copies one item as many times as it is given, the biome of fixed colours, the monster room
     * with its spawner and chests, and the type of the crafting menu over the player's inventory.
     */
    private static void registerCurve17Content() {
        app.curve2.Feature.REGISTRY.put("canyon_carver", new app.curve17.CanyonCarver(null));
        app.curve2.Feature.REGISTRY.put("ore_vein_feature", new app.curve17.OreVeinFeature(null));
        app.curve.Holder.INSTANCE.register("slab_block",
            new app.curve17.SlabBlock(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.RECIPES.register("path_finder",
            new app.curve17.PathFinder(new aac.spectrum.ResourceLocation("path_finder")));
        app.curve.Holder.BIOMES.register("curve_view", new app.curve17.CurveView());
        app.curve2.Feature.REGISTRY.put("mob_spawner_feature", new app.curve17.MobSpawnerFeature(null));
        app.curve.Holder.MENUS.register("player_inventory_menu", app.curve17.PlayerInventoryMenu::new);
    }

    /**
     * The content of app.curve18: the podium feature, unmirrored, under the name of its class (the code gives
     * no other), the ring foliage placer's type under the name the type gives, with the placer's
     * codec, the lightning bolt's renderer, in the client's render manager, and the fading
     * particle, under a particle type of its class's name, whose provider makes it with the type's
     * sprites and the client's options.
     */
    @SuppressWarnings("unchecked")

    private static void registerCurve18Content() {
        app.curve2.Feature.REGISTRY.put("path_feature", new app.curve18.PathFeature(false));
        app.curve12.TrunkPlacerType<app.curve18.CircleFeature> circle =
            (app.curve12.TrunkPlacerType<app.curve18.CircleFeature>) app.curve12.TrunkPlacerType.CIRCLE;
        circle.setCodec(app.curve18.CircleFeature.CODEC);
        app.curve.Holder.TRUNK_PLACER_TYPES.register(circle.getName(), circle);
        aac.spectrum.RenderState renderers = app.curve.fit.Context.getInstance().getRenderManager();
        renderers.register(app.curve16.PathingMob.class, new app.curve18.LightningBoltRenderer(renderers));
        app.geometry.Level2.register(particleType("particle"), sprites -> new app.audio.resample2.SegmentSampler<Object>() {
            @Override
            public app.curve.Particle sampleAt(app4.Callback type, World world, double x, double y, double z,
                    double dx, double dy, double dz) {
                return new app.curve18.Particle(world, x, y, z, dx, dy, dz, sprites, app.curve.fit.Context.getInstance().options);
            }
        });
    }

    /**
     * The content of app.curve3, each under the name of its class (the code gives no other): the plant that
     * lives in water and dies without it (into the host's plant block: the code names no block it
     * turns into), the arrow item, the biome with its thirteen spawn entries, and the enchantment
     * that adds damage against water mobs (rare, for every slot: the code names neither); and the
     * tree decorator that hangs vines from the leaves, as the feature it is; and the particle
     * factory, under a particle type of its name, in the particle engine; and the dispense
     * behaviour that lights or sets off the block in front (its package's name first, since the
     * block item app.curve4.LayoutEngine holds the plain one); the structure feature allowed only on high ground (its
     * package's name first, since app.ScatterFeature holds the plain one).
     */
    private static void registerCurve3Content() {
        app.curve.Holder.INSTANCE.register("chunk_renderer",
            new app.curve3.ChunkRenderer(app.geometry.Blocks.PLANT, new app.geom.TextStyle(app.codec.Material.PLANT).doesNotBlockMovement()));
        app.curve.Holder.Bits.register("layout_renderer", app.curve12.DefaultValues.EMPTY);
        app.curve.Holder.BIOMES.register("curve_renderer", new app.curve3.CurveRenderer());
        app.curve.Holder.entries.register("thrown_trident",
            new app.curve3.ThrownTrident(app.ai.goal.GameContext.RARE, app.curve6.PathType.values()));
        app.curve2.Feature.REGISTRY.put("path_carver_feature", app.curve3.PathCarverFeature.INSTANCE);
        app.geometry.Level2.register(particleType("curve_segment_factory"), app.curve3.CurveSegmentFactory::new);
        app.curve.Holder.DISPENSE_BEHAVIORS.register("curve3_layout_engine", new app.curve3.LayoutEngine());
        app.curve2.Feature.REGISTRY.put("curve3_scatter_feature", new app.curve3.ScatterFeature(null));
    }

    /**
     * Registers the feature that scatters one picked state around a position (app.curve.fit.CodecFeature),
     * on its patch base (patch.PatchFeature), under the name of its class
     * (the code gives no other).
     */
    private static void registerPickedStateScatterFeature() {
        app.curve2.Feature.REGISTRY.put("codec_feature", new app.curve.fit.CodecFeature(null));
    }

    /**
     * The content of app.curve19, each under the name of its class (the code gives no other): the grassland
     * biome, the ground block that turns into the base block under a cover and grows plants under
     * bone meal, and the skeleton-like mob whose arrows slow what they hit.
     */
    private static void registerCurve19Content() {
        app.curve.Holder.BIOMES.register("grassland_biome", new app.curve19.GrasslandBiome());
        app.curve.Holder.INSTANCE.register("path_optimizer",
            new app.curve19.PathOptimizer(new app.geom.TextStyle(app.codec.Material.SOLID).tickRandomly()));
        app.curve.Holder.Registry.register("tree_layout_engine", new app.search2.EntityType<app.curve19.TreeLayoutEngine>(
            "tree_layout_engine", app.curve19.TreeLayoutEngine::new, 0.6F, 1.8F));
    }

    /**
     * The content of app.curve7, each under the name of its class (the code gives no other): the pod that
     * grows on the side of a supporting block, the biome with its spawn lists, and the mob that
     * shoots fireballs from afar, whose entities get their fireball attack when made.
     */
    private static void registerCurve7Content() {
        app.curve.Holder.INSTANCE.register("wander_goal",
            new app.curve7.WanderGoal(new geom.flatten.Settings(app.codec.Material.SOLID)));
        app.curve.Holder.BIOMES.register("scene_view", new app.curve7.SceneView());
        app.curve.Holder.Registry.register("floating_mob", new app.search2.EntityType<app.curve7.FloatingMob>(
            "floating_mob", app.curve7.FloatingMob::new, 0.6F, 1.8F));
    }

    /**
     * The content of app.curve8, each under the name of its class (the code gives no other): the treasure
     * enchantment that freezes still water under its wearer (rare, for no slot: the code names
     * neither), the food block eaten a bite at a time, the flowing fluid whose states keep their
     * level, and the rail that senses what stands on it; and the dropped item's renderer, in the
     * client's render manager, drawing with the client's item renderer.
     */
    private static void registerCurve8Content() {
        app.curve.Holder.entries.register("armor_feet_item", new app.curve8.ArmorFeetItem(app.ai.goal.GameContext.RARE));
        app.curve.Holder.INSTANCE.register("board_tile",
            new app.curve8.BoardTile(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.FLUIDS.register("curve_fitter2", new app.curve8.CurveFitter2());
        app.curve.Holder.INSTANCE.register("redstone_wire_rule",
            new app.curve8.RedstoneWireRule(new app.geom.TextStyle(app.codec.Material.SOLID).doesNotBlockMovement()));
        aac.spectrum.RenderState renderers = app.curve.fit.Context.getInstance().getRenderManager();
        renderers.register(app.curve7.Cursor.class,
            new app.curve8.ParticleRenderer(renderers, app.curve.fit.Context.getInstance().getItemRenderer()));
    }

    /**
     * Registers, each under the name of its class (the cave carver its package's name
     * first, since the block app.curve10.CaveCarver holds the plain one): the cave carver and the flooded cave
     * carver on it, app.curve10.CaveCarver2 (both over the height of 256 that
     * the flooded one gives), the disk feature, the bow-like item that fires arrows, and the type
     * of the fireball that leaves a lingering cloud, under the name the host's list gives it; the
     * operator-only block item and the block item named by itself (of stone: the code names no
     * block), and the type of the brain sensor that remembers the loaded spots around a creature;
     * and the dispense behaviour that puts dispensed armour on the entity in front.
     */
    private static void registerCaveCarversDiskFeatureAndItems() {
        app.curve.Holder.Registry.register("seeker", app.search2.EntityType.SEEKER);
        app.curve.Holder.CARVERS.register("curve4_cave_carver", new app.curve4.CaveCarver(null, 256));
        app.curve.Holder.CARVERS.register("cave_carver2", new app.curve10.CaveCarver2(null));
        app.curve2.Feature.REGISTRY.put("disk_feature", new app.curve4.DiskFeature(null));
        app.curve.Holder.Bits.register("charged_item", new app.curve4.ChargedItem(new app.curve12.Context()));
        app.curve.Holder.Bits.register("sample_search",
            new app.curve4.SampleSearch(app.geometry.Blocks.STONE, new app.curve12.Context()));
        app.curve.Holder.Bits.register("layout_engine",
            new app.curve4.LayoutEngine(app.geometry.Blocks.STONE, new app.curve12.Context()));
        app.curve.Holder.SENSOR_TYPES.register("path_planner", app.curve4.PathPlanner::new);
        app.curve.Holder.DISPENSE_BEHAVIORS.register("range_searcher2", new app.curve4.RangeSearcher2());
    }

    /**
     * The content of app.curve6, under the name of its class (the code gives no other; the recipe its
     * package's name first, since the biome app2.codec.CurveSampler holds the plain one): the block that
     * ages under light and at its last age turns to water, ticked at random as its random tick
     * shows, and letting light through, since its light rule counts the light that reaches it;
     * and the special recipe that turns eight open items round a closed one into eight blank ones.
     */
    private static void registerCurve6Content() {
        app.curve.Holder.INSTANCE.register("task_assigner", app.geometry.Blocks.FROSTED_ICE);
        app.curve.Holder.RECIPES.register("curve6_curve_sampler",
            new app.curve6.CurveSampler(new aac.spectrum.ResourceLocation("curve6_curve_sampler")));
    }

    /**
     * Registers, each under the name of its class (the code gives no other; the plant
     * feature its package's name first, since ai.patrol.VeinFeature holds the plain one): the layered
     * block, the cave biome with its ores, the type of the brain sensor that remembers the tagged
     * blocks around a creature, the feature that grows a branching plant under stone, and the
     * dispense behaviour that puts armour on the mount in front.
     */
    private static void registerLayeredBlockCaveBiomeAndPlantFeature() {
        app.curve.Holder.INSTANCE.register("obstacle",
            new app.curve2.Obstacle(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.BIOMES.register("world_setup", new terrain.WorldSetup());
        app.curve.Holder.SENSOR_TYPES.register("curve_solver", app.curve2.CurveSolver::new);
        app.curve2.Feature.REGISTRY.put("curve2_vein_feature", new app.curve2.VeinFeature(null));
        app.curve.Holder.DISPENSE_BEHAVIORS.register("segment_scanner", new app.curve2.SegmentScanner());
    }

    /**
     * Registers, under the name of its class (the code gives no other): the feature that
     * places one of its two configured features by a coin flip.
     */
    private static void registerCoinFlipFeature() {
        app.curve2.Feature.REGISTRY.put("codec_random_selector", new app.path.CodecRandomSelector(null));
    }

    /**
     * The content of app.curve9, each under the name of its class (the drink its package's name first, since
     * app2.codec.CurveSampler holds the plain one): the drink item, used for 32 ticks, and the spawner-like
     * block that drops experience when broken (solid: the code names no material).
     */
    private static void registerCurve9Content() {
        app.curve.Holder.Bits.register("curve9_curve_sampler", new app.curve9.CurveSampler(new app.curve12.Context()));
        app.curve.Holder.INSTANCE.register("spawn_task", new app.curve9.SpawnTask(new app.geom.TextStyle(app.codec.Material.SOLID)));
    }

    /**
     * Registers, each under the name of its class (the melting block its package's name
     * first, since the item ai.patrol.EntityMover holds the plain one): the block that melts under light, ticked at
     * random as its random tick shows and letting light through, since its melting rule counts the
     * light that reaches it; and the cold biome; and the painting renderer, in the client's render
     * manager, for the host's painting entity it draws.
     */
    private static void registerMeltingBlockColdBiomeAndPaintingRenderer() {
        app.curve.Holder.INSTANCE.register("pathing_entity_mover", new app.pathing.EntityMover(
            new app.geom.TextStyle(app.codec.Material.SOLID).tickRandomly().noOcclusion()));
        app.curve.Holder.BIOMES.register("emitter_feature", new pathing.EmitterFeature());
        aac.spectrum.RenderState renderers = app.curve.fit.Context.getInstance().getRenderManager();
        renderers.register(painting.Block.class, new app.pathing.ShapeRenderer(renderers));
    }

    /**
     * The content of app.render, each under the name of its class (the code gives no other): the igniter
     * item, the block whose flag follows the block south of it, and the surface builder of coloured
     * bands, in a new surface builder registry.
     */
    private static void registerAppRenderContent() {
        app.curve.Holder.Bits.register("sound_controller", new app.render.SoundController(new app.curve12.Context()));
        app.curve.Holder.INSTANCE.register("piecewise_interpolator",
            new app.render.PiecewiseInterpolator(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.SURFACE_BUILDERS.register("banded_surface_builder", new app.render.BandedSurfaceBuilder(null));
    }

    /**
     * The content of app.render2, each under the name of its class (the code gives no other; the surface
     * builder its package's name first, since the block app.curve10.CaveCarver holds the plain one): the default
     * surface builder, in a surface builder registry, and the noise-count scatter placement.
     */
    private static void registerRender2Content() {
        app.curve.Holder.SURFACE_BUILDERS.register("render2_cave_carver", new app.render2.CaveCarver(null));
        app.curve2.Feature.REGISTRY.put("random_scatter_feature", new app.render2.RandomScatterFeature(null));
    }

    /**
     * Registers, each under the name of its class (the code gives no other): the block that
     * grows a layer at a time, ticked at random as its random tick shows (solid: the code names no
     * material); the decorator that sets the faces of a sunken box; and the layered foliage
     * placer's type under the name the type gives, with the placer's codec; and, with the
     * environment's services, the keeper of what was recorded at positions that the effect task
     * asks.
     */
    @SuppressWarnings("unchecked")

    private static void registerLayerBlockDecoratorFoliageTypeAndRecorder() {
        app.curve.Holder.INSTANCE.register("layer_block",
            new app.geometry.LayerBlock(new app.geom.TextStyle(app.codec.Material.SOLID).tickRandomly()));
        app.curve.Holder.DECORATORS.register("terrain_feature", new app.geometry.TerrainFeature(null));
        app.curve12.TrunkPlacerType<app.geometry.ScatterFeature> scatter =
            (app.curve12.TrunkPlacerType<app.geometry.ScatterFeature>) app.curve12.TrunkPlacerType.SCATTER;
        scatter.setCodec(app.geometry.ScatterFeature.CODEC);
        app.curve.Holder.TRUNK_PLACER_TYPES.register(scatter.getName(), scatter);
        env.Environment.getRegistry().register(app.audio.resample.PathHandler.class, new app.audio.resample.PathHandler());
    }

    /**
     * The content of app.geom: the hanging-branch trunk placer's type (spread) with its codec, in the
     * trunk placer types that the placers' codec reads and writes them by; and the biome with its
     * fixed colours and two spawn lists, under the name of its class (its package's name first,
     * since the biome app.curve17.CurveView holds the plain one); and the type of the menu with its fixed kind,
     * which builds the menu for a window id and the player's inventory, under the name of its class.
     */
    @SuppressWarnings("unchecked")

    private static void registerAppGeomContent() {
        ((app.curve12.FeatureType<app.geom.SpreadFeature>) app.curve12.FeatureType.SPREAD)
            .setCodec(app.geom.SpreadFeature.CODEC6);
        app.curve.Holder.codec.register("spread", app.curve12.FeatureType.SPREAD);
        app.curve.Holder.BIOMES.register("geom_curve_view", new app.geom.CurveView());
        app.curve.Holder.MENUS.register("segment_renderer", app.geom.SegmentRenderer::new);
    }

    /**
     * The content of app.render4, each under the name of its class (the cave carver, the disk feature and the
     * scatter feature their package's name first, since app.curve10.CaveCarver, app.curve4.DiskFeature and
     * app.ScatterFeature hold the plain names):
     * the spiny block that grows while ticked at random (solid: the code names no material), the
     * branching shape on the decorator base, the stalk column with its ground disk, the surface
     * matching placement, the scattered blocks on supports, the biome, and the column surface
     * builder.
     */
    private static void registerRender4Content() {
        app.curve.Holder.INSTANCE.register("custom_slab",
            new app.render4.CustomSlab(new app.geom.TextStyle(app.codec.Material.SOLID).tickRandomly()));
        app.curve.Holder.DECORATORS.register("render4_cave_carver", new app.render4.CaveCarver(null));
        app.curve2.Feature.REGISTRY.put("render4_disk_feature", new app.render4.DiskFeature(null));
        app.curve2.Feature.REGISTRY.put("random_placement_feature", new app.render4.RandomPlacementFeature(null));
        app.curve2.Feature.REGISTRY.put("render4_scatter_feature", new app.render4.ScatterFeature(null));
        app.curve.Holder.BIOMES.register("main_panel", new app.render4.MainPanel());
        app.curve.Holder.SURFACE_BUILDERS.register("surface_noise_carver", new app.render4.SurfaceNoiseCarver(null));
    }

    /**
     * Registers, under the name of its class (the code gives no other): the type of the
     * menu of nine own slots over the player's inventory, which builds the menu for a window id and
     * the player's inventory, in a new menu type registry.
     */
    private static void registerNineSlotMenuType() {
        app.curve.Holder.MENUS.register("inventory_container", app2.InventoryContainer::new);
    }

    /**
     * Registers, each under the name of its class (the code gives no other; the string
     * block takes its package's name first, since app.curve12.FenceBlock holds the plain one): the invisible
     * column that grows upward from its source and moves what is in it (so it does not block
     * movement), its source block (app.curve14.CustomBlock) that feeds it on its random ticks,
     * the biome with its spawn lists, the layered foliage placer's type under
     * the name the type gives, with the placer's codec, and the string block that tells the hook
     * block it is built with (the host's, registered beside it) of what stands in it; and the small
     * hostile mob, whose entities get its attributes when made (its size is the one the host's list
     * gives types that name none).
     */
    @SuppressWarnings("unchecked")
    private static void registerColumnAndStringBlocksBiomeAndMob() {
        app.curve.Holder.INSTANCE.register("smoke_effect_entity", app.geometry.Blocks.SMOKE);
        app.curve.Holder.INSTANCE.register("custom_block", app.geometry.Blocks.COLUMN_SOURCE);
        app.curve.Holder.BIOMES.register("chart_panel", new app.geometry2.ChartPanel());
        app.curve12.TrunkPlacerType<app.geometry2.ShapeFeatureConfig> shape =
            (app.curve12.TrunkPlacerType<app.geometry2.ShapeFeatureConfig>) app.curve12.TrunkPlacerType.SHAPE;
        shape.setCodec(app.geometry2.ShapeFeatureConfig.CODEC);
        app.curve.Holder.TRUNK_PLACER_TYPES.register(shape.getName(), shape);
        app.curve10.BlockBase hook = new app.curve10.BlockBase(new app.geom.Properties());
        app.curve.Holder.INSTANCE.register("block_base", hook);
        app.curve.Holder.INSTANCE.register("geometry2_fence_block",
            new app.geometry2.FenceBlock(hook, new app.geom.TextStyle(app.codec.Material.SOLID).doesNotBlockMovement()));
        app.curve.Holder.Registry.register("pathfinding_mob", new app.search2.EntityType<app.geometry2.PathfindingMob>(
            "pathfinding_mob", (type, world) -> {
                app.geometry2.PathfindingMob mob = new app.geometry2.PathfindingMob(type, world);
                app.geometry2.PathfindingMob.createAttributes().applyTo(mob);
                return mob;
            }, 0.6F, 1.8F));
    }

    /**
     * The content of app.render3, under the name of its class (the scatter feature and the menu type their
     * package's name first, since app.ScatterFeature and app2.InventoryContainer hold the plain ones): the biome with its colours
     * and its fifteen spawn entries, the vine-like scatter feature and the type of the chest menu.
     */
    private static void registerRender3Content() {
        app.curve.Holder.BIOMES.register("render3_main_panel", new app.render3.MainPanel());
        app.curve2.Feature.REGISTRY.put("render3_scatter_feature", new app.render3.ScatterFeature(null));
        app.curve.Holder.MENUS.register("render3_inventory_container", app.render3.InventoryContainer::new);
    }

    /**
     * The content of app.sampling, under the name of its class (its package's name first, since the
     * biome app.curve.fit.PathRenderer holds the plain one): the throwable item, whose use throws the entity it makes; and the
     * type of the explosive projectile, at the size the host's list gives its types.
     */
    private static void registerAppSamplingContent() {
        app.curve.Holder.Bits.register("sampling_path_renderer", new app.sampling.PathRenderer(new app.curve12.Context()));
        app.curve.Holder.Registry.register("slime_block", new app.search2.EntityType<app.sampling.SlimeBlock>(
            "slime_block", app.sampling.SlimeBlock::new, 0.6F, 1.8F));
    }

    /**
     * The content of app.search, under the name of its class (the code gives no other, nor a category or
     * colour): the status effect that registers a tracked entity with its area while the entity
     * stands in it, in a status effect registry; and the type of the fence-tie knot, under the name
     * its type gives.
     */
    private static void registerAppSearchContent() {
        app.curve.Holder.Registry.register("tracker", app.search2.EntityType.TRACKER);
        app.curve.Holder.EFFECTS.register("curve_segment_renderer", new app.search.CurveSegmentRenderer(null, 0));
    }

    /**
     * Registers, each under the name of its class (the code gives no other): the feature
     * that places one of its configured features picked at random, and the feature that builds a
     * block cluster around a centre block whose entity leads to the configured target, and the
     * climbing vine block and the plant that turns the block below it, both ticked at random as
     * their random ticks show, and the holder (app.curve.ShapedBlock) filled with that plant (under its class's name
     * and the plant's), so that the empty holder takes the plant in; and the type of the two-input
     * recipe menu, which builds the menu for a window id and the player's inventory; and the line
     * particle factory, under a particle type of its name (its package's first, since the particle
     * factory sampling.CurveFlattener holds the plain one), in the particle engine.
     */
    private static void registerPickingFeaturesPlantsAndRecipeMenu() {
        app.curve.Holder.MENUS.register("text_layout", app.search2.TextLayout::new);
        app.curve2.Feature.REGISTRY.put("terrain_spline_feature", new app.search2.TerrainSplineFeature(null));
        app.curve2.Feature.REGISTRY.put("block_placement_feature", new app.search2.BlockPlacementFeature(null));
        app.curve.Holder.INSTANCE.register("pane_block", app.geometry.Blocks.PANE);
        app.search.Block plant = app.curve.Holder.INSTANCE.register("growing_plant",
            new app.search2.GrowingPlant(new app.geom.TextStyle(app.codec.Material.SOLID).tickRandomly()));
        app.curve.Holder.INSTANCE.register("shaped_block_growing_plant",
            new app.curve.ShapedBlock(plant, new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.geometry.Level2.register(particleType("search2_curve_flattener"), app.search2.CurveFlattener::new);
    }

    /**
     * The content of app3, each under the name of its class (the code gives no other; the placement
     * and the block their package's name first, since app.ScatterFeature and the block
     * app.curve.ShapedBlock hold the plain ones): the count-and-height placement, the hot biome and the sea-plant
     * cluster block (solid: the code names no material).
     */
    private static void registerApp3Content() {
        app.curve2.Feature.REGISTRY.put("app3_scatter_feature", new app3.ScatterFeature(null));
        app.curve.Holder.BIOMES.register("mesh_renderer", new app3.MeshRenderer());
        app.curve.Holder.INSTANCE.register("app3_shaped_block",
            new app3.ShapedBlock(new app.geom.TextStyle(app.codec.Material.SOLID)));
    }

    /**
     * Registers, each under the name of its class (the code gives no other; the stand its
     * package's name first, since the gate app.curve12.FenceBlock holds the plain one): the stand with its container
     * block entity and that block entity's type, the feature that spreads positions at random over
     * a chunk's area, and the biome whose fog thins with height.
     */
    private static void registerStandSpreadPlacementAndFogBiome() {
        app.curve.Holder.INSTANCE.register("app4_fence_block",
            new app4.FenceBlock(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.REGISTRY.register("path_accessor", app.curve.PathAccessor.TYPE);
        app.curve2.Feature.REGISTRY.put("random_spread_placement", new app4.RandomSpreadPlacement(null));
        app.curve.Holder.BIOMES.register("render_settings", new app4.RenderSettings());
    }

    /**
     * Registers, each under the name of its class (the code gives no other; the cave carver
     * timeline.CaveCarver and the spreading block app.math.TerrainFeature their packages' names first, since the
     * block app.curve10.CaveCarver and the decorator app.geometry.TerrainFeature hold the plain ones): the portal block, which lets movement through and
     * is ticked at random as its random tick shows (solid: the code names no material); the lamp
     * block; the tunnel carver and the cave carver on it (timeline.CaveCarver);
     * the feature type; the spreading block (app.math.TerrainFeature) on its base app5.AbstractPathSolver, ticked at random
     * as its random tick shows; and the signal comparing block (app.curve13.PathFollower) on its relay base app5.PathGoal; and
     * the item particle provider, under a particle type of its name, in the particle engine.
     */
    private static void registerPortalLampCarversAndBaseBlocks() {
        app.curve.Holder.INSTANCE.register("block_nether_portal", app.geometry.Blocks.PORTAL);
        app.curve.Holder.INSTANCE.register("toolbar_button",
            new app5.ToolbarButton(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.CARVERS.register("worm_carver", new app5.WormCarver(null));
        app.curve.Holder.CARVERS.register("timeline_cave_carver", new timeline.CaveCarver(null));
        app.curve2.Feature.REGISTRY.put("feature_type", new app5.FeatureType(null));
        app.curve.Holder.INSTANCE.register("math_terrain_feature",
            new app.math.TerrainFeature(new app.geom.TextStyle(app.codec.Material.SOLID).tickRandomly()));
        app.curve.Holder.INSTANCE.register("path_follower",
            new app.curve13.PathFollower(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.geometry.Level2.register(particleType("curve_tracer"), new app5.CurveTracer());
    }

    /**
     * The content of app6, each under the name of its class (the code gives no other; the shrine
     * feature and the tile copy recipe take their package's name first, since the disk
     * feature app.curve4.DiskFeature and the item app.PathNavigator hold the plain ones): the small shrine feature, the fishing rod
     * (a wear of 64: the code names none) and the recipe that copies a decorated tile; and the
     * walker particle, under a particle type of its class's name, whose provider makes it at size 1
     * (the code names none) with the type's sprites.
     */
    private static void registerApp6Content() {
        app.curve2.Feature.REGISTRY.put("app6_disk_feature", new app6.DiskFeature(null));
        app.curve.Holder.Bits.register("projectile_item", new app6.ProjectileItem(new app.curve12.Context().maxDamage(64)));
        app.curve.Holder.RECIPES.register("app6_path_navigator",
            new app6.PathNavigator(new aac.spectrum.ResourceLocation("app6_path_navigator")));
        app.geometry.Level2.register(particleType("walker"), sprites -> new app.audio.resample2.SegmentSampler<Object>() {
            @Override
            public app.curve.Particle sampleAt(app4.Callback type, transform.AffineTransform2 world, double x, double y,
                    double z, double dx, double dy, double dz) {
                return new app6.Walker(world, x, y, z, dx, dy, dz, 1.0F, sprites);
            }
        });
    }

    /**
     * The content of app7: the weapon enchantment, under the name of its class (common, for every
     * slot: the code names neither); the blob cluster feature, under the name of its class (the
     * feature stand-in's own "cluster" holds the plain one); and the branching trunk placer's type
     * (ravine) with its codec, in the feature types that the trunk placers' codec reads them by;
     * and the block-tinted particle factory, under a particle type of its name, in the particle engine.
     */
    @SuppressWarnings("unchecked")

    private static void registerApp7Content() {
        app.curve.Holder.entries.register("bow",
            new app7.Bow(app.ai.goal.GameContext.COMMON, app.curve6.PathType.values()));
        app.curve2.Feature.REGISTRY.put("cluster_feature", new app7.ClusterFeature(null));
        ((app.curve12.FeatureType<app7.RavineCarver>) app.curve12.FeatureType.RAVINE).setCodec(app7.RavineCarver.CODEC7);
        app.curve.Holder.codec.register("ravine", app.curve12.FeatureType.RAVINE);
        app.geometry.Level2.register(particleType("curve_segmenter"), app7.CurveSegmenter::new);
    }

    /**
     * Registers, each under the name of its class (the code gives no other; the block
     * entity type its package's name first, since other packages hold classes of that name; solid:
     * the code names no material): the light sensor block and the type of its block entity, whose
     * tick has the block recompute its level; the block that faces away from the wall it is placed
     * on; the hostile mob variant; and the wall block that turns into another when it is not
     * ready (into stone: the code names no block it turns into).
     */
    private static void registerLightSensorFacingAndWallBlocksAndMob() {
        app.curve.Holder.INSTANCE.register("flat_block",
            new app8.FlatBlock(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.REGISTRY.register("sampling_line_layout", app.sampling.LineLayout.TYPE);
        app.curve.Holder.INSTANCE.register("facing_shape_block", new app8.FacingShapeBlock(
            new app.render3.ShapeWorld("facing_shape_block"), new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.Registry.register("path_segment2", new app.search2.EntityType<app8.PathSegment2>(
            "path_segment2", app8.PathSegment2::new, 0.6F, 1.8F));
        app.curve.Holder.INSTANCE.register("page_renderer",
            new app8.PageRenderer(app.geometry.Blocks.STONE, new app.geom.TextStyle(app.codec.Material.SOLID)));
    }

    /**
     * Registers, each under the name of its class (the code gives no other; the rod block
     * takes its package's name first, since the holder app.curve.ShapedBlock holds the plain one): the rod block
     * and the dimension portal block (solid: the code names no material; entities move into it), the portal's block
     * entity type, the biome, and the special recipe of a stew from four kinds of ingredient; and
     * the spark particle, under a particle type of its class's name, whose provider makes it with
     * the speed it is given, at size 1, for 20 ticks, with a slight fall and without shrinking (the
     * code names none of these), with the type's sprites.
     */
    private static void registerRodAndPortalBlocksBiomeStewAndSpark() {
        app.curve.Holder.INSTANCE.register("spectrum_shaped_block",
            new aac.spectrum.ShapedBlock(new app.geom.TextStyle(app.codec.Material.SOLID)));
        app.curve.Holder.INSTANCE.register("particle_block_entity",
            new aac.spectrum.ParticleBlockEntity(new app.geom.TextStyle(app.codec.Material.SOLID).doesNotBlockMovement()));
        app.curve.Holder.REGISTRY.register("data_packet", app.curve8.DataPacket.TYPE);
        app.curve.Holder.BIOMES.register("curve_flattener", new aac.spectrum.curve.CurveFlattener());
        app.curve.Holder.RECIPES.register("polyline_painter",
            new aac.spectrum.PolylinePainter(new aac.spectrum.ResourceLocation("polyline_painter")));
        app.geometry.Level2.register(particleType("spark"), sprites -> new app.audio.resample2.SegmentSampler<Object>() {
            @Override
            public app.curve.Particle sampleAt(app4.Callback type, transform.AffineTransform2 world, double x, double y,
                    double z, double dx, double dy, double dz) {
                return new aac.spectrum.particle.Spark(world, x, y, z, 1.0F, 1.0F, 1.0F, dx, dy, dz, 1.0F, sprites, 1.0F, 20,
                    -0.004, false);
            }
        });
    }

    /** A particle type of the program's own, under the name, in the particle type registry. */
    private static app.geometry.ParticleType particleType(String name) {
        return app.curve.Holder.Ids.register(name, new app.geometry.ParticleType(name));
    }
}
