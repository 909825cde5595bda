package app3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import ai.patrol.TableKind;
import app.curve.RuleList;
import app.curve15.Fallback;
import app3.goals.PathNavigator;

/** The brain packages of a village mob, as its brain is set up for its profession. */
class WeightedTableFactoryTest {

    private static List<Integer> weights(RuleList<?> walks) {
        return walks.getBehaviours().stream().map(pair -> pair.getSecond()).collect(Collectors.toList());
    }

    @Test
    void theWorkPackageWalksTheFirstProfessionWithItsOwnNavigatorAndLowerWeights() {
        assertEquals(20, WeightedTableFactory.buildFirstWeightedList(TableKind.PLAIN, 0.5F).size());

        RuleList<?> first = (RuleList<?>) WeightedTableFactory.buildSecondWeightedList(TableKind.TABLE_A, 0.5F).get(1).getSecond();
        assertInstanceOf(Fallback.class, first.getBehaviours().get(0).getFirst());
        assertEquals(List.of(7, 2, 5, 5, 2, 4), weights(first));

        RuleList<?> other = (RuleList<?>) WeightedTableFactory.buildSecondWeightedList(TableKind.PLAIN, 0.5F).get(1).getSecond();
        assertSame(PathNavigator.class, other.getBehaviours().get(0).getFirst().getClass());
        assertEquals(List.of(7, 2, 5, 5, 5, 7), weights(other));
    }
}
