package app.curve.fit;

import java.util.Random;

import app.pathing.BlockPos;
import app.search.Constraints;
import app.curve3.BlockEntityBase;
import app.geometry.Blocks;
import app2.Direction;
import app.render2.SpatialIndex;
import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import world.spectrum.TickableBlockEntity;
import app6.RenderContext;
import model.Directions;
import app8.SegmentLayout;

public abstract class Anchor2
{

    public void fillEllipsoid(RenderContext renderContext, Constraints grid, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, BlockState state, boolean onlyUalignedIntoBlocks)
    {
        int width = maxX + 1 - minX;
        int height = maxY + 1 - minY;
        int length = maxZ + 1 - minZ;
        float xCenter = minX + width / 2f;
        float zCenter = minZ + length / 2f;

        for (int y2 = minY; y2 <= maxY; y2++)
        {
            // Y is measured from the base rather than the centre, so only the upper half of the
            // ellipsoid is filled. For example, height 4 gives 0, 0.25, 0.5 and 0.75.
            float normalizedY = (float) (y2 - minY) / height;

            for (int x2 = minX; x2 <= maxX; x2++)
            {
                float normalizedX = (x2 - xCenter) / (width * 0.5f);

                for (int z2 = minZ; z2 <= maxZ; z2++)
                {
                    float normalizedZ = (z2 - zCenter) / (length * 0.5f);

                    // Short-circuit: buildNode is only called when the alignment filter is on.
                    if (!onlyUalignedIntoBlocks || !buildNode(renderContext, x2, y2, z2, grid).isEmpty())
                    {
                        float v = normalizedX * normalizedX + normalizedY * normalizedY + normalizedZ * normalizedZ;

                        // The 1.05 bound is slightly above 1, so cells just outside the exact
                        // surface are also filled.
                        if (v <= 1.05f)
                        {
                            layoutChild(renderContext, state, x2, y2, z2, grid);
                        }
                    }
                }
            }
        }
    }

    public void fillColumn(RenderContext renderContext, BlockState dontPlace, int x, int y, int z, Constraints grid)
    {
        int i = this.computeStart(x, z);
        int j = this.adjustForInset(y);
        int k = this.computeEnd(x,z);

        if (grid.contains(new BlockPos(i, j, k)))
        {
            // Replaces downward while the cell is occupied or solid. The j > 1 test leaves y = 1
            // and below untouched. Only the starting position is checked against grid.
            while ((renderContext.isOccupied(new BlockPos(i, j, k)) || renderContext.getSection(new BlockPos(i, j, k)).getState().isSolid()) && j > 1)
            {
                renderContext.setBlock(new BlockPos(i, j, k), dontPlace, 2);
                --j;
            }
        }
    }


    public boolean tryGenerate(RenderContext renderContext, Constraints grid, Random random, int x, int y, int z, ResourceLocation location)
    {
        return tryGenerate(renderContext, grid, random, new BlockPos(this.computeStart(x,z) , this.adjustForInset(y) , this.computeEnd(x,z)), location, (BlockState)null);
    }

    // Chooses the facing of the given state from the horizontal neighbours of pos.
    public static BlockState findSurface(SpatialIndex spatialIndex, BlockPos pos, BlockState surface)
    {
        Direction direction = null;

        for (Direction direction1 : Directions.HORIZONTAL)
        {
            BlockPos blockpos = pos.offsetLong(direction1);
            BlockState blockstate = spatialIndex.toEntry(blockpos);

            // A target block beside pos returns the state with its facing unchanged.
            if (blockstate.is(Blocks.targetBlock))
            {
                return surface;
            }

            if (blockstate.canPlaceAt(spatialIndex, blockpos))
            {
                if (direction != null)
                {
                    direction = null;
                    // A second placeable neighbour clears the choice, so the facing is taken from
                    // a neighbour only when exactly one qualifies; otherwise the random branch
                    // below decides.
                    break;
                }

                direction = direction1;
            }
        }

        if (direction == null)
        {
            Direction direction2 = surface.randomDirection(SegmentLayout.defaultInstance);
            BlockPos pos2 = pos.offsetLong(direction2);

            // Up to three turns, right, left, right, are tried while the chosen side is still
            // placeable; the last direction is kept even if it is still placeable.
            if (spatialIndex.toEntry(pos2).canPlaceAt(spatialIndex, pos2))
            {
                direction2 = direction2.turnRight();
                pos2 = pos.offsetLong(direction2);
            }

            if (spatialIndex.toEntry(pos2).canPlaceAt(spatialIndex, pos2))
            {
                direction2 = direction2.turnLeft();
                pos2 = pos.offsetLong(direction2);
            }

            if (spatialIndex.toEntry(pos2).canPlaceAt(spatialIndex, pos2))
            {
                direction2 = direction2.turnRight();
                pos2 = pos.offsetLong(direction2);
            }

            return surface.getNeighbor(SegmentLayout.defaultInstance, direction2);
        }
        else
        {
            return surface.getNeighbor(SegmentLayout.defaultInstance, direction.turnRight());
        }
    }

    public boolean tryGenerate(RenderContext renderContext, Constraints grid, Random random, BlockPos pos, ResourceLocation structure, BlockState grassBlock)
    {
        // Refuses positions outside grid and positions already holding a target block.
        if (!grid.contains(pos) || renderContext.getSection(pos).is(Blocks.targetBlock))
        {
            return false;
        }
        else
        {
            // A null state lets findSurface pick the facing.
            if (grassBlock == null)
            {
                grassBlock = findSurface(renderContext, pos, Blocks.targetBlock.getDefaultState());
            }

            renderContext.setBlock(pos, grassBlock, 2);
            BlockEntityBase blockEntity = renderContext.getBlockEntity(pos);

            if (blockEntity instanceof TickableBlockEntity)
            {
                ((TickableBlockEntity) blockEntity).setLootTable(structure, random.nextLong());
            }

            return true;
        }
    }


}
