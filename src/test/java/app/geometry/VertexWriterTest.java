package app.geometry;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.jupiter.api.Test;

import com.google.common.collect.ImmutableList;

import app.codec.VertexFormat;
import app.curve18.DrawMode2;

/** The vertex writer's element writes, into a vertex buffer of the vertex formats of the tree. */
class VertexWriterTest {

    private static VertexBuffer buffer(VertexFormat format) {
        return new VertexBuffer(format, 64);
    }

    @Test
    void aNormalIsWrittenAsThreeSignedBytesScaledBy127() {
        VertexBuffer normals = buffer(new VertexFormat(ImmutableList.of(DrawMode2.LOWER)));
        normals.putNormal(0.0F, 1.0F, 0.0F);
        assertArrayEquals(new byte[] {0, 127, 0}, normals.getBytes());
        normals.putNormal(-2.0F, 0.5F, 0.0F);
        assertArrayEquals(new byte[] {0, 127, 0, -127, 63, 0}, normals.getBytes());
    }

    @Test
    void aPositionAndAColourFillTheirElementsInTurn() {
        VertexBuffer vertices = buffer(DrawMode2.CORE_AND_LEFT);
        vertices.putPosition(1.0, 2.0, 3.0).putColor(255, 128, 0, 255);
        ByteBuffer bytes = ByteBuffer.wrap(vertices.getBytes()).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(16, bytes.remaining());
        assertEquals(1.0F, bytes.getFloat(0));
        assertEquals(3.0F, bytes.getFloat(8));
        assertEquals((byte) 128, bytes.get(13));
    }

    @Test
    void aWriteForAnotherUseIsSkippedButAWrongTypeForTheUseFails() {
        VertexBuffer normals = buffer(new VertexFormat(ImmutableList.of(DrawMode2.LOWER)));
        normals.putColor(1, 2, 3, 4);
        normals.putUv(0.5F, 0.5F);
        assertEquals(0, normals.getBytes().length);
        assertThrows(IllegalStateException.class, () -> normals.putPosition(0.0, 0.0, 0.0));
    }
}
