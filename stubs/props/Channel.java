// Stand-in for the host engine's block state properties of a bed: which part of the bed a state is.
package props;

import app8.Collection2;
import common.Status;

public final class Channel {

    public static final Collection2<Status> STATUS = Collection2.create("part", Status.class);

    private Channel() {
    }
}
