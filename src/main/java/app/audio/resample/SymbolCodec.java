/*
 * Holds a component module built on BaseMenu, plus text and sampling helpers. registerComponents
 * wires the module's parts under LogTag keys, EventType keys and Defaults items; configure adds
 * per-context services; registerTypes binds two classes. The rest are standalone helpers.
 * symbolTable, filled once in the static block, feeds encode, which rebuilds section-sign text,
 * while findSymbol scans such text from the end. computeSegments walks SampleTable.points window
 * by window and hands each window or single value to InterpolationSearch.wrap, steered by the
 * shared static tolerance, phase and mode.
 */
package app.audio.resample;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.EnumMap;

import app.pathing.Session5;
import app.pathing.PathSegmenter;

import app.curve.CurveLoader;
import app.curve.StrokeProvider;

import app.search.Token;

import app.curve3.Painter;

import app.codec2.LayoutHelper;
import app.Logger2;
import app.LogConfig;
import app.Context;

import ai.memory.goal.navigation.SwitchMaps;
import app.curve4.Encoder2;
import app.curve4.BaseMenu;

import app.curve5.timeline.Tracker;

import app.curve6.Keys;

import app.render.RenderUtil;
import app.render.SessionContext;
import app.render.SlotStore;

import env.Environment;
import app.curve7.LogTag;

import app.geometry.ShapeRegistry;
import app.geometry.EntryTable;

import app.audio.resample2.PathOptions;
import app.curve10.Settings;

import app.curve11.SplineBuilder;

import app.codec.Tile;

import app3.pathing.BindingRegistry;
import app3.CurveWidget;

import app.curve14.Context2;

import app.ai.goal.ByteSink;

import ai.patrol.CurveFlattener;

import app.curve15.CurveTransformer;
import app.curve15.StrokeEncoder;

import app4.SampleTable;
import app.render2.Renderer;
import ShapeCoords.board.BoardLayer;

import app.curve16.CurveLayer;
import app.curve16.CurveStore;

import app5.Curves.CurveStyle;
import app5.Curves.CurveOps;

import app5.ServiceLocator;
import app5.CurveModule;

import app5.world.ViewBuilder;
import aac.spectrum.Message2;
import aac.spectrum.ModelRegistry;
import app.render.TaskRunner;
import app5.world.Runtime.EventType;
import app.curve19.Dispatcher;

import app6.animal.ScriptRunner;
import app6.animal.ScriptSetup;

import app.geometry2.EventBinder;

import app7.Segments.CurveSmoother;
import app7.Segments.PaintSupport.PaintBinder;
import app.curve18.CurveSampler;
import app7.Segments.PaintSupport.ShortcutHandler;
import app7.Defaults;
import app7.Segments.SegmentPlanner;

import app.math.InterpolationSearch;
import app.math.CurveSampler2;

import app.render3.PathPainter;
import app.render3.Curve;

import app.curve19.ShapeCache;
import app.curve19.Keys3;
import app.curve19.ShapeFlow;

import app.curve20.CurveRegistry;

import app.render4.PathStroker;

import app.sampling.ArraySorter;
import app8.Context13;

public class SymbolCodec extends BaseMenu<LogTag, Keys, LogConfig, Defaults> {
    /**
     * Maps 22 tokens to lowercase letters and punctuation; encode looks characters up here, and a
     * token with no entry leaves the character as it was.
     */
    public static final EnumMap<Token, Character> symbolTable = new EnumMap<>(Token.class);
    /**
     * Reads the Message2 stored under SOURCE and writes its X, its Y cast to int and its Z to
     * TARGET, in that order.
     */
    public static final Painter handler = context -> {
        Message2 source = context.get(Keys3.SOURCE);
        context.put(Keys3.TARGET, source.getX());
        context.put(Keys3.TARGET, (int) source.getY());
        context.put(Keys3.TARGET, source.getZ());
    };
    public static final Painter helper = new ByteSink();

    private static String[] names = null;

    static {
        symbolTable.put(Token.G, 'g');
        symbolTable.put(Token.H, 'h');
        symbolTable.put(Token.I, 'i');
        symbolTable.put(Token.J, 'j');
        symbolTable.put(Token.P, 'p');
        symbolTable.put(Token.Q, 'q');
        symbolTable.put(Token.S, 's');
        symbolTable.put(Token.T, 't');
        symbolTable.put(Token.U, 'u');
        symbolTable.put(Token.V, 'v');
        symbolTable.put(Token.W, 'w');
        symbolTable.put(Token.X, 'x');
        symbolTable.put(Token.Y, 'y');
        symbolTable.put(Token.Z, 'z');
        symbolTable.put(Token.EXCLAMATION, '!');
        symbolTable.put(Token.QUESTION, '?');
        symbolTable.put(Token.HASH, '#');
        symbolTable.put(Token.OPEN_PAREN, '(');
        symbolTable.put(Token.CLOSE_PAREN, ')');
        symbolTable.put(Token.COLON, ':');
        symbolTable.put(Token.SEMICOLON, ';');
        symbolTable.put(Token.SLASH, '/');
    }

    public SymbolCodec() {
        // Hands the four key and config types plus a true flag to BaseMenu, which uses them for
        // the register calls below.
        super(LogTag.class, Keys.class, LogConfig.class, Defaults.class, true);
    }

    @Override
    public void registerComponents() {
        // These four parts attach themselves through their own constructor or static call rather
        // than a register call.
        new ArraySorter(this);
        PaintBinder.bind(this);
        Encoder2.attach(this);
        Logger2.install(this);
        // The two EventType registrations pass two zero arguments that the LogTag registrations
        // below do not take.
        register(EventType.EVENT_A, 0, 0, new LayoutHelper(this));
        register(EventType.EVENT_B, 0, 0, new ShapeRegistry(this));
        register(LogTag.TAG_1, new CurveLoader(this));
        register(LogTag.TAG_2, new Session5(this));
        register(LogTag.TAG_3, new SessionContext(this));
        register(LogTag.TAG_4, new StrokeEncoder(this));
        register(LogTag.TAG_5, new EventBinder(this));
        register(LogTag.TAG_6, new CurveSampler2(this));
        register(LogTag.TAG_7, new SplineBuilder(this));
        register(LogTag.TAG_8, new CurveSmoother(this));
        register(LogTag.TAG_9, new CurveWidget(this));
        register(LogTag.TAG_10, new Renderer(this));
        register(LogTag.TAG_11, new CurveOps(this));
        register(LogTag.TAG_12, new RouteTable(this));
        register(LogTag.TAG_13, new PathOptions(this));
        register(LogTag.TAG_14, new ShapeCache(this));
        register(LogTag.TAG_15, new PathSegmenter(this));
        register(LogTag.TAG_16, new CurveFlattener(this));
        register(LogTag.TAG_17, new ViewBuilder(this));
        register(LogTag.TAG_18, new CurveModule(this));
        // The shortcut handler binds itself to TAG_19 instead of being registered. Its lambda
        // reads EntryTable.instance each time it runs, not when it is built, so it sees the table
        // that start sets up through EntryTable.init.
        new ShortcutHandler(this, ctx -> {
            return EntryTable.instance.lookup(ctx);
        }).bind(LogTag.TAG_19);
        register(LogTag.TAG_20, new Context13(this));
        register(LogTag.TAG_21, new Settings(this));
        // The ITEM registrations that follow use three forms: registerOnce with the item alone,
        // registerWith with a component, and registerWith with DEFAULT_SCOPE and a component.
        registerOnce(EventType.EVENT_A, 2);
        registerOnce(Defaults.ITEM_1);
        registerWith(Defaults.ITEM_2, new Curve(this));
        registerWith(Defaults.ITEM_3, LogConfig.DEFAULT_SCOPE, new CurveStyle(this));
        registerOnce(Defaults.ITEM_4);
        registerWith(Defaults.ITEM_5, LogConfig.DEFAULT_SCOPE, new CurveStore(this));
        registerWith(Defaults.ITEM_6, new ScriptRunner(this));
        registerWith(Defaults.ITEM_7, new Tracker(this));
        registerWith(Defaults.ITEM_8, LogConfig.DEFAULT_SCOPE, new PathPainter(this));
        registerWith(Defaults.ITEM_9, LogConfig.DEFAULT_SCOPE, new ShapeFlow(this));
        registerWith(Defaults.ITEM_10, LogConfig.DEFAULT_SCOPE, new BoardLayer(this));
        registerWith(Defaults.ITEM_11, LogConfig.DEFAULT_SCOPE, new CurveRegistry(this));
        registerWith(Defaults.ITEM_12, LogConfig.DEFAULT_SCOPE, new PathStroker(this));
        registerWith(Defaults.ITEM_13, LogConfig.DEFAULT_SCOPE, new Context(this));
    }

    @Override
    public void start() {
        // Fills EntryTable before the script, render and segment setup steps that follow.
        EntryTable.init();
        ScriptSetup.setup();
        RenderUtil.flush();
        SegmentPlanner.plan();
    }

    @Override
    public void configure(Context2 context) {
        context.add(new Tile(context));
        context.add(new TaskRunner(context));
        // Adds a ModelRegistry only when the context lacks one, so a registry that is already
        // there is kept.
        if (!context.has(ModelRegistry.class))
            context.add(new ModelRegistry(context));
        context.add(new SlotStore(context));
        // A Dispatcher is added only when the current environment is enabled and the root
        // environment's ServiceLocator service is a CurveLayer; instanceof is false for null, so a
        // missing service adds nothing.
        if (Environment.current().isEnabled()) {
            Environment env = Environment.root();
            if (env.getServices().get(ServiceLocator.class) instanceof CurveLayer) {
                context.add(new Dispatcher(context));
            }
        }
    }

    @Override
    public void registerTypes(BindingRegistry bindingRegistry) {
        bindingRegistry.bind(StrokeProvider.class, new StrokeProvider());
        bindingRegistry.bind(CurveTransformer.class, new app.curve15.CurveTransformer());
    }

    /**
     * Scans backwards for a section sign followed by a known symbol and returns that symbol,
     * skipping the six symbol kinds the switch passes over. Returns SLASH when none is found.
     */
    public Token findSymbol(String str) {
        int length = str.length();
        for (int i = length - 1; i > -1; i--) {
            // Skips every character that is not a section sign, and also a sign at the last index,
            // since no symbol follows it there.
            if (str.charAt(i) != '\u00a7' || i >= length - 1) {
                continue;
            }
            // Characters with no token are passed over, so the scan moves on to the next sign
            // toward the start.
            Token token = Token.fromChar(str.charAt(i + 1));
            if (token == null) {
                continue;
            }
            // The ordinal map turns the token into a case number. Cases 1 to 6 keep the scan
            // going, and any other number, including 0, returns that token at once. An empty
            // string skips the loop and yields SLASH.
            switch (SwitchMaps.tokenOrdinalMap[token.ordinal()]) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    continue;
                default:
                    return token;
            }
        }
        return Token.SLASH;
    }

    /**
     * When the normalized input is empty, rebuilds it from every second character
     * (starting at index 1), each prefixed with a section sign and mapped through symbolTable.
     */
    public String encode(String raw) {
        // Input whose normalized form is not empty comes back unchanged.
        if (Token.normalize(raw).isEmpty()) {
            StringBuilder sb = new StringBuilder();
            // Reads the odd indices only: "a§b§" reads indices 1 and 3, and strings of length 0 or
            // 1 give an empty result.
            int j = 1;
            while (j < raw.length()) {
                char c = raw.charAt(j);
                // EnumMap.get returns null for a null key, so a character with no token falls back
                // to itself just as an unmapped token does.
                Character sub = symbolTable.get(Token.fromChar(c));
                if (sub == null) {
                    sub = c;
                }
                sb.append('\u00a7').append(sub);
                j += 2;
            }
            raw = sb.toString();
        }
        return raw;
    }

    public static int[] toIntArray(Integer[] arr) {
        int[] res = new int[arr.length];
        int i = 0;
        while (true) {
            if (i >= arr.length) {
                break;
            }

            // Auto-unboxing throws NullPointerException on a null element, and an empty input
            // gives an empty array.
            res[i] = arr[i];

            i++;
        }

        return res;
    }

    @Override
    public void computeSegments(CurveSampler path, app.geom.CurveFlattener flattener) {
        // With tolerance exactly zero the whole path goes to InterpolationSearch in one call and
        // no window loop runs.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }

        int i = 0;
        int count = CurveSampler.count();
        // Every window is measured against the first sample point.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            int j;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Lower bound sits tolerance/1000 below the first sample: tolerance 2.0 and first 10.0
                // give 9.998.
                lower = first - InterpolationSearch.tolerance * 0.001;
                j = i;
                // Advance over the points that still lie below the first sample
                while (j < count - 1 && SampleTable.points[j + 1] < first) {
                    j++;
                }
                value = first;
                end = j;
            } else {
                // In the active phase a window spans floor(tolerance) points from i: with
                // tolerance 3.7 and i 5, j is 7, so indices 5 to 7 are covered and points[7]
                // becomes the lower bound.
                j = MathUtil.floor(InterpolationSearch.tolerance) + i - 1;
                value = SampleTable.points[i];
                end = j;
                if (j < count) {
                    lower = SampleTable.points[j];
                }
            }

            // Only the active branch can push end past the last index. No wrap call is made then,
            // and i = end + 1 ends the loop below.
            if (end >= count) {
                j = 0;
            } else {
                // CURRENT keeps value, START takes the lower bound, and any other mode takes the
                // midpoint: lower 9.998 and value 10.0 give 9.999.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = lower;
                    } else {
                        value = 0.5 * (lower + value);
                    }
                }
                // j is reused here as a flag: it is 1 only when the phase is pending and the
                // current point lies below the first sample.
                j = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[i] < first ? 1 : 0;
                if (InterpolationSearch.phase == Phase.ACTIVE || j != 0) {
                    // A flagged or active window goes to wrap as the index range i to end.
                    // Otherwise only the chosen value goes to the current sampler, with an offset
                    // of 0.0.
                    InterpolationSearch.wrap(path, value, i, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Move past the segment, or one sample on when nothing was consumed outside the active phase
            if (InterpolationSearch.phase == Phase.ACTIVE || j != 0) {
                // The next window starts just after end.
                i = end + 1;
            } else {
                i++;
            }
            // Stops once the next start index passes the last sample.
            if (i > count - 1) {
                return;
            }
        }
    }
}
