package cache;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Function;

import app.curve18.CurveSampler;
import app.curve7.Renderer;
import app.curve8.Tag;
import app.geom.CurveFlattener;
import app.geometry2.TreeNode;
import app.math.InterpolationSearch;
import app.path.ReaderOptions;

/**
 * Builds the objects of a document's nodes. The builder of a node is the one given for its tag,
 * else the one given for its kind (a plain value, a node of members, a node of items). Each node is
 * built once: a node reached again gives the object built the first time.
 */
public class BaseCache {

    protected final ReaderOptions options;

    private final Map<Tag, Function<TreeNode, Object>> byTag = new HashMap<>();

    private final Map<Renderer, Function<TreeNode, Object>> byKind = new EnumMap<>(Renderer.class);

    private final Map<TreeNode, Object> built = new IdentityHashMap<>();

    public BaseCache(ReaderOptions options) {
        this.options = options;
    }

    /** Builds the nodes of the tag with the function. */
    public void register(Tag tag, Function<TreeNode, Object> builder) {
        byTag.put(tag, builder);
    }

    /** Builds the nodes of the kind, whose tag has no builder of its own, with the function. */
    public void register(Renderer kind, Function<TreeNode, Object> builder) {
        byKind.put(kind, builder);
    }

    /**
     * The object of the node.
     *
     * @throws IllegalStateException when neither the node's tag nor its kind has a builder
     */
    public Object copyOf(TreeNode node) {
        if (built.containsKey(node)) {
            return built.get(node);
        }
        Function<TreeNode, Object> builder = byTag.get(node.getTag());
        if (builder == null) {
            builder = byKind.get(node.getCreatedKind());
        }
        if (builder == null) {
            throw new IllegalStateException("No builder for the tag " + node.getTag());
        }
        Object result = builder.apply(node);
        built.put(node, result);
        return result;
    }

    /** The sampling walk; the base hands the whole table over at once. */
    public void sortValues(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
