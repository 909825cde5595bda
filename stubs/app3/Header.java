// Stand-in for the MP4 file format's track header box: the track's creation and modification times and its flags.
package app3;

import app.curve18.MovieBox;

public class Header extends MovieBox {

    private final long creationTime;
    private final long modificationTime;
    private final boolean valid;
    private final boolean syncSamples;
    private final boolean compositionOffsets;

    public Header(long id, long creationTime, long modificationTime, boolean valid, boolean syncSamples,
            boolean compositionOffsets) {
        super(id, 0);
        this.creationTime = creationTime;
        this.modificationTime = modificationTime;
        this.valid = valid;
        this.syncSamples = syncSamples;
        this.compositionOffsets = compositionOffsets;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public long getModificationTime() {
        return modificationTime;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean hasSyncSamples() {
        return syncSamples;
    }

    public boolean hasCompositionOffsets() {
        return compositionOffsets;
    }
}
