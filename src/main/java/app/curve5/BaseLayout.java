package app.curve5;

import java.util.ArrayList;
import java.util.List;

import app.codec.Tile;
import app.curve.TreeNode;
import app.curve14.Context2;
import app.pathing.Coordinate;
import context.LayoutContext;

/**
 * A layout that a stream node hands what it read to: the length of the data, the value read under
 * the fallback key, and the session's value. A layout of an entity's data items (made with its
 * set of stages and the type of the tracker that knows the entities' kinds) hands each item of the
 * list to {@link #layoutItems}, with the entity's id and the kind its tracker recorded for it.
 */
public abstract class BaseLayout {

    private final Object source;

    private final Class<?> trackerType;

    protected BaseLayout() {
        this(null, null);
    }

    /** A layout made with its set of stages is one of the set's stages, under this class. */
    protected BaseLayout(Object source, Class<?> trackerType) {
        this.source = source;
        this.trackerType = trackerType;
        if (source instanceof app.curve4.BaseMenu) {
            ((app.curve4.BaseMenu<?, ?, ?, ?>) source).register(BaseLayout.class, this);
        }
    }

    public Object getSource() {
        return source;
    }

    @SuppressWarnings("unchecked")
    public void render(int length, Object fallback, Object value) {
        Object tracker = value instanceof Context2 && trackerType != null ? ((Context2) value).get(trackerType) : null;
        Object kind = tracker instanceof Tile ? ((Tile) tracker).get(length) : null;
        List<Coordinate> items = (List<Coordinate>) fallback;
        for (Coordinate item : new ArrayList<>(items)) {
            layoutItems(length, kind instanceof TreeNode ? (TreeNode) kind : null, item, items,
                value instanceof LayoutContext ? (LayoutContext) value : null);
        }
    }

    /** Adjusts one data item of the entity of the id and the kind (null where unknown): nothing, unless the layout says. */
    public void layoutItems(int id, TreeNode kind, Coordinate item, List<Coordinate> items, LayoutContext context) {
    }

    /** The entity kind with the id, or null. */
    public TreeNode getNode(int id) {
        return null;
    }

    /** The kind of object entity with the id, or null. */
    public TreeNode getVisibleNode(int id) {
        return null;
    }

    /** Without a walk of its own a layout hands the whole sample table over at once. */
    public void computeScrollOffset(app.curve18.CurveSampler sampler, app.geom.CurveFlattener flattener) {
        app.math.InterpolationSearch.wrap(this, sampler);
    }
}
