// Stand-in for the host engine's tree configuration: where trunk states come from, and whether placement checks are skipped.
package app.curve5;

import app.codec2.FeatureConfig;

public class ChunkContext extends FeatureConfig {

    /** Gives the state of each trunk block. */
    public StateProvider config;

    /** Gives the state of each branch block. */
    public StateProvider NOISE;

    /** Whether the tree is placed without checking the ground and the space it takes. */
    public boolean skipChecks;

    /** A configuration with no providers set yet. */
    public ChunkContext() {
    }

    public ChunkContext(StateProvider trunk, StateProvider branches, boolean skipChecks) {
        this.config = trunk;
        this.NOISE = branches;
        this.skipChecks = skipChecks;
    }

    /** Readies the configuration for a tree grown in place of a sapling: it is placed without the checks. */
    public void prepare() {
        this.skipChecks = true;
    }
}
