// Stand-in for the host engine's command function: a named list of command lines run together.
package search;

import java.util.List;

import aac.spectrum.ResourceLocation;

public class Suggestion2 {

    private final ResourceLocation id;

    private final List<String> lines;

    public Suggestion2(ResourceLocation id, List<String> lines) {
        this.id = id;
        this.lines = List.copyOf(lines);
    }

    public ResourceLocation getId() {
        return id;
    }

    public List<String> getLines() {
        return lines;
    }
}
