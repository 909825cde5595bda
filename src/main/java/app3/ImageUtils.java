/*
 * Captures a rectangle of the OpenGL framebuffer into a BufferedImage and post-processes images
 * with separable Gaussian blurs, margin padding, HSB adjustment and scaling, while one instance
 * method walks SampleTable.points in windows and passes each window to an InterpolationSearch.wrap
 * overload. A capture reads four bytes per pixel with glReadPixels, keeps one pixel per step-sized
 * block and flips the rows to top-down order. For a margin above 1 it then pads the result with
 * resizeWithMargin and lets cropBorder blur and trim that padding again. cropBorder and blurExpand
 * share one pattern: a one-row kernel from gaussianKernel is applied, rotate90 mirrors the image
 * so its columns become rows, the same kernel runs again, a second rotate90 restores the layout,
 * and getSubimage cuts off margin pixels per side. The image methods are static and keep all their
 * state in locals, while interpolateCurve reads static fields of InterpolationSearch, CurveSampler
 * and SampleTable.
 */
package app3;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.nio.ByteBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

import app.curve.fit.Context;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.ScaledResolution;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.codec2.Palette;

/**
 * Every member apart from the constructor and interpolateCurve is static, so the image helpers
 * need no instance; interpolateCurve hands this instance to InterpolationSearch.wrap when the
 * tolerance is zero.
 */
public class ImageUtils {
    private static String[] stringTable;
    static {
        while(true) {
            if(14 != 0) {
                if(2 == 0) {
                    L0:
                    while(true) {
                        System.out.println("#0");
                        if(2 != 0) {
                            L1:
                            while(true) {
                                System.out.println("#1");
                                if(2 == 0) {
                                    break;
                                }
                                while(true) {
                                    System.out.println("#2");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#3");
                                            if(2 == 0) {
                                                continue L1;
                                            }
                                            while(true) {
                                                System.out.println("#4");
                                                if(2 != 0) {
                                                    System.out.println("#5");
                                                    if(2 != 0) {
                                                        break L0;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int flow = 0x36c00e2b & 0x76cc6ffa;
                break;
            }
        }
    }
    public ImageUtils() {
        while(true) {
            if(14 != 0) {
                if(2 == 0) {
                    L0:
                    while(true) {
                        System.out.println("#0");
                        if(2 != 0) {
                            L1:
                            while(true) {
                                System.out.println("#1");
                                if(2 == 0) {
                                    break;
                                }
                                while(true) {
                                    System.out.println("#2");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#3");
                                            if(2 == 0) {
                                                continue L1;
                                            }
                                            while(true) {
                                                System.out.println("#4");
                                                if(2 != 0) {
                                                    System.out.println("#5");
                                                    if(2 != 0) {
                                                        break L0;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int flow = -1129873934;
                return;
            }
        }
    }

    /**
     * Blurs image with a Gaussian of radius margin along both axes and returns its centre with
     * margin pixels removed from every side, so a W by H input yields a (W - 2·margin) by (H -
     * 2·margin) view. The input itself comes back when it is null or when either side is no larger
     * than twice the margin. The returned view comes from getSubimage and shares its raster with
     * the blurred copy, not with the input.
     */
    public static BufferedImage cropBorder(BufferedImage image, int margin) {
        while(true) {
            if(14 != 0) {
                if(2 == 0) {
                    L0:
                    while(true) {
                        System.out.println("#0");
                        if(2 != 0) {
                            L1:
                            while(true) {
                                System.out.println("#1");
                                if(2 == 0) {
                                    break;
                                }
                                while(true) {
                                    System.out.println("#2");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#3");
                                            if(2 == 0) {
                                                continue L1;
                                            }
                                            while(true) {
                                                System.out.println("#4");
                                                if(2 != 0) {
                                                    System.out.println("#5");
                                                    if(2 != 0) {
                                                        break L0;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int flow = 0xf7c37378 & 0xd3e6d974;
                if(image != null) {
                    int next;
                    while(true) {
                        // flow starts as 0xd3c25170, whose bit 1 is clear, so the else branch
                        // runs; next becomes 0xc3c25130, which lacks bit 0x400, so the loop breaks
                        // after one pass and the width test is the only work it does.
                        if((flow & 2) != 0) {
                            next = flow & 0x75d4fdd9;
                        }
                        else {
                            next = flow & 0xefcff9b4;
                            // The crop removes margin pixels from both sides, and getSubimage
                            // needs a positive width, so an image no wider than 2·margin is
                            // returned unblurred; width 10 with margin 5 gives 10 <= 10 and
                            // returns here.
                            if(image.getWidth() <= margin + margin) {
                                return image;
                            }
                        }
                        if((next & 0x400) == 0) {
                            break;
                        }
                        flow = next & 0xbae15bde;
                    }
                    int flowMasked = next & ~0x9a04e;
                    // Same rule for height: a 40 by 8 image with margin 4 passes the width test,
                    // but 8 > 8 is false, so it comes back unchanged.
                    if(image.getHeight() > margin + margin) {
                        int flowEnd = flowMasked & 0xcfe35fb3;
                        // blur along one axis, rotate, blur again, rotate back
                        BufferedImageOp convolveOp = new ConvolveOp(ImageUtils.gaussianKernel(margin));
                        // ConvolveOp is built with its default edge condition, which sets a band
                        // as wide as the kernel's half-width to zero; that half-width is
                        // ceil(margin), which equals margin, so the zeroed band is exactly what
                        // getSubimage cuts off. For a 100 by 60 image and margin 4: the first
                        // filter blurs rows, rotate90 gives 60 by 100 with the old columns as
                        // rows, the second filter blurs those, rotate90 restores 100 by 60, and
                        // the crop starts at (4, 4) with size 92 by 52.
                        return ImageUtils.rotate90(convolveOp.filter(ImageUtils.rotate90(convolveOp.filter(image, null)), null)).getSubimage(margin, margin, image.getWidth() - margin - margin, image.getHeight() - margin - margin);
                    }
                    return image;
                }
                return image;
            }
        }
    }

    /**
     * Blurs image with a Gaussian of radius margin while keeping its size. The pixels are first
     * copied into a canvas 2·margin larger in each direction, so each filter pass reaches past the
     * old edges into border pixels that are still zero from the BufferedImage constructor, and the
     * same margin is cut away afterwards. Pixels near the edges therefore mix with those zero
     * border pixels. The input comes back unchanged when it is null.
     */
    public static BufferedImage blurExpand(BufferedImage image, int margin) {
        while(true) {
            if(14 != 0) {
                if(2 == 0) {
                    L0:
                    while(true) {
                        System.out.println("#0");
                        if(2 != 0) {
                            L1:
                            while(true) {
                                System.out.println("#1");
                                if(2 == 0) {
                                    break;
                                }
                                while(true) {
                                    System.out.println("#2");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#3");
                                            if(2 == 0) {
                                                continue L1;
                                            }
                                            while(true) {
                                                System.out.println("#4");
                                                if(2 != 0) {
                                                    System.out.println("#5");
                                                    if(2 != 0) {
                                                        break L0;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int flow = 0xa70e5103 & 0xa255593d;
                if(image != null) {
                    int next = flow & 0xa77f7314;
                    // The edge-condition expression evaluates to 1, ConvolveOp.EDGE_NO_OP, so the
                    // outer band of each pass keeps its unfiltered values instead of being zeroed;
                    // with an integer margin that band lies in the padding and is cropped away
                    // anyway.
                    BufferedImageOp convolveOp = new ConvolveOp(ImageUtils.gaussianKernel(margin), 0x4045 & 0x1721, null);
                    int width = image.getWidth();
                    int height = image.getHeight();
                    // Both multipliers evaluate to 2, so a 50 by 30 image with margin 6 gets a 62
                    // by 42 canvas of the input's own image type.
                    BufferedImage bufferedImage = new BufferedImage(width + margin * (0x502 & 0x8c6), height + margin * (0x5240 ^ 0x5242), image.getType());
                    int x = 0x76 & ~0x476;
                    while(true) {
                        if(x >= width) {
                            int flowEnd = next & 0xfa4dbd5a;
                            // Reached once every column is copied; the two filter passes and
                            // rotations follow cropBorder, and cutting margin pixels from each
                            // side brings the 62 by 42 canvas of the example back to 50 by 30,
                            // aligned with the source.
                            return ImageUtils.rotate90(convolveOp.filter(ImageUtils.rotate90(convolveOp.filter(bufferedImage, null)), null)).getSubimage(margin, margin, bufferedImage.getWidth() - margin - margin, bufferedImage.getHeight() - margin - margin);
                        }
                        int y = 0x76d0 & ~0x76d8;
                        while(true) {
                            next &= 0xf7059f7e;
                            if(y >= height) {
                                next &= 0xa2e5dbe3;
                                x++;
                                break;
                            }
                            // x and y both start at 0 and walk every source pixel, placing (x, y)
                            // at (x + margin, y + margin) so the source sits centred with an equal
                            // border on all four sides.
                            bufferedImage.setRGB(x + margin, y + margin, image.getRGB(x, y));
                            y++;
                        }
                    }
                }
                return image;
            }
        }
    }

    /**
     * Returns a new image with width and height swapped in which source pixel (x, y) lands at
     * (height - 1 - y, width - 1 - x). The mapping is its own inverse, so two calls restore the
     * original layout; the blur code relies on this to run a row-only kernel over columns and then
     * put the image back. The image type is taken from the source, and the source is only read.
     */
    public static BufferedImage rotate90(BufferedImage image) {
        while(true) {
            if(14 != 0) {
                if(2 == 0) {
                    L0:
                    while(true) {
                        System.out.println("#0");
                        if(2 != 0) {
                            L1:
                            while(true) {
                                System.out.println("#1");
                                if(2 == 0) {
                                    break;
                                }
                                while(true) {
                                    System.out.println("#2");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#3");
                                            if(2 == 0) {
                                                continue L1;
                                            }
                                            while(true) {
                                                System.out.println("#4");
                                                if(2 != 0) {
                                                    System.out.println("#5");
                                                    if(2 != 0) {
                                                        break L0;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int flow = 0xaf5838ef & 0x8f57c7ed;
                int width = image.getWidth();
                int height = image.getHeight();
                // mirrors the image across its anti-diagonal
                BufferedImage bufferedImage = new BufferedImage(height, width, image.getType());
                int x = ~0xeb2 & 0x6b2;
                L2:
                while(true) {
                    // flow starts as 0x8f5000ed with bit 0x200000 clear, and masking with AND can
                    // only clear bits, so this test always enters the copy; the loop ends only
                    // when x reaches width, after which the non-zero flow makes the check below
                    // return.
                    if((flow & 0x200000) == 0) {
                        flow &= 0xaffd16ad;
                        if(x < width) {
                            int y = ~0x548 & 0x548;
                            while(true) {
                                flow &= 0x99e2f5f1;
                                if(y >= height) {
                                    flow &= 0x8be109f1;
                                    x++;
                                    continue L2;
                                }
                                // Both subtracted constants evaluate to 1. For a 4 by 3 source,
                                // pixel (0, 0) goes to (2, 3) and pixel (3, 2) goes to (0, 0) of
                                // the 3 by 4 result.
                                bufferedImage.setRGB(height - (0x209 & 0x101) - y, width - (0x4160 ^ 0x4161) - x, image.getRGB(x, y));
                                y++;
                            }
                        }
                    }
                    // Only reached after the outer loop has finished; flow is non-zero here, so
                    // the new image is returned instead of looping again.
                    if((flow & 0x7fffffff) != 0) {
                        int flowEnd = flow & 0xbbeb8e29;
                        return bufferedImage;
                    }
                    flow &= 0xee0a3b95;
                }
            }
        }
    }

    /**
     * Builds a one-row kernel of width 2·ceil(margin) + 1 whose weights follow a Gaussian with
     * sigma = margin / 3. Offsets whose square exceeds margin² get weight 0, which happens only
     * for a fractional margin: margin 2.5 gives radius 3 and zero weights at ±3 because 9 > 6.25.
     * The margin is expected to be positive, because sigma comes from it and divides the exponent.
     */
    public static Kernel gaussianKernel(float margin) {
        while(true) {
            if(14 != 0) {
                if(2 == 0) {
                    L0:
                    while(true) {
                        System.out.println("#0");
                        if(2 != 0) {
                            L1:
                            while(true) {
                                System.out.println("#1");
                                if(2 == 0) {
                                    break;
                                }
                                while(true) {
                                    System.out.println("#2");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#3");
                                            if(2 == 0) {
                                                continue L1;
                                            }
                                            while(true) {
                                                System.out.println("#4");
                                                if(2 != 0) {
                                                    System.out.println("#5");
                                                    if(2 != 0) {
                                                        break L0;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int flow = 0xac5cfe26 & 0xdd7f36aa;
                int radius = (int)(Math.ceil(margin));
                // The two constant expressions evaluate to 2 and 1, giving size = 2·radius + 1,
                // one weight per offset from -radius to +radius; margin 3 gives 7 weights.
                int size = radius * (0x82a ^ 0x828) + (0x4181 & 0x2471);
                // one-dimensional Gaussian weights, normalised to sum to one
                float[] weights = new float[size];
                // sigma is a third of the margin, so the outermost offsets at ±margin lie three
                // standard deviations from the centre and carry little weight.
                float sigma = margin / 3f;
                float twoSigmaSquared = 2f * sigma * sigma;
                // norm scales every computed weight by the same factor, and the loop at the end
                // divides every weight by their sum, so its value cancels out of the returned
                // kernel.
                float norm = (float)(Math.sqrt((float)(6.283185307179586 * sigma)));
                float radiusSquared = margin * margin;
                float sum = 0f;
                int index = ~0x202a & 0x202a;
                int offset = -radius;
                L2:
                while(true) {
                    // flow starts as 0x8c5c3622 with bit 0x10000 clear, and the AND masks never
                    // set it again, so every pass takes the else branch and handles exactly one
                    // offset.
                    if((flow & 0x10000) != 0) {
                        flow &= 0x84788caa;
                    }
                    else {
                        flow &= 0xd57177f0;
                        if(offset <= radius) {
                            float distanceSquared = offset * offset;
                            int stored;
                            // stored marks that weights[index] already holds its value: a zero is
                            // written at once for offsets outside the radius, otherwise the
                            // Gaussian is computed in the loop below before the weight is added to
                            // sum and index and offset advance together.
                            if(!(distanceSquared > radiusSquared)) {
                                stored = 0;
                            }
                            else {
                                weights[index] = 0f;
                                stored = 1;
                            }
                            while(true) {
                                if(stored != 0) {
                                    if((flow & 1) != 0) {
                                        flow &= 0x8791822d;
                                        stored = 0;
                                        continue;
                                    }
                                    flow &= 0xec707223;
                                    sum += weights[index];
                                    index++;
                                    offset++;
                                    continue L2;
                                }
                                if((flow & 0x200000) == 0) {
                                    flow &= 0x9d53377f;
                                    // For margin 3, sigma is 1 and twoSigmaSquared is 2, so before
                                    // normalising the weights for offsets 0, ±1, ±2 and ±3 are
                                    // proportional to 1, 0.607, 0.135 and 0.011.
                                    weights[index] = (float)(Math.exp(-distanceSquared / twoSigmaSquared)) / norm;
                                    stored = 1;
                                    continue;
                                }
                                stored = 1;
                            }
                        }
                    }
                    // Reached once offset passes radius; flow is non-zero, so the weights are
                    // normalised and returned. In the margin 3 example the proportional values sum
                    // to about 2.506, so the normalised weights become about 0.399, 0.242, 0.054
                    // and 0.004.
                    if((flow & 0x7fffffff) != 0) {
                        int next = flow & 0xfe426b2b;
                        int k = 0x52c7 & ~0x5fcf;
                        while(true) {
                            if(k >= size) {
                                int flowEnd = next & 0xac7c6fe8;
                                // The height argument evaluates to 1, so the kernel is a single
                                // row of size weights; ConvolveOp centres it on index radius,
                                // which is why the zeroed edge band in cropBorder is radius pixels
                                // wide.
                                return new Kernel(size, 0x6840 ^ 0x6841, weights);
                            }
                            weights[k] /= sum;
                            k++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the rectangle (x, y, width, height), given in units that are multiplied by
     * ScaledResolution.scaleFactor, from the OpenGL framebuffer and returns it downsampled by
     * scaleFactor, keeping one pixel near the centre of every step by step block with alpha forced
     * opaque. With margin above 1 the image is then padded by margin per side, blurred and cropped
     * back to its downsampled size; fit selects a stretched-edge padding, otherwise paddingColor
     * fills the padding unless it equals Palette.Anchor.CENTER. It needs a current OpenGL context
     * on the calling thread, as any GL11 call does.
     */
    public static BufferedImage captureScreen(int x, int y, int width, int height, int scaleFactor, int margin, int paddingColor, boolean fit) {
        while(true) {
            if(14 != 0) {
                if(2 == 0) {
                    L0:
                    while(true) {
                        System.out.println("#0");
                        if(2 != 0) {
                            L1:
                            while(true) {
                                System.out.println("#1");
                                if(2 == 0) {
                                    break;
                                }
                                while(true) {
                                    System.out.println("#2");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#3");
                                            if(2 == 0) {
                                                continue L1;
                                            }
                                            while(true) {
                                                System.out.println("#4");
                                                if(2 != 0) {
                                                    System.out.println("#5");
                                                    if(2 != 0) {
                                                        break L0;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int seed = 0xaa80ce15 & 0xb7cd7ed5;
                // The expression evaluates to 4: four bytes are read per pixel, and the buffer
                // size and byte offsets below are built on that.
                int bytesPerPixel = 0x4541 ^ 0x4545;
                // Each rectangle value is converted to framebuffer pixels by multiplying with
                // ScaledResolution.scaleFactor and truncating; with a factor of 2, x = 10 and
                // width = 45 become 20 and 90.
                int scaledY = (int)(y * ScaledResolution.scaleFactor);
                int scaledX = (int)(x * ScaledResolution.scaleFactor);
                int scaledWidth = (int)(width * ScaledResolution.scaleFactor);
                int scaledHeight = (int)(height * ScaledResolution.scaleFactor);
                // step is the downsampling factor in framebuffer pixels: scaleFactor 2 with
                // ScaledResolution.scaleFactor 2 keeps one pixel out of every 4 by 4 block.
                int step = (int)(scaleFactor * ScaledResolution.scaleFactor);
                // OpenGL counts rows from the bottom of the screen
                int readY = Context.getDisplay().screen.getHeight() - scaledY - scaledHeight;
                // A step of 0 or less would divide by zero in the image size and the block
                // indices, so it is raised to 1, which keeps every framebuffer pixel.
                if(step <= 0) {
                    step = 0x2c4 ^ 0x2c5;
                }
                int flow = seed & ~0x2fa0c7;
                // Holds scaledWidth · scaledHeight pixels of four bytes each; a 90 by 60 rectangle
                // needs 21,600 bytes.
                ByteBuffer byteBuffer = BufferUtils.createByteBuffer(scaledWidth * scaledHeight * bytesPerPixel);
                // With a screen 1080 pixels high, scaledY 100 and scaledHeight 200, readY is 780,
                // the row of the rectangle's lower edge; rows arrive bottom-up, which is why the
                // row index is flipped when pixels are stored.
                GL11.glReadPixels(scaledX, readY, scaledWidth, scaledHeight, 0x2e9c ^ 0x3794, 0x1501 & 0x3c75, byteBuffer);
                // The type expression evaluates to 1, BufferedImage.TYPE_INT_RGB. Integer division
                // shrinks each side by step, so a 90 by 60 read with step 4 gives 22 by 15; a read
                // smaller than one step on either side yields a zero dimension, which the
                // BufferedImage constructor rejects.
                BufferedImage bufferedImage = new BufferedImage(scaledWidth / step, scaledHeight / step, 0x6067 & 0x981);
                // Sampling starts half a step in (both divisors evaluate to 2) and advances by
                // whole steps, so with step 4 the sampled columns are 2, 6, 10 and so on, near
                // each block's centre; with step 1 it starts at 0 and keeps every pixel.
                int px = step / (0x85 ^ 0x87);
                L2:
                while(true) {
                    if(px >= scaledWidth) {
                        while(true) {
                            int branch;
                            // flow holds 0xa2804e10, or 0x00804e10 once the pixel loop has run;
                            // bits 0x40 and 0x10000 are clear, so the margin test runs first, and
                            // since bit 0x800000 is set while bits 8 and 0x2000 are clear, fit
                            // then decides between the two padded returns.
                            if((flow & 0x40) != 0) {
                                flow &= 0x5023e67;
                                branch = 1;
                            }
                            else if((flow & 0x10000) == 0) {
                                flow &= 0xccc9fe50;
                                // The constant evaluates to 1, so a margin of 0 or 1 returns the
                                // raw downsampled capture without padding or blur.
                                if(margin <= (0x1200 ^ 0x1201)) {
                                    return bufferedImage;
                                }
                                branch = 0;
                            }
                            else {
                                branch = 0;
                            }
                            while(true) {
                                if(branch != 0) {
                                    if((flow & 0x2000) != 0) {
                                        flow &= 0xf18b3a90;
                                        branch = 0;
                                        continue;
                                    }
                                    if((flow & 0x800000) != 0) {
                                        int flowEnd = flow & 0xc69c4fb7;
                                        // Without fit the padding is paddingColor, or the zero
                                        // pixels of a fresh image when it equals
                                        // Palette.Anchor.CENTER; cropBorder then blurs and removes
                                        // the same margin, so the result has the downsampled size
                                        // again.
                                        return ImageUtils.cropBorder(ImageUtils.resizeWithMargin(bufferedImage, margin, paddingColor), margin);
                                    }
                                    break;
                                }
                                if((flow & 0x800000) == 0) {
                                    flow &= 0x98389e81;
                                    branch = 1;
                                    continue;
                                }
                                if((flow & 8) != 0) {
                                    break;
                                }
                                flow &= 0x47f7df70;
                                // fit pads with a stretched copy of the capture, so the blur near
                                // the edges mixes in the capture's own edge content rather than a
                                // fill colour.
                                if(fit) {
                                    return ImageUtils.cropBorder(ImageUtils.resizeWithMargin(bufferedImage, margin), margin);
                                }
                                branch = 1;
                            }
                        }
                    }
                    int py = step / (0xffff8e01 ^ 0xffff8e03);
                    L3:
                    while(true) {
                        L4:
                        {
                            int branch;
                            // Inside the pixel loop flow is 0xa0804e10 on the first test and
                            // 0x00804e10 afterwards; bits 0x100 and 0x100000 are clear and bit
                            // 0x4000 is set, so each pass reaches the py and px checks below.
                            if((flow & 0x100) != 0) {
                                flow &= 0x47357a20;
                                branch = 2;
                            }
                            else if((flow & 0x100000) == 0) {
                                if((flow & 0x4000) == 0) {
                                    flow &= 0x609078e2;
                                    branch = 0;
                                }
                                else {
                                    flow &= 0xf086fe55;
                                    // Once py passes the last row the column is done: branch 0
                                    // finds bit 8 clear and bit 0x800 set, adds step to px and
                                    // restarts the column loop.
                                    if(py >= scaledHeight) {
                                        branch = 0;
                                    }
                                    else {
                                        // Guards against a trailing partial block: with
                                        // scaledWidth 7 and step 4 the image is 1 pixel wide, and
                                        // px = 6 would map to column 1, so that sample is skipped.
                                        if(px / step >= scaledWidth / step) {
                                            break L4;
                                        }
                                        branch = 1;
                                    }
                                }
                            }
                            else {
                                branch = 1;
                            }
                            while(true) {
                                switch(branch) {
                                    case 0:
                                        if((flow & 8) == 0) {
                                            if((flow & 0x800) != 0) {
                                                if((flow & 0x800) == 0) {
                                                    flow &= 0xcf5ad49a;
                                                    continue L3;
                                                }
                                                flow &= 0xeccbfef0;
                                                px += step;
                                                continue L2;
                                            }
                                            branch = 1;
                                            continue;
                                        }
                                        branch = 2;
                                        continue;
                                    case 1:
                                        if((flow & 0x10) == 0) {
                                            flow &= 0x5a43f4e;
                                            branch = 2;
                                            continue;
                                        }
                                        if((flow & 0x800000) == 0) {
                                            flow &= 0x8bfbdd8e;
                                            branch = 0;
                                            continue;
                                        }
                                        if((flow & 0x100) == 0) {
                                            flow &= 0x298bee33;
                                            // The same guard for rows: a py whose block index
                                            // reaches scaledHeight / step is skipped, otherwise
                                            // branch 2 stores the pixel.
                                            if(py / step < scaledHeight / step) {
                                                branch = 2;
                                                continue;
                                            }
                                            break;
                                        }
                                        continue L3;
                                    default:
                                        if((flow & 0x10000) == 0) {
                                            if((flow & 0x100) == 0) {
                                                if((flow & 0x10) == 0) {
                                                    flow &= 0xa435ae91;
                                                    continue L3;
                                                }
                                                flow &= 0xc3fecf93;
                                                // Bytes run row by row from the bottom of the read
                                                // rectangle, so pixel (px, py) starts at (px +
                                                // scaledWidth · py) · 4; px 3, py 5 and scaledWidth
                                                // 8 give offset 172. The first three bytes are red,
                                                // green and blue, each masked to 0..255 (the masks
                                                // evaluate to 0xff) because Java bytes are signed;
                                                // the fourth is not read.
                                                int offset = (px + scaledWidth * py) * bytesPerPixel;
                                                int red = byteBuffer.get(offset) & (0x52b ^ 0x5d4);
                                                int green = byteBuffer.get(offset + (0x226 ^ 0x227)) & (0x10ff & 0x28ff);
                                                int blue = byteBuffer.get(offset + (0x220 ^ 0x222)) & (0x2ff & 0x18ff);
                                                // The row is flipped to top-down order: the added
                                                // constant evaluates to 1, so with scaledHeight 10
                                                // and step 2, py = 1 lands on row 4 and py = 9 on
                                                // row 0. The top byte is set to 0xff.
                                                bufferedImage.setRGB(px / step, scaledHeight / step - (py / step + (0x401 & 0x1029)), 0xff000000 | red << 16 | green << 8 | blue);
                                                break;
                                            }
                                            branch = 0;
                                            continue;
                                        }
                                        branch = 1;
                                        continue;
                                }
                                break;
                            }
                        }
                        flow &= 0xb8d5fe97;
                        py += step;
                    }
                }
            }
        }
    }

    /**
     * Captures with margin padding left at zero, since Palette.Anchor.CENTER is passed as the
     * colour and resizeWithMargin paints nothing for it; the flag expression evaluates to false,
     * so fit is off.
     */
    public static BufferedImage captureScreen(int x, int y, int width, int height, int scaleFactor, int margin) {
        while(true) {
            if(14 != 0) {
                if(2 == 0) {
                    L0:
                    while(true) {
                        System.out.println("#0");
                        if(2 != 0) {
                            L1:
                            while(true) {
                                System.out.println("#1");
                                if(2 == 0) {
                                    break;
                                }
                                while(true) {
                                    System.out.println("#2");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#3");
                                            if(2 == 0) {
                                                continue L1;
                                            }
                                            while(true) {
                                                System.out.println("#4");
                                                if(2 != 0) {
                                                    System.out.println("#5");
                                                    if(2 != 0) {
                                                        break L0;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int flow = 0xc6c55db1 & 0x9d857e9;
                return ImageUtils.captureScreen(x, y, width, height, scaleFactor, margin, Palette.Anchor.CENTER, (0x3530 & ~0x3538) != 0);
            }
        }
    }

    /**
     * Captures with the given padding colour and fit off, as the flag expression evaluates to
     * false; the colour is used whenever margin exceeds 1.
     */
    public static BufferedImage captureScreen(int x, int y, int width, int height, int scaleFactor, int margin, int colorFill) {
        while(true) {
            if(14 != 0) {
                if(2 == 0) {
                    L0:
                    while(true) {
                        System.out.println("#0");
                        if(2 != 0) {
                            L1:
                            while(true) {
                                System.out.println("#1");
                                if(2 == 0) {
                                    break;
                                }
                                while(true) {
                                    System.out.println("#2");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#3");
                                            if(2 == 0) {
                                                continue L1;
                                            }
                                            while(true) {
                                                System.out.println("#4");
                                                if(2 != 0) {
                                                    System.out.println("#5");
                                                    if(2 != 0) {
                                                        break L0;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int flow = 0x7135df06 & 0x6337d476;
                return ImageUtils.captureScreen(x, y, width, height, scaleFactor, margin, colorFill, (~0x10cd & 0x10cd) != 0);
            }
        }
    }

    /**
     * Captures with Palette.Anchor.CENTER as the padding colour and lets the caller choose fit;
     * when fit is true the colour is not used at all.
     */
    public static BufferedImage captureScreen(int x, int y, int width, int height, int scaleFactor, int margin, boolean fit) {
        while(true) {
            if(14 != 0) {
                if(2 == 0) {
                    L0:
                    while(true) {
                        System.out.println("#0");
                        if(2 != 0) {
                            L1:
                            while(true) {
                                System.out.println("#1");
                                if(2 == 0) {
                                    break;
                                }
                                while(true) {
                                    System.out.println("#2");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#3");
                                            if(2 == 0) {
                                                continue L1;
                                            }
                                            while(true) {
                                                System.out.println("#4");
                                                if(2 != 0) {
                                                    System.out.println("#5");
                                                    if(2 != 0) {
                                                        break L0;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int flow = 0xea8e8828 & 0xbb0dcd7d;
                return ImageUtils.captureScreen(x, y, width, height, scaleFactor, margin, Palette.Anchor.CENTER, fit);
            }
        }
    }

    /**
     * Returns a new image 2·margin wider and taller, of the source's image type, with the source
     * copied unchanged at offset (margin, margin). When fillColor differs from
     * Palette.Anchor.CENTER every canvas pixel is painted with it first, column by column, before
     * the source is drawn over the centre; otherwise the border keeps the zero pixels of a fresh
     * BufferedImage.
     */
    public static BufferedImage resizeWithMargin(BufferedImage image, int margin, int fillColor) {
        while(true) {
            if(14 != 0) {
                if(2 == 0) {
                    L0:
                    while(true) {
                        System.out.println("#0");
                        if(2 != 0) {
                            L1:
                            while(true) {
                                System.out.println("#1");
                                if(2 == 0) {
                                    break;
                                }
                                while(true) {
                                    System.out.println("#2");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#3");
                                            if(2 == 0) {
                                                continue L1;
                                            }
                                            while(true) {
                                                System.out.println("#4");
                                                if(2 != 0) {
                                                    System.out.println("#5");
                                                    if(2 != 0) {
                                                        break L0;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int flow = 0xe6b59faf & 0xd77f6de8;
                // Both multipliers evaluate to 2: a 20 by 10 image with margin 3 becomes 26 by 16.
                int newWidth = image.getWidth() + margin * (0x242 & 0x24aa);
                int newHeight = image.getHeight() + margin * (6 & 0x4062);
                BufferedImage bufferedImage = new BufferedImage(newWidth, newHeight, image.getType());
                int x = 0;
                int filling;
                // the border is only painted when the colour differs from the default
                if(fillColor == Palette.Anchor.CENTER) {
                    filling = 0;
                }
                else {
                    // This expression evaluates to 0, so both branches start x at 0; filling = 1
                    // makes the first passes of the loop below paint columns before any copying.
                    x = 0x599 & ~0xd9b;
                    filling = 1;
                }
                L2:
                while(true) {
                    L3:
                    {
                        int y = 0;
                        int branch;
                        // flow starts as 0xc6350da8 and keeps bit 0x100000 through every mask on
                        // the painting route, so this break out of the block is not taken there;
                        // painting goes on until x reaches newWidth.
                        if(filling != 0) {
                            if((flow & 0x100000) == 0) {
                                break L3;
                            }
                            flow &= 0xbff78d69;
                            // After the last column is painted, filling is switched off and the
                            // next pass resets x to 0 to copy the source.
                            if(x >= newWidth) {
                                filling = 0;
                                continue;
                            }
                            y = ~0x614b & 0x614a;
                            branch = 0;
                        }
                        else {
                            // Copy phase: x restarts at 0 and branch 1 walks the source columns;
                            // this is also the first path taken when fillColor equals
                            // Palette.Anchor.CENTER.
                            flow &= 0xe93d1d7e;
                            x = 0x2648 & ~0x6648;
                            branch = 1;
                        }
                        while(true) {
                            int inner;
                            if(branch != 0) {
                                // When every source column has been copied, this break leaves the
                                // block and the check after it returns the canvas.
                                if(x >= image.getWidth()) {
                                    break;
                                }
                                y = ~0x24e1 & 0x24e1;
                                inner = 1;
                            }
                            else if((flow & 0x100000) == 0) {
                                flow &= 0xd7513e66;
                                inner = 1;
                            }
                            else if((flow & 0x7fffffff) == 0) {
                                flow &= 0x284d19fa;
                                inner = 0;
                            }
                            else {
                                flow &= 0xc275c5f2;
                                // Paints column x from top to bottom; in the 26 by 16 example that
                                // is 16 pixels per column and 416 in total before copying starts.
                                if(y < newHeight) {
                                    bufferedImage.setRGB(x, y, fillColor);
                                    y++;
                                    branch = 0;
                                    continue;
                                }
                                inner = 0;
                            }
                            while(true) {
                                if(inner != 0) {
                                    if((flow & 0x7fffffff) == 0) {
                                        flow &= 0x33a724fb;
                                        inner = 0;
                                        continue;
                                    }
                                    // Bit 0x10000000 is clear on both routes, so each pass goes on
                                    // to the bounds check and the copy.
                                    if((flow & 0x10000000) != 0) {
                                        flow &= 0xd2bd9015;
                                        branch = 0;
                                        break;
                                    }
                                    flow &= 0x97756fbe;
                                    if(y >= image.getHeight()) {
                                        flow &= 0xb17715ed;
                                        x++;
                                        branch = 1;
                                        break;
                                    }
                                    // Source pixel (x, y) goes to (margin + x, margin + y); with
                                    // margin 3, (0, 0) lands at (3, 3) and the bottom-right pixel
                                    // of a 20 by 10 source at (22, 12), leaving three border
                                    // pixels on every side.
                                    bufferedImage.setRGB(margin + x, margin + y, image.getRGB(x, y));
                                    y++;
                                    inner = 1;
                                    continue;
                                }
                                if((flow & 0x40) != 0) {
                                    flow &= 0x16fc4012;
                                    inner = 1;
                                    continue;
                                }
                                if((flow & 0x40) != 0) {
                                    flow &= 0xe9460850;
                                    branch = 0;
                                    break;
                                }
                                // After a painted column bit 0x40 is clear, so x moves to the next
                                // column and the loop returns to the painting test with filling
                                // still on.
                                flow &= 0xd335c77f;
                                x++;
                                filling = 1;
                                continue L2;
                            }
                        }
                    }
                    // Bit 0x80000 is clear on both routes traced above, so leaving the block here
                    // returns the finished canvas.
                    if((flow & 0x80000) == 0) {
                        int flowEnd = flow & 0x82bf3773;
                        return bufferedImage;
                    }
                    flow &= 0xda70b4cd;
                    filling = 1;
                }
            }
        }
    }

    /**
     * Pads image by margin on every side without a fixed colour and returns a new image. The scale
     * factors are computed in float and the sizes truncated in scaleImage, so the stretched copy
     * is about newWidth by newHeight; the source is then copied back pixel for pixel at (margin,
     * margin). A following blur in cropBorder therefore mixes edge pixels with stretched image
     * content instead of a fill.
     */
    public static BufferedImage resizeWithMargin(BufferedImage image, int margin) {
        while(true) {
            if(14 != 0) {
                if(2 == 0) {
                    L0:
                    while(true) {
                        System.out.println("#0");
                        if(2 != 0) {
                            L1:
                            while(true) {
                                System.out.println("#1");
                                if(2 == 0) {
                                    break;
                                }
                                while(true) {
                                    System.out.println("#2");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#3");
                                            if(2 == 0) {
                                                continue L1;
                                            }
                                            while(true) {
                                                System.out.println("#4");
                                                if(2 != 0) {
                                                    System.out.println("#5");
                                                    if(2 != 0) {
                                                        break L0;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int flow = 0xf7b69dd9 & 0x27d4dbdd;
                // Both multipliers evaluate to 2; for a 100 by 50 image with margin 10 the scale
                // factors are 120/100 and 70/50.
                int newWidth = image.getWidth() + margin * (0x820 ^ 0x822);
                int newHeight = image.getHeight() + margin * (0x112 & 0x50e6);
                // the stretched copy fills the border, the original is drawn over its centre
                BufferedImage bufferedImage = ImageUtils.scaleImage(image, (float)(newWidth) / image.getWidth(), (float)(newHeight) / image.getHeight());
                int x = 0x6c54 & ~0x7df4;
                L2:
                while(true) {
                    int next;
                    if((flow & 2) != 0) {
                        next = flow & 0xdde21f2c;
                    }
                    else {
                        next = flow & 0xe396f15f;
                        // flow starts as 0x279499d9 with bit 1 clear, and the AND masks keep it
                        // clear, so each pass copies one source column and the loop ends only when
                        // x reaches the width.
                        if(x < image.getWidth()) {
                            int y = ~0x2d7b & 0xd53;
                            while(true) {
                                next &= 0xb3a4f71b;
                                if(y >= image.getHeight()) {
                                    flow = next & ~0x34ce7;
                                    x++;
                                    continue L2;
                                }
                                // Overwrites the centre of the stretched copy with the exact
                                // source pixels, so only the margin-wide border keeps stretched
                                // content.
                                bufferedImage.setRGB(margin + x, margin + y, image.getRGB(x, y));
                                y++;
                            }
                        }
                    }
                    // Bit 0x40000 is set in next whether or not any column was copied (0x23949159
                    // or 0x23849118), so this returns as soon as x reaches the width.
                    if((next & 0x40000) != 0) {
                        int flowEnd = next & 0xe7bfbfc8;
                        return bufferedImage;
                    }
                    flow = next & 0x2343d14a;
                }
            }
        }
    }

    /**
     * Shifts hue, scales saturation and shifts brightness of every pixel, writing back into image
     * itself, clamping each component to [0, 1], and returns the same instance. Hue is clamped
     * rather than wrapped: hue 0.9 with increment 0.2 becomes 1.0, which Color.HSBtoRGB treats
     * like 0. HSBtoRGB sets the top byte to 0xff, so any transparency in the input is lost.
     */
    public static BufferedImage adjustHsb(BufferedImage image, float hueIncrement, float saturationMultiplier, float brightnessIncrement) {
        while(true) {
            if(14 != 0) {
                if(2 == 0) {
                    L0:
                    while(true) {
                        System.out.println("#0");
                        if(2 != 0) {
                            L1:
                            while(true) {
                                System.out.println("#1");
                                if(2 == 0) {
                                    break;
                                }
                                while(true) {
                                    System.out.println("#2");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#3");
                                            if(2 == 0) {
                                                continue L1;
                                            }
                                            while(true) {
                                                System.out.println("#4");
                                                if(2 != 0) {
                                                    System.out.println("#5");
                                                    if(2 != 0) {
                                                        break L0;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int flow = 0xd091127 & 0x32bef07;
                int width = image.getWidth();
                int height = image.getHeight();
                int y = 0xc51 & ~0xc71;
                L2:
                while(true) {
                    int next;
                    // flow starts as 0x01090107; bit 0x200 is clear in it and stays clear under
                    // the AND masks, so rows are processed from y = 0 to height - 1 and the test
                    // after the loop returns once y reaches height.
                    if((flow & 0x200) != 0) {
                        next = flow & 0x9c0f94e4;
                    }
                    else {
                        next = flow & 0x173c3ded;
                        if(y < height) {
                            int x = ~0x4c3 & 0x4c3;
                            while(true) {
                                next &= 0xfb6f31bb;
                                if(x >= width) {
                                    flow = next & 0x452c1979;
                                    y++;
                                    continue L2;
                                }
                                int rgb = image.getRGB(x, y);
                                // Each channel mask evaluates to 0xff, splitting the packed value
                                // into red, green and blue in 0..255; the source's top byte is not
                                // passed on.
                                float[] hsb = Color.RGBtoHSB(rgb >> 16 & (0x8ff & 0x13ff), rgb >> 8 & (0x20e5 ^ 0x201a), rgb & (0xffffc40e ^ 0xffffc4f1), null);
                                // The three hsb indices evaluate to 0, 1 and 2. For a pixel with
                                // saturation 0.8 and brightness 0.5, a multiplier of 1.5 and an
                                // increment of -0.7: saturation 1.2 clamps to 1.0 and brightness
                                // -0.2 clamps to 0, so the pixel becomes black.
                                image.setRGB(x, y, Color.HSBtoRGB(Math.max(0f, Math.min(1f, hsb[~0x3178 & 0x3078] + hueIncrement)), Math.max(0f, Math.min(1f, hsb[0x2001 & 0x4da5] * saturationMultiplier)), Math.max(0f, Math.min(1f, hsb[0x802 & 0x20b] + brightnessIncrement))));
                                x++;
                            }
                        }
                    }
                    if((next & 0x200) == 0) {
                        int flowEnd = next & 0x1d834f2b;
                        return image;
                    }
                    flow = next & 0x5bc67c48;
                }
            }
        }
    }

    /**
     * Returns a new image of size (int)(width·scaleX) by (int)(height·scaleY), of the source's
     * type, with the source drawn through a scaling AffineTransform, or null when image is null.
     * Sizes are truncated, so a 200 by 100 image with factors 0.5 and 0.25 becomes 100 by 25, and
     * a factor that truncates a side to 0 makes the BufferedImage constructor throw.
     */
    public static BufferedImage scaleImage(BufferedImage image, double scaleX, double scaleY) {
        while(true) {
            if(14 != 0) {
                if(2 == 0) {
                    L0:
                    while(true) {
                        System.out.println("#0");
                        if(2 != 0) {
                            L1:
                            while(true) {
                                System.out.println("#1");
                                if(2 == 0) {
                                    break;
                                }
                                while(true) {
                                    System.out.println("#2");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#3");
                                            if(2 == 0) {
                                                continue L1;
                                            }
                                            while(true) {
                                                System.out.println("#4");
                                                if(2 != 0) {
                                                    System.out.println("#5");
                                                    if(2 != 0) {
                                                        break L0;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int flow = 0xf8db2906 & ~0x856ca;
                BufferedImage bufferedImage = null;
                if(image != null) {
                    int newHeight = (int)(image.getHeight() * scaleY);
                    int newWidth = (int)(image.getWidth() * scaleX);
                    bufferedImage = new BufferedImage(newWidth, newHeight, image.getType());
                    // drawRenderedImage maps source coordinates through the scale transform, so
                    // the whole source spreads over the new canvas using the Graphics2D default
                    // rendering hints.
                    bufferedImage.createGraphics().drawRenderedImage(image, AffineTransform.getScaleInstance(scaleX, scaleY));
                }
                return bufferedImage;
            }
        }
    }

    /**
     * Splits the samples in SampleTable.points, from index 0 up to CurveSampler.count() - 1, into
     * consecutive windows and hands each window to an InterpolationSearch.wrap overload. The
     * windows, their start value and the overload called depend on the static
     * InterpolationSearch.phase, mode and tolerance and on SampleTable.points[0], which serves as
     * the reference level. When tolerance is exactly 0.0 the method instead calls
     * InterpolationSearch.wrap(this, sampler) once and returns.
     */
    public void interpolateCurve(CurveSampler sampler, CurveFlattener flattener) {
        while(true) {
            if(14 != 0) {
                if(2 == 0) {
                    L0:
                    while(true) {
                        System.out.println("#0");
                        if(2 != 0) {
                            L1:
                            while(true) {
                                System.out.println("#1");
                                if(2 == 0) {
                                    break;
                                }
                                while(true) {
                                    System.out.println("#2");
                                    if(2 != 0) {
                                        while(true) {
                                            System.out.println("#3");
                                            if(2 == 0) {
                                                continue L1;
                                            }
                                            while(true) {
                                                System.out.println("#4");
                                                if(2 != 0) {
                                                    System.out.println("#5");
                                                    if(2 != 0) {
                                                        break L0;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // flow starts as 0x01c00081, with bits 0, 7, 22, 23 and 24 set. Every mask applied
                // on the routes traced below keeps these bits, and AND never sets bits, so the
                // same tests decide every pass and the state descriptions below follow from this
                // value.
                int flow = 0xf1e28681 & 0x1c0a0d3;
                int stage;
                // A zero tolerance bypasses the windowing: stage 1 makes the loop below return
                // right after the single wrap call.
                if(InterpolationSearch.tolerance != 0.0) {
                    stage = 0;
                }
                else {
                    InterpolationSearch.wrap(this, sampler);
                    stage = 1;
                }
                L2:
                while(true) {
                    // stage 1 means finished, and with flow non-zero this returns; it is set after
                    // the zero-tolerance call and when the next window would start past the last
                    // sample.
                    if(stage != 0) {
                        if((flow & 0x7fffffff) != 0) {
                            int flowEnd = flow & 0x3dfb17d9;
                            return;
                        }
                        stage = 0;
                        continue;
                    }
                    // Bit 0x800 is clear, so the window loop below is entered on the first pass.
                    if((flow & 0x800) == 0) {
                        flow &= 0x3bcf5bc3;
                        int start = 0x2e & ~0x2e;
                        // count bounds every window; reference is the first sample, read once and
                        // compared with later samples to find windows outside Phase.ACTIVE.
                        int count = CurveSampler.count();
                        double reference = SampleTable.points[0x1af2 & ~0x1af2];
                        Profiler.mark();
                        while(true) {
                            double endValue = 0.0;
                            int end;
                            double startValue;
                            int last;
                            // Outside Phase.ACTIVE a window is a run below reference: from start,
                            // end advances while the following sample is still below reference and
                            // end stays under count - 1 (both constants evaluate to 1). startValue
                            // is the reference itself and endValue lies tolerance · 0.001 below
                            // it.
                            if(InterpolationSearch.phase != Phase.ACTIVE) {
                                int nextFlow = flow & 0xdff5d2b7;
                                endValue = reference - InterpolationSearch.tolerance * 0.001;
                                end = start;
                                while(true) {
                                    // With points 5, 3, 4, 6, 2 (reference 5, count 5) and start
                                    // 0, end moves to 1 and 2 and stops because 6 is not below 5,
                                    // so last is 2; from start 3 it moves to 4 and stops at the
                                    // end of the data.
                                    if(end >= count - (0x843 & 0x11) || !(SampleTable.points[end + (0x6201 & 0x87)] < reference)) {
                                        flow = nextFlow & 0xd7cfbdb1;
                                        startValue = reference;
                                        last = end;
                                        break;
                                    }
                                    end++;
                                }
                            }
                            else {
                                // In Phase.ACTIVE windows have a fixed length: the subtracted
                                // constant evaluates to 1, so end = last = start +
                                // toInt(tolerance) - 1, and startValue and endValue are the
                                // samples at both ends. If toInt(tolerance) is 3, start 0 gives
                                // the window 0 to 2.
                                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - (0x21 & 0x158f);
                                double first = SampleTable.points[start];
                                startValue = first;
                                last = end;
                                // A window reaching past the data keeps endValue at 0.0 and is
                                // caught by the last >= count test below, which makes no wrap call
                                // and, in Phase.ACTIVE, ends the loop because the next start then
                                // lies past the data.
                                if(end < count) {
                                    endValue = SampleTable.points[end];
                                    last = end;
                                    startValue = first;
                                }
                            }
                            L3:
                            while(true) {
                                int state;
                                // With flow at 0x01c00081 the first bit tests fail, bit 0x4000 is
                                // clear, bits 0x800000 and 0x400000 are set and bit 0x80000 is
                                // clear, so the starting state is chosen by the test on last,
                                // count and mode just below.
                                if((flow & 0x7fffffff) != 0) {
                                    if((flow & 0x100) == 0) {
                                        if((flow & 0x100) == 0) {
                                            if((flow & 0x10) != 0) {
                                                flow &= 0x5732cb48;
                                                state = 5;
                                            }
                                            else if((flow & 0x10) != 0) {
                                                flow &= 0xa653bb90;
                                                state = 4;
                                            }
                                            else if((flow & 0x4000) == 0) {
                                                if((flow & 0x800000) != 0) {
                                                    if((flow & 0x400000) == 0) {
                                                        flow &= 0xdf5bc629;
                                                        state = 1;
                                                    }
                                                    else if((flow & 0x80000) == 0) {
                                                        flow &= 0x65dc0197;
                                                        // States as used here: 0 handles a window running
                                                        // past the data; 1 and 2 adjust startValue by mode;
                                                        // 3 and 4 set end to 1 or 0 as a flag; 5 picks a
                                                        // wrap overload; 6 and 7 make the wrap call; 8 moves
                                                        // the next start past last.
                                                        if(last >= count) {
                                                            state = 0;
                                                        }
                                                        else if(InterpolationSearch.mode != Mode.CURRENT) {
                                                            state = 1;
                                                        }
                                                        else {
                                                            state = 3;
                                                        }
                                                    }
                                                    else {
                                                        state = 0;
                                                    }
                                                }
                                                else {
                                                    state = 2;
                                                }
                                            }
                                            else {
                                                state = 3;
                                            }
                                        }
                                        else {
                                            state = 6;
                                        }
                                    }
                                    else {
                                        state = 7;
                                    }
                                }
                                else {
                                    state = 8;
                                }
                                int nextStart;
                                L4:
                                while(true) {
                                    // With flow fixed at 0x01c00081 each case below follows a
                                    // single route through its bit tests, ending at the assignment
                                    // or call commented in it.
                                    switch(state) {
                                        case 0:
                                            if((flow & 0x80) != 0) {
                                                if((flow & 4) == 0) {
                                                    if((flow & 4) != 0) {
                                                        flow &= 0xf7225ae8;
                                                        state = 6;
                                                        continue;
                                                    }
                                                    if((flow & 0x80) == 0) {
                                                        flow &= 0x974b61fe;
                                                        state = 5;
                                                        continue;
                                                    }
                                                    if((flow & 0x800000) == 0) {
                                                        flow &= 0xbad70104;
                                                        state = 4;
                                                        continue;
                                                    }
                                                    if((flow & 1) == 0) {
                                                        flow &= 0xc1ee7e59;
                                                        state = 3;
                                                        continue;
                                                    }
                                                    if((flow & 4) != 0) {
                                                        flow &= 0x9859caa6;
                                                        state = 2;
                                                        continue;
                                                    }
                                                    if((flow & 0x800000) == 0) {
                                                        flow &= 0x42489157;
                                                        state = 1;
                                                        continue;
                                                    }
                                                    if((flow & 0x400000) == 0) {
                                                        flow &= 0xbc62cfb8;
                                                        continue L3;
                                                    }
                                                    flow &= 0x5f4ae81;
                                                    // Entered from the last >= count test; end = 0 makes
                                                    // the code after the switch continue at start + 1
                                                    // outside Phase.ACTIVE, while in Phase.ACTIVE state
                                                    // 8 moves to last + 1, past the data.
                                                    end = 0x3360 & ~0x3360;
                                                    break;
                                                }
                                                state = 7;
                                                continue;
                                            }
                                            state = 8;
                                            continue;
                                        case 1:
                                            if((flow & 0x400000) != 0) {
                                                if((flow & 1) == 0) {
                                                    flow &= 0xf1849881;
                                                    state = 7;
                                                    continue;
                                                }
                                                if((flow & 0x10) == 0) {
                                                    if((flow & 4) == 0) {
                                                        if((flow & 0x800) == 0) {
                                                            if((flow & 0x1000) != 0) {
                                                                flow &= 0x8c1689f9;
                                                                state = 3;
                                                                continue;
                                                            }
                                                            if((flow & 4) == 0) {
                                                                if((flow & 0x1000000) != 0) {
                                                                    if((flow & 0x1000000) == 0) {
                                                                        flow &= 0x4fa55dec;
                                                                        continue L3;
                                                                    }
                                                                    flow &= 0x81ceb0f3;
                                                                    // Mode.START copies endValue into startValue and
                                                                    // goes to state 3; any other mode continues to the
                                                                    // midpoint in state 2.
                                                                    if(InterpolationSearch.mode != Mode.START) {
                                                                        state = 2;
                                                                        continue;
                                                                    }
                                                                    startValue = endValue;
                                                                    state = 3;
                                                                    continue;
                                                                }
                                                                state = 0;
                                                                continue;
                                                            }
                                                            state = 2;
                                                            continue;
                                                        }
                                                        state = 4;
                                                        continue;
                                                    }
                                                    state = 5;
                                                    continue;
                                                }
                                                state = 6;
                                                continue;
                                            }
                                            state = 8;
                                            continue;
                                        case 2:
                                            if((flow & 0x4000) != 0) {
                                                flow &= 0x92daf85f;
                                                state = 8;
                                                continue;
                                            }
                                            if((flow & 0x80000) == 0) {
                                                if((flow & 0x800000) == 0) {
                                                    flow &= 0x3fc8905e;
                                                    state = 6;
                                                    continue;
                                                }
                                                if((flow & 0x100) == 0) {
                                                    if((flow & 4) == 0) {
                                                        if((flow & 0x800000) == 0) {
                                                            flow &= 0x86f9ae0e;
                                                            state = 3;
                                                            continue;
                                                        }
                                                        if((flow & 0x80) != 0) {
                                                            if((flow & 0x1000) != 0) {
                                                                flow &= 0xa1821fbc;
                                                                state = 0;
                                                                continue;
                                                            }
                                                            if((flow & 0x800) != 0) {
                                                                flow &= 0xd31ea99e;
                                                                continue L3;
                                                            }
                                                            flow &= 0x5ff3bbd5;
                                                            // Midpoint example: reference 5 with tolerance 10
                                                            // gives startValue 5 and endValue 4.99, and so
                                                            // 4.995.
                                                            startValue = 0.5 * (endValue + startValue);
                                                            state = 3;
                                                            continue;
                                                        }
                                                        state = 1;
                                                        continue;
                                                    }
                                                    state = 4;
                                                    continue;
                                                }
                                                state = 5;
                                                continue;
                                            }
                                            state = 7;
                                            continue;
                                        case 3:
                                            if((flow & 1) != 0) {
                                                if((flow & 0x800000) == 0) {
                                                    flow &= 0xfcf4daba;
                                                    state = 7;
                                                    continue;
                                                }
                                                if((flow & 4) == 0) {
                                                    if((flow & 4) != 0) {
                                                        flow &= 0x9e809c84;
                                                        state = 5;
                                                        continue;
                                                    }
                                                    if((flow & 0x80) == 0) {
                                                        flow &= 0x3f9b6c60;
                                                        state = 4;
                                                        continue;
                                                    }
                                                    if((flow & 0x100) == 0) {
                                                        if((flow & 0x4000) == 0) {
                                                            if((flow & 0x100) == 0) {
                                                                if((flow & 0x7fffffff) == 0) {
                                                                    flow &= 0x9f50290;
                                                                    continue L3;
                                                                }
                                                                flow &= 0x69f06af3;
                                                                // State 3 flags the window: only in Phase.PENDING
                                                                // with the window's first sample below reference
                                                                // does end become 1; otherwise state 4 sets end to
                                                                // 0. From here on end no longer holds an index,
                                                                // while last still does.
                                                                if(InterpolationSearch.phase != Phase.PENDING || !(SampleTable.points[start] < reference)) {
                                                                    state = 4;
                                                                    continue;
                                                                }
                                                                end = 0x4015 ^ 0x4014;
                                                                state = 5;
                                                                continue;
                                                            }
                                                            state = 0;
                                                            continue;
                                                        }
                                                        state = 1;
                                                        continue;
                                                    }
                                                    state = 2;
                                                    continue;
                                                }
                                                state = 6;
                                                continue;
                                            }
                                            state = 8;
                                            continue;
                                        case 4:
                                            if((flow & 0x400000) != 0) {
                                                if((flow & 1) != 0) {
                                                    if((flow & 0x10) != 0) {
                                                        flow &= 0x3dcda43b;
                                                        state = 6;
                                                        continue;
                                                    }
                                                    if((flow & 0x7fffffff) == 0) {
                                                        flow &= 0xf56f934b;
                                                        state = 5;
                                                        continue;
                                                    }
                                                    if((flow & 0x80) != 0) {
                                                        if((flow & 0x400000) != 0) {
                                                            if((flow & 0x100) != 0) {
                                                                flow &= 0x974dd476;
                                                                state = 1;
                                                                continue;
                                                            }
                                                            if((flow & 0x800000) == 0) {
                                                                flow &= 0xe45bbfc4;
                                                                state = 0;
                                                                continue;
                                                            }
                                                            if((flow & 4) == 0) {
                                                                flow &= 0x7fe6f6b5;
                                                                // end = 0 marks any window outside Phase.PENDING, or
                                                                // a PENDING window whose first sample is not below
                                                                // reference.
                                                                end = ~0x2c63 & 0x2c63;
                                                                state = 5;
                                                                continue;
                                                            }
                                                            continue L3;
                                                        }
                                                        state = 2;
                                                        continue;
                                                    }
                                                    state = 3;
                                                    continue;
                                                }
                                                state = 7;
                                                continue;
                                            }
                                            state = 8;
                                            continue;
                                        case 5:
                                            if((flow & 0x4000) == 0) {
                                                if((flow & 0x400000) != 0) {
                                                    if((flow & 4) != 0) {
                                                        flow &= 0xbe8c065f;
                                                        state = 6;
                                                        continue;
                                                    }
                                                    if((flow & 4) != 0) {
                                                        flow &= 0x38b704be;
                                                        state = 4;
                                                        continue;
                                                    }
                                                    if((flow & 0x10) == 0) {
                                                        if((flow & 4) != 0) {
                                                            flow &= 0x5ff611e2;
                                                            state = 2;
                                                            continue;
                                                        }
                                                        if((flow & 0x80000) != 0) {
                                                            flow &= 0x1c6c612e;
                                                            state = 1;
                                                            continue;
                                                        }
                                                        if((flow & 0x7fffffff) != 0) {
                                                            if((flow & 4) == 0) {
                                                                flow &= 0x33ee8bf3;
                                                                // Phase.ACTIVE windows and flagged PENDING windows
                                                                // go to state 6, which calls wrap with the sampler
                                                                // and the index range; all others go to state 7,
                                                                // which calls wrap with CurveSampler.current(),
                                                                // startValue and 0.0.
                                                                if(InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
                                                                    state = 6;
                                                                    continue;
                                                                }
                                                                state = 7;
                                                                continue;
                                                            }
                                                            continue L3;
                                                        }
                                                        state = 0;
                                                        continue;
                                                    }
                                                    state = 3;
                                                    continue;
                                                }
                                                state = 7;
                                                continue;
                                            }
                                            state = 8;
                                            continue;
                                        case 6:
                                            if((flow & 0x800000) == 0) {
                                                flow &= 0x23201116;
                                                state = 8;
                                                continue;
                                            }
                                            if((flow & 0x400000) == 0) {
                                                flow &= 0x4dca63dd;
                                                state = 7;
                                                continue;
                                            }
                                            if((flow & 0x1000) == 0) {
                                                if((flow & 0x10) == 0) {
                                                    if((flow & 0x80000) == 0) {
                                                        if((flow & 0x7fffffff) != 0) {
                                                            if((flow & 0x1000000) != 0) {
                                                                if((flow & 0x7fffffff) == 0) {
                                                                    flow &= 0x7c89c7a;
                                                                    state = 0;
                                                                    continue;
                                                                }
                                                                if((flow & 0x100) != 0) {
                                                                    flow &= 0x937343aa;
                                                                    continue L3;
                                                                }
                                                                flow &= 0xe5cfdb8d;
                                                                // Passes the window's first index start and last,
                                                                // the index where the scan or the fixed length
                                                                // stopped; in the points example this happens for
                                                                // the window 1 to 2 and for the window at 4, whose
                                                                // first samples 3 and 2 are below 5.
                                                                InterpolationSearch.wrap(sampler, startValue, start, last);
                                                                break;
                                                            }
                                                            state = 1;
                                                            continue;
                                                        }
                                                        state = 2;
                                                        continue;
                                                    }
                                                    state = 3;
                                                    continue;
                                                }
                                                state = 4;
                                                continue;
                                            }
                                            state = 5;
                                            continue;
                                        case 7:
                                            if((flow & 0x7fffffff) == 0) {
                                                flow &= 0xfe5cfba8;
                                                state = 8;
                                                continue;
                                            }
                                            if((flow & 0x1000) != 0) {
                                                flow &= 0x159a5b22;
                                                state = 6;
                                                continue;
                                            }
                                            if((flow & 0x10) != 0) {
                                                flow &= 0x15cfbd19;
                                                state = 5;
                                                continue;
                                            }
                                            if((flow & 4) == 0) {
                                                if((flow & 0x100) != 0) {
                                                    flow &= 0xe1d72e20;
                                                    state = 3;
                                                    continue;
                                                }
                                                if((flow & 1) == 0) {
                                                    flow &= 0x6ac23eb8;
                                                    state = 2;
                                                    continue;
                                                }
                                                if((flow & 4) != 0) {
                                                    flow &= 0xbf8a88fb;
                                                    state = 1;
                                                    continue;
                                                }
                                                if((flow & 0x1000) != 0) {
                                                    flow &= 0x41bc4d82;
                                                    state = 0;
                                                    continue;
                                                }
                                                if((flow & 0x10) != 0) {
                                                    flow &= 0xd745cf35;
                                                    continue L3;
                                                }
                                                flow &= 0x8bcedbbb;
                                                // No indices are passed here; in the points example
                                                // this happens for the windows starting at 0 and 3,
                                                // whose first samples 5 and 6 are not below the
                                                // reference 5.
                                                InterpolationSearch.wrap(CurveSampler.current(), startValue, 0.0);
                                                break;
                                            }
                                            state = 4;
                                            continue;
                                        default:
                                            if((flow & 0x400000) == 0) {
                                                flow &= 0x10e85d46;
                                                state = 7;
                                                continue;
                                            }
                                            if((flow & 1) != 0) {
                                                if((flow & 0x7fffffff) != 0) {
                                                    if((flow & 0x800) == 0) {
                                                        if((flow & 4) == 0) {
                                                            if((flow & 0x10) == 0) {
                                                                if((flow & 0x80000) == 0) {
                                                                    if((flow & 0x80) == 0) {
                                                                        flow &= 0xc3925a96;
                                                                        state = 0;
                                                                        continue;
                                                                    }
                                                                    if((flow & 0x800) != 0) {
                                                                        flow &= 0x5d217062;
                                                                        continue L3;
                                                                    }
                                                                    flow &= 0xc5df0ed1;
                                                                    // State 8 starts the next window right after last,
                                                                    // so windows do not overlap: in Phase.ACTIVE with
                                                                    // toInt(tolerance) 3 they start at 0, 3, 6 and so
                                                                    // on.
                                                                    nextStart = last + (0x900 ^ 0x901);
                                                                    break L4;
                                                                }
                                                                state = 1;
                                                                continue;
                                                            }
                                                            state = 2;
                                                            continue;
                                                        }
                                                        state = 3;
                                                        continue;
                                                    }
                                                    state = 4;
                                                    continue;
                                                }
                                                state = 5;
                                                continue;
                                            }
                                            state = 6;
                                            continue;
                                    }
                                    // Reached after either wrap call or from state 0; in
                                    // Phase.ACTIVE state 8 continues after last.
                                    if(InterpolationSearch.phase == Phase.ACTIVE) {
                                        state = 8;
                                        continue;
                                    }
                                    // Outside ACTIVE with end equal to 0, start moves one sample on,
                                    // so the next pass begins at the following index. Only ACTIVE, or a
                                    // non-zero end, moves past last.
                                    nextStart = start + 1;
                                    // In the points example the window at 0 was not flagged, so
                                    // the next one starts at 1 although the scan reached 2, and
                                    // the flagged window 1 to 2 is followed by one at 3.
                                    if(end == 0) {
                                        break;
                                    }
                                    state = 8;
                                }
                                flow &= 0x13c61d9d;
                                start = nextStart;
                                // The constant evaluates to 1, so another window is taken while
                                // its start is a valid index, at most count - 1; with count 5 the
                                // loop stops once start reaches 5.
                                if(nextStart <= count - (0x1161 & 0x2803)) {
                                    break;
                                }
                                // No index left: stage 1 makes the outer loop return.
                                stage = 1;
                                continue L2;
                            }
                        }
                    }
                    stage = 1;
                }
            }
        }
    }
}
