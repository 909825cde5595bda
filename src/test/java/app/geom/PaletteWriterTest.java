package app.geom;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

import app.curve18.DataStream;
import app.curve3.ActionResult;
import app.geometry2.Color2;
import app4.LookupTable;
import inventory.Candidate;

/** The uncompressed image export and the single-object packet. */
class PaletteWriterTest {

    @Test
    void anImageIsAnEighteenByteHeaderThenItsRowsBottomUpThreeBytesAPixelWithoutAlpha() throws Exception {
        LookupTable image = new LookupTable(2, 2);
        image.setColor(0, 1, new Color2(1.0F, 0.0F, 0.0F, 1.0F));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new PaletteWriter().writeImage(image, "tga", out, false);
        byte[] bytes = out.toByteArray();
        assertEquals(18 + 2 * 2 * 3, bytes.length);
        assertEquals(2, bytes[2]);
        assertEquals(2, bytes[12]);
        assertEquals(0, bytes[13]);
        assertEquals(24, bytes[16]);
        // the bottom row comes first: its first pixel is the red one, stored blue, green, red
        assertEquals(0, bytes[18]);
        assertEquals(0, bytes[19]);
        assertEquals((byte) 255, bytes[20]);

        ByteArrayOutputStream withAlpha = new ByteArrayOutputStream();
        new PaletteWriter().writeImage(image, "tga", withAlpha, true);
        assertEquals(18 + 2 * 2 * 4, withAlpha.toByteArray().length);
        assertEquals(32, withAlpha.toByteArray()[16]);
    }

    @Test
    void thePacketHandsItsObjectOverTheStreamWhole() throws Exception {
        Candidate candidate = ActionResult.DEFAULT;
        DataStream stream = new DataStream();
        new PageElement(candidate).flush(stream);
        PageElement read = new PageElement();
        read.write(stream);
        assertEquals(candidate, read.getCandidate());
    }
}
