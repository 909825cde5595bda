package app.search;

import it.unimi.dsi.fastutil.Hash;

import app.curve6.RenderType;

/**
 * The strategies that interning sets compare their members by, where a member's own equals is
 * identity.
 */
public final class HashStrategies {

    /** Render types are one when their names, hashes and setups are. */
    public static final Hash.Strategy<RenderType> STRATEGY = new Hash.Strategy<RenderType>() {
        @Override
        public int hashCode(RenderType type) {
            return type == null ? 0 : RenderType.getHash(type);
        }

        @Override
        public boolean equals(RenderType a, RenderType b) {
            if (a == b) {
                return true;
            }
            return a != null && b != null && RenderType.getHash(a) == RenderType.getHash(b)
                && a.getName().equals(b.getName()) && RenderType.getSetup(a).equals(RenderType.getSetup(b));
        }
    };

    private HashStrategies() {
    }
}
