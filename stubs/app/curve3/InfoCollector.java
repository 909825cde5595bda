// Stand-in for the host engine's crash report section: named details, each worked out when the report is written.
package app.curve3;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import aac.spectrum.BlockState;
import app.pathing.PackedVec3i;

public class InfoCollector {

    private final List<Map.Entry<String, Callable<?>>> details = new ArrayList<>();

    public InfoCollector(String title) {
    }

    /** Adds a detail under the name, after those added before; a name may come more than once. */
    public InfoCollector setDetail(String name, Callable<?> detail) {
        details.add(new AbstractMap.SimpleEntry<>(name, detail));
        return this;
    }

    /** Adds the block state and its position to the section. */
    public static void addBlockDetails(InfoCollector section, PackedVec3i pos, BlockState state) {
        if (state != null) {
            section.setDetail("Block", () -> String.valueOf(state));
        }
        section.setDetail("Block location", () -> pos.getX() + "," + pos.getY() + "," + pos.getZ());
    }
}
