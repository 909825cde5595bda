package app.curve20;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.curve3.BlockEntityBase;
import app.pathing.PackedVec3i;
import app2.Direction;
import app4.MathHelper;
import it.unimi.dsi.fastutil.ints.Int2IntFunction;

class CurveFitter3Test {

    private final World world = new World();

    private BlockEntityBase lit(int x, int blockLight, int skyLight) {
        PackedVec3i pos = new PackedVec3i(x, 64, 0);
        world.setLightLevel(Direction.BLOCK, pos, blockLight);
        world.setLightLevel(Direction.SKY, pos, skyLight);
        BlockEntityBase entity = new BlockEntityBase(null) {
        };
        entity.setLevelAndPosition(world, pos);
        return entity;
    }

    @Test
    void aDoubleBlockTakesTheBrighterOfEachLightOfItsHalves() {
        Int2IntFunction light = new CurveFitter3<>().combine(lit(0, 5, 2), lit(1, 3, 15));
        assertEquals(MathHelper.pack(5, 15), light.applyAsInt(0));
    }

    @Test
    void theCombinedLightFollowsTheWorld() {
        BlockEntityBase first = lit(0, 5, 2);
        Int2IntFunction light = new CurveFitter3<>().combine(first, lit(1, 3, 15));
        world.setLightLevel(Direction.BLOCK, first.getBlockPos(), 9);
        assertEquals(MathHelper.pack(9, 15), light.applyAsInt(0));
    }
}
