package app4;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import app.curve.Exporter;
import app.geometry2.Color2;

/** The exporter that writes a table of colours as an image. */
class RasterImageWriterTest {

    private static LookupTable redThenBlue() {
        LookupTable table = new LookupTable(2, 1);
        table.setColor(0, 0, new Color2(1.0F, 0.0F, 0.0F, 1.0F));
        table.setColor(1, 0, new Color2(0.0F, 0.0F, 1.0F, 0.5F));
        return table;
    }

    private static BufferedImage written(boolean alpha) throws IOException {
        Exporter exporter = new RasterImageWriter();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        exporter.writeImage(redThenBlue(), "png", out, alpha);
        return ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
    }

    @Test
    void withoutAlphaThePngReadsBackRedThenBlueOpaque() throws IOException {
        BufferedImage image = written(false);
        assertEquals(2, image.getWidth());
        assertEquals(1, image.getHeight());
        assertEquals(0xFFFF0000, image.getRGB(0, 0));
        assertEquals(0xFF0000FF, image.getRGB(1, 0));
    }

    @Test
    void withAlphaTheSecondPixelKeepsItsHalfAlpha() throws IOException {
        BufferedImage image = written(true);
        assertEquals(0xFFFF0000, image.getRGB(0, 0));
        // 0.5 * 255 truncates to 127
        assertEquals(127, image.getRGB(1, 0) >>> 24);
        assertEquals(0x0000FF, image.getRGB(1, 0) & 0xFFFFFF);
    }
}
