// Stand-in for the host engine's banner pattern: a named pattern and its texture on either sheet.
package app7;

import aac.spectrum.ResourceLocation;

public class SegmentPart {

    private final String name;

    public SegmentPart(String name) {
        this.name = name;
    }

    /** The pattern's texture: on the sheet of held flags when held, else on the sheet of block flags. */
    public ResourceLocation resolve(boolean held) {
        return new ResourceLocation((held ? "entity/shield/" : "entity/banner/") + name);
    }
}
