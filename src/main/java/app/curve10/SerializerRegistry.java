/*
 * Keeps a registry of value serializers by class on top of the inherited context and uses it to
 * turn an object's members into a property collection of bindings, tagging value nodes as
 * references or enums. register fills the handler map and type infos. collectProperties calls
 * createBinding once per member, which may call markReferences, which in turn uses markEnumType
 * for map entries. The shared collections map is written before members are bound, so values
 * already collected skip tagging. smoothPath separately walks the sample table in windows and
 * hands each one to InterpolationSearch.
 */
package app.curve10;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import app.audio.resample.PropertyCollection;

import app.search.FlowStyle;

import shape.Inclusible;

import app.curve7.Renderer;

import app2.ValueVisitor;

import ai.memory.goal.Context16;
import ai.PropertyBinding;

import app.curve14.MemberBase;

import ai.patrol.ValueSerializer;

import app4.SampleTable;

import app.FallbackHandler;
import app.geom.CurveFlattener;
import app.curve17.TypeInfo;

import app.geometry2.TreeNode;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.PropertyList;

public class SerializerRegistry extends Context16 {

    /**
     * Keyed by the class each serializer reports from getType. Starts as the shared empty map and
     * is swapped for a HashMap on the first register call.
     */
    public Map<Class<? extends Object>, ValueSerializer> handlers;

    public SerializerRegistry() {
        super();

        this.handlers = Collections.emptyMap();

        // The null key of the inherited factories map holds a fallback handler built with this
        // registry.
        factories.put(null, new FallbackHandler(this));
    }

    public ValueSerializer register(ValueSerializer newSerializer) {
        // Collections.emptyMap returns this same instance, so the identity check finds the
        // untouched initial map.
        if (Collections.EMPTY_MAP == this.handlers) {
            this.handlers = new HashMap<>();
        }

        // Type info is stored before the serializer sees the context, so it is already registered
        // during accept.
        if (newSerializer.getTypeInfo() != null) {
            this.putTypeInfo(newSerializer.getType(), newSerializer.getTypeInfo());
        }

        newSerializer.accept(this.context());

        // Registering a second serializer for the same type replaces the first one, and the
        // earlier serializer is returned (null if there was none).
        return this.handlers.put(newSerializer.getType(), newSerializer);
    }

    @Override
    public void applyToAll(ValueVisitor visitor) {
        // Inherited targets are visited before the registered serializers.
        super.applyToAll(visitor);

        for (ValueSerializer vs : this.handlers.values()) {
            vs.accept(visitor);
        }
    }

    public PropertyCollection collectProperties(Set<MemberBase> members, Object state) {
        List<PropertyBinding> bindings = new ArrayList<>(members.size());
        // A class with no registered type info gets a fresh TypeInfo for its collection only; it
        // is not stored.
        TypeInfo typeInfo = this.typeInfos.get(state.getClass());

        if (typeInfo == null) {
            typeInfo = new TypeInfo(state.getClass());
        }

        PropertyCollection collection = new PropertyCollection(typeInfo, bindings, FlowStyle.BLOCK);
        // Recorded under the state before binding, so a member whose value is this same object
        // counts as contained in createBinding and gets no tags.
        this.collections.put(state, collection);
        // Starts INLINE. Any non-inclusive owner, or any target that is not an inclusive
        // Inclusible, sets BREAK, and nothing switches it back.
        FlowStyle flowStyle = FlowStyle.INLINE;

        for (MemberBase property : members) {
            Object value = property.getValue(state);

            if (value != null) {
                // Only registered type info is looked up here. A null value or an unregistered
                // class passes null, which is the case where createBinding may tag the node.
                typeInfo = typeInfos.get(value.getClass());
            } else {
                typeInfo = null;
            }

            PropertyBinding binding = this.createBinding(
                    state, property, value, typeInfo);

            if (binding != null) {
                if (!((Inclusible) binding.getOwner()).isInclusive()) {
                    flowStyle = FlowStyle.BREAK;
                }

                TreeNode boundValue = binding.getTarget();
                if (!(boundValue instanceof Inclusible)) {
                    flowStyle = FlowStyle.BREAK;
                } else if (!((Inclusible) boundValue).isInclusive()) {
                    flowStyle = FlowStyle.BREAK;
                }

                bindings.add(binding);
            }
        }

        // an explicitly configured style wins over the one worked out from the members
        if (this.root != FlowStyle.BLOCK) {
            collection.add(this.root);
        } else {
            collection.add(flowStyle);
        }

        return collection;
    }

    public PropertyBinding createBinding(
            Object state, MemberBase property, Object value, TypeInfo appliedTypeInfo) {
        // The owner node comes from the member's key and is cast to Inclusible, which
        // collectProperties relies on.
        Inclusible owner = (Inclusible) this.typeOf(property.getKey());
        boolean contained = this.collections.containsKey(value);
        TreeNode valueNode = this.typeOf(value);

        // Tags are applied only for a non-null value that is not yet in collections and has no
        // registered type info.
        if (null != value) {
            if (!contained) {
                Renderer kind = valueNode.getCreatedKind();

                if (null == appliedTypeInfo) {
                    if (kind != Renderer.NONE) {
                        // For example, a value whose runtime class equals the declared class, with
                        // created kind ITEM, that is not a Map and is not tagged VALUE, gets
                        // tagged REFERENCE.
                        if (kind == Renderer.ITEM
                                && property.getValueClass() == value.getClass()
                                && !(value instanceof Map<?, ?>)
                                && !valueNode.getTag().equals(TypeInfo.VALUE)) {
                            valueNode.setTag(TypeInfo.REFERENCE);
                        }

                        this.markReferences(property, valueNode, value);
                    } else if (property.getValueClass() == value.getClass()
                            && value instanceof Enum<?>) {
                        // An enum value whose created kind is NONE is tagged ENUM, but only when
                        // its class exactly matches the declared class.
                        valueNode.setTag(TypeInfo.ENUM);
                    }
                }
            }
        }

        // A binding is returned in every case, whether or not any tag changed.
        PropertyBinding binding = new PropertyBinding(owner, valueNode);
        return binding;
    }

    public void markReferences(MemberBase property, TreeNode valueNode, Object value) {
        // primitive arrays have no nested nodes to mark
        if (value.getClass().isArray()
                && value.getClass().getComponentType().isPrimitive()) {
            return;
        }

        // Without declared type arguments there is nothing to compare items against.
        Class<?>[] argTypes = property.getArgTypes();

        if (argTypes == null) {
            return;
        }

        if (valueNode.getCreatedKind() == Renderer.COLLECTION) {
            Class<?> valueArgClass = argTypes[0];

            PropertyList plist = (PropertyList) valueNode;
            Iterable<?> items = Collections.EMPTY_LIST;

            // gather the value's items
            if (!value.getClass().isArray()) {
                if (value instanceof Iterable<?>) {
                    items = (Iterable<?>) value;
                }
            } else {
                // Only object arrays reach here, because primitive arrays returned earlier. Any
                // other value that is not Iterable leaves the item list empty.
                items = Arrays.asList((Object[]) value);
            }

            Iterator<?> iterator = items.iterator();

            if (iterator.hasNext()) {
                Iterator<?> nodes = plist.items().iterator();

                // The nodes drive the loop, so the value must hold at least as many items as the
                // list has nodes, or iterator.next throws NoSuchElementException. A subclass item
                // never matches, because the class test is exact equality.
                while (nodes.hasNext()) {
                    TreeNode mirrorNode = (TreeNode) nodes.next();
                    Object item = iterator.next();

                    if (item != null
                            && valueArgClass.equals(item.getClass())
                            && mirrorNode.getCreatedKind() == Renderer.ITEM) {
                        mirrorNode.setTag(TypeInfo.REFERENCE);
                    }
                }
            }
        } else if (value instanceof Set<?>) {
            Class<?> valueArgClass = argTypes[0];
            PropertyCollection pmap = (PropertyCollection) valueNode;
            Iterator<?> pbit = pmap.bindings().iterator();

            // Set items and bindings are paired in iteration order, with each item using up one
            // binding. Only the binding's owner node is tagged.
            for (Object item : (Set<?>) value) {
                PropertyBinding binding = (PropertyBinding) pbit.next();

                TreeNode mirrorNode = binding.getOwner();

                if (!valueArgClass.equals(item.getClass())) {
                    continue;
                }

                if (mirrorNode.getCreatedKind() == Renderer.ITEM) {
                    mirrorNode.setTag(TypeInfo.REFERENCE);
                }
            }
        } else if (value instanceof Map<?, ?>) {
            Class<?> keyClass = argTypes[0];
            Class<?> valueClass = argTypes[1];

            // process through the entries marking keys and values
            PropertyCollection map = (PropertyCollection) valueNode;
            Iterator<?> entries = map.bindings().iterator();

            // Each entry's owner is checked against the key type argument, and its target against
            // the value type argument.
            while (entries.hasNext()) {
                PropertyBinding pb = (PropertyBinding) entries.next();

                this.markEnumType(keyClass, pb.getOwner());
                this.markEnumType(valueClass, pb.getTarget());
            }
        }
    }

    private void markEnumType(Class<?> type, TreeNode valueNode) {
        // The node is retagged only when its current tag is assignable from the declared type.
        // Enum types become ENUM, and every other type becomes REFERENCE.
        if (valueNode.getTag().isAssignableFrom(type)) {
            if (!Enum.class.isAssignableFrom(type)) {
                valueNode.setTag(TypeInfo.REFERENCE);
            } else {
                valueNode.setTag(TypeInfo.ENUM);
            }
        }
    }

    public Set<MemberBase> getProperties(Class<?> key) {
        // A registered serializer supplies the members. For any other class they are fetched from
        // the context.
        if (!this.handlers.containsKey(key)) {
            return this.context().fetch(key);
        }

        return this.handlers.get(key).getProperties();
    }

    @Override
    public void setTimeZone(TimeZone timeZone) {
        super.setTimeZone(timeZone);
    }

    @Override
    public TimeZone getTimeZone() {
        return super.getTimeZone();
    }

    @Override
    public TypeInfo putTypeInfo(Class clazz, TypeInfo info) {
        return super.putTypeInfo(clazz, info);
    }

    @Override
    public void smoothPath(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips the windowed walk and wraps the whole sampler in a single call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);

            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // The first sample is the reference value for the inactive phases.
        double first = SampleTable.points[0];

        Profiler.mark();

        while (true) {
            double lower = 0.0;
            double value;
            int end;

            // Outside ACTIVE, the window runs from start up to the last index before the next
            // sample that is not below first, and the lower bound sits tolerance/1000 below first.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                lower = first - InterpolationSearch.tolerance * 0.001;

                int idx = start;
                while (idx < count - 1 && SampleTable.points[idx + 1] < first) {
                    idx++;
                }

                value = first;
                end = idx;
            } else {
                // In ACTIVE the window spans floor(tolerance) samples. For example, tolerance 3.0
                // with start 0 gives end 2, value points[0] and lower points[2], and the next
                // start is 3.
                int idx = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;

                value = SampleTable.points[start];
                end = idx;

                if (idx < count) {
                    lower = SampleTable.points[idx];
                }
            }

            boolean matched;

            // A window that runs past the last sample is not wrapped.
            if (end >= count) {
                matched = false;
            } else {
                // START uses the lower bound. Any mode other than CURRENT or START uses the
                // midpoint, for example 0.5*(points[2]+points[0]).
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = lower;
                    } else {
                        value = 0.5 * (lower + value);
                    }
                }

                // PENDING matches only when the sample at start lies below the first sample.
                matched = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // without progress the start moves one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                start = end + 1;
            } else {
                start++;
            }

            // With count 10 and tolerance 3.0, the windows are 0..2, 3..5 and 6..8. At start 9 the
            // end is 11, so nothing is wrapped, start becomes 12 and the loop returns.
            if (start > count - 1) {
                return;
            }
        }
    }
}
