package app.curve8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve11.InteractionResult;
import app.curve20.Registration;
import app.curve20.World;
import app.curve3.ActionResult;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;

class BoardTileTest {

    private static final PackedVec3i POS = new PackedVec3i(0, 64, 0);

    private final World world = new World();

    private final AbstractCurveFiller player = new AbstractCurveFiller();

    private final BoardTile tile = registered();

    private static BoardTile registered() {
        Registration.registerAll();
        return (BoardTile) Holder.INSTANCE.get(new ResourceLocation("board_tile"));
    }

    private BlockState at(int stage) {
        return tile.defaultBlockState().with(BoardTile.KEY_INDEX, stage);
    }

    private InteractionResult use() {
        return tile.use(world.getBlockState(POS), world, POS, player, (ActionResult) null, null);
    }

    @Test
    void aHungryPlayerEatsOneBiteAndIsFedAndAFullOneEatsNone() {
        world.setBlockState(POS, at(0));
        assertEquals(InteractionResult.PASS, use());
        assertEquals(0, (int) world.getBlockState(POS).getValue(BoardTile.KEY_INDEX));
        player.getRenderer().range = 10;
        assertEquals(InteractionResult.SUCCESS, use());
        assertEquals(1, (int) world.getBlockState(POS).getValue(BoardTile.KEY_INDEX));
        assertEquals(12, player.getRenderer().range);
        assertEquals(0.4F, player.getRenderer().fade, 1e-6);
    }

    @Test
    void theLastBiteTakesTheBlockAway() {
        player.getRenderer().range = 0;
        world.setBlockState(POS, at(6));
        assertEquals(InteractionResult.SUCCESS, use());
        assertTrue(world.getBlockState(POS).isAir());
    }

    @Test
    void aComparatorReadsTwoForEachBiteLeftOfSeven() {
        world.setBlockState(POS, at(0));
        assertEquals(14, world.getBlockState(POS).getCostAt(world, POS));
    }
}
