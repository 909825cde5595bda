package app.curve11;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import app.curve.fit.Context;
import app.curve15.Kind;
import app.curve20.World;
import app.geometry.Blocks;
import app.geometry2.ChunkFragment;
import app.path.Chunks;
import app.pathing.PackedVec3i;
import app.search.Block;
import app7.Bounds2;

class MeshBuilderTest {

    private final World world = Context.getInstance().world;

    /** A chunk of the client's world whose columns all end in the state at the height, with the height layer the host keeps as it sets them. */
    private ChunkFragment flatChunk(int chunkX, int chunkZ, int height, BlockState top) {
        ChunkFragment chunk = new ChunkFragment(world, new Bounds2(chunkX, chunkZ));
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                PackedVec3i pos = new PackedVec3i(chunkX * 16 + x, height - 1, chunkZ * 16 + z);
                chunk.setBlockState(pos, top, false);
                world.setBlockState(pos, top, 3);
                chunk.getLayer(Kind.HEIGHT).insertIfFits(x, height - 1, z, top);
            }
        }
        chunk.loaded = true;
        return chunk;
    }

    private static int entry(MeshBuilder mesh, int column) {
        int at = column * 3;
        return (mesh.buffer.get(at) & 255) << 16 | (mesh.buffer.get(at + 1) & 255) << 8 | mesh.buffer.get(at + 2) & 255;
    }

    @Test
    void aFlatChunkGives256EqualEntriesOfItsTopBlock() {
        BlockState stone = Blocks.STONE.defaultState();
        MeshBuilder mesh = new MeshBuilder(flatChunk(40, 40, 64, stone));
        assertEquals(768, mesh.buffer.limit());
        assertEquals(0, mesh.buffer.position());
        for (int column = 0; column < 256; column++) {
            assertEquals(Block.getId(stone), entry(mesh, column));
        }
    }

    @Test
    void itIsRebuiltOnceWhenBothNeighboursAlongZAreLoaded() {
        ChunkFragment chunk = flatChunk(50, 50, 70, Blocks.STONE.defaultState());
        MeshBuilder mesh = new MeshBuilder(chunk);
        assertFalse(mesh.dirty);
        // the column's top turns to sand; without the neighbours nothing is rebuilt
        BlockState sand = Blocks.SAND.defaultState();
        world.setBlockState(new PackedVec3i(800, 69, 800), sand, 3);
        mesh.refresh();
        assertEquals(Block.getId(Blocks.STONE.defaultState()), entry(mesh, 0));

        Chunks.primary().grid.put(flatChunk(50, 51, 70, sand));
        mesh.refresh();
        assertEquals(Block.getId(Blocks.STONE.defaultState()), entry(mesh, 0));
        Chunks.secondary().grid.put(flatChunk(50, 49, 70, sand));
        mesh.refresh();
        assertEquals(Block.getId(sand), entry(mesh, 0));
        assertTrue(mesh.dirty);
        assertTrue(mesh.isSamePosition(chunk));
    }
}
