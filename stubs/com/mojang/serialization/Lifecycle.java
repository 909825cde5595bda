// Stand-in for the serialization library's lifecycle: how settled the entries of a registry are.
package com.mojang.serialization;

public final class Lifecycle {

    private static final Lifecycle STABLE = new Lifecycle("stable");

    private final String name;

    private Lifecycle(String name) {
        this.name = name;
    }

    /** The entries will not change. */
    public static Lifecycle stable() {
        return STABLE;
    }

    @Override
    public String toString() {
        return name;
    }
}
