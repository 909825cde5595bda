package app.curve20;

import java.nio.file.Paths;

import app.SoundModule;
import app.audio.resample.Canvas;
import app.curve.fit.Context;
import app.curve19.PageLoadTimer;
import app.search2.Context2;
import app.search.SampleCursor;
import app.render.FeedView;
import app.sampling.PageLoader;
import app.sampling.TickEvent;
import app7.IndexTable;
import setting.GameState;

/**
 * The client: its event bus, modules, messages and state, and the host's timer, window, world and
 * sound output.
 */
public class ClientState {

    private static ClientState instance;

    private final EventBus eventBus = new EventBus();

    private final Messages messages = new Messages();

    private final Modules modules;

    private final GameState state;

    private final Settings settings;

    private final Timer timer;

    private final Window window;

    private final World world;

    private final SoundPlayer soundPlayer;

    /** The music ticker: starts and stops the music the host client wants, once a tick. */
    private final PageLoader music = new PageLoader(Context.getInstance());

    /** The client's profiler, idle until opened: it reads game time and the ticks run. */
    private final SampleCursor profiler;

    private final ClientSession session = new ClientSession();

    public ClientState(Modules modules, GameState state, Settings settings, Timer timer, Window window,
        World world, SoundPlayer soundPlayer) {
        this.modules = modules;
        this.state = state;
        this.settings = settings;
        this.timer = timer;
        this.window = window;
        this.world = world;
        this.soundPlayer = soundPlayer;
        this.profiler = new SampleCursor(timer::getTime, () -> (int) (timer.getTime() / Timer.TICK_MILLIS));
        instance = this;
    }

    public static ClientState getInstance() {
        return instance;
    }

    public static ClientState get() {
        return instance;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public EventBus getBus() {
        return eventBus;
    }

    public Modules getModules() {
        return modules;
    }

    public Messages getMessages() {
        return messages;
    }

    public GameState getState() {
        return state;
    }

    public GameState getGameState() {
        return state;
    }

    /** The session: the players' mailboxes of pending messages. */
    public ClientSession getSession() {
        return session;
    }

    public ClientSession.ScreenManager getScreenManager() {
        return session.getScreenManager();
    }

    public ClientSession.Outbox getOutbox() {
        return session.getOutbox();
    }

    public Settings getSettings() {
        return settings;
    }

    public Timer getTimer() {
        return timer;
    }

    public Window getWindow() {
        return window;
    }

    public World getWorld() {
        return world;
    }

    public SoundPlayer getSoundPlayer() {
        return soundPlayer;
    }

    public SampleCursor getProfiler() {
        return profiler;
    }

    /**
     * Runs the loop for the given number of ticks, with one frame a tick.
     */
    public void run(int ticks) {
        for (int i = 0; i < ticks; i++) {
            timer.tick();
            music.update();
            eventBus.post(new TickEvent());
            eventBus.post(new Canvas());
        }
    }

    /**
     * Starts the client headless and runs it for the number of ticks given as the first argument, with
     * its profiler open, and prints the ticks that the profile counts.
     */
    public static void main(String[] args) {
        int ticks = Integer.parseInt(args[0]);
        ClientState client = new ClientState(new Modules(new ModuleConfig(Paths.get("modules.json"))),
            GameState.FULL, new Settings(true), new Timer(1f), Context.getInstance().viewport, new Context2(),
            new SoundPlayer());
        Registration.registerAll();
        client.getModules().add(new SoundModule());
        client.getModules().add(new IndexTable());
        new FeedView().register();
        new PageLoadTimer().register();
        client.getProfiler().open();
        client.run(ticks);
        System.out.println("Ran " + client.getProfiler().getBuffer().getCount() + " ticks");
    }
}
