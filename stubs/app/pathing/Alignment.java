// Stand-in for the host engine's statistics: stat types, and the stats they make for a block, item
// or entity. A stat with no subject is a custom stat of its own.
package app.pathing;

import java.util.Objects;

public class Alignment {

    /** Stat types. */
    public static final Alignment DEFAULT = new Alignment("used", null);
    public static final Alignment USED = DEFAULT;
    public static final Alignment ITEM = new Alignment("crafted", null);
    public static final Alignment MOTION = new Alignment("broken", null);
    public static final Alignment defaults = new Alignment("mined", null);

    /** Custom stats. */
    public static final Alignment CENTER = new Alignment("interact_with_block", null);
    public static final Alignment POT_FLOWER = new Alignment("pot_flower", null);

    private final String name;

    private final Object subject;

    public Alignment(String name, Object subject) {
        this.name = name;
        this.subject = subject;
    }

    public String getName() {
        return name;
    }

    /** The stat of this type for the given subject. */
    public Alignment getOrCreateStat(Object subject) {
        return new Alignment(name, subject);
    }

    public Alignment wrap(Object subject) {
        return getOrCreateStat(subject);
    }

    public Alignment statFor(Object subject) {
        return getOrCreateStat(subject);
    }

    public Alignment apply(Object subject) {
        return getOrCreateStat(subject);
    }

    public Alignment resolve(Object subject) {
        return getOrCreateStat(subject);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Alignment)) {
            return false;
        }
        Alignment other = (Alignment) o;
        return name.equals(other.name) && Objects.equals(subject, other.subject);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, subject);
    }

    @Override
    public String toString() {
        return subject == null ? name : name + ":" + subject;
    }
}
