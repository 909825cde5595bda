/*
 * Holds a transform as a DrawCall source and decodes tint, matrix, scale and pivot from it only
 * when load runs. One constructor wraps a DrawCall, falling back to the shared EMPTY source on
 * null. The other builds the source from four optional parts and fills the fields directly. merge
 * and tryCreate build new states from getData, and equality and hashing look only at the source.
 * render walks SampleTable.points under the static InterpolationSearch settings and issues one
 * wrap call per sample or per window.
 */
package ai.patrol;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.datafixers.util.Pair;

import java.util.Objects;

import javax.annotation.Nullable;

import org.apache.commons.lang3.tuple.Triple;

import app.pathing.Matrix4f;
import app.pathing.MathHelper;

import app.path.Clock;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.Cursor;

import app.curve18.CurveSampler;
import app.curve18.DrawCall;

import app.math.InterpolationSearch;

public final class TransformState {
    private final DrawCall source;
    private boolean loaded;
    private MathHelper tint;
    private Matrix4f matrix;
    private MathHelper scale;
    private Matrix4f pivot;
    /**
     * Calling getMatrix runs load, so the shared instance has its fields decoded before getEmpty
     * hands it out.
     */
    private static final TransformState EMPTY = Clock.create(() -> {
        DrawCall data = new DrawCall();
        data.reset();
        TransformState transform = new TransformState(data);
        transform.getMatrix();
        return transform;
    });

    /**
     * The fields stay unset and loaded stays false, so the first getter call decodes them from
     * source.
     */
    public TransformState(DrawCall source) {
        this.source = source == null ?
            EMPTY.source : source;
    }

    public TransformState(
        MathHelper tint,
        Matrix4f matrix,
        MathHelper scale,
        Matrix4f pivot) {
        // The source only carries the non-null arguments, while the fields get defaults, so two
        // states built from different nulls can still compare equal.
        source = createData(tint, matrix, scale, pivot);
        this.tint = tint == null ?
            new MathHelper() : tint;
        this.matrix = matrix == null ?
            Matrix4f.IDENTITY.copy() : matrix;
        this.scale = scale == null ?
            new MathHelper(1.0F, 1.0F, 1.0F) : scale;
        this.pivot = pivot == null ?
            Matrix4f
                .IDENTITY
                .copy() : pivot;

        // Marking the state loaded keeps load from replacing the given or default values with
        // decoded ones.
        loaded = true;
    }

    public static TransformState getEmpty() {
        return EMPTY;
    }

    /**
     * append is applied to the result of getData rather than to source itself.
     */
    public TransformState merge(TransformState other) {
        DrawCall data = getData();
        data.append(other.getData());

        return new TransformState(data);
    }

    @Nullable
    public TransformState tryCreate() {
        if (this != EMPTY) {
            DrawCall data = getData();

            return !data.isValid() ?
                null : new TransformState(data);
        }
        return this;
    }

    /**
     * split yields a Cursor and the tint, and the Cursor's triple supplies matrix, scale and pivot
     * in that order.
     */
    private void load() {
        if (!loaded) {
            Pair<Cursor, MathHelper> pair = split(source);

            Triple<Matrix4f, MathHelper, Matrix4f> triple = pair
                    .getFirst()
                    .toTriple();

            tint = pair.getSecond();

            matrix = triple.getLeft();
            scale = triple.getMiddle();
            pivot = triple.getRight();

            loaded = true;
        }
    }

    /**
     * Matrix, scale and pivot are appended in that fixed order, while the tint is written into x,
     * y and z instead of being appended.
     */
    private static DrawCall createData(
        MathHelper tint,
        Matrix4f matrix,
        MathHelper scale,
        Matrix4f pivot) {
        DrawCall data = new DrawCall();
        data.reset();

        if (matrix != null)
            data.append(new DrawCall(matrix));

        if (scale != null)
            data.append(DrawCall.of(scale.getX(), scale.getY(), scale.getZ()));

        if (pivot != null)
            data.append(new DrawCall(pivot));

        if (tint != null) {
            data.x = tint.getX();
            data.y = tint.getY();
            data.z = tint.getZ();
        }
        return data;
    }

    /**
     * The given DrawCall is scaled in place by 1/divisor before x, y and z are read, and load
     * passes source itself.
     */
    public static Pair<Cursor, MathHelper> split(DrawCall data) {
        data.multiply(1.0F / data.divisor);

        MathHelper axis = new MathHelper(
            data.x, data.y, data.z);

        return Pair.of(
            new Cursor(data), axis);
    }

    public DrawCall getData() {
        return source.copy();
    }

    /**
     * load must run first because the wrapping constructor leaves matrix null.
     */
    public Matrix4f getMatrix() {
        load();
        return matrix.copy();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TransformState other = (TransformState)o;
        return Objects.equals(source, other.source);
    }

    @Override
    public int hashCode() {
        return Objects.hash(source);
    }

    public void render(
        CurveSampler sampler,
        CurveFlattener flattener) {
        // With zero tolerance, the whole state is wrapped in one call and no samples are walked.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int index = 0;
        int count = CurveSampler.count();
        double start = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double offset = 0.0;
            int end;
            double position;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // For example, with start 2.0 and tolerance 5, the offset is 2.0 - 0.005 = 1.995.
                offset = start - InterpolationSearch.tolerance * 0.001;

                // Last sample from index on that still lies before the first one
                end = index;
                while (end < count - 1 && SampleTable.points[end + 1] < start)
                    end++;

                position = start;
            }
            else {
                // The window spans toInt(tolerance) samples. If that is 4 and index is 3, end is
                // 6.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;

                position = SampleTable.points[index];

                if (end < count)
                    offset = SampleTable.points[end];
            }

            boolean advance;
            // A window running past the table issues no wrap and does not advance.
            if (end >= count) {
                advance = false;
            }
            else {
                // CURRENT keeps position and START uses offset. Any other mode takes the midpoint,
                // e.g. 0.5 × (1.995 + 2.0) = 1.9975.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START)
                        position = 0.5 * (offset + position);
                    else
                        position = offset;
                }

                // advance holds only in PENDING, while the sample at index still lies before the
                // first sample.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < start;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance)
                    InterpolationSearch.wrap(sampler, position, index, end);
                else
                    InterpolationSearch.wrap(CurveSampler.current(), position, 0.0);
            }

            // Outside the active phase the index moves past a pending match, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance)
                index = end + 1;
            else
                index++;

            // This is the loop's only exit, reached once index passes the last sample.
            if (index > count - 1)
                return;
        }
    }
}
