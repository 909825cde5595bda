// Stand-in for the host engine's enum block-state property: a property whose values are constants of one enum.
package app.layout;

import java.util.Collection;

import app2.Property;

public class EnumProperty<T extends Enum<T>> extends Property<T> {

    public EnumProperty(String name, Collection<T> values) {
        super(name, values);
    }
}
