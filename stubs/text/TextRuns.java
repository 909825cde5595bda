// Stand-in for the host engine's tree configurations that a sapling's grower picks between.
package text;

import app.curve5.ChunkContext;

public final class TextRuns {

    /** The tree a sapling grows by default. */
    public static final ChunkContext PRIMARY = new ChunkContext();

    /** The other tree. */
    public static final ChunkContext SECONDARY = new ChunkContext();

    private TextRuns() {
    }
}
