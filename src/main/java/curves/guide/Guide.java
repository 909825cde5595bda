package curves.guide;

import sampling.Session8;

/**
 * The service that gives the index a connection runs at on its far side, registered with the
 * platform; without one, connections are left as they are.
 */
public interface Guide {

    int computeIndex(Session8.Services connection);
}
