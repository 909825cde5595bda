/*
 * Pushes a position, scale and pivot into a SplinePath, and walks sampled curve points into
 * InterpolationSearch calls. apply adds the scale point, then a node built from the position, then
 * the pivot point, with mirroring flipping signs on the way. walkCurve reads shared static state
 * from InterpolationSearch and SampleTable to split the samples into runs and emit one
 * interpolation call per run.
 */
package ai.patrol;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.search2.SplinePath;

import app4.SampleTable;

import app.pathing.Matrix4f;

import app.pathing.MathHelper;

public class Transform {

    public static final Transform IDENTITY = new Transform(new MathHelper(), new MathHelper(), new MathHelper(1.0F, 1.0F, 1.0F));

    public final MathHelper position;
    public final MathHelper scale;
    public final MathHelper pivot;

    public Transform(MathHelper position, MathHelper scale, MathHelper pivot) {
        this.position = position.copy();
        this.scale = scale.copy();
        this.pivot = pivot.copy();
    }

    public void apply(boolean mirror, SplinePath path) {
        // This is a reference check, so a different instance equal to IDENTITY still writes to the
        // path.
        if (this != IDENTITY) {
            float x = position.getX();
            float y = position.getY();
            float z = position.getZ();
            if (mirror) {
                y = -y;
                z = -z;
            }
            // Mirroring negates scale X and position Y and Z; for example, position (1,2,3)
            // becomes node (1,-2,-3).
            int direction = mirror ? -1 : 1;
            path.addPoint(direction * scale.getX(), scale.getY(), scale.getZ());
            path.addNode(new Matrix4f(x, y, z, true));
            path.addNormalizedPoint(pivot.getX(), pivot.getY(), pivot.getZ());
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Transform other = (Transform) obj;
        return position.equals(other.position)
                && pivot.equals(other.pivot)
                && scale.equals(other.scale);
    }

    @Override
    public int hashCode() {
        // Mixes the same three vectors that equals compares, so equal transforms hash alike.
        return 31 * (31 * position.hashCode() + scale.hashCode()) + pivot.hashCode();
    }

    public void walkCurve(CurveSampler curve, CurveFlattener out) {
        // With zero tolerance the whole curve goes to one wrap call and the sample walk is
        // skipped.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curve);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double previous = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, previous sits just below first; for example, tolerance 2 and
                // first 5.0 give 4.998.
                previous = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance while the following sample still lies below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In ACTIVE the window spans floor(tolerance) samples; for example, tolerance 3.7
                // and start 4 give end 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    previous = SampleTable.points[end];
                }
            }
            int next;
            if (end >= count) {
                // A window past the last sample emits nothing; in ACTIVE, next jumps beyond it so
                // the check below ends the loop.
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
            } else {
                // CURRENT keeps value, START takes previous, and any other mode averages them; for
                // example, 4 and 6 give 5.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                // PENDING runs starting below first are emitted as ranges like ACTIVE ones; all
                // others emit one sample and advance by one.
                boolean wrapped = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || wrapped) {
                    InterpolationSearch.wrap(curve, value, start, end);
                    next = end + 1;
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                    next = start + 1;
                }
            }
            start = next;
            if (start > count - 1) {
                return;
            }
        }
    }

}
