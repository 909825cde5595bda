/*
 * Decodes Base64 text held in a byte array into raw bytes, and separately walks a table of sample
 * points in windows, passing each window's value to InterpolationSearch. decode reads 72-character
 * lines through a pushback stream, calling decodeChunk once per four-character group, which fills
 * the group with readBytes and maps characters through DECODE_TABLE. End of input surfaces as an
 * IOException, which ends decoding and returns the bytes written so far.
 */
package app.codec2;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class Base64Decoder {
    private static String[] strings;
    /**
     * Maps each character code to its 6-bit Base64 value, so 'A' gives 0, 'a' gives 26 and '0'
     * gives 52; lookups mask the byte to 0..255 first.
     */
    private static final byte[] DECODE_TABLE;

    static {
        byte[] table = new byte[256];
        // every entry but the last (0xFF, which stays 0) starts out invalid
        for (int i = 0; i < 255; i++) {
            table[i] = -1;
        }
        table['+'] = 62;
        table['/'] = 63;
        for (int c = '0'; c <= '9'; c++) {
            table[c] = (byte) (c - '0' + 52);
        }
        for (int c = 'A'; c <= 'Z'; c++) {
            table[c] = (byte) (c - 'A');
        }
        for (int c = 'a'; c <= 'z'; c++) {
            table[c] = (byte) (c - 'a' + 26);
        }
        DECODE_TABLE = table;
    }

    public Base64Decoder() {
    }

    public static byte[] decode(byte[] data) {
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PushbackInputStream stream = new PushbackInputStream(in);
        try {
            // groups of 4 characters, lines of at most 72 characters;
            // decoding stops at the first IOException (end of input)
            while (true) {
                int lineLength = 0;
                // Seventeen groups bring lineLength from 0 to 68, and the check below then reads
                // an eighteenth, so each line spans 72 characters.
                while (lineLength + 4 < 72) {
                    decodeChunk(stream, out, 4);
                    lineLength += 4;
                }
                if (lineLength + 4 == 72) {
                    decodeChunk(stream, out, 4);
                } else {
                    decodeChunk(stream, out, 72 - lineLength);
                }
            }
        } catch (IOException e) {
            return out.toByteArray();
        }
    }

    /**
     * lineLength is the group's length in characters, from 2 to 4; it shrinks when input runs out
     * or padding appears, and one fewer byte than it is written.
     */
    private static void decodeChunk(InputStream stream, OutputStream out, int lineLength)
            throws IOException {
        if (lineLength < 2) {
            throw new IOException();
        }
        int read;
        // skip line breaks before the group
        do {
            read = stream.read();
            if (read == -1) {
                throw new IOException();
            }
        } while (read == '\n' || read == '\r');

        byte[] chunk = new byte[4];
        chunk[0] = (byte) read;
        // If nothing follows the first character, readBytes returns -1 and the lone character ends
        // decoding.
        read = readBytes(stream, chunk, 1, lineLength - 1);
        if (read == -1) {
            throw new IOException();
        }
        if (read < lineLength - 1) {
            lineLength = read + 1;
        }
        // padding shortens the group
        if (lineLength > 3 && chunk[3] == '=') {
            lineLength = 3;
        }
        if (lineLength > 2 && chunk[2] == '=') {
            lineLength = 2;
        }

        byte c0 = -1;
        byte c1 = -1;
        byte c2 = -1;
        byte c3 = -1;
        switch (lineLength) {
            case 4:
                c3 = DECODE_TABLE[chunk[3] & 0xff];
                // fall through
            case 3:
                c2 = DECODE_TABLE[chunk[2] & 0xff];
                // fall through
            case 2:
                c1 = DECODE_TABLE[chunk[1] & 0xff];
                c0 = DECODE_TABLE[chunk[0] & 0xff];
                break;
            default:
                return;
        }
        // The first byte takes all six bits of c0 and the top two of c1; for "QQ", c0 = c1 = 16
        // gives 64 | 1 = 65.
        out.write((byte) (c0 << 2 & 0xfc | c1 >>> 4 & 3));
        if (lineLength > 2) {
            // The second byte joins the low four bits of c1 with the top four of c2, and the third
            // joins the low two of c2 with all of c3.
            out.write((byte) (c1 << 4 & 0xf0 | c2 >>> 2 & 0xf));
        }
        if (lineLength > 3) {
            out.write((byte) (c2 << 6 & 0xc0 | c3 & 0x3f));
        }
    }

    /**
     * Returns -1 only if the stream ends before any byte is read, the shorter count if it ends
     * partway, and length otherwise.
     */
    private static int readBytes(InputStream read, byte[] data, int off, int length)
            throws IOException {
        int count = 0;
        while (count < length) {
            int b = read.read();
            if (b == -1) {
                if (count == 0) {
                    return -1;
                }
                return count;
            }
            data[count + off] = (byte) b;
            count++;
        }
        return length;
    }

    public void decodeInto(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole job to InterpolationSearch with this decoder and the
        // sampler.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int index = 0;
        int count = CurveSampler.count();
        double start = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            int end;
            double value;
            // Outside ACTIVE, end moves past samples that lie below the first point and the value
            // is that first point; in ACTIVE the window holds toInt(tolerance) samples, so
            // tolerance 3 at index 5 gives end 7.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                next = start - InterpolationSearch.tolerance * 0.001;
                end = index;
                while (end < count - 1 && SampleTable.points[end + 1] < start) {
                    end++;
                }
                value = start;
            } else {
                end = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            boolean behind = false;
            if (end < count) {
                // CURRENT keeps the value, START takes next, and any other mode uses the midpoint
                // of the two.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                // The whole window goes to the sampler only in ACTIVE, or in PENDING while the
                // sample at index lies below the first point.
                behind = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < start;
                if (InterpolationSearch.phase == Phase.ACTIVE || behind) {
                    InterpolationSearch.wrap(sampler, value, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // the index moves past the window when stepping or catching up, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || behind) {
                index = end + 1;
            } else {
                index++;
            }
            // Ends once index passes the last sample.
            if (index > count - 1) {
                return;
            }
        }
    }
}
