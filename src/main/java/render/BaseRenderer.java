package render;

import app.curve18.CurveSampler;
import app.curve20.Link;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

/**
 * An error met while reading a text: what was being read (the context) and where that began, what
 * went wrong (the problem) and where, and a note. The message gives each part that is present on
 * a line of its own, each place as its own text gives it.
 */
public class BaseRenderer extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public BaseRenderer(String context, Link contextMark, String problem, Link problemMark, String note,
            Throwable cause) {
        super(message(context, contextMark, problem, problemMark, note), cause);
    }

    private static String message(String context, Link contextMark, String problem, Link problemMark,
            String note) {
        StringBuilder text = new StringBuilder();
        for (Object part : new Object[] {context, contextMark, problem, problemMark, note}) {
            if (part != null) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        return text.toString();
    }

    /** Without a walk of its own an error hands the whole sample table over at once. */
    public void render(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
