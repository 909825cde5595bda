// Stand-in for the host engine's number range of a loot function: a value drawn anew for each use.
package app.curve4;

import java.util.Random;

public interface PointList {

    float sample(Random random);
}
