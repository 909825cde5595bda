package app.search2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.Route;
import app.curve20.World;

/** The loop sound of a flying mob, ticked as the client's sound manager ticks a playing sound. */
class TickingSoundTest {

    private static Route routeAt(World world, double x) {
        Route route = new Route();
        route.world = world;
        route.setPosition(x, 0, 0);
        return route;
    }

    @Test
    void theSoundIsFullOnlyBetweenTenAndAHundredFiftyBlocksFromTheSource() {
        // an empty world's source point is the bottom of the column at the origin
        World world = new World();
        float[] volumes = new float[4];
        double[] distances = {12, 9, 150, 151};
        for (int i = 0; i < distances.length; i++) {
            Route route = routeAt(world, distances[i]);
            new TickingSound(route).updateVolume();
            volumes[i] = route.getVolume();
        }
        assertEquals(1.0F, volumes[0]);
        assertEquals(0.0F, volumes[1]);
        assertEquals(1.0F, volumes[2]);
        assertEquals(0.0F, volumes[3]);

        Route silent = routeAt(world, 12);
        silent.setSilent(true);
        new TickingSound(silent).updateVolume();
        assertEquals(0.0F, silent.getVolume());
    }

    @Test
    void aTrailParticleFallsEveryTenthTick() {
        World world = new World();
        TickingSound sound = new TickingSound(routeAt(world, 12));
        for (int i = 0; i < 25; i++) {
            sound.tick();
        }
        assertEquals(3, world.events.stream().filter(e -> e.kind.equals("particle")).count());
    }
}
