package app.curve11;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.RoomPieceStart;
import ai.patrol.ChunkGenerator;
import app.curve.fit.AbstractLayoutEngine;
import app.curve.fit.Anchor2;
import app.curve10.LevelGenerator;
import app.curve2.TileGenerator;
import app.curve20.World;
import app.curve4.Region;
import app.curve6.MazeBuilder;
import app.geometry.Blocks;
import app.geometry2.RoomFactory;
import app.pathing.FeatureDescriptor;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;
import app2.Direction;

/** The two-list structure: its start room, the rooms it attaches and the blocks each builds, as the host lays one out. */
class RoomChainTest {

    private final World world = new World();

    private final BlockSetter chunkBox = new BlockSetter(-64, 0, -64, 64, 255, 64);

    private final List<AbstractLayoutEngine> pieces = new ArrayList<>();

    private BlockState at(int x, int y, int z) {
        return world.getBlockState(new PackedVec3i(x, y, z));
    }

    private Region start(long seed) {
        Region start = new Region(new Random(seed), 0, 0);
        pieces.add(start);
        return start;
    }

    private Anchor2 room(boolean secondary, int index, int x, int z) {
        FeatureDescriptor[] types = secondary ? app.audio.resample.ChunkGenerator.getSecondaryDescriptors()
            : app.audio.resample.ChunkGenerator.getPrimaryDescriptors();
        return app.audio.resample.ChunkGenerator.generate(types[index], pieces, new Random(1), x, 64, z, Direction.SOUTH, 1);
    }

    @Test
    void theStartAttachesThreeRoomsAtItsFloorOutsideItsFacesAndARoomGoesOnAhead() {
        Region start = start(1);
        Random random = new Random(1);
        start.tick(start, pieces, random);

        assertEquals(pieces.subList(1, 4), start.placed);
        LevelGenerator ahead = (LevelGenerator) pieces.get(1);
        assertEquals(List.of(7, 64, 19), List.of(ahead.getBounds().minX, ahead.getBounds().minY, ahead.getBounds().minZ));
        assertEquals(-1, pieces.get(2).getBounds().maxX);
        assertEquals(19, pieces.get(3).getBounds().minX);

        ahead.tick(start, pieces, random);
        assertEquals(38, pieces.get(4).getBounds().minZ);
        for (int i = 0; i < pieces.size(); i++) {
            for (int j = i + 1; j < pieces.size(); j++) {
                assertFalse(pieces.get(i).getBounds().intersects(pieces.get(j).getBounds()), i + " meets " + j);
            }
        }
    }

    @Test
    void aTypeLeavesTheListOnlyOnceItsLimitIsReachedSoCorridorsGoOn() {
        Region start = start(1);
        Random random = new Random(1);
        start.tick(start, pieces, random);
        for (int i = 1; i < pieces.size() && i < 60; i++) {
            pieces.get(i).tick(start, pieces, random);
        }
        assertTrue(pieces.stream().filter(LevelGenerator.class::isInstance).count() > 1);
        for (FeatureDescriptor type : app.audio.resample.ChunkGenerator.getPrimaryDescriptors()) {
            assertTrue(type.limit == 0 || type.used <= type.limit, type.type + " " + type.used);
            assertEquals(!type.isExhausted(), start.candidatesMain.contains(type), type.type::toString);
        }
    }

    @Test
    void withNoLimitedTypeLeftEachDoorGetsTheFallbackRoom() {
        Region start = start(1);
        start.candidatesMain.forEach(type -> type.used = type.limit);
        start.tick(start, pieces, new Random(1));
        assertEquals(3, start.placed.size());
        start.placed.forEach(room -> assertInstanceOf(RoomFactory.class, room));
    }

    @Test
    void theStartRoomCarvesItsCrossingAndNoRoomIsMadeOverIt() {
        start(1).tryMove(world, null, (ChunkGenerator) null, new Random(1), chunkBox, null, null);
        assertEquals(Blocks.STONE, at(9, 67, 9).getBlock());
        assertNull(RoomPieceStart.create(pieces, 9, 67, 0, Direction.SOUTH, 1));
    }

    @Test
    void theCorridorHasAFloorAndABandAboveItAndNoSecondOneIsMadeOverIt() {
        LevelGenerator corridor = (LevelGenerator) room(false, 0, 0, 0);
        pieces.add(corridor);
        corridor.tryMove(world, null, (ChunkGenerator) null, new Random(1), chunkBox, null, null);
        assertEquals(Blocks.PRIMARY, at(1, 64, 9).getBlock());
        assertEquals(Blocks.SECONDARY, at(1, 67, 9).getBlock());
        assertEquals(Blocks.PRIMARY, at(-1, 66, 9).getBlock());
        assertNull(room(false, 0, 0, 0));
    }

    @Test
    void theStairHasStoneWallsAndADirtCore() {
        TileGenerator stair = (TileGenerator) room(true, 4, 0, 0);
        stair.tryMove(world, null, (ChunkGenerator) null, new Random(1), chunkBox, null, null);
        assertEquals(Blocks.DIRT, at(1, 62, 5).getBlock());
        assertEquals(Blocks.STONE, at(-1, 62, 5).getBlock());
        assertEquals(Blocks.STONE, at(1, 66, 5).getBlock());
    }

    @Test
    void theWellRoomHasAStoneShellAndItsPillarAtTheCentre() {
        MazeBuilder well = (MazeBuilder) room(false, 5, 0, 0);
        well.tryMove(world, null, (ChunkGenerator) null, new Random(1), chunkBox, null, null);
        assertEquals(Blocks.STONE, at(-5, 64, 0).getBlock());
        assertEquals(Blocks.WALL, at(1, 63, 6).getBlock());
        assertEquals(Blocks.PILLAR, at(1, 66, 6).getBlock());
    }
}
