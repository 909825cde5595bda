// Stand-in for the host engine's level, as the entity, block and spawn code names it: a world.
package app.curve7;

import app.curve20.World;

public class Level5 extends World {
}
