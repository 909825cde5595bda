package app.audio.resample;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ai.patrol.TableKind;
import app.audio.resample2.Grid;
import app.curve18.Option;
import app.math.Keys;
import app.pathing.PackedVec3i;
import app.search2.Context2;

/** Mobs that claim one work-site spot: the brain calls scheduleRoute on each, as the host would. */
class RouteSolverTest {

    private final PackedVec3i spot = new PackedVec3i(4, 64, 4);

    private Context2 level;

    private RouteSolver solver;

    @BeforeEach
    void setUp() {
        level = new Context2();
        level.getIndex().add(spot, TableKind.TABLE_A.getRule(), 1);
        solver = new RouteSolver(TableKind.TABLE_A);
    }

    private Grid mob(int cost, TableKind kind, PackedVec3i claimed) {
        Grid mob = new Grid();
        mob.setWorld(level);
        level.visible.add(mob);
        mob.setCost(cost);
        mob.setNode(new Grid.Data(kind));
        mob.getAttributes().put(Keys.ATTRIBUTE, Option.of(level.getScope(), claimed));
        return mob;
    }

    private static boolean holdsSpot(Grid mob) {
        return mob.getAttributes().contains(Keys.ATTRIBUTE);
    }

    @Test
    void ofTwoMobsOnOneSpotOnlyTheCostlierKeepsItAndOnEqualCostTheMobScheduledGivesWay() {
        Grid cheap = mob(3, TableKind.TABLE_A, spot);
        Grid dear = mob(5, TableKind.TABLE_A, spot);
        solver.scheduleRoute(level, cheap, 0L);
        assertFalse(holdsSpot(cheap));
        assertTrue(holdsSpot(dear));
        Grid second = mob(5, TableKind.TABLE_A, spot);
        solver.scheduleRoute(level, dear, 0L);
        assertFalse(holdsSpot(dear));
        assertTrue(holdsSpot(second));
    }

    @Test
    void theMobScheduledKeepsTheSpotWhenItCostsMore() {
        Grid dear = mob(5, TableKind.TABLE_A, spot);
        Grid cheap = mob(3, TableKind.TABLE_A, spot);
        Grid middle = mob(4, TableKind.TABLE_A, spot);
        solver.scheduleRoute(level, dear, 0L);
        assertTrue(holdsSpot(dear));
        assertFalse(holdsSpot(cheap));
        assertFalse(holdsSpot(middle));
    }

    @Test
    void mobsOfAnotherKindOrOnAnotherSpotAreLeftAlone() {
        Grid cheap = mob(1, TableKind.TABLE_A, spot);
        Grid otherKind = mob(9, TableKind.KEYED, spot);
        Grid otherSpot = mob(9, TableKind.TABLE_A, new PackedVec3i(8, 64, 8));
        solver.scheduleRoute(level, cheap, 0L);
        assertTrue(holdsSpot(cheap));
        assertTrue(holdsSpot(otherKind));
        assertTrue(holdsSpot(otherSpot));
    }

    @Test
    void aSpotThatIsNoWorkSiteChangesNothing() {
        PackedVec3i bare = new PackedVec3i(20, 64, 20);
        Grid cheap = mob(3, TableKind.TABLE_A, bare);
        Grid dear = mob(5, TableKind.TABLE_A, bare);
        solver.scheduleRoute(level, cheap, 0L);
        assertTrue(holdsSpot(cheap));
        assertTrue(holdsSpot(dear));
    }
}
