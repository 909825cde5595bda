package app.curve8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Registration;
import app.search2.Bounds;

class CurveFitter2Test {

    @Test
    void eachStateOfTheFlowingFluidReportsTheLevelItHoldsAndNoneIsASource() {
        Registration.registerAll();
        CurveFitter2 fluid = (CurveFitter2) Holder.FLUIDS.get(new ResourceLocation("curve_fitter2"));
        List<Bounds> states = fluid.getEdges().getStates();
        // one state for each value of the level the fluid adds to its definition
        assertEquals(16, states.size());
        assertEquals(7, fluid.indexOf(states.get(7)));
        for (Bounds state : states) {
            assertFalse(fluid.isLinked(state));
        }
    }
}
