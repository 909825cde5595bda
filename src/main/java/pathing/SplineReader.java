package pathing;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import aac.spectrum.DataSource;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

/**
 * A reader of one box of a curve file, made with the box's type: it reads the header every such
 * box starts with (a version byte and three bytes of flags), and the samples that follow a
 * box's own fields, four bytes each, up to the end of the data. It also holds the file's curves
 * by key, for a curve that takes its points from another one.
 */
public class SplineReader {

    private final String type;

    private int version;

    private int flags;

    private final List<Integer> samples = new ArrayList<>();

    private final Map<String, app.search2.Curve> curves = new HashMap<>();

    public SplineReader(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /** Reads the base header. */
    public void read(DataSource source) throws IOException {
        version = (int) source.readBits(1);
        flags = (int) source.readBits(3);
    }

    /** Reads the samples up to the end of the data; a last sample cut short is left out. */
    public void readSamples(DataSource source) throws IOException {
        try {
            while (true) {
                samples.add(source.readInt());
            }
        } catch (EOFException end) {
            // the data ends here
        }
    }

    public int getVersion() {
        return version;
    }

    public int getFlags() {
        return flags;
    }

    public List<Integer> getSamples() {
        return Collections.unmodifiableList(samples);
    }

    public void putCurve(String key, app.search2.Curve curve) {
        curves.put(key, curve);
    }

    /** The curve held under the key, or null. */
    public app.search2.Curve getCurve(String key) {
        return curves.get(key);
    }

    /** Without a walk of its own a reader hands the whole sample table over at once. */
    public void interpolate(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
