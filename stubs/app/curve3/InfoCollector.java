// Stand-in for the host engine's crash report section: named details, each worked out when the report is written.
package app.curve3;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import aac.spectrum.BlockState;
import app.pathing.PackedVec3i;

public class InfoCollector {

    private final String title;

    private final Map<String, Callable<?>> details = new LinkedHashMap<>();

    public InfoCollector(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** Adds a detail under the name; a later detail of the same name replaces it. */
    public InfoCollector setDetail(String name, Callable<?> detail) {
        details.put(name, detail);
        return this;
    }

    /** The details in the order they were added, each worked out now; one that throws gives its error. */
    public Map<String, String> getDetails() {
        Map<String, String> values = new LinkedHashMap<>();
        for (Map.Entry<String, Callable<?>> entry : details.entrySet()) {
            String value;
            try {
                value = String.valueOf(entry.getValue().call());
            } catch (Exception e) {
                value = "~~ERROR~~ " + e;
            }
            values.put(entry.getKey(), value);
        }
        return values;
    }

    /** Adds the block state and its position to the section. */
    public static void addBlockDetails(InfoCollector section, PackedVec3i pos, BlockState state) {
        if (state != null) {
            section.setDetail("Block", () -> String.valueOf(state));
        }
        section.setDetail("Block location", () -> pos.getX() + "," + pos.getY() + "," + pos.getZ());
    }
}
