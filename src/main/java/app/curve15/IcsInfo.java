/*
 * Reads a header record from a bit stream and runs a sampling pass over the shared sample table.
 * The static read factory builds an instance whose parse step reads a 32-bit header, an optional
 * nine-byte block, three flags, a 23-bit sample count and 1 to 16 sections. The sampling method
 * moves a cursor through SampleTable.points and uses static InterpolationSearch state to choose an
 * anchor and a target before each wrap call. getFirstSection is only meaningful after parsing has
 * filled sections.
 */
package app.curve15;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import net.sourceforge.jaad.aac.AACException;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.curve14.BitReader;

import app.curve20.Section;

public final class IcsInfo {

    // Expected value of the first 32 bits of the stream.
    private static final long syncWord = 0x41444946L;

    private long headerBits;
    private boolean hasData;
    private byte[] buffer;
    private int sectionCount;
    private int sampleCount;
    private boolean ltpPresent;
    private boolean hasScalefactors;
    private boolean hasSectionCodes;
    private Section[] sections;
    private int[] sectionCodebooks;

    /**
     * Compares the next 32 bits with syncWord, so a caller can test for the header before calling
     * read.
     */
    public static boolean hasSyncWord(BitReader in) throws AACException {
        return in.peekBits(32) == syncWord;
    }

    private IcsInfo() {
        // The buffer is sized once for parse to fill; when the data flag is clear it keeps Java's
        // default zero bytes.
        this.buffer = new byte[9];
    }

    public static IcsInfo read(BitReader in) throws AACException {
        IcsInfo out = new IcsInfo();
        out.parse(in);
        return out;
    }

    private void parse(BitReader in) throws AACException {
        headerBits = in.readBits(32);
        hasData = in.readFlag();
        // The nine buffer bytes are only present when the flag is set.
        if (hasData) {
            for (int index = 0; index < 9; index++) {
                buffer[index] = (byte) in.readBits(8);
            }
        }
        ltpPresent = in.readFlag();
        hasScalefactors = in.readFlag();
        hasSectionCodes = in.readFlag();
        sampleCount = in.readBits(23);
        // A 4-bit field plus one gives 1 to 16 sections, so index 0 read by getFirstSection always
        // exists.
        sectionCount = in.readBits(4) + 1;
        sections = new Section[sectionCount];
        sectionCodebooks = new int[sectionCount];
        for (int index = 0; index < sectionCount; index++) {
            if (hasSectionCodes) {
                // With the flag set no codebook bits are read, and -1 marks the slot as having no
                // value.
                sectionCodebooks[index] = -1;
            } else {
                sectionCodebooks[index] = in.readBits(20);
            }
            sections[index] = new Section();
            // Each section decodes right after its optional codebook, so this order must match the
            // stream layout.
            sections[index].decode(in);
        }
    }

    public Section getFirstSection() {
        return sections[0];
    }

    public void sampleCurve(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole pass to a single wrap call instead of the loop.
        if (InterpolationSearch.tolerance == 0d) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int cursor = 0;
        int limit = CurveSampler.count();
        double tolerance = SampleTable.points[0];
        Profiler.mark();
        for (;;) {
            double chord = 0d;
            int anchor;
            double target;
            if (InterpolationSearch.phase == Phase.ACTIVE) {
                anchor = MathUtil.floor(InterpolationSearch.tolerance) + cursor - 1;
                target = SampleTable.points[cursor];
                if (anchor < limit) {
                    chord = SampleTable.points[anchor];
                }
            } else {
                anchor = cursor;
                // chord sits below the first table value by one thousandth of the search
                // tolerance.
                chord = tolerance - InterpolationSearch.tolerance * 0.001d;
                target = tolerance;
                // Advances the anchor while the next point is still below the first table value,
                // stopping at the last index.
                while (anchor < limit - 1 && SampleTable.points[anchor + 1] < tolerance) {
                    anchor++;
                }
            }
            boolean forward = false;
            if (anchor < limit) {
                // CURRENT keeps the target, START uses the chord, and other modes take the
                // midpoint; chord 2 and target 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        target = chord;
                    } else {
                        target = 0.5d * (chord + target);
                    }
                }
                forward = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[cursor] < tolerance;
                if (InterpolationSearch.phase == Phase.ACTIVE || forward) {
                    InterpolationSearch.wrap(sampler, target, cursor, anchor);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), target, 0d);
                }
            }
            // Move past the anchor; otherwise move one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || forward) {
                cursor = anchor + 1;
            } else {
                cursor++;
            }
            // The loop ends once the cursor passes the last index, limit - 1.
            if (cursor > limit - 1) {
                return;
            }
        }
    }
}
