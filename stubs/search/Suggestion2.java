// Stand-in for the host engine's command function: a named list of command lines run together.
package search;

import java.util.List;

import aac.spectrum.ResourceLocation;

public class Suggestion2 {

    public Suggestion2(ResourceLocation id, List<String> lines) {
    }
}
