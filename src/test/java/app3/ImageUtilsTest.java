package app3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.image.BufferedImage;
import java.awt.image.Kernel;

import org.junit.jupiter.api.Test;

class ImageUtilsTest {

    @Test
    void cropBorderTrimsTheMarginFromEachSideAndLeavesTooSmallImagesAsTheyAre() {
        BufferedImage image = new BufferedImage(100, 60, BufferedImage.TYPE_INT_ARGB);
        BufferedImage cropped = ImageUtils.cropBorder(image, 5);
        assertEquals(90, cropped.getWidth());
        assertEquals(50, cropped.getHeight());

        BufferedImage small = new BufferedImage(10, 60, BufferedImage.TYPE_INT_ARGB);
        assertSame(small, ImageUtils.cropBorder(small, 5));
    }

    @Test
    void rotate90TwiceGivesTheImageBack() {
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(2, 0, 0xFF112233);
        BufferedImage once = ImageUtils.rotate90(image);
        assertEquals(2, once.getWidth());
        assertEquals(3, once.getHeight());
        BufferedImage twice = ImageUtils.rotate90(once);
        assertEquals(0xFF112233, twice.getRGB(2, 0));
        assertEquals(0, twice.getRGB(0, 0));
    }

    @Test
    void theGaussianKernelHasTwoCeilMarginPlusOneTapsThatSumToOne() {
        Kernel kernel = ImageUtils.gaussianKernel(2.5F);
        assertEquals(7, kernel.getWidth());
        assertEquals(1, kernel.getHeight());
        float sum = 0.0F;
        for (float tap : kernel.getKernelData(null)) {
            sum += tap;
        }
        assertEquals(1.0F, sum, 1e-5F);
    }
}
