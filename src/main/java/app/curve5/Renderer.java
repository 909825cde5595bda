package app.curve5;

import app.pathing.PackedVec3i;

import app.search.Candidates;

public interface Renderer {

    /**
     * Renders the candidates for the given position.
     *
     * @param pos The position to look up.
     */
    default void paint(final PackedVec3i pos, final boolean focused) {
        // Candidates are rebuilt from the position on every call, and the focus flag passes
        // through unchanged.
        final var cs = Candidates.fromPos(pos);
        render(cs, focused);
    }

    /**
     * Renders the given candidates.
     *
     * @param cs The candidates.
     */
    void render(final Candidates cs, final boolean focused);
}
