/*
 * Decodes one frame by filling up to 32 subband blocks chosen by the header's subband count,
 * having each read from the shared bit reader, then loading their gains and writing samples to the
 * left and right channels, which flush to the sink. init must run before decodeFrame, which reads
 * the stored header and reader. flatten walks the shared sample table separately, handing values
 * and index ranges to the static interpolation search according to its tolerance, phase and mode.
 */
package app.curve2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import jaco.mp3.resources.DecoderException;

import app.Channel2;

import app.curve6.ChannelBuffer;

import app.geometry.FrameHeader;

import app.curve12.CurveSampler2;

import app.curve14.BitReader;

import goal.SubbandBlock;

import ai.patrol.SampleSink;

import app4.SampleTable;
import app4.SubbandLayer3;

import app.geom.CurveFlattener;
import app5.Synthesizer;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.codec2.Renderable5;

public class FrameDecoder implements Renderable5 {

    public BitReader reader;
    public FrameHeader header;
    public Channel2 left;
    public Channel2 right;
    public SampleSink sink;
    public int offset;
    /**
     * The instance initializer sets this before any constructor body runs, so every band's
     * decodeFrame receives a non-null sampler.
     */
    public CurveSampler2 state;
    public int numBands;
    public int subbandCount;
    public SubbandBlock[] bands;

    {
        state = null;
        state = new CurveSampler2();
    }

    public FrameDecoder() {
    }

    public void init(BitReader reader, FrameHeader header, Channel2 left, Channel2 right, SampleSink sink, int offset) {
        this.reader = reader;
        this.header = header;
        this.left   = left;
        this.right  = right;
        this.sink   = sink;
        this.offset = offset;
    }

    private static String[] names;

    @Override
    public void decodeFrame() throws DecoderException {
        numBands = header.getNumBands();
        // With 32 slots, a header reporting more than 32 bands makes createBands throw an index
        // error.
        bands = new SubbandBlock[32];
        subbandCount = header.getSubbandCount();

        createBands();
        decodeBands();

        reset();
        if (this.state != null
                || this.header.isLastFrame()
        ) {
            // Gains load only after every band's decodeFrame has read from the same reader, so the
            // calls share one read order.
            loadGains();
            writeOutput();
        }
    }

    public void createBands() {
        int i;
        // A count of 3 gives every band a Synthesizer, 1 splits at the header's block limit, and
        // any other count gives every band a ChannelBuffer.
        if (this.subbandCount == 3) {
            for (i = 0; i < this.numBands; i++) {
                this.bands[i] = new Synthesizer(i);
            }
        } else if (this.subbandCount == 1) {
            // bands below the header's limit get a ChannelBuffer, the rest a SubbandLayer3
            for (i = 0; i < this.header.getBlockLimit(); i++) {
                this.bands[i] = new ChannelBuffer(i);
            }
            for (; i < this.numBands; i++) {
                this.bands[i] = new SubbandLayer3(i);
            }
        } else {
            for (i = 0; i < this.numBands; i++) {
                this.bands[i] = new ChannelBuffer(i);
            }
        }
    }

    public void decodeBands() throws DecoderException {
        for (int i = 0; i < this.numBands; i++){
            this.bands[i].decodeFrame(this.reader, this.header, this.state);
        }
    }

    public void reset() {
    }

    public void loadGains() {
        for (int i = 0; i < this.numBands; i++){
            this.bands[i].loadGain(this.reader, this.header);
        }
    }

    public void writeOutput() {
        boolean valid = false;
        boolean found = false;
        int subbands = this.header.getSubbandCount();
        do {
            for (int i = 0; i < this.numBands; i++) {
                // Each pass overwrites found, so only the last band's isReady result decides
                // whether the outer loop repeats; valid works the same way with writeSamples.
                found = this.bands[i].isReady(this.reader);
            }
            do {
                for (int i = 0; i < this.numBands; i++) {
                    valid = this.bands[i].writeSamples(this.offset, this.left, this.right);
                }
                this.left.flush(this.sink);
                // The right channel reaches the sink only when offset is 0 and the subband count
                // is not 3.
                if (this.offset == 0 && subbands != 3) {
                    this.right.flush(this.sink);
                }
            } while (!valid);
        } while (!found);
    }

    public void flatten(CurveSampler sampler, CurveFlattener that) {
        // A tolerance of exactly zero hands the job to the search with this decoder and the
        // sampler, skipping the walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int position = 0;
        int n = CurveSampler.count();
        double threshold = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double alt = 0.0;
            double value;
            int found;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                alt = threshold - InterpolationSearch.tolerance * 0.001;
                // advance while the following point is still below the threshold
                found = position;
                while (found < n - 1 && SampleTable.points[found + 1] < threshold) {
                    found++;
                }
                value = threshold;
            } else {
                // With tolerance 2.5 and position 0, found is 2 + 0 - 1 = 1, so value is points[0]
                // and alt is points[1].
                found = MathUtil.floor(InterpolationSearch.tolerance) + position - 1;
                value = SampleTable.points[position];
                if (found < n) {
                    alt = SampleTable.points[found];
                }
            }
            boolean matched;
            // Past the last index nothing goes to the search and matched stays false, so the
            // position steps by one.
            if (found >= n) {
                matched = false;
            } else {
                // CURRENT keeps value, START takes alt, and any other mode uses the midpoint, so
                // alt 4 and value 2 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (alt + value);
                    } else {
                        value = alt;
                    }
                }
                matched = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[position] < threshold;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, value, position, found);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // the position moves past found when a sample was applied or the phase is indexed,
            // otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                position = found + 1;
            } else {
                position++;
            }
            // The walk ends once position passes n - 1; in the tolerance 2.5 example position
            // becomes 2 after the first pass.
            if (position > n - 1) {
                return;
            }
        }
    }
}
