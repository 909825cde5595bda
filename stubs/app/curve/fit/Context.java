// Stand-in for the host engine's game client singleton: its state, window, open screen, player,
// world, renderers, options, timer, zoom and sound handler.
package app.curve.fit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import aac.spectrum.ResourceLocation;
import app.curve.Options;
import app.curve17.ComponentFont;
import app.curve17.ItemRenderer;
import app.curve20.Timer;
import app.curve20.Window;
import app.curve20.World;
import app.curve3.EventQueue;
import app.curve3.InputEvent;
import app.curve4.Font;
import app.curve8.Camera;
import app.pathing.Container;
import app.render2.AbstractCurveFiller;
import app2.ActionController;
import app.text.Style;

public class Context {

    private static final Context instance = new Context5();

    private static float zoom = 20f;

    public final State state = new State();

    public final Window viewport = new Window(854, 480);

    /** The open screen, none at start. */
    public Object target;

    /** The player the client plays as; none until a world is joined. */
    public AbstractCurveFiller player;

    /** The entity the crosshair points at, if any. */
    public Object pointedEntity;

    /** The world the client shows, and the same world as blocks are read from it. */
    public World world = new World();

    public World blockAccess = world;

    public World reader = world;

    /** The same world, as the debug renderers read the kind of world it is (its dimension) from it. */

    /** The world, under the name the track overlay reads its light settings through. */
    public World biomes = world;

    /** The entity the player drives, which sees and is seen. */
    public ActionController actionController;

    /** The player's slots: the inventory and the container open on them. */
    public final PlayerSlots Slots = new PlayerSlots();

    private boolean paused;

    public final Timer timer = new Timer(1f);

    /** The options; settings and options are the same. */
    public final Options options = new Options();

    public final Options settings = options;

    /** The options, as the key bindings are read from them. */
    public final Options keyBindings = options;

    public final GameRenderer renderer = new GameRenderer();

    public final GameRenderer camera = renderer;

    public final KeyboardListener keyboardListener = new KeyboardListener();

    /** The session the client plays: its player. */
    public final Session session = new Session();

    /** Whether the GUI, names included, is hidden. */
    public boolean hideGui;

    private final Set<Object> glowing = new HashSet<>();

    private final InputEvent soundHandler = new InputEvent();

    private final TextureManager textureManager = new TextureManager();

    /** The font renderer, drawing with the default font. */
    public final TextRenderer fontRenderer = new FontRenderer(new DefaultFont());

    public final TextRenderer font = fontRenderer;

    /** The entity render manager, whose name tags use the client's font. */
    private final aac.spectrum.RenderState renderManager = new aac.spectrum.RenderState(fontRenderer);

    private final ItemRenderer itemRenderer = new ItemRenderer();

    /** The block render dispatcher. */
    private final app.render2.Shader shader = new app.render2.Shader();

    public app.render2.Shader getShader() {
        return shader;
    }

    private static final BlockColors colors = new BlockColors();

    /** The client's colour tables. */
    public static BlockColors getColors() {
        return colors;
    }

    public static Context getInstance() {
        return instance;
    }

    public static Context current() {
        return instance;
    }

    public static Context create() {
        return instance;
    }

    public static Context instance() {
        return instance;
    }

    public static Context get() {
        return instance;
    }

    public static Context getGame() {
        return instance;
    }

    public static Context getCurrent() {
        return instance;
    }

    /** The client that parts made without one of their own work with. */
    public static Context defaultContext() {
        return instance;
    }

    public boolean isPaused() {
        return paused;
    }

    private final atlas.Mesh paintings = new atlas.Mesh();

    /** The painting sprites. */
    public atlas.Mesh mesh() {
        return paintings;
    }

    /** The music the client wants now: the menu music until another is set. */
    private app7.PageTask music = new app7.PageTask(new app.curve.DrawContext("music.menu"), 20, 600, true);

    public app7.PageTask nextTask() {
        return music;
    }

    public void setMusic(app7.PageTask music) {
        this.music = music;
    }

    /** The sound handler as the music ticker sees it: the sounds playing. */
    public InputEvent cache() {
        return soundHandler;
    }

    /** Opens the screen. */
    public void attach(Object screen) {
        display(screen);
    }

    public static float getZoom() {
        return zoom;
    }

    /** Whether names over entities are drawn. */
    public static boolean shouldRenderNames() {
        return !instance.hideGui;
    }

    /** The window as a display: its screen is the window. */
    public static Display getDisplay() {
        return new Display(instance.viewport);
    }

    public EventQueue getSoundHandler() {
        return soundHandler;
    }

    public InputEvent getSoundManager() {
        return soundHandler;
    }

    public InputEvent getEvent() {
        return soundHandler;
    }

    /** A click on a slot of the open menu, as the client sends it: the menu, the slot (-999 outside the box), the button and the kind of click. */
    public static final class SlotClick {

        public final int syncId;
        public final int index;
        public final int button;
        public final Object kind;

        SlotClick(int syncId, int index, int button, Object kind) {
            this.syncId = syncId;
            this.index = index;
            this.button = button;
            this.kind = kind;
        }
    }

    /** The slot clicks the client sent, in order. */
    public final List<SlotClick> slotClicks = new ArrayList<>();

    public void clickSlot(int syncId, int index, int button, Object kind) {
        slotClicks.add(new SlotClick(syncId, index, button, kind));
    }

    /** The client's block models. */
    public BlockModels forBlocks() {
        return BlockModels.INSTANCE;
    }

    /** The models of the block states: each state's model is drawn with the sprite of its block's texture. */
    public static final class BlockModels {
        static final BlockModels INSTANCE = new BlockModels();

        public BlockModels getSprite() {
            return this;
        }

        /** The texture of the state's block, named after the block in the block registry. */
        public app.curve7.NodeFactory withBlock(aac.spectrum.BlockState state) {
            return new app.curve7.NodeFactory(new ResourceLocation("block/" + app.curve.Holder.INSTANCE.getKey(state.getBlock()).getPath()));
        }
    }

    /** The sprites stitched on the atlas, by name. */
    public Function<ResourceLocation, app.ai.goal.BakedModel> getModelGetter(ResourceLocation atlas) {
        return sprite -> new app.curve7.NodeFactory(sprite).build();
    }

    public Window getWindow() {
        return viewport;
    }

    public aac.spectrum.RenderState getRenderManager() {
        return renderManager;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    /** The texture binder: the texture manager. */
    public app.curve2.TaskEvent getTaskEvent() {
        return textureManager;
    }

    public TextureManager getCanvas() {
        return getTextureManager();
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    /** The renderer of items held by entities. */
    public ItemRenderer renderer() {
        return itemRenderer;
    }

    public ItemRenderer getHeldItemRenderer() {
        return itemRenderer;
    }

    public ItemRenderer prepare() {
        return itemRenderer;
    }

    /** The entity the view is seen from. */
    public Object getBlockOwner() {
        return player;
    }

    /** The entity the view points at, or null. */
    public app.render.Entity findNearestEntity() {
        return pointedEntity instanceof app.render.Entity ? (app.render.Entity) pointedEntity : null;
    }

    public boolean isGlowing(Object entity) {
        return glowing.contains(entity);
    }

    /**
     * Opens the screen at the window's size, or closes the open one with null. A screen that is a
     * {@link Screen} is told it closes or opens.
     */
    public void display(Object screen) {
        if (target instanceof Screen && target != screen) {
            ((Screen) target).onClose();
        }
        target = screen;
        if (screen instanceof Screen) {
            ((Screen) screen).initScreen(this, viewport.getWidth(), viewport.getHeight());
        }
    }

    public void displayScreen(Object screen) {
        display(screen);
    }

    /** A screen the client opens and closes. */
    public interface Screen {

        void initScreen(Context client, int width, int height);

        void onClose();
    }

    /** The player's slots: its inventory, and the container open on it. */
    public static class PlayerSlots {

        public ComponentFont SLOT;

        public Container value;
    }

    /** The session the client plays, with the player it plays as. */
    public class Session {

        public AbstractCurveFiller getPlayer() {
            return player;
        }
    }

    /** The client's state flags. */
    public static class State {

        public boolean enabled;
    }

    /** The renderer of the world, with the camera it draws from. */
    public static class GameRenderer {

        private final Camera camera = new Camera();

        public Camera getCamera() {
            return camera;
        }
    }

    /** The texture that draws use, by location. */
    public static class TextureManager implements app.curve2.TaskEvent {

        private ResourceLocation bound;

        private final java.util.Map<ResourceLocation, java.awt.image.BufferedImage> images = new java.util.HashMap<>();

        public void bindTexture(ResourceLocation location) {
            this.bound = location;
        }

        @Override
        public void bind(ResourceLocation location) {
            bindTexture(location);
        }

        /** The location bound last, or null. */
        public ResourceLocation getBound() {
            return bound;
        }

        public void draw(ResourceLocation location) {
            bindTexture(location);
        }

        /** Loads the image as the texture under the location. */
        public void register(ResourceLocation location, java.awt.image.BufferedImage image) {
            images.put(location, image);
        }

        /** The image of the texture bound last, or null where none was loaded under its location. */
        public java.awt.image.BufferedImage getBoundImage() {
            return bound == null ? null : images.get(bound);
        }
    }

    /** Every font location gives the one font the client loads, 8 pixels high. */
    private static final class DefaultFont implements Function<ResourceLocation, Font> {

        private final Font font = new Font(Style.field_240708_a_,
            new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8));

        @Override
        public Font apply(ResourceLocation location) {
            return font;
        }
    }

    /** Key handling: whether a held key repeats. */
    public static class KeyboardListener {

        private boolean repeatEvents;

        public void enableRepeatEvents(boolean repeat) {
            this.repeatEvents = repeat;
        }
    }

    /** The display the client draws on. */
    public static class Display {

        public final Window screen;

        public Display(Window screen) {
            this.screen = screen;
        }
    }
}
