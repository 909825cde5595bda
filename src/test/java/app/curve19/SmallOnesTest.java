package app.curve19;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import app.ai.goal.BufferedSeriesWriter;
import app.curve17.Buffer;
import app.curve18.DataStream;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.curve3.HeightData;
import app.render.ChunkWriter2;
import app4.Address;
import app9.Clock2;

class SmallOnesTest {

    @Test
    void theGridHeuristicIsTheWeightTimesTheManhattanDistance() {
        assertEquals(14.0F, new GridPathFinder(2).cost(null, null, 0, 0, 3, 4));
        assertEquals(7.0F, new GridPathFinder(1).cost(null, null, 3, 4, 0, 0));
        assertEquals(0.0F, new GridPathFinder(5).cost(null, null, 2, 2, 2, 2));
    }

    /** One triangle, (0, 0), (6, 0), (0, 6). */
    private static final HeightData TRIANGLE = new HeightData() {
        private final float[][] vertices = {{0, 0}, {6, 0}, {0, 6}};

        @Override
        public void setOffset(float ox, float oy) {
        }

        @Override
        public int getSize() {
            return 1;
        }

        @Override
        public float[] getVertex(int segment, int index) {
            return vertices[index].clone();
        }

        @Override
        public void update() {
        }

        @Override
        public boolean isReady() {
            return true;
        }
    };

    @Test
    void aTriangleIsSplitIntoSixThroughItsCentroidAndEdgeMidpoints() {
        HeightGrid grid = new HeightGrid(TRIANGLE);
        assertEquals(6, grid.getSize());
        for (int t = 0; t < 6; t++) {
            assertArrayEquals(new float[] {2, 2}, grid.getVertex(t, 0));
        }
        // centroid, midpoint of the first edge, its far end
        assertArrayEquals(new float[] {3, 0}, grid.getVertex(0, 1));
        assertArrayEquals(new float[] {6, 0}, grid.getVertex(0, 2));
        // centroid, a corner, the midpoint of the edge after it
        assertArrayEquals(new float[] {0, 0}, grid.getVertex(3, 1));
        assertArrayEquals(new float[] {3, 0}, grid.getVertex(3, 2));
        assertArrayEquals(new float[] {0, 3}, grid.getVertex(5, 2));
        // a grid is itself a triangulation, split again
        assertEquals(36, new HeightGrid(grid).getSize());
    }

    @Test
    void theProxyAuthenticatorAnswersWithItsStoredCredentials() {
        ProxyCredentialsAuthenticator authenticator = new ProxyCredentialsAuthenticator("u", "p");
        PasswordAuthentication answer = Authenticator.requestPasswordAuthentication(authenticator, "proxy.example",
            null, 8080, "http", "realm", "basic", null, Authenticator.RequestorType.PROXY);
        assertEquals("u", answer.getUserName());
        assertArrayEquals(new char[] {'p'}, answer.getPassword());
    }

    @Test
    void theAllocatorTakesTheFirstFreeRunLongEnough() {
        RangeAllocator allocator = new RangeAllocator();
        allocator.markRange(0, 3);
        allocator.markRange(5, 1);
        assertEquals(6, allocator.allocate(3));
        assertEquals(3, allocator.allocate(2));
        assertEquals(9, allocator.allocate(1));
        allocator.clearRange(0, 2);
        assertEquals(0, allocator.allocate(2));
        // a zero length marks nothing
        assertEquals(10, allocator.allocate(0));
        assertEquals(10, allocator.allocate(0));
        assertThrows(IndexOutOfBoundsException.class, () -> allocator.allocate(-1));
    }

    @Test
    void theTopOfAColumnIsFoundFromAbove() {
        World world = new World();
        for (int y = 0; y < 64; y++) {
            world.setBlock(new BlockPos(3, y, 2), Blocks.STONE.defaultBlockState(), 2);
        }
        Vector2D column = new Vector2D();
        Vector2D.setPosX(column, 3);
        Vector2D.setPosY(column, 2);
        assertEquals(64, column.measureSteps(world, 100));
    }

    @Test
    void aSpreadPositionIsClippedIntoItsBounds() {
        Vector2D position = new Vector2D();
        Vector2D.setPosX(position, 5);
        Vector2D.setPosY(position, -3);
        assertTrue(position.clipToBounds(0, 0, 4, 4));
        assertEquals(4.0, Vector2D.getPosX(position));
        assertEquals(0.0, Vector2D.getPosY(position));
        assertFalse(position.clipToBounds(0, 0, 4, 4));

        Vector2D origin = new Vector2D();
        assertEquals(4.0, position.distanceTo(origin));
        Random random = new Random(3);
        for (int i = 0; i < 20; i++) {
            origin.randomize(random, -2, 10, 2, 12);
            assertFalse(origin.clipToBounds(-2, 10, 2, 12));
        }
    }

    /** A source of bytes that reads nothing and notes that it was closed. */
    private static Clock2 source(List<String> closed, String name) {
        return new Clock2() {
            @Override
            public long read(Buffer sink, long byteCount) {
                return -1;
            }

            @Override
            public void close() {
                closed.add(name);
            }
        };
    }

    @Test
    void aRemoteTrackReadsItsLengthAndAddressAndIsReadThroughItsSnapshot() throws IOException {
        List<String> closed = new ArrayList<>();
        ChunkWriter2 snapshot = new ChunkWriter2(source(closed, "metadata"), source(closed, "body"));
        RemoteTrack track = new RemoteTrack(snapshot, "http://example.com/a.ogg", "12");
        assertEquals(12, track.getLength());
        assertEquals(Address.parse("http://example.com/a.ogg"), track.getUri());

        CacheFactory.SourceValue output = (CacheFactory.SourceValue) track.getOutput();
        BufferedSeriesWriter body = (BufferedSeriesWriter) output.getSource();
        assertSame(track, body.source);
        assertSame(snapshot.getClock(1), body.getDelegate());
        assertEquals(-1, body.read(null, 8));
        // closing what is read closes the whole snapshot
        output.close();
        assertTrue(closed.containsAll(List.of("metadata", "body")));
    }

    @Test
    void aMissingOrUnreadableLengthOrAddressIsNone() {
        ChunkWriter2 snapshot = new ChunkWriter2(source(new ArrayList<>(), "a"), source(new ArrayList<>(), "b"));
        assertEquals(-1, new RemoteTrack(snapshot, null, "1 2").getLength());
        assertEquals(-1, new RemoteTrack(snapshot, null, null).getLength());
        assertNull(new RemoteTrack(snapshot, null, null).getUri());
    }

    @Test
    void anIntElementIsFourBytesOutAndTheSameIntIn() throws Exception {
        DataStream out = new DataStream();
        new SerialIntHolder(-7).flush(out);
        assertEquals(4, out.toByteArray().length);
        SerialIntHolder read = new SerialIntHolder();
        read.write(new DataStream(out.toByteArray()));
        assertEquals(-7, read.getValue());
    }
}
