package ai.patrol;

import java.util.Set;

import app.curve14.MemberBase;
import app.curve17.TypeInfo;
import app2.ValueVisitor;

/**
 * How a serializer (app.curve10.SerializerRegistry) treats objects of one class: the tag their
 * nodes take (none for the class's own), and their members, read through the property context it
 * is given.
 */
public class ValueSerializer {

    private final Class<?> type;

    private final TypeInfo typeInfo;

    private ValueVisitor context = new ValueVisitor();

    public ValueSerializer(Class<?> type, TypeInfo typeInfo) {
        this.type = type;
        this.typeInfo = typeInfo;
    }

    public Class<?> getType() {
        return type;
    }

    public TypeInfo getTypeInfo() {
        return typeInfo;
    }

    /** Takes the property context that the members are read through. */
    public void accept(ValueVisitor context) {
        this.context = context;
    }

    public Set<MemberBase> getProperties() {
        return context.fetch(type);
    }
}
