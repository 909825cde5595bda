package app.curve4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app3.pathing.BindingRegistry;
import app.curve14.Context14;
import app.curve14.Context2;
import app.curve14.SplineEditorPanel;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;

/**
 * A set of stages between two sides of a connection, named by four kinds (the incoming and outgoing
 * message kinds of each side). A set registers, for each message kind, the stage that handles it;
 * {@link #init()} asks the subclass to register its stages once, through the hook it overrides.
 */
public abstract class BaseMenu<S, E, C, D> implements SplineEditorPanel {

    /** A registered stage: the message kind, the ids it maps between, and the handler. */
    public static final class Registration {

        public final Object kind;

        public final int fromId;

        public final int toId;

        public final Object handler;

        Registration(Object kind, int fromId, int toId, Object handler) {
            this.kind = kind;
            this.fromId = fromId;
            this.toId = toId;
            this.handler = handler;
        }
    }

    private final Class<S> sourceKinds;

    private final Class<E> targetKinds;

    private final Class<C> sourceCommands;

    private final Class<D> targetCommands;

    private final boolean mapped;

    private final List<Registration> registrations = new ArrayList<>();

    private final Map<Object, Object> sources = new LinkedHashMap<>();

    private boolean initialized;

    /** The types the set provides, bound when it registers its stages. */
    private final BindingRegistry bindings = new BindingRegistry();

    protected BaseMenu(Class<S> sourceKinds, Class<E> targetKinds, Class<C> sourceCommands, Class<D> targetCommands) {
        this(sourceKinds, targetKinds, sourceCommands, targetCommands, false);
    }

    protected BaseMenu(Class<S> sourceKinds, Class<E> targetKinds, Class<C> sourceCommands, Class<D> targetCommands,
        boolean mapped) {
        this.sourceKinds = sourceKinds;
        this.targetKinds = targetKinds;
        this.sourceCommands = sourceCommands;
        this.targetCommands = targetCommands;
        this.mapped = mapped;
    }

    /** Registers the stages, once. */
    public void init() {
        if (!initialized) {
            initialized = true;
            registerComponents();
            registerControls();
            initHandlers();
            initialize();
            registerTypes(bindings);
        }
    }

    /** Hooks where a set registers its stages; each set overrides the one it uses. */
    public void registerComponents() {
    }

    public void registerControls() {
    }

    public void initHandlers() {
    }

    public void initialize() {
    }

    /** Hooks where a set takes the context of the connection it runs on. */
    public void configure(Context2 context) {
    }

    public void attachPlugin(Context2 context) {
    }

    public void accept(Context14 context) {
    }

    /** Runs once the stages are registered. */
    /** Hook where a set binds the types it provides. */
    public void registerTypes(BindingRegistry registry) {
    }

    public BindingRegistry getBindings() {
        return bindings;
    }

    public void start() {
    }

    /** Registers the handler for the kind, mapping the message id fromId to toId. */
    public void register(Object kind, int fromId, int toId, Object handler) {
        registrations.add(new Registration(kind, fromId, toId, handler));
    }

    public void register(Object kind, Object handler) {
        register(kind, -1, -1, handler);
    }

    public void addHandler(Object kind, int fromId, int toId, Object handler) {
        register(kind, fromId, toId, handler);
    }

    /** Registers the handler for the other direction's messages of the kind, mapping fromId to toId. */
    public void addSecondaryHandler(Object kind, int fromId, int toId, Object handler) {
        register(kind, fromId, toId, handler);
    }

    public void registerWith(Object kind, Object handler) {
        register(kind, handler);
    }

    /** Registers the handler for the kind within the scope; the scope maps no ids of its own. */
    public void registerWith(Object kind, Object scope, Object handler) {
        register(kind, handler);
    }

    /** Registers the kind with no handler: its messages pass as they are. */
    public void registerOnce(Object kind) {
        register(kind, null);
    }

    public void registerOnce(Object kind, int id) {
        register(kind, id, id, null);
    }

    public void dispatch(Object kind, Object handler) {
        register(kind, handler);
    }

    public void send(Object kind, Object handler) {
        register(kind, handler);
    }

    public void visit(Object kind, Object handler) {
        register(kind, handler);
    }

    public void subscribe(Object kind, Object handler) {
        register(kind, handler);
    }

    /** Binds the source that fills values of the kind (a value key or a message kind). */
    public void bindSource(Object kind, Object source) {
        sources.put(kind, source);
    }

    public void bind(Object kind, Object source) {
        bindSource(kind, source);
    }

    /** Binds the source in place of the one bound to the kind before, if any. */
    public void bindInPlace(Object kind, Object source) {
        sources.put(kind, source);
    }

    public List<Registration> getRegistrations() {
        return Collections.unmodifiableList(registrations);
    }

    /** The sampling walks that sets override; the set itself adds nothing to them. */
    public void interpolate(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void drawCurve(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void computeSegments(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void fit(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void sampleSegment(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void process(CurveSampler sampler, CurveFlattener flattener) {
    }
}
