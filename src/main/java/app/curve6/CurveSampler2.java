package app.curve6;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.audio.resample.SampleBuffer;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app7.SampleSource;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Worker that runs the channel transform over the columns of every stride-th row block,
 * and helper that splits a curve at the sample table's points.
 */
public class CurveSampler2 implements Runnable {

	public final long startOffset;
	public final int phase;
	public final long limit;
	public final int stride;
	public final SampleBuffer buffer;
	public final boolean clamped;
	public final SampleSource context;

	public CurveSampler2(SampleSource context, long startOffset, int phase, long limit, int stride, SampleBuffer buffer, boolean clamped) {
		this.context = context;
		this.startOffset = startOffset;
		this.phase = phase;
		this.limit = limit;
		this.stride = stride;
		this.buffer = buffer;
		this.clamped = clamped;
	}

	/**
	 * Processes row blocks limit, limit+stride and so on below total. With limit 1 and stride 4 it
	 * visits 1, 5, 9. Phase -1 selects write, and any other phase selects writeScaled with the
	 * clamped flag. A length below 2 leaves the buffer unchanged.
	 */
	@Override
	public void run() {
        // Scratch is sized by startOffset, which must be at least 4*width when length exceeds 2,
        // or 2*width when length is 2. For example, width 5 needs 20 entries.
        final SampleBuffer scratch = new SampleBuffer(this.startOffset);
        if (-1 == this.phase)
        {
            if (SampleSource.length(this.context) > 2)
            {
                for (long offset = this.limit; offset < SampleSource.total(this.context); offset += this.stride)
                {
                    final long base = offset * SampleSource.scale(this.context);
                    // Four columns at a time.
                    for (long base2 = 0L; base2 < SampleSource.length(this.context); base2 += 4L)
                    {
                        for (long j = 0L; j < SampleSource.width(this.context); j++)
                        {
                            // Columns sit pitch apart, and four consecutive elements are taken
                            // from base+base2.
                            final long idx = j * SampleSource.pitch(this.context) + base + base2;
                            // Scratch is laid out as four runs of width entries: element k of
                            // column j goes to k*width + j. With width 3, column 1 lands at 1, 4,
                            // 7 and 10.
                            final long idx2 = SampleSource.width(this.context) + j;
                            scratch.set(j, this.buffer.get(idx));
                            scratch.set(idx2, this.buffer.get(idx + 1L));
                            scratch.set(idx2 + SampleSource.width(this.context), this.buffer.get(idx + 2L));
                            scratch.set(idx2 + 2L * SampleSource.width(this.context), this.buffer.get(idx + 3L));
                        }
                        // Each write transforms one run of width entries starting at the given
                        // offset. All runs must finish before the scatter loop, because that loop
                        // reads every run.
                        SampleSource.channel(this.context).write(scratch, 0L);
                        SampleSource.channel(this.context).write(scratch, SampleSource.width(this.context));
                        SampleSource.channel(this.context).write(scratch, 2L * SampleSource.width(this.context));
                        SampleSource.channel(this.context).write(scratch, 3L * SampleSource.width(this.context));
                        // Each transformed value is written back to the index it was read from, so
                        // the buffer layout is unchanged.
                        for (long j = 0L; j < SampleSource.width(this.context); j++)
                        {
                            final long idx = j * SampleSource.pitch(this.context) + base + base2;
                            final long idx2 = SampleSource.width(this.context) + j;
                            this.buffer.set(idx, scratch.get(j));
                            this.buffer.set(idx + 1L, scratch.get(idx2));
                            this.buffer.set(idx + 2L, scratch.get(idx2 + SampleSource.width(this.context)));
                            this.buffer.set(idx + 3L, scratch.get(idx2 + 2L * SampleSource.width(this.context)));
                        }
                    }
                }
            }
            else if (SampleSource.length(this.context) == 2L)
            {
                for (long offset = this.limit; offset < SampleSource.total(this.context); offset += this.stride)
                {
                    final long base = offset * SampleSource.scale(this.context);
                    for (long j = 0L; j < SampleSource.width(this.context); j++)
                    {
                        final long idx = j * SampleSource.pitch(this.context) + base;
                        scratch.set(j, this.buffer.get(idx));
                        scratch.set(SampleSource.width(this.context) + j, this.buffer.get(idx + 1L));
                    }
                    SampleSource.channel(this.context).write(scratch, 0L);
                    SampleSource.channel(this.context).write(scratch, SampleSource.width(this.context));
                    for (long j = 0L; j < SampleSource.width(this.context); j++)
                    {
                        final long idx = j * SampleSource.pitch(this.context) + base;
                        this.buffer.set(idx, scratch.get(j));
                        this.buffer.set(idx + 1L, scratch.get(SampleSource.width(this.context) + j));
                    }
                }
            }
        }
        else
        {
            if (SampleSource.length(this.context) > 2)
            {
                for (long offset = this.limit; offset < SampleSource.total(this.context); offset += this.stride)
                {
                    final long base = offset * SampleSource.scale(this.context);
                    // Four columns at a time.
                    for (long base2 = 0L; base2 < SampleSource.length(this.context); base2 += 4L)
                    {
                        for (long j = 0L; j < SampleSource.width(this.context); j++)
                        {
                            final long idx = j * SampleSource.pitch(this.context) + base + base2;
                            final long idx2 = SampleSource.width(this.context) + j;
                            scratch.set(j, this.buffer.get(idx));
                            scratch.set(idx2, this.buffer.get(idx + 1L));
                            scratch.set(idx2 + SampleSource.width(this.context), this.buffer.get(idx + 2L));
                            scratch.set(idx2 + 2L * SampleSource.width(this.context), this.buffer.get(idx + 3L));
                        }
                        // Same as the write branch, except each run passes through writeScaled
                        // with clamped.
                        SampleSource.channel(this.context).writeScaled(scratch, 0L, this.clamped);
                        SampleSource.channel(this.context).writeScaled(scratch, SampleSource.width(this.context), this.clamped);
                        SampleSource.channel(this.context).writeScaled(scratch, 2L * SampleSource.width(this.context), this.clamped);
                        SampleSource.channel(this.context).writeScaled(scratch, 3L * SampleSource.width(this.context), this.clamped);
                        for (long j = 0L; j < SampleSource.width(this.context); j++)
                        {
                            final long idx = j * SampleSource.pitch(this.context) + base + base2;
                            final long idx2 = SampleSource.width(this.context) + j;
                            this.buffer.set(idx, scratch.get(j));
                            this.buffer.set(idx + 1L, scratch.get(idx2));
                            this.buffer.set(idx + 2L, scratch.get(idx2 + SampleSource.width(this.context)));
                            this.buffer.set(idx + 3L, scratch.get(idx2 + 2L * SampleSource.width(this.context)));
                        }
                    }
                }
            }
            else if (SampleSource.length(this.context) == 2L)
            {
                for (long offset = this.limit; offset < SampleSource.total(this.context); offset += this.stride)
                {
                    final long base = offset * SampleSource.scale(this.context);
                    for (long j = 0L; j < SampleSource.width(this.context); j++)
                    {
                        final long idx = j * SampleSource.pitch(this.context) + base;
                        scratch.set(j, this.buffer.get(idx));
                        scratch.set(SampleSource.width(this.context) + j, this.buffer.get(idx + 1L));
                    }
                    SampleSource.channel(this.context).writeScaled(scratch, 0L, this.clamped);
                    SampleSource.channel(this.context).writeScaled(scratch, SampleSource.width(this.context), this.clamped);
                    for (long j = 0L; j < SampleSource.width(this.context); j++)
                    {
                        final long idx = j * SampleSource.pitch(this.context) + base;
                        this.buffer.set(idx, scratch.get(j));
                        this.buffer.set(idx + 1L, scratch.get(SampleSource.width(this.context) + j));
                    }
                }
            }
        }
	}

	/**
	 * Walks the sample table from index 0. It either splits the path over each span or marks an
	 * offset on the current sampler.
	 */
	public void renderCurve(CurveSampler path, CurveFlattener flattener)
	{
        // A zero tolerance hands the whole job to wrap and skips the span loop.
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, path);
            return;
        }
        int index = 0;
        int blocks = CurveSampler.count();
        // The target is fixed to the first table point for the whole call.
        double target = SampleTable.points[0];
        Profiler.mark();
        while (true)
        {
            double lower = 0.0;
            int cursor;
            double offset;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Tolerance is scaled by 0.001 here. With tolerance 50 and target 2.0, lower is
                // 1.95.
                lower = target - InterpolationSearch.tolerance * 0.001;
                cursor = index;
                // Advance to the last point still below the target.
                while (cursor < blocks - 1 && SampleTable.points[cursor + 1] < target)
                {
                    cursor++;
                }
                offset = target;
                last = cursor;
            }
            else
            {
                // In START mode tolerance counts points per span. With tolerance 3 and index 0,
                // last is 2, so the span covers points 0 to 2.
                cursor = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
                offset = SampleTable.points[index];
                last = cursor;
                // If the span runs past the table, lower stays 0.0.
                if (cursor < blocks)
                {
                    lower = SampleTable.points[cursor];
                }
            }
            int split = 0;
            if (last < blocks)
            {
                // ACTIVE keeps offset as it is and LOWER uses lower. Any other phase takes the
                // midpoint, so lower 1.0 and offset 2.0 give 1.5.
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                    {
                        offset = 0.5 * (lower + offset);
                    }
                    else
                    {
                        offset = lower;
                    }
                }
                // END mode splits only when the span's first point lies below the target.
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < target)
                {
                    split = 1;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || split != 0)
                {
                    InterpolationSearch.wrap(path, offset, index, last);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), offset, 0.0);
                }
            }
            // Index moves past the span in START mode or after a split. Otherwise it moves one
            // sample on.
            index = InterpolationSearch.phase != Phase.ACTIVE && split == 0 ? index + 1 : last + 1;
            // The loop ends once index passes the last block.
            if (index > blocks - 1)
            {
                return;
            }
        }
	}
}
