package imaging.pixels;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

class PixelConverterTest {

    private static byte[] bytes(ByteBuffer buffer) {
        byte[] out = new byte[buffer.remaining()];
        buffer.get(out);
        return out;
    }

    @Test
    void pixelsWithAlphaTakeFourBytesAndWithoutThree() {
        BufferedImage argb = new BufferedImage(1, 2, BufferedImage.TYPE_INT_ARGB);
        argb.setRGB(0, 0, 0x80102030);
        argb.setRGB(0, 1, 0xFF405060);
        PixelConverter converter = new PixelConverter();
        assertArrayEquals(new byte[] {0x10, 0x20, 0x30, (byte) 0x80, 0x40, 0x50, 0x60, (byte) 0xFF},
            bytes(converter.toBuffer(argb, false, false, null)));
        assertEquals(32, converter.getBitsPerPixel());
        assertEquals(0x1908, converter.getFormat());

        BufferedImage rgb = new BufferedImage(1, 2, BufferedImage.TYPE_INT_RGB);
        rgb.setRGB(0, 0, 0x102030);
        rgb.setRGB(0, 1, 0x405060);
        assertArrayEquals(new byte[] {0x40, 0x50, 0x60, 0x10, 0x20, 0x30}, bytes(converter.toBuffer(rgb, true, false, null)));
        assertEquals(24, converter.getBitsPerPixel());
        assertEquals(0x1907, converter.getFormat());
        assertEquals(0x1401, converter.getType());
    }
}
