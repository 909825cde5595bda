package app.curve10;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

import ai.PropertyBinding;
import ai.patrol.ValueSerializer;
import app.audio.resample.PropertyCollection;
import app.curve17.TypeInfo;
import app.search.FlowStyle;
import shape.Inclusible;

/** The registry that turns an object into a tree of nodes, as a parser context builds one. */
class SerializerRegistryTest {

    enum Kind { SQUARE }

    static class Point {
        int x = 1;
        int y = 2;
    }

    static class Shape {
        String name = "box";
        Point corner = new Point();
        Kind kind = Kind.SQUARE;
    }

    private static List<PropertyBinding> members(Object node) {
        return ((PropertyCollection) node).bindings();
    }

    @Test
    void anObjectBecomesItsMembersAndMembersOfTheirDeclaredClassAreTaggedPlain() {
        SerializerRegistry registry = new SerializerRegistry();
        PropertyCollection shape = (PropertyCollection) registry.typeOf(new Shape());

        List<PropertyBinding> members = members(shape);
        assertEquals("name", ((Inclusible) members.get(0).getOwner()).getValue());
        assertEquals("box", ((Inclusible) members.get(0).getTarget()).getValue());
        assertSame(TypeInfo.REFERENCE, members.get(1).getTarget().getTag());
        assertEquals(FlowStyle.INLINE, ((PropertyCollection) members.get(1).getTarget()).getFlowStyle());
        assertEquals("2", ((Inclusible) members(members.get(1).getTarget()).get(1).getTarget()).getValue());
        assertSame(TypeInfo.ENUM, members.get(2).getTarget().getTag());
        assertEquals(FlowStyle.BREAK, shape.getFlowStyle(), "a member that is no plain value breaks the line");
    }

    @Test
    void aRegisteredSerializerGivesItsClassItsTagAndMembersAndHandsBackTheOneBefore() {
        SerializerRegistry registry = new SerializerRegistry();
        TypeInfo pointTag = new TypeInfo(Point.class);
        ValueSerializer first = new ValueSerializer(Point.class, pointTag);
        assertNull(registry.register(first));
        assertSame(first, registry.register(new ValueSerializer(Point.class, pointTag)));
        assertEquals(2, registry.getProperties(Point.class).size());
        assertEquals(3, registry.getProperties(Shape.class).size(), "from the property context");

        PropertyCollection shape = (PropertyCollection) registry.typeOf(new Shape());
        assertSame(pointTag, members(shape).get(1).getTarget().getTag(), "a registered tag stays");
    }
}
