// Stand-in for the host engine's boolean block-state property: a name with the values true and false.
package app.curve7;

import app2.Property;
import java.util.Arrays;
import java.util.Collection;
import java.util.Optional;

public class BooleanProperty extends Property<Boolean> {

    public BooleanProperty(String name) {
        super(name, Arrays.asList(Boolean.TRUE, Boolean.FALSE));
    }

    public static BooleanProperty create(String name) {
        return new BooleanProperty(name);
    }

    @Override
    public Collection<Boolean> getPossibleValues() {
        return Arrays.asList(Boolean.TRUE, Boolean.FALSE);
    }

    @Override
    public Optional<Boolean> parseValue(String text) {
        return "true".equals(text) || "false".equals(text) ? Optional.of(Boolean.parseBoolean(text)) : Optional.empty();
    }
}
