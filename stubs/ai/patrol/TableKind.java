// Stand-in for the host engine's villager professions: each with the kind of work site it takes and its trade table.
package ai.patrol;

import java.util.Locale;

import app.ai.goal.NavOptions;

public enum TableKind {
    /** No profession yet. */
    NODE(false),
    /** A villager that never takes a profession. */
    BLOCKED(false),
    TABLE_A(true),
    KEYED(true),
    CONNECTED(true),
    BULK(true),
    FLUID(true),
    SPAWNING(true),
    PORTAL(true),
    PLAIN(true),
    STACKED(true),
    MIXED(true),
    ADAPTIVE(true),
    STATIC(true),
    COUNTED(true),
    BLOCKY(true);

    /** The kind of place this profession works at. */
    private final NavOptions site;

    TableKind(boolean hasSite) {
        this.site = hasSite ? new NavOptions(name().toLowerCase(Locale.ROOT), 1) : NavOptions.DEFAULT;
    }

    /** The items this profession asks other villagers for, as the host's data fills them. */
    private final java.util.Set<aac.spectrum.Base2> links = new java.util.HashSet<>();

    public java.util.Set<aac.spectrum.Base2> getLinks() {
        return links;
    }

    public NavOptions variant() {
        return site;
    }

    public NavOptions getRule() {
        return site;
    }

    public NavOptions getRules() {
        return site;
    }
}
