package ai.memory.goal;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import ai.PropertyBinding;
import app.audio.resample.PropertyCollection;
import app.curve17.TypeInfo;
import app.curve18.CurveSampler;
import app.curve19.PropertyList;
import app.curve8.Tag;
import app.geom.CurveFlattener;
import app.geometry2.TreeNode;
import app.math.InterpolationSearch;
import app.search.FlowStyle;
import app2.ValueVisitor;
import shape.Inclusible;

/**
 * Turns any object into a tree of nodes: a plain value (text, number, flag, character, enum
 * constant, null) into a node of its text; a set into a node of its items (tagged VALUE), a map
 * into a node of its keys and values, a list or an array into a node of items in order; and any
 * other object through the factory registered for its class, else the one under the key null.
 * Each node takes the tag registered for its value's class, else that class's own. An object
 * met again while its node is being made gives the same node.
 */
public class Context16 {

    /** Makes the node of an object. */
    public interface Factory {
        TreeNode create(Object data);
    }

    private static final Tag NULL = new Tag("null");

    /** The factories by the class they make nodes for; null keys the one for any other object. */
    protected final Map<Class<?>, Factory> factories = new HashMap<>();

    /** The tags registered for classes. */
    protected final Map<Class<?>, TypeInfo> typeInfos = new HashMap<>();

    /** The nodes made so far of the maps, sets, lists, arrays and objects, by the object. */
    protected final Map<Object, TreeNode> collections = new IdentityHashMap<>();

    /** How nodes of members are written out; BLOCK leaves it to their members. */
    protected FlowStyle root = FlowStyle.BLOCK;

    private ValueVisitor context = new ValueVisitor();

    private TimeZone timeZone = TimeZone.getDefault();

    /** The property context that members of objects are read through. */
    public ValueVisitor context() {
        return context;
    }

    public void applyToAll(ValueVisitor visitor) {
        this.context = visitor;
    }

    /** Registers the tag for the class; gives the one registered before, or null. */
    public TypeInfo putTypeInfo(Class<?> clazz, TypeInfo info) {
        return typeInfos.put(clazz, info);
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    private Tag tagOf(Object data) {
        if (data == null) {
            return NULL;
        }
        TypeInfo info = typeInfos.get(data.getClass());
        return info != null ? info : new TypeInfo(data.getClass());
    }

    /** The node of the data, made afresh: the nodes of the objects met on the way are forgotten afterwards. */
    public TreeNode represent(Object data) {
        try {
            return typeOf(data);
        } finally {
            collections.clear();
        }
    }

    public TreeNode typeOf(Object data) {
        if (data != null && collections.containsKey(data)) {
            return collections.get(data);
        }
        Factory factory = data == null ? null : factories.get(data.getClass());
        if (factory != null) {
            return factory.create(data);
        }
        if (data == null || data instanceof CharSequence || data instanceof Number || data instanceof Boolean
                || data instanceof Character || data instanceof Enum) {
            String text = data instanceof Enum ? ((Enum<?>) data).name() : String.valueOf(data);
            Inclusible node = new Inclusible(tagOf(data), text, null, null);
            node.setInclusive(text.indexOf('\n') < 0);
            return node;
        }
        if (data instanceof Set || data instanceof Map) {
            List<PropertyBinding> bindings = new ArrayList<>();
            PropertyCollection node = new PropertyCollection(data instanceof Set ? TypeInfo.VALUE : tagOf(data), bindings, root);
            collections.put(data, node);
            if (data instanceof Set) {
                for (Object item : (Set<?>) data) {
                    bindings.add(new PropertyBinding(typeOf(item), typeOf(null)));
                }
            } else {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
                    bindings.add(new PropertyBinding(typeOf(entry.getKey()), typeOf(entry.getValue())));
                }
            }
            return node;
        }
        if (data instanceof Iterable || data.getClass().isArray()) {
            List<TreeNode> items = new ArrayList<>();
            PropertyList node = new PropertyList(tagOf(data), items);
            collections.put(data, node);
            if (data instanceof Iterable) {
                for (Object item : (Iterable<?>) data) {
                    items.add(typeOf(item));
                }
            } else {
                for (int i = 0; i < Array.getLength(data); i++) {
                    items.add(typeOf(Array.get(data, i)));
                }
            }
            return node;
        }
        return factories.get(null).create(data);
    }

    /** Hands the whole sample table to the search: the base has no walk of its own. */
    public void smoothPath(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
