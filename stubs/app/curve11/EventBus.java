// Stand-in for the host engine's default biome features: adds the usual feature sets, structures
// and carvers to a biome, and holds the configurations they are made from.
package app.curve11;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.curve5.ChunkContext;
import app4.BaseFeature;
import app4.ConfigHolder;

/**
 * Each adder records its set on the biome, in call order; {@link #getAdded} reads them back.
 */
public class EventBus {

    private static final Map<BaseFeature, List<String>> ADDED = new WeakHashMap<>();

    public static final Entry BASE_HANDLER = new Entry("base_handler");
    public static final Entry CHANNEL_A = new Entry("channel_a");
    public static final Entry CHANNEL_B = new Entry("channel_b");
    public static final Entry CLICK = new Entry("click");
    public static final ConfigHolder CLUSTER_CONFIG = new ConfigHolder.Named("cluster_config");
    public static final Entry CORE_HANDLER = new Entry("core_handler");
    public static final ConfigHolder DEEP_POOL_CONFIG = new ConfigHolder.Named("deep_pool_config");
    public static final Entry DEFAULT = new Entry("default");
    public static final Entry DEFAULT_CHANNEL = new Entry("default_channel");
    public static final ChunkContext DEFAULT_CHOICE = new ChunkContext();
    public static final Entry DEFAULT_GROUP = new Entry("default_group");
    public static final Entry DEFAULT_KEY = new Entry("default_key");
    public static final Entry DEFAULT_STRUCTURE = new Entry("default_structure");
    public static final ConfigHolder DENSE_PATCH_CONFIG = new ConfigHolder.Named("dense_patch_config");
    public static final Entry ENTER = new Entry("enter");
    public static final Entry EVENT_A = new Entry("event_a");
    public static final Entry EVENT_B = new Entry("event_b");
    public static final Entry EVENT_C = new Entry("event_c");
    public static final Entry EVENT_D = new Entry("event_d");
    public static final Entry EXIT = new Entry("exit");
    public static final Entry EXTRA_HANDLER = new Entry("extra_handler");
    public static final ChunkContext FIRST = new ChunkContext();
    public static final Entry HOVER = new Entry("hover");
    public static final Entry INIT = new Entry("init");
    public static final ConfigHolder LARGE_DEPOSIT_CONFIG = new ConfigHolder.Named("large_deposit_config");
    public static final Entry LAYOUT = new Entry("layout");
    public static final Entry LOAD = new Entry("load");
    public static final Entry MODE_DEFAULT = new Entry("mode_default");
    public static final ConfigHolder MOUND_CONFIG = new ConfigHolder.Named("mound_config");
    public static final ConfigHolder ORDER_A = new ConfigHolder.Named("order_a");
    public static final ConfigHolder ORDER_B = new ConfigHolder.Named("order_b");
    public static final ConfigHolder ORDER_C = new ConfigHolder.Named("order_c");
    public static final ConfigHolder ORDER_D = new ConfigHolder.Named("order_d");
    public static final ConfigHolder ORDER_E = new ConfigHolder.Named("order_e");
    public static final ConfigHolder PATCH_CONFIG = new ConfigHolder.Named("patch_config");
    public static final Entry PHASE_A = new Entry("phase_a");
    public static final Entry PHASE_B = new Entry("phase_b");
    public static final Entry PHASE_C = new Entry("phase_c");
    public static final ConfigHolder POOL_CONFIG = new ConfigHolder.Named("pool_config");
    public static final Entry PRIMARY = new Entry("primary");
    public static final Entry PRIMARY_STRUCTURE = new Entry("primary_structure");
    public static final ConfigHolder RARE_PATCH_ALT_CONFIG = new ConfigHolder.Named("rare_patch_alt_config");
    public static final ConfigHolder RARE_PATCH_CONFIG = new ConfigHolder.Named("rare_patch_config");
    public static final Entry RELEASE = new Entry("release");
    public static final Entry RESIZE = new Entry("resize");
    public static final ChunkContext ROUTE_A = new ChunkContext();
    public static final ChunkContext ROUTE_B = new ChunkContext();
    public static final ChunkContext ROUTE_C = new ChunkContext();
    public static final ChunkContext ROUTE_D = new ChunkContext();
    public static final ChunkContext SECOND = new ChunkContext();
    public static final Entry SECONDARY = new Entry("secondary");
    public static final Entry SECONDARY_STRUCTURE = new Entry("secondary_structure");
    public static final ConfigHolder SMALL_DEPOSIT_CONFIG = new ConfigHolder.Named("small_deposit_config");
    public static final ConfigHolder SMALL_MOUND_CONFIG = new ConfigHolder.Named("small_mound_config");
    public static final ConfigHolder SPRING_POOL_CONFIG = new ConfigHolder.Named("spring_pool_config");
    public static final ChunkContext THIRD = new ChunkContext();
    public static final Entry TICK = new Entry("tick");
    public static final ConfigHolder TICK_A = new ConfigHolder.Named("tick_a");
    public static final ConfigHolder TICK_B = new ConfigHolder.Named("tick_b");
    public static final ConfigHolder TICK_C = new ConfigHolder.Named("tick_c");
    public static final ConfigHolder TICK_D = new ConfigHolder.Named("tick_d");
    public static final ConfigHolder TICK_E = new ConfigHolder.Named("tick_e");
    public static final ConfigHolder TICK_F = new ConfigHolder.Named("tick_f");
    public static final Entry UPDATE = new Entry("update");

    /** The sets added to the biome so far, in call order. */
    public static synchronized List<String> getAdded(BaseFeature biome) {
        return Collections.unmodifiableList(ADDED.getOrDefault(biome, Collections.emptyList()));
    }

    protected static synchronized void add(BaseFeature biome, String set) {
        ADDED.computeIfAbsent(biome, b -> new ArrayList<>()).add(set);
    }

    /** The common features, with the given numbers of lakes and springs. */
    public static void addDefaultFeatures(BaseFeature biome, int lakes, int springs) {
        add(biome, "addDefaultFeatures:" + lakes + ":" + springs);
    }

    public static void accept(BaseFeature biome) {
        add(biome, "accept");
    }

    public static void addCarvers(BaseFeature biome) {
        add(biome, "addCarvers");
    }

    public static void addCommonFeatures(BaseFeature biome) {
        add(biome, "addCommonFeatures");
    }

    public static void addDeadBushes(BaseFeature biome) {
        add(biome, "addDeadBushes");
    }

    public static void addDisks(BaseFeature biome) {
        add(biome, "addDisks");
    }

    public static void addDungeons(BaseFeature biome) {
        add(biome, "addDungeons");
    }

    public static void addFlowers(BaseFeature biome) {
        add(biome, "addFlowers");
    }

    public static void addFossils(BaseFeature biome) {
        add(biome, "addFossils");
    }

    public static void addFreezeTop(BaseFeature biome) {
        add(biome, "addFreezeTop");
    }

    public static void addGrass(BaseFeature biome) {
        add(biome, "addGrass");
    }

    public static void addLakes(BaseFeature biome) {
        add(biome, "addLakes");
    }

    public static void addMushrooms(BaseFeature biome) {
        add(biome, "addMushrooms");
    }

    public static void addOres(BaseFeature biome) {
        add(biome, "addOres");
    }

    public static void addPlants(BaseFeature biome) {
        add(biome, "addPlants");
    }

    public static void addSedimentDisks(BaseFeature biome) {
        add(biome, "addSedimentDisks");
    }

    public static void addSprings(BaseFeature biome) {
        add(biome, "addSprings");
    }

    public static void addStoneVariants(BaseFeature biome) {
        add(biome, "addStoneVariants");
    }

    public static void addStructures(BaseFeature biome) {
        add(biome, "addStructures");
    }

    public static void addTrees(BaseFeature biome) {
        add(biome, "addTrees");
    }

    public static void addVegetation(BaseFeature biome) {
        add(biome, "addVegetation");
    }

    public static void adopt(BaseFeature biome) {
        add(biome, "adopt");
    }

    public static void ambientEnabled(BaseFeature biome) {
        add(biome, "ambientEnabled");
    }

    public static void apply(BaseFeature biome) {
        add(biome, "apply");
    }

    public static void attach(BaseFeature biome) {
        add(biome, "attach");
    }

    public static void attach1(BaseFeature biome) {
        add(biome, "attach1");
    }

    public static void attach10(BaseFeature biome) {
        add(biome, "attach10");
    }

    public static void attach11(BaseFeature biome) {
        add(biome, "attach11");
    }

    public static void attach12(BaseFeature biome) {
        add(biome, "attach12");
    }

    public static void attach13(BaseFeature biome) {
        add(biome, "attach13");
    }

    public static void attach14(BaseFeature biome) {
        add(biome, "attach14");
    }

    public static void attach15(BaseFeature biome) {
        add(biome, "attach15");
    }

    public static void attach2(BaseFeature biome) {
        add(biome, "attach2");
    }

    public static void attach3(BaseFeature biome) {
        add(biome, "attach3");
    }

    public static void attach4(BaseFeature biome) {
        add(biome, "attach4");
    }

    public static void attach5(BaseFeature biome) {
        add(biome, "attach5");
    }

    public static void attach6(BaseFeature biome) {
        add(biome, "attach6");
    }

    public static void attach7(BaseFeature biome) {
        add(biome, "attach7");
    }

    public static void attach8(BaseFeature biome) {
        add(biome, "attach8");
    }

    public static void attach9(BaseFeature biome) {
        add(biome, "attach9");
    }

    public static void attachAnim(BaseFeature biome) {
        add(biome, "attachAnim");
    }

    public static void attachAudio(BaseFeature biome) {
        add(biome, "attachAudio");
    }

    public static void attachCamera(BaseFeature biome) {
        add(biome, "attachCamera");
    }

    public static void attachData(BaseFeature biome) {
        add(biome, "attachData");
    }

    public static void attachDrag(BaseFeature biome) {
        add(biome, "attachDrag");
    }

    public static void attachDraw(BaseFeature biome) {
        add(biome, "attachDraw");
    }

    public static void attachFocus(BaseFeature biome) {
        add(biome, "attachFocus");
    }

    public static void attachHover(BaseFeature biome) {
        add(biome, "attachHover");
    }

    public static void attachInput(BaseFeature biome) {
        add(biome, "attachInput");
    }

    public static void attachKey(BaseFeature biome) {
        add(biome, "attachKey");
    }

    public static void attachLayout(BaseFeature biome) {
        add(biome, "attachLayout");
    }

    public static void attachLoad(BaseFeature biome) {
        add(biome, "attachLoad");
    }

    public static void attachMenu(BaseFeature biome) {
        add(biome, "attachMenu");
    }

    public static void attachNetwork(BaseFeature biome) {
        add(biome, "attachNetwork");
    }

    public static void attachPaint(BaseFeature biome) {
        add(biome, "attachPaint");
    }

    public static void attachPhysics(BaseFeature biome) {
        add(biome, "attachPhysics");
    }

    public static void attachRender(BaseFeature biome) {
        add(biome, "attachRender");
    }

    public static void attachResize(BaseFeature biome) {
        add(biome, "attachResize");
    }

    public static void attachScript(BaseFeature biome) {
        add(biome, "attachScript");
    }

    public static void attachScroll(BaseFeature biome) {
        add(biome, "attachScroll");
    }

    public static void attachSound(BaseFeature biome) {
        add(biome, "attachSound");
    }

    public static void attachState(BaseFeature biome) {
        add(biome, "attachState");
    }

    public static void attachStorage(BaseFeature biome) {
        add(biome, "attachStorage");
    }

    public static void attachTick(BaseFeature biome) {
        add(biome, "attachTick");
    }

    public static void attachTimer(BaseFeature biome) {
        add(biome, "attachTimer");
    }

    public static void autoDropMidPlayback(BaseFeature biome) {
        add(biome, "autoDropMidPlayback");
    }

    public static void bind(BaseFeature biome) {
        add(biome, "bind");
    }

    public static void broadcast(BaseFeature biome) {
        add(biome, "broadcast");
    }

    public static void claim(BaseFeature biome) {
        add(biome, "claim");
    }

    public static void compileProgram(BaseFeature biome) {
        add(biome, "compileProgram");
    }

    public static void connect(BaseFeature biome) {
        add(biome, "connect");
    }

    public static void couple(BaseFeature biome) {
        add(biome, "couple");
    }

    public static void dispatch(BaseFeature biome) {
        add(biome, "dispatch");
    }

    public static void effect(BaseFeature biome) {
        add(biome, "effect");
    }

    public static void enlist(BaseFeature biome) {
        add(biome, "enlist");
    }

    public static void fire(BaseFeature biome) {
        add(biome, "fire");
    }

    public static void hold(BaseFeature biome) {
        add(biome, "hold");
    }

    public static void hook(BaseFeature biome) {
        add(biome, "hook");
    }

    public static void hook1(BaseFeature biome) {
        add(biome, "hook1");
    }

    public static void hook10(BaseFeature biome) {
        add(biome, "hook10");
    }

    public static void hook11(BaseFeature biome) {
        add(biome, "hook11");
    }

    public static void hook12(BaseFeature biome) {
        add(biome, "hook12");
    }

    public static void hook13(BaseFeature biome) {
        add(biome, "hook13");
    }

    public static void hook14(BaseFeature biome) {
        add(biome, "hook14");
    }

    public static void hook15(BaseFeature biome) {
        add(biome, "hook15");
    }

    public static void hook16(BaseFeature biome) {
        add(biome, "hook16");
    }

    public static void hook2(BaseFeature biome) {
        add(biome, "hook2");
    }

    public static void hook3(BaseFeature biome) {
        add(biome, "hook3");
    }

    public static void hook4(BaseFeature biome) {
        add(biome, "hook4");
    }

    public static void hook5(BaseFeature biome) {
        add(biome, "hook5");
    }

    public static void hook6(BaseFeature biome) {
        add(biome, "hook6");
    }

    public static void hook7(BaseFeature biome) {
        add(biome, "hook7");
    }

    public static void hook8(BaseFeature biome) {
        add(biome, "hook8");
    }

    public static void hook9(BaseFeature biome) {
        add(biome, "hook9");
    }

    public static void init(BaseFeature biome) {
        add(biome, "init");
    }

    public static void latencyMs(BaseFeature biome) {
        add(biome, "latencyMs");
    }

    public static void link(BaseFeature biome) {
        add(biome, "link");
    }

    public static void listen(BaseFeature biome) {
        add(biome, "listen");
    }

    public static void mix(BaseFeature biome) {
        add(biome, "mix");
    }

    public static void mount(BaseFeature biome) {
        add(biome, "mount");
    }

    public static void notify(BaseFeature biome) {
        add(biome, "notify");
    }

    public static void observe(BaseFeature biome) {
        add(biome, "observe");
    }

    public static void onAttach(BaseFeature biome) {
        add(biome, "onAttach");
    }

    public static void onBlur(BaseFeature biome) {
        add(biome, "onBlur");
    }

    public static void onClick(BaseFeature biome) {
        add(biome, "onClick");
    }

    public static void onClose(BaseFeature biome) {
        add(biome, "onClose");
    }

    public static void onCreate(BaseFeature biome) {
        add(biome, "onCreate");
    }

    public static void onDeath(BaseFeature biome) {
        add(biome, "onDeath");
    }

    public static void onDecorate(BaseFeature biome) {
        add(biome, "onDecorate");
    }

    public static void onDestroy(BaseFeature biome) {
        add(biome, "onDestroy");
    }

    public static void onDetach(BaseFeature biome) {
        add(biome, "onDetach");
    }

    public static void onDisable(BaseFeature biome) {
        add(biome, "onDisable");
    }

    public static void onDone(BaseFeature biome) {
        add(biome, "onDone");
    }

    public static void onDraw(BaseFeature biome) {
        add(biome, "onDraw");
    }

    public static void onEnable(BaseFeature biome) {
        add(biome, "onEnable");
    }

    public static void onEnter(BaseFeature biome) {
        add(biome, "onEnter");
    }

    public static void onFocus(BaseFeature biome) {
        add(biome, "onFocus");
    }

    public static void onFrame(BaseFeature biome) {
        add(biome, "onFrame");
    }

    public static void onGenerate(BaseFeature biome) {
        add(biome, "onGenerate");
    }

    public static void onHit(BaseFeature biome) {
        add(biome, "onHit");
    }

    public static void onHover(BaseFeature biome) {
        add(biome, "onHover");
    }

    public static void onInput(BaseFeature biome) {
        add(biome, "onInput");
    }

    public static void onLayout(BaseFeature biome) {
        add(biome, "onLayout");
    }

    public static void onLoad(BaseFeature biome) {
        add(biome, "onLoad");
    }

    public static void onMove(BaseFeature biome) {
        add(biome, "onMove");
    }

    public static void onNeighborChanged(BaseFeature biome) {
        add(biome, "onNeighborChanged");
    }

    public static void onPause(BaseFeature biome) {
        add(biome, "onPause");
    }

    public static void onPopulate(BaseFeature biome) {
        add(biome, "onPopulate");
    }

    public static void onRandomTick(BaseFeature biome) {
        add(biome, "onRandomTick");
    }

    public static void onReload(BaseFeature biome) {
        add(biome, "onReload");
    }

    public static void onRender(BaseFeature biome) {
        add(biome, "onRender");
    }

    public static void onReset(BaseFeature biome) {
        add(biome, "onReset");
    }

    public static void onResize(BaseFeature biome) {
        add(biome, "onResize");
    }

    public static void onResume(BaseFeature biome) {
        add(biome, "onResume");
    }

    public static void onSave(BaseFeature biome) {
        add(biome, "onSave");
    }

    public static void onSpawn(BaseFeature biome) {
        add(biome, "onSpawn");
    }

    public static void onStart(BaseFeature biome) {
        add(biome, "onStart");
    }

    public static void onStop(BaseFeature biome) {
        add(biome, "onStop");
    }

    public static void onTick(BaseFeature biome) {
        add(biome, "onTick");
    }

    public static void onUnload(BaseFeature biome) {
        add(biome, "onUnload");
    }

    public static void onUpdate(BaseFeature biome) {
        add(biome, "onUpdate");
    }

    public static void prepare(BaseFeature biome) {
        add(biome, "prepare");
    }

    public static void register(BaseFeature biome) {
        add(biome, "register");
    }

    public static void register01(BaseFeature biome) {
        add(biome, "register01");
    }

    public static void register02(BaseFeature biome) {
        add(biome, "register02");
    }

    public static void register03(BaseFeature biome) {
        add(biome, "register03");
    }

    public static void register04(BaseFeature biome) {
        add(biome, "register04");
    }

    public static void register05(BaseFeature biome) {
        add(biome, "register05");
    }

    public static void register06(BaseFeature biome) {
        add(biome, "register06");
    }

    public static void register07(BaseFeature biome) {
        add(biome, "register07");
    }

    public static void register08(BaseFeature biome) {
        add(biome, "register08");
    }

    public static void register09(BaseFeature biome) {
        add(biome, "register09");
    }

    public static void register10(BaseFeature biome) {
        add(biome, "register10");
    }

    public static void register11(BaseFeature biome) {
        add(biome, "register11");
    }

    public static void register12(BaseFeature biome) {
        add(biome, "register12");
    }

    public static void register13(BaseFeature biome) {
        add(biome, "register13");
    }

    public static void register14(BaseFeature biome) {
        add(biome, "register14");
    }

    public static void register15(BaseFeature biome) {
        add(biome, "register15");
    }

    public static void register16(BaseFeature biome) {
        add(biome, "register16");
    }

    public static void register17(BaseFeature biome) {
        add(biome, "register17");
    }

    public static void registerAxes(BaseFeature biome) {
        add(biome, "registerAxes");
    }

    public static void registerBase(BaseFeature biome) {
        add(biome, "registerBase");
    }

    public static void registerBushes(BaseFeature biome) {
        add(biome, "registerBushes");
    }

    public static void registerCallbacks(BaseFeature biome) {
        add(biome, "registerCallbacks");
    }

    public static void registerCarving(BaseFeature biome) {
        add(biome, "registerCarving");
    }

    public static void registerDecorators(BaseFeature biome) {
        add(biome, "registerDecorators");
    }

    public static void registerDefaults(BaseFeature biome) {
        add(biome, "registerDefaults");
    }

    public static void registerDisks(BaseFeature biome) {
        add(biome, "registerDisks");
    }

    public static void registerEffects(BaseFeature biome) {
        add(biome, "registerEffects");
    }

    public static void registerExtras(BaseFeature biome) {
        add(biome, "registerExtras");
    }

    public static void registerFill(BaseFeature biome) {
        add(biome, "registerFill");
    }

    public static void registerFilters(BaseFeature biome) {
        add(biome, "registerFilters");
    }

    public static void registerFinalizers(BaseFeature biome) {
        add(biome, "registerFinalizers");
    }

    public static void registerFlowers(BaseFeature biome) {
        add(biome, "registerFlowers");
    }

    public static void registerGrass(BaseFeature biome) {
        add(biome, "registerGrass");
    }

    public static void registerGrid(BaseFeature biome) {
        add(biome, "registerGrid");
    }

    public static void registerGuides(BaseFeature biome) {
        add(biome, "registerGuides");
    }

    public static void registerHandles(BaseFeature biome) {
        add(biome, "registerHandles");
    }

    public static void registerHooks(BaseFeature biome) {
        add(biome, "registerHooks");
    }

    public static void registerLabels(BaseFeature biome) {
        add(biome, "registerLabels");
    }

    public static void registerLakes(BaseFeature biome) {
        add(biome, "registerLakes");
    }

    public static void registerLayers(BaseFeature biome) {
        add(biome, "registerLayers");
    }

    public static void registerListeners(BaseFeature biome) {
        add(biome, "registerListeners");
    }

    public static void registerMarkers(BaseFeature biome) {
        add(biome, "registerMarkers");
    }

    public static void registerModifiers(BaseFeature biome) {
        add(biome, "registerModifiers");
    }

    public static void registerMushrooms(BaseFeature biome) {
        add(biome, "registerMushrooms");
    }

    public static void registerObservers(BaseFeature biome) {
        add(biome, "registerObservers");
    }

    public static void registerOres(BaseFeature biome) {
        add(biome, "registerOres");
    }

    public static void registerOutline(BaseFeature biome) {
        add(biome, "registerOutline");
    }

    public static void registerOverlay(BaseFeature biome) {
        add(biome, "registerOverlay");
    }

    public static void registerOverlays(BaseFeature biome) {
        add(biome, "registerOverlays");
    }

    public static void registerPlants(BaseFeature biome) {
        add(biome, "registerPlants");
    }

    public static void registerProcessors(BaseFeature biome) {
        add(biome, "registerProcessors");
    }

    public static void registerRooms(BaseFeature biome) {
        add(biome, "registerRooms");
    }

    public static void registerSounds(BaseFeature biome) {
        add(biome, "registerSounds");
    }

    public static void registerSprings(BaseFeature biome) {
        add(biome, "registerSprings");
    }

    public static void registerStroke(BaseFeature biome) {
        add(biome, "registerStroke");
    }

    public static void registerStructures(BaseFeature biome) {
        add(biome, "registerStructures");
    }

    public static void registerTopLayer(BaseFeature biome) {
        add(biome, "registerTopLayer");
    }

    public static void registerTrees(BaseFeature biome) {
        add(biome, "registerTrees");
    }

    public static void registerTriggers(BaseFeature biome) {
        add(biome, "registerTriggers");
    }

    public static void render(BaseFeature biome) {
        add(biome, "render");
    }

    public static void resolve(BaseFeature biome) {
        add(biome, "resolve");
    }

    public static void route(BaseFeature biome) {
        add(biome, "route");
    }

    public static void setMetadata(BaseFeature biome) {
        add(biome, "setMetadata");
    }

    public static void setRollback(BaseFeature biome) {
        add(biome, "setRollback");
    }

    public static void spatialize(BaseFeature biome) {
        add(biome, "spatialize");
    }

    public static void stop(BaseFeature biome) {
        add(biome, "stop");
    }

    public static void stopListening(BaseFeature biome) {
        add(biome, "stopListening");
    }

    public static void subscribe(BaseFeature biome) {
        add(biome, "subscribe");
    }

    public static void track(BaseFeature biome) {
        add(biome, "track");
    }

    public static void update(BaseFeature biome) {
        add(biome, "update");
    }

    public static void watch(BaseFeature biome) {
        add(biome, "watch");
    }

    /** A named entry of the defaults: a structure, carver, placement or key. */
    public static final class Entry {

        private final String name;

        public Entry(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
