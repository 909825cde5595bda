// Stand-in for the host engine's attribute map builder: attributes with the base values a creature starts with.
package attribute.map;

import app.audio.resample.Creature;
import app3.EffectType;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeModifierMap {

    private final Map<EffectType, Double> values = new LinkedHashMap<>();

    /** Adds the attribute at its default value. */
    public AttributeModifierMap add(EffectType attribute) {
        return add(attribute, attribute.getDefaultValue());
    }

    public AttributeModifierMap add(EffectType attribute, double value) {
        values.put(attribute, value);
        return this;
    }

    public AttributeModifierMap withAttribute(EffectType attribute, double value) {
        return add(attribute, value);
    }

    public Map<EffectType, Double> getValues() {
        return Collections.unmodifiableMap(values);
    }

    /** Gives the creature these base values; made with them, it starts at its most health. */
    public void applyTo(Creature creature) {
        values.forEach((attribute, value) -> creature.getAttributeInstance(attribute).setBaseValue(value));
        creature.setHealth(creature.getMaxHealth());
    }
}
