/*
 * Decodes the parameters of an interpolator and applies them. readParams reads two 2-bit fields,
 * decodeBody turns the second one into three table values, and update scales a source sample into
 * one or two channels. update advances the shared counter on every call, and sample walks
 * SampleTable.points in ranges, handing each range to InterpolationSearch.wrap.
 */
package app.codec;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.Channel2;

import app.geometry.FrameHeader;

import app.curve12.CurveSampler2;

import app.curve14.BitReader;

import app.ai.goal.Interpolator;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * An interpolator holding three values read from a lookup table.
 */
public class SplineCurve extends Interpolator {
    public float valueA;
    public float valueB;
    public float valueC;
    private static String[] labels;
    public int kind;

    public SplineCurve(int bits8) {super(bits8);}

@Override
    public void decodeFrame(BitReader n, FrameHeader f, CurveSampler2 c)
    {
        super.decodeFrame(n, f, c);
    }

@Override
    public void readParams(BitReader bits, CurveSampler2 buffer)
    {
        // When enabled is zero nothing is read, so first and kind keep the values from an earlier
        // call.
        if (enabled != 0)
        {
            first = bits.readBits(2);
            kind = bits.readBits(2);
            if (buffer != null)
            {
                // When a buffer is given, each field is passed to it with its width of 2, in the
                // same order the fields were read.
                buffer.advanceIndex(first, 2);
                buffer.advanceIndex(kind, 2);
            }
        }
    }

@Override
    public void decodeBody(BitReader bits, FrameHeader header)
    {
        if (enabled == 0)
        {
            return;
        }
        // The base body is decoded first, so the 6-bit table indices below follow it in the
        // stream.
        super.decodeBody(bits, header);
        // kind decides which of the three values share a table entry
        switch (kind)
        {
            // Each table index is 6 bits wide, 0 to 63, so table must hold at least 64 entries.
            // Kind 0 reads three indices, kind 1 shares one entry between A and B, kind 2 shares
            // one entry across all three, and kind 3 shares one between B and C.
            case 0:
                valueA = table[bits.readBits(6)];
                valueB = table[bits.readBits(6)];
                valueC = table[bits.readBits(6)];
                break;
            case 1:
                valueA = valueB = table[bits.readBits(6)];
                valueC = table[bits.readBits(6)];
                break;
            case 2:
            {
                float value = table[bits.readBits(6)];
                valueC = value;
                valueB = value;
                valueA = value;
                break;
            }
            case 3:
                valueA = table[bits.readBits(6)];
                valueB = valueC = table[bits.readBits(6)];
                break;
            // kind is public, so it can hold a value outside 0 to 3. Such a value leaves the three
            // values unchanged.
            default:
                break;
        }
    }

@Override
    public boolean isDone(BitReader bits)
    {
        return super.isDone(bits);
    }

@Override
    public boolean update(int index, Channel2 channelA, Channel2 channelB)
    {
        if (enabled != 0)
        {
            float sample = src[counter];
            if (inputs[0] == null)
            {
                // With no first input, the raw sample is offset and then scaled. For example,
                // sample 2, offset 1 and scale 0.5 give 1.5.
                sample = (sample + offset[0]) * scaleTable[0];
            }
            // the scale used depends on the level band: up to 4, up to 8, above 8
            if (index == 0)
            {
                float scaled = sample;
                if (level <= 4)
                {
                    sample *= firstScale;
                    scaled *= valueA;
                }
                else if (level <= 8)
                {
                    sample *= secondScale;
                    scaled *= valueB;
                }
                else
                {
                    sample *= thirdScale;
                    scaled *= valueC;
                }
                channelA.write(sample, pivot);
                channelB.write(scaled, pivot);
            }
            else if (index == 1)
            {
                if (level <= 4)
                {
                    sample *= firstScale;
                }
                else if (level <= 8)
                {
                    sample *= secondScale;
                }
                else
                {
                    sample *= thirdScale;
                }
                channelA.write(sample, pivot);
            }
            else
            {
                float scaled;
                if (level <= 4)
                {
                    scaled = sample * valueA;
                }
                else if (level <= 8)
                {
                    scaled = sample * valueB;
                }
                else
                {
                    scaled = sample * valueC;
                }
                channelA.write(scaled, pivot);
            }
        }
        // counter advances even when disabled. Starting from 0, the third call returns true.
        counter += 1;
        return counter == 3;
    }

@Override
    public void sample(CurveSampler sampler, CurveFlattener flattener)
    {
        // With a zero tolerance, the whole sampler is wrapped in one call and no ranges are
        // formed.
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double target = SampleTable.points[0];
        Profiler.mark();
        while (true)
        {
            double next = 0.0;
            int index;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // next sits just below the target by thousandths of the tolerance. Target 10 with
                // tolerance 5 gives 9.995.
                next = target - InterpolationSearch.tolerance * 0.001;
                index = start;
                // advance to the last point still below the target
                while (index < count - 1 && SampleTable.points[index + 1] < target)
                {
                    index++;
                }
                value = target;
                end = index;
            }
            else
            {
                // In the active phase a range covers tolerance points from start. With start 2 and
                // a tolerance that converts to 4, end is 5.
                index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < count)
                {
                    next = SampleTable.points[index];
                }
            }
            // A range ending past the last point is not wrapped, and the index flag is cleared.
            if (end >= count)
            {
                index = 0;
            }
            else
            {
                // Mode CURRENT keeps value as it is and START takes next. Any other mode takes the
                // midpoint, so next 9.995 and value 10 give 9.9975.
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                    {
                        value = 0.5 * (next + value);
                    }
                    else
                    {
                        value = next;
                    }
                }
                // index is reused here as a flag. It is 1 only in the pending phase when the point
                // at start lies below the target.
                if (InterpolationSearch.phase != Phase.PENDING || !(SampleTable.points[start] < target))
                {
                    index = 0;
                }
                else
                {
                    index = 1;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0)
                {
                    InterpolationSearch.wrap(sampler, value, start, end);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // move past the handled range, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0)
            {
                start = end + 1;
            }
            else
            {
                start++;
            }
            // The loop ends once start passes the last point index.
            if (start > count - 1)
            {
                return;
            }
        }
    }

}
