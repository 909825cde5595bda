// Stand-in for the host engine's debug packet sender: it tells debug renderers of a point's tickets; the
// headless host has no debug renderer, so nothing is sent.
package app.curve8;

import app.pathing.PackedVec3i;
import app.search2.Context2;

public final class EventSink {

    private EventSink() {
    }

    public static void emit(Context2 level, PackedVec3i pos) {
    }
}
