// Stand-in for the host engine's item that places a block: the block it places, where the spot holds air and the block can stand.
package app.curve13;

import aac.spectrum.Base;
import app.search.Block;

public class BlockItem extends Base implements app5.NumericNode {

    protected final Block block;

    public BlockItem(Block block, Object properties) {
        super(properties);
        this.block = block;
    }

    @Override
    public boolean isValid(app.render2.AbstractCurveFiller player, app.curve20.World world, app.pathing.PackedVec3i pos,
            app.curve17.PageLayout hit) {
        return world.getBlockState(pos).isAir() && block.defaultBlockState().canSurvive(world, pos);
    }

    @Override
    public void place(app.curve20.World world, ai.patrol.ItemStack stack, app.pathing.PackedVec3i pos) {
        world.setBlock(pos, block.defaultBlockState(), 3);
        stack.shrink(1);
    }
}
