// Stand-in for the host engine's damage source and enchantment names: a named cause or kind that helpers look up.
package app.search2;

import aac.spectrum.Enchantment;

/**
 * Callers also pass these names where an enchantment goes (the enchantment helper looks their
 * levels up), so each is an enchantment too.
 */
public class DamageSource extends Enchantment {

    public static final DamageSource DAMAGE_A = new DamageSource("damage_a");
    public static final DamageSource DAMAGE_B = new DamageSource("damage_b");
    public static final DamageSource DAMAGE_C = new DamageSource("damage_c");
    public static final DamageSource DAMAGE_D = new DamageSource("damage_d");
    public static final DamageSource DEFAULT = new DamageSource("default");
    public static final DamageSource GENERIC = new DamageSource("generic");
    public static final DamageSource IMPACT = new DamageSource("impact");
    public static final DamageSource MOB = new DamageSource("mob");
    public static final DamageSource PRESERVE = new DamageSource("preserve");
    public static final DamageSource SELF_MOVE = new DamageSource("self_move");
    public static final DamageSource LURE = new DamageSource("lure");
    public static final DamageSource LUCK = new DamageSource("luck");
    public static final DamageSource LOOTING = new DamageSource("looting");
    public static final DamageSource VANISHING = new DamageSource("vanishing");

    private final String name;

    public DamageSource(String name) {
        super(null, null);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
