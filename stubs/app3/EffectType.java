// Stand-in for the host engine's attribute: a named value with a default, a minimum and a maximum.
package app3;

public class EffectType {

    public static final EffectType MAX_HEALTH = new EffectType("max_health", 20.0D, 1.0D, 1024.0D);
    /** The most health, under the name an attribute builder gives it too. */
    public static final EffectType HEALTH = MAX_HEALTH;
    public static final EffectType FOLLOW_RANGE = new EffectType("follow_range", 32.0D, 0.0D, 2048.0D);
    public static final EffectType RANGE = new EffectType("range", 32.0D, 0.0D, 2048.0D);
    public static final EffectType MOVEMENT_SPEED = new EffectType("movement_speed", 0.7D, 0.0D, 1024.0D);
    public static final EffectType SPEED = new EffectType("speed", 0.7D, 0.0D, 1024.0D);
    public static final EffectType SPEED_FACTOR = new EffectType("speed_factor", 1.0D, 0.0D, 1024.0D);
    public static final EffectType ATTACK_DAMAGE = new EffectType("attack_damage", 2.0D, 0.0D, 2048.0D);
    public static final EffectType STRENGTH = new EffectType("strength", 2.0D, 0.0D, 2048.0D);
    public static final EffectType ATTACK_SPEED = new EffectType("attack_speed", 4.0D, 0.0D, 1024.0D);
    public static final EffectType JUMP_STRENGTH = new EffectType("jump_strength", 0.7D, 0.0D, 2.0D);
    /** The distance within which a mob shoots at its target: its follow range. */
    public static final EffectType SPAWN_RATE = FOLLOW_RANGE;
    public static final EffectType ATTRIBUTE = new EffectType("attribute", 0.0D, 0.0D, 1024.0D);

    private final String name;

    private final double defaultValue;

    private final double min;

    private final double max;

    public EffectType(String name, double defaultValue, double min, double max) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    public String getName() {
        return name;
    }

    public double getDefaultValue() {
        return defaultValue;
    }

    /** The value kept within this attribute's bounds. */
    public double sanitize(double value) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    public String toString() {
        return name;
    }
}
