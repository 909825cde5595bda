package app.curve15;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.StairBlock;
import app.curve.Holder;
import app.curve17.Dependency;
import app.curve20.Registration;
import app.pathing.PackedVec3i;

class CurveSampler3Test {

    @Test
    void aBlockDependsOnTheStateADummyPlayerWouldPlaceThere() {
        Registration.registerAll();
        StairBlock stair = (StairBlock) Holder.INSTANCE.get(new ResourceLocation("stair_block"));
        PackedVec3i pos = new PackedVec3i(4, 70, -2);
        BlockState turned = stair.defaultState().setValue(StairBlock.KEY, 8);

        // the dummy player faces yaw 0, so the placed state takes the first of the sixteen turns
        assertEquals(Collections.singleton(new Dependency(pos, stair.defaultState().setValue(StairBlock.KEY, 0))),
            new CurveSampler3().collectDependencies(pos, turned, null));
    }
}
