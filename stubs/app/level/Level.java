// Stand-in for the host engine's level, as block and particle code names it: a world.
package app.level;

import app.curve20.World;

public class Level extends World {
}
