package app.codec2;

import app.curve20.World;
import app.search2.EntityType;

/** Mobs for the tests: a pathfinding mob standing at a point of a world of air. */
final class Mobs {

    static final EntityType<app.path.World> MOB = new EntityType<>("test_mob", null, 0.6F, 1.8F);

    private Mobs() {
    }

    static app.path.World at(World world, double x, double y, double z) {
        app.path.World mob = new app.path.World(MOB, world);
        mob.setPosition(x, y, z);
        return mob;
    }
}
