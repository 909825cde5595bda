/*
 * Curve stores color keys in time order and blends between them over normalized time 0 to 1.
 * buildTable samples that blend once into a cached 128 by 16 table. appendPoints can copy in
 * another curve's keys, looked up by the stored key string through a CurveReader. renderSegments
 * walks the sample indices of SampleTable.points in segments whose length and value depend on the
 * static InterpolationSearch state, passing each segment to InterpolationSearch.wrap.
 */
package app.search2;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import java.util.ArrayList;

import app.curve2.TableBuilder;

import app.curve2.TableBuilder.Bounds;

import app.curve6.AffineTransform2;

import app.curve17.CurveReader;

import app.geometry2.Color2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app11.CurveKey;

public class Curve {
    private String name;
    private boolean looping;
    /**
     * Holds CurveKey objects; evaluate needs at least one key and keys sorted by ascending time.
     */
    private ArrayList points;
    private float time, leftTangent, rightTangent;
    private float inValue, outValue;
    private Bounds table;
    private AffineTransform2 owner;
    private String key;

    public Curve(String name, boolean looping) {
        points = new ArrayList();
        this.name = name;
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setOwner(AffineTransform2 owner) {
        this.owner = owner;
    }

    public AffineTransform2 getOwner() {
        return owner;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Does nothing unless setKey was called first; otherwise the other curve's keys are appended
     * after any existing ones, as the same objects rather than copies.
     */
    public void appendPoints(CurveReader reader) {
        if (key != null) {
            Curve prefix = reader.getCurve(key);
            for (int i = 0; i < prefix.points.size(); i++)
                points.add(prefix.points.get(i));
        }
    }

    /**
     * Column i is sampled at i/128, so t runs from 0 to 127/128 and never reaches 1; all 16 rows
     * of a column share one color. Once built, the table is kept even if keys change later.
     */
    public void buildTable() {
        if (table == null) {
            TableBuilder builder = new TableBuilder(128, 16);
            for (int i = 0; i < 128; i++) {
                Color2 color = evaluate(i / 128.0F);
                for (int j = 0; j < 16; j++)
                    builder.setSample(i, j, color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
            }
            table = builder.build();
        }
    }

    public Bounds getTable() {
        buildTable();
        return table;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public void setLeftTangent(float tangent) {
        this.leftTangent = tangent;
    }

    public void setRightTangent(float tangent) {
        this.rightTangent = tangent;
    }

    public void setInValue(float value) {
        inValue = value;
    }

    public void setOutValue(float value) {
        outValue = value;
    }

    public float getTime() {
        return time;
    }

    public float getLeftTangent() {
        return leftTangent;
    }

    public float getRightTangent() {
        return rightTangent;
    }

    public float getInValue() {
        return inValue;
    }

    public float getOutValue() {
        return outValue;
    }

    public void addPoint(float time, Color2 value) {
        points.add(new CurveKey(this, time, value));
    }

    public Color2 evaluate(float time) {
        // A time at or below zero returns the first key's own Color2 object, not a copy.
        if (time <= 0.0F)
            return ((CurveKey) points.get(0)).value;
        if (time > 1.0F)
            return ((CurveKey) points.get(points.size() - 1)).value;

        // Finds the first key at or after time and blends linearly from its predecessor; for keys
        // at 0.2 and 0.6 and time 0.5, alpha is 0.3/0.4 = 0.75, giving 25% of the first color plus
        // 75% of the second.
        for (int i = 1; i < points.size(); i++) {
            CurveKey first = (CurveKey) points.get(i - 1);
            CurveKey second = (CurveKey) points.get(i);
            if (time <= second.time) {
                float timeDelta = second.time - first.time;
                float alpha = (time - first.time) / timeDelta;
                Color2 value = new Color2(1, 1, 1, 1);
                value.red = first.value.red * (1.0F - alpha) + second.value.red * alpha;
                value.green = first.value.green * (1.0F - alpha) + second.value.green * alpha;
                value.blue = first.value.blue * (1.0F - alpha) + second.value.blue * alpha;
                value.alpha = first.value.alpha * (1.0F - alpha) + second.value.alpha * alpha;
                return value;
            }
        }

        // Reached when time is above the last key's time but not above 1.
        return Color2.DEFAULT;
    }

    public void renderSegments(CurveSampler renderer, CurveFlattener flattener) {
        // A zero tolerance sends the whole curve to wrap in one call instead of walking segments.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, renderer);
            return;
        }

        int segmentStart = 0;
        int count = CurveSampler.count();
        double firstTime = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            double value;
            int segmentEnd;
            // Outside the ACTIVE phase, the segment ends at the last index whose following sample
            // is still below firstTime, and next sits just below firstTime by tolerance times
            // 0.001.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                next = firstTime - InterpolationSearch.tolerance * 0.001;
                int index = segmentStart;
                while (index < count - 1 && SampleTable.points[index + 1] < firstTime)
                    index++;
                value = firstTime;
                segmentEnd = index;
            } else {
                // In the ACTIVE phase each segment covers the integer tolerance in samples; with
                // tolerance 4 and segmentStart 8, segmentEnd is 11.
                segmentEnd = MathUtil.toInt(InterpolationSearch.tolerance) + segmentStart - 1;
                value = SampleTable.points[segmentStart];
                if (segmentEnd < count)
                    next = SampleTable.points[segmentEnd];
            }

            // set when the segment was drawn as a range and the next one starts after it
            boolean consumed = false;
            if (segmentEnd < count) {
                // CURRENT keeps the segment's own value, START uses next, and any other mode uses
                // their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START)
                        value = next;
                    else
                        value = 0.5 * (next + value);
                }
                consumed = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[segmentStart] < firstTime;
                if (InterpolationSearch.phase == Phase.ACTIVE || consumed)
                    InterpolationSearch.wrap(renderer, value, segmentStart, segmentEnd);
                else
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }

            // segmentStart moves past a segment drawn as a range, otherwise one sample on; the loop
            // returns once it passes the last sample index.
            if (InterpolationSearch.phase == Phase.ACTIVE || consumed)
                segmentStart = segmentEnd + 1;
            else
                segmentStart++;
            // When segmentEnd is at or past count nothing is drawn, but segmentStart still
            // advances, so the loop ends here.
            if (segmentStart > count - 1)
                return;
        }
    }
}
