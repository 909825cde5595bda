package app4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.awt.Point;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import app.curve.Exporter;

import app4.LookupTable;

import app.geometry2.Color2;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class RasterImageWriter implements Exporter {
    private static String[] abc;

    public RasterImageWriter() {
    }

    @Override
    public void writeImage(LookupTable row, String format, OutputStream out, boolean hasAlpha) throws IOException {
        // Four bytes per pixel with alpha and three without; a 100x50 image needs 20000 or 15000
        // bytes.
        int size = 4 * row.width() * row.height();
        if (!hasAlpha) {
            size = 3 * row.width() * row.height();
        }
        ByteBuffer buff = ByteBuffer.allocate(size);
        // Rows go in the outer loop so the buffer is row-major, which the scanline stride of width
        // times bands below relies on.
        for (int h = 0; h < row.height(); h++) {
            for (int w = 0; w < row.width(); w++) {
                Color2 color = row.colorAt(w, h);
                // Scaling by 255 maps 1.0 to 255, and the cast truncates, so 0.999 gives 254.
                buff.put((byte) (int) (color.red * 255.0F));
                buff.put((byte) (int) (color.green * 255.0F));
                buff.put((byte) (int) (color.blue * 255.0F));
                // The write order red, green, blue, alpha must match the band offsets 0 to 3
                // below.
                if (hasAlpha) {
                    buff.put((byte) (int) (color.alpha * 255.0F));
                }
            }
        }
        DataBufferByte raster = new DataBufferByte(buff.array(), size);

        PixelInterleavedSampleModel sm;
        ComponentColorModel cm;
        if (!hasAlpha) {
            // interleaved RGB, three bytes per pixel
            int[] bandOffset = new int[3];
            bandOffset[0] = 0;
            bandOffset[1] = 1;
            bandOffset[2] = 2;
            sm = new PixelInterleavedSampleModel(DataBuffer.TYPE_BYTE, row.width(), row.height(), 3,
                    row.width() * 3, bandOffset);
            ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_sRGB);
            int[] nBits = new int[4];
            nBits[0] = 8;
            nBits[1] = 8;
            nBits[2] = 8;
            nBits[3] = 0;
            cm = new ComponentColorModel(cs, nBits, false, false, Transparency.OPAQUE, DataBuffer.TYPE_BYTE);
        } else {
            // interleaved RGBA, four bytes per pixel
            int[] bandOffset = new int[4];
            bandOffset[0] = 0;
            bandOffset[1] = 1;
            bandOffset[2] = 2;
            bandOffset[3] = 3;
            sm = new PixelInterleavedSampleModel(DataBuffer.TYPE_BYTE, row.width(), row.height(), 4,
                    row.width() * 4, bandOffset);
            ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_sRGB);
            int[] nBits = new int[4];
            nBits[0] = 8;
            nBits[1] = 8;
            nBits[2] = 8;
            nBits[3] = 8;
            // The alpha is not premultiplied, matching the straight alpha bytes written above and
            // the false flag passed to BufferedImage.
            cm = new ComponentColorModel(cs, nBits, true, false, Transparency.TRANSLUCENT, DataBuffer.TYPE_BYTE);
        }
        WritableRaster wr = Raster.createWritableRaster(sm, raster, new Point(0, 0));
        ImageIO.write(new BufferedImage(cm, wr, false, null), format, out);
    }

    public void renderRows(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands all the work to wrap instead of this loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int i = 0;
        int count = CurveSampler.count();
        double in = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            double upper;
            int index;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The tolerance is scaled by 0.001, so a tolerance of 5 puts the lower bound 0.005
                // below the first sampler.
                lower = in - InterpolationSearch.tolerance * 0.001;
                // skip the following samples that stay below the first one
                index = i;
                while (index < count - 1 && SampleTable.points[index + 1] < in) {
                    index++;
                }
                upper = in;
            } else {
                // step ahead by the rounded tolerance
                index = MathUtil.round(InterpolationSearch.tolerance) + i - 1;
                upper = SampleTable.points[i];
                if (index < count) {
                    lower = SampleTable.points[index];
                }
            }

            boolean ranged = false;
            // An index past the last sampler emits nothing; for a range it then moves i past count
            // and ends the loop.
            if (index < count) {
                // CURRENT keeps upper, LOWER takes lower, and any other mode uses their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        upper = lower;
                    } else {
                        upper = 0.5 * (lower + upper);
                    }
                }
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[i] < in) {
                    ranged = true;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(sampler, upper, i, index);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), upper, 0.0);
                }
            }
            // a range moves past the samples it covered, any other pass one sampler on
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                i = index + 1;
            } else {
                i++;
            }
            if (i > count - 1) {
                return;
            }
        }
    }
}
