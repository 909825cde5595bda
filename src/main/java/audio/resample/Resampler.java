package audio.resample;

import java.util.ArrayList;
import java.util.List;

import app.curve20.Provider;

/**
 * The segments that a layout (app.curve9.ParagraphLayout) gives by mark: each segment added takes
 * the next mark, counted from 0.
 */
public final class Resampler {

    private static final List<Provider> SEGMENTS = new ArrayList<>();

    private Resampler() {
    }

    /** Adds the segment under the next mark, and gives that mark. */
    public static int add(Provider segment) {
        SEGMENTS.add(segment);
        return SEGMENTS.size() - 1;
    }

    /** The segment at the mark. */
    public static Provider segmentAt(int mark) {
        return SEGMENTS.get(mark);
    }
}
