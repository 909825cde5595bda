package imaging.pixels;

import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Turns an image into the bytes a GL texture upload reads: rows top to bottom (or bottom to top
 * when flipped), each pixel red, green, blue and, for images with alpha, alpha, one byte each. It
 * keeps the GL format, type and pixel size of the last image it converted.
 */
public class PixelConverter {

    private int format;

    private int type;

    private int bitsPerPixel;

    /**
     * The pixels of the image. With forceAlpha an image without alpha gets it too; pixels of the
     * transparent colour (red, green, blue), when one is given, get alpha 0.
     */
    public ByteBuffer toBuffer(BufferedImage image, boolean flipped, boolean forceAlpha, int[] transparent) {
        boolean alpha = forceAlpha || transparent != null || image.getColorModel().hasAlpha();
        int width = image.getWidth();
        int height = image.getHeight();
        int channels = alpha ? 4 : 3;
        format = alpha ? 0x1908 : 0x1907;
        type = 0x1401;
        bitsPerPixel = channels * 8;
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * channels).order(ByteOrder.nativeOrder());
        for (int row = 0; row < height; row++) {
            int y = flipped ? height - 1 - row : row;
            for (int x = 0; x < width; x++) {
                int argb = image.getRGB(x, y);
                int red = argb >> 16 & 0xFF;
                int green = argb >> 8 & 0xFF;
                int blue = argb & 0xFF;
                buffer.put((byte) red).put((byte) green).put((byte) blue);
                if (alpha) {
                    boolean clear = transparent != null && red == transparent[0] && green == transparent[1]
                        && blue == transparent[2];
                    buffer.put(clear ? 0 : (byte) (argb >>> 24));
                }
            }
        }
        buffer.flip();
        return buffer;
    }

    /** The GL format of the last image: RGBA with alpha, else RGB. */
    public int getFormat() {
        return format;
    }

    /** The GL type of each channel: unsigned bytes. */
    public int getType() {
        return type;
    }

    /** The bits each pixel of the last image takes: 32 with alpha, else 24. */
    public int getBitsPerPixel() {
        return bitsPerPixel;
    }
}
