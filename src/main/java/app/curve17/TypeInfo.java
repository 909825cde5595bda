package app.curve17;

import app.curve8.Tag;

/**
 * The tag of the node an object of one class becomes (app.curve10.SerializerRegistry), which takes
 * values of that class; and the tags the serializer puts on nodes in place of a class's own: a set
 * (VALUE), a member whose class is the one its member declares (REFERENCE), and an enum constant
 * of the declared enum (ENUM).
 */
public class TypeInfo extends Tag {

    public static final Tag VALUE = new Tag("set");

    public static final Tag REFERENCE = new Tag("map");

    public static final Tag ENUM = new Tag("str");

    public TypeInfo(Class<?> type) {
        super("!" + type.getName(), false, type);
    }
}
