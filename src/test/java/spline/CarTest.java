package spline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.Route;
import app.audio.resample.Creature;
import app.curve18.Vec3;
import app.curve20.World;
import app2.ActionController;
import app2.Factory;

class CarTest {

    private final World world = new World();

    private final Route boss = new Route();

    private final ActionController controller = boss.getController();

    private final Car car = new Car(boss);

    CarTest() {
        boss.setWorld(world);
        boss.setPosition(0, 64, 0);
    }

    private Creature player(double x, double y, double z) {
        Creature player = new Creature(null, world);
        player.setPosition(x, y, z);
        world.visible.add(player);
        return player;
    }

    @Test
    void aPlayerThirtyDegreesOffIsTurnedTowardsEachTickThenTheBossStops() {
        // yaw 0 heads along -z; 30 degrees on lies at x sin 30, z -cos 30
        player(10 * Math.sin(Math.toRadians(30)), 64, -10 * Math.cos(Math.toRadians(30)));
        car.update();
        // 30 degrees off at distance 10 turns by 30 * 0.7 / (11 * 11)
        assertEquals(30 * 0.7 / 121, boss.yaw, 1e-3);
        float last = boss.yaw;
        for (int tick = 2; tick <= 25; tick++) {
            car.update();
            assertTrue(boss.yaw > last && boss.yaw < 30.0F, "tick " + tick + ": " + boss.yaw);
            last = boss.yaw;
        }
        assertNull(controller.getControlState());
        car.update();
        assertEquals(Factory.STOPPED, controller.getControlState());
    }

    @Test
    void aPlayerTooHighOrTooFarIsOnlySoughtWideAfterAHundredTicks() {
        Creature high = player(5, 80, 5);
        player(100, 64, 0);
        for (int tick = 1; tick < 100; tick++) {
            car.update();
        }
        assertNull(controller.getControlState());
        assertEquals(0.0F, boss.yaw);
        car.update();
        assertEquals(Factory.APPROACHING, controller.getControlState());
        Vec3 goal = controller.forState(Factory.APPROACHING).getTarget();
        // the wide search has no height filter, so the nearer, higher player is approached
        assertEquals(high.getX(), goal.x);
        assertEquals(high.getY(), goal.y);
    }

    @Test
    void withNobodyInTheWideSearchItKeepsSearching() {
        player(400, 64, 0);
        car.reset();
        for (int tick = 0; tick < 100; tick++) {
            car.update();
        }
        assertEquals(Factory.SEARCHING, controller.getControlState());
    }
}
