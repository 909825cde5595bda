package app8;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve19.Keys;
import app.sampling.Canvas;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import sampling.Session;

class ShortCodecTest {

    private static List<Short> written(Canvas canvas) {
        List<Short> values = new ArrayList<>();
        for (int i = canvas.count(Keys.Primitives) - 3; i < canvas.count(Keys.Primitives); i++) {
            values.add(canvas.get(Keys.Primitives, i));
        }
        return values;
    }

    private static ByteBuf threeShorts() {
        ByteBuf input = Unpooled.buffer();
        input.writeShort(1);
        input.writeShort(2);
        input.writeShort(3);
        return input;
    }

    @Test
    void withACountTheThreeShortsReadAreWrittenBackInOrder() throws Exception {
        ByteBuf input = threeShorts();
        Canvas canvas = new Canvas(1, input, null);
        canvas.put(Keys.Count, 1);

        new ShortCodec(new Session()).accept(canvas);

        assertEquals(0, input.readableBytes());
        assertEquals(List.of((short) 1, (short) 2, (short) 3), written(canvas));
    }

    @Test
    void withoutACountNothingIsReadAndThreeZerosAreWritten() throws Exception {
        ByteBuf input = threeShorts();
        Canvas canvas = new Canvas(1, input, null);
        canvas.put(Keys.Count, 0);

        new ShortCodec(new Session()).accept(canvas);

        assertEquals(6, input.readableBytes());
        assertEquals(List.of((short) 0, (short) 0, (short) 0), written(canvas));
    }
}
