package app.curve;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import aac.spectrum.Enchantment;
import aac.spectrum.ResourceLocation;
import app.curve18.CurveSampler;
import app.curve20.Registration;
import app.math.InterpolationSearch;
import app4.SampleTable;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

class CurveFlattenerTest {

    @AfterEach
    void defaults() {
        SampleTable.points = new double[0];
        InterpolationSearch.tolerance = 1;
        InterpolationSearch.phase = Phase.ACTIVE;
        InterpolationSearch.mode = Mode.CURRENT;
    }

    @Test
    void itsWalkTakesTheSamplesInGroupsOfTheToleranceAndSkipsAGroupPastTheEnd() {
        SampleTable.points = new double[] {1, 2, 3, 4, 5};
        InterpolationSearch.tolerance = 2;
        InterpolationSearch.mode = Mode.START;
        CurveSampler sampler = new CurveSampler();
        new CurveFlattener(null, null).flatten(sampler, null);
        assertArrayEquals(new double[] {2, 2, 4, 4}, sampler.values());
    }

    @Test
    void theRegisteredTreasureEnchantmentCostsTwentyFiveALevelAndGoesToLevelOne() {
        Registration.registerAll();
        Enchantment enchantment = Holder.entries.get(new ResourceLocation("treasure_enchantment"));
        assertTrue(enchantment.isTreasure());
        assertEquals(1, enchantment.getMaxLevel());
        assertEquals(25, enchantment.getMinCost(1));
        assertEquals(75, enchantment.getMaxCost(1));
    }
}
