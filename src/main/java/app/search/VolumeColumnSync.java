/*
 * Pushes multichannel sample data through a volume's buffer one frame at a time, and emits keys
 * over the samples of SampleTable.points to InterpolationSearch. run walks a half-open range of
 * columns. For each frame it gathers one value per channel into a scratch array, calls push on the
 * volume's buffer with the flush flag, and copies the array back into the same cells.
 * interpolateKeys reads the static tolerance, phase and mode of InterpolationSearch and steps an
 * index across CurveSampler.count() samples, handing at most one key per step to
 * InterpolationSearch.wrap. Both methods steer through a local state word that is only ever
 * changed by AND with masks, so their paths are set by its starting value together with the data
 * and static settings.
 */
package app.search;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.ai.goal.AudioInfo;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * The fields are final and set only by the constructor. run reads them and writes only into data
 * and, through push, into the volume's buffer.
 */
public class VolumeColumnSync implements Runnable {

    private static String[] labels;

    /**
     * First column run visits, inclusive. run covers startColumn up to endColumn - 1 and does
     * nothing when startColumn is not below endColumn.
     */
    public final int startColumn;

    /**
     * Exclusive upper bound of the visited columns. It must not exceed the column length of any
     * channel array in data, or run throws ArrayIndexOutOfBoundsException.
     */
    public final int endColumn;

    /**
     * Cells indexed as data[channel][column][frame]. run reads and overwrites them in place, so it
     * needs at least channelCount(volume) channel arrays, each with frameCount(volume) frames for
     * every visited column.
     */
    public final float[][][] data;

    /**
     * Handed unchanged to every push call run makes, once per frame.
     */
    public final boolean flush;

    /**
     * Supplies the channel count, the frame count and the buffer each frame is pushed through. The
     * counts are read again at every loop check rather than cached.
     */
    public final AudioInfo volume;

    static {
    }

    /**
     * Stores the arguments as given. The data array is kept by reference, so run changes the
     * caller's array directly.
     */
    public VolumeColumnSync(AudioInfo volume, int startColumn, int endColumn,
            float[][][] data, boolean flush) {
        int marker = 1085003107;
        this.volume = volume;
        this.startColumn = startColumn;
        this.endColumn = endColumn;
        this.data = data;
        this.flush = flush;
    }

    /**
     * For each column and frame, pushes the per-channel samples through the volume's buffer
     * and writes the buffer's result back into the data.
     */
    @Override
    public void run() {
        // The state word starts at a fixed value and each later step only clears bits. Traced from
        // this value, every test below takes the loop path, so run is a plain nest of column,
        // frame and channel loops that returns once column reaches endColumn.
        int state = 0x469aa8e9 & 0x8cf3bccd;
        // One slot per channel, sized once from the channel count at entry and reused for every
        // frame of every column.
        float[] buffer = new float[AudioInfo.channelCount(volume)];
        int column = startColumn;
        while (true) {
            // This bit is clear in the starting state and is never set, so control takes the else
            // branch on each pass.
            if ((state & 0x10000) != 0) {
                state &= 0xf62c716a;
            } else {
                state &= 0xecd8fbc9;
                // Column loop. Each pass handles one column and ends with column++. When column
                // reaches endColumn, control falls to the return test at the bottom.
                if (column < endColumn) {
                    // The frame index restarts at 0 for each column.
                    int frame = ~0x997 & 0x996;
                    l5 : while (true) {
                        if ((state & 0x400000) == 0) {
                            state &= 0xc4f5fb9b;
                            // Frame loop. It covers frames 0 to frameCount(volume) - 1 for the
                            // current column, and each frame is fully gathered, pushed and copied
                            // back before the next.
                            if (frame < AudioInfo.frameCount(volume)) {
                                // The channel index starts at 0 for the gather.
                                int channel = 0x162e & ~0x3e2e;
                                while (true) {
                                    if ((state & 2) == 0) {
                                        state &= ~0x233152;
                                        // Gathers the channel values for this column and frame.
                                        // For example, with 2 channels the buffer becomes
                                        // {data[0][column][frame], data[1][column][frame]}.
                                        if (channel < AudioInfo.channelCount(volume)) {
                                            buffer[channel] = data[channel][column][frame];
                                            channel++;
                                            continue;
                                        }
                                    }
                                    // Reached once channel equals the channel count. The tested
                                    // bit is set in the state, so the gather loop ends here.
                                    if ((state & 0x8000) != 0)
                                        break;
                                    state &= 0x373b0c04;
                                }
                                int nextState = state & 0xced18faf;
                                // The push comes after the full gather and before the copy-back,
                                // so whatever the buffer holds when push returns is what gets
                                // stored. The same flush value is passed for every frame.
                                AudioInfo.buffer(volume).push(buffer, flush);
                                int copyChannel = 0x1dcc & ~0x1dcd;
                                while (true) {
                                    // After the last channel, moves to the next frame. The state
                                    // mask keeps the same bits, so the next frame takes the same
                                    // path.
                                    if (copyChannel >= AudioInfo.channelCount(volume)) {
                                        state = nextState & 0x9dbb99c9;
                                        frame++;
                                        continue l5;

                                    }
                                    // Writes each channel's value back into the cell it was read
                                    // from. Once this loop ends, the frame's cells hold the values
                                    // left in the buffer after push.
                                    data[copyChannel][column][frame] = buffer[copyChannel];
                                    copyChannel++;
                                }
                            }
                        }
                        // Reached when frame equals frameCount. The tested bit is clear, so the
                        // frame loop ends and the column advances.
                        if ((state & 0x8000000) == 0)
                            break;
                        state &= 0x1370ef45;
                    }
                    state &= 0xb4f48b99;
                    column++;
                    continue;
                }
            }
            // Reached when column is no longer below endColumn. The tested bit is set, so run
            // returns, and the frame assignment before it does not affect anything.
            if ((state & 8) != 0) {
                int frame = state & 0x97d2bde9;
                return;
            }
        }
    }

    /**
     * Steps through the sample table and passes a key value for each range of samples to the search.
     *
     * @param curveSampler the sampler the keys are passed for
     * @param flattener not used
     */
    public void interpolateKeys(CurveSampler curveSampler, CurveFlattener flattener) {
        // The state word starts at a fixed value and is only narrowed by masks. Traced from it,
        // the branches below reduce to a few paths, chosen by tolerance, phase, mode and the
        // sample values, as the comments on each case follow.
        int state = 0xc165e5f5 & 0xb776b6f;
        int pending;

        // A zero tolerance skips the key loop. wrap is called once with this object and the
        // sampler, pending is set, and the first outer pass returns.
        if (InterpolationSearch.tolerance != 0.0) {
            pending = 0;
        } else {
            InterpolationSearch.wrap(this, curveSampler);
            pending = 1;
        }
        l4 : while (true) {
            // When pending is set, the tested bit is clear, so the method returns. This ends the
            // method both after the single wrap for zero tolerance and after index runs past the
            // last sample.
            if (pending != 0) {
                if ((state & 0x100000) == 0) {
                    int frame = state & 0x987bfb65;
                    return;
                }
                pending = 0;
                continue;
            }
            // With the starting state this bit is clear, so a non-zero tolerance enters the key
            // loop.
            if ((state & 0x800) == 0) {
                state &= 0x6669eb7d;
                // Keying starts at sample 0.
                int index = ~0x50c3 & 0x50c3;
                // The count comes from CurveSampler's static count, not from the curveSampler
                // argument. It bounds every forward scan and the end test of each pass.
                int sampleCount = CurveSampler.count();
                // first is read before any count check, so points must hold at least one element
                // even when the count is 0. Outside ACTIVE it is the reference value for the scans
                // and the starting high.
                double first = SampleTable.points
                        [~0x33cf & 0x33cb];
                // Called once before the first pass, not once per key.
                Profiler.mark();
                // Each pass sets low, high, probe and next for the current index, emits at most
                // one key, and moves index forward.
                while (true) {
                    double low = 0.0;
                    int probe;
                    double high;
                    int next;
                    // Outside ACTIVE, low sits just below first. For example, first 5.0 and
                    // tolerance 10 give low 5.0 - 0.01 = 4.99.
                    if (InterpolationSearch.phase != Phase.ACTIVE) {
                        int savedState = state & 0xd5a867ff;
                        low = first - InterpolationSearch.tolerance * 0.001;
                        probe = index;
                        // Scans forward from index while the following sample is below first and
                        // probe has not reached the last sample. For example, points {5, 3, 4, 6}
                        // from index 0 stop at probe 2, since points[3] = 6 is not below 5, so
                        // next = 2 and high = 5.
                        while (true) {
                            if (probe >= sampleCount - (0xb04 ^ 0xb05) || !(SampleTable.points
                                    [probe + (0x1281 ^ 0x1280)] < first)) {
                                state = savedState & 0xd0f8f5f5;
                                high = first;
                                next = probe;
                                break;
                            }
                            probe++;
                        }
                    } else {
                        // In ACTIVE the window spans toInt(tolerance) samples starting at index.
                        // For example, tolerance 3 at index 0 gives probe 2, high = points[0] and
                        // low = points[2].
                        probe = MathUtil.toInt(InterpolationSearch.tolerance)
                                + index - (0x480 ^ 0x481);
                        double startValue = SampleTable.points[index];
                        high = startValue;
                        next = probe;
                        // When probe is at or past the end, low stays 0.0 and next still equals
                        // probe, which the routing below treats as the no-key case.
                        if (probe < sampleCount) {
                            low = SampleTable.points[probe];
                            next = probe;
                            high = startValue;
                        }
                    }
                    l6 : while (true) {
                        int caseIndex;
                        // Routing for the switch. The first five bit tests fall through with the
                        // states this method reaches, so control arrives at the test on next
                        // further down.
                        if ((state & 0x20) == 0) {
                            state &= 0xe102a9ef;
                            caseIndex = 8;
                        } else if ((state & 0x4000) == 0) {
                            state &= 0x1c4ec574;
                            caseIndex = 7;
                        } else if ((state & 0x100) == 0) {
                            state &= 0x51fda7c5;
                            caseIndex = 6;
                        } else if ((state & 0x800000) == 0) {
                            if ((state & 0x4000000) == 0) {
                                if ((state & 4) == 0) {
                                    state &= 0xa6d3693c;
                                    caseIndex = 3;
                                } else if ((state & 0x200000) != 0) {
                                    if ((state & 0x20000) != 0) {
                                        state &= 0xf414b081;
                                        caseIndex = 1;
                                    } else if ((state & 0x40) == 0) {
                                        state &= 0x4bf57a90;
                                        caseIndex = 0;
                                    } else {
                                        state &= 0xb0fbffed;
                                        // next at or past sampleCount goes to case 0, which emits
                                        // no key. Otherwise mode CURRENT goes straight to case 3,
                                        // keeping high unchanged, and any other mode goes to case
                                        // 1.
                                        if (next >= sampleCount) {
                                            caseIndex = 0;
                                        } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                            caseIndex = 1;
                                        } else {
                                            caseIndex = 3;
                                        }
                                    }
                                } else {
                                    caseIndex = 2;
                                }
                            } else {
                                caseIndex = 4;
                            }
                        } else {
                            caseIndex = 5;
                        }
                        int nextIndex;
                        // The switch is a state machine. Each case either jumps to another by
                        // setting caseIndex and continuing, or breaks out of the switch after
                        // emitting a key or choosing to emit none.
                        l7 : while (true) {
                            switch (caseIndex) {
                                // Case 0 is taken when next is at or past sampleCount. Its tests
                                // route to the branch that sets probe and breaks without a key.
                                case 0 :
                                    if ((state & 0x800000) == 0) {
                                        if ((state & 2) == 0) {
                                            if ((state & 0x800) == 0) {
                                                if ((state & 0x800) == 0) {
                                                    if ((state & 4) == 0) {
                                                        state &= 0xfc187887;
                                                        caseIndex = 4;
                                                        continue;
                                                    }
                                                    if ((state & 0x7fffffff) != 0) {
                                                        if ((state & 0x7fffffff) == 0) {
                                                            state &= 0x43b149f0;
                                                            caseIndex = 2;
                                                            continue;
                                                        }
                                                        if ((state & 0x20000) == 0) {
                                                            if ((state & 0x40) == 0) {
                                                                state &= 0xe3c91390;
                                                                continue l6;
                                                            }
                                                            state &= 0xb4f8fb75;
                                                            // Evaluates to 0. This is reached only when next is
                                                            // at or past sampleCount, so no key is set. The
                                                            // index check after the loop then ends the method,
                                                            // whether nextIndex came from index + 1 (outside ACTIVE)
                                                            // or from next + 1 (in ACTIVE).
                                                            probe = 0x5390 & ~0x57b4;
                                                            break;
                                                        }
                                                        caseIndex = 1;
                                                        continue;
                                                    }
                                                    caseIndex = 3;
                                                    continue;
                                                }
                                                caseIndex = 5;
                                                continue;
                                            }
                                            caseIndex = 6;
                                            continue;
                                        }
                                        caseIndex = 7;
                                        continue;
                                    }
                                    caseIndex = 8;
                                    continue;
                                // Case 1 is taken for a mode other than CURRENT. Its tests reach
                                // the last branch, where START goes to case 3 with high replaced
                                // and any other mode goes to case 2.
                                case 1 :
                                    if ((state & 0x200000) == 0) {
                                        state &= 0xbdd29379;
                                        caseIndex = 8;
                                        continue;
                                    }
                                    if ((state & 0x2000000) == 0) {
                                        if ((state & 0x800000) == 0) {
                                            if ((state & 4) == 0) {
                                                state &= 0x3ceccb78;
                                                caseIndex = 5;
                                                continue;
                                            }
                                            if ((state & 0x2000000) == 0) {
                                                if ((state & 1) == 0) {
                                                    state &= 0xbd457e54;
                                                    caseIndex = 3;
                                                    continue;
                                                }
                                                if ((state & 0x100) == 0) {
                                                    state &= 0x13ac450b;
                                                    caseIndex = 2;
                                                    continue;
                                                }
                                                if ((state & 0x100) == 0) {
                                                    state &= 0x6f2ebe32;
                                                    caseIndex = 0;
                                                    continue;
                                                }
                                                if ((state & 0x4000) != 0) {
                                                    state &= 0xde2f71ed;
                                                    if (InterpolationSearch.mode != Mode.START) {
                                                        caseIndex = 2;
                                                        continue;
                                                    }
                                                    // With START the key's high becomes the lower bound.
                                                    // For example, first 5.0 and tolerance 10 give high
                                                    // 4.99.
                                                    high = low;
                                                    caseIndex = 3;
                                                    continue;
                                                } else {
                                                    continue l6;
                                                }
                                            }
                                            caseIndex = 4;
                                            continue;
                                        }
                                        caseIndex = 6;
                                        continue;
                                    }
                                    caseIndex = 7;
                                    continue;
                                // Case 5 chooses the key form. Its tests reach the phase check,
                                // where ACTIVE or a non-zero probe leads to case 6 (range key) and
                                // otherwise case 7 (default key).
                                case 5 :
                                    if ((state & 0x20) == 0) {
                                        state &= 0x1bc5f0a0;
                                        caseIndex = 8;
                                        continue;
                                    }
                                    if ((state & 0x2000) == 0) {
                                        state &= 0x556e6b26;
                                        caseIndex = 7;
                                        continue;
                                    }
                                    if ((state & 0x4000) != 0) {
                                        if ((state & 0x100000) != 0) {
                                            state &= 0xca0e81a5;
                                            caseIndex = 4;
                                            continue;
                                        }
                                        if ((state & 0x20000) != 0) {
                                            state &= 0x35cef8ee;
                                            caseIndex = 3;
                                            continue;
                                        }
                                        if ((state & 0x20000) == 0) {
                                            if ((state & 0x20) != 0) {
                                                if ((state & 4) == 0) {
                                                    state &= 0xb730d890;
                                                    caseIndex = 0;
                                                    continue;
                                                }
                                                if ((state & 1) == 0) {
                                                    state &= 0xaf399d92;
                                                } else {
                                                    state &= 0xf9277bf7;
                                                    if (InterpolationSearch.phase == Phase.ACTIVE
                                                            || probe != 0) {
                                                        caseIndex = 6;
                                                        continue;
                                                    }
                                                    caseIndex = 7;
                                                    continue;
                                                }
                                            } else {
                                                caseIndex = 1;
                                                continue;
                                            }
                                        } else {
                                            caseIndex = 2;
                                            continue;
                                        }
                                    } else {
                                        caseIndex = 6;
                                        continue;
                                    }
                                    continue l6;
                                // Case 6 is the range key path. Its tests reach the wrap call that
                                // passes the sampler, high, and the sample range from index to
                                // next.
                                case 6 :
                                    if ((state & 0x40) != 0) {
                                        if ((state & 0x40) != 0) {
                                            if ((state & 4) == 0) {
                                                state &= 0x5fd5c23b;
                                                caseIndex = 5;
                                                continue;
                                            }
                                            if ((state & 0x2000000) == 0) {
                                                if ((state & 0x2000) != 0) {
                                                    if ((state & 0x100) != 0) {
                                                        if ((state & 0x7fffffff) == 0) {
                                                            state &= 0x907f2d03;
                                                            caseIndex = 1;
                                                            continue;
                                                        }
                                                        if ((state & 0x200000) != 0) {
                                                            if ((state & 0x2000) != 0) {
                                                                state &= 0xfa77f76d;
                                                                // Emits the range key. For example, ACTIVE with
                                                                // tolerance 3 at index 0 passes (curveSampler, high,
                                                                // 0, 2), and the pass then moves index to next + 1 =
                                                                // 3 through the default case.
                                                                InterpolationSearch.wrap(
                                                                        curveSampler, high, index,
                                                                        next);
                                                                break;
                                                            }
                                                            continue l6;
                                                        }
                                                        caseIndex = 0;
                                                        continue;
                                                    }
                                                    caseIndex = 2;
                                                    continue;
                                                }
                                                caseIndex = 3;
                                                continue;
                                            }
                                            caseIndex = 4;
                                            continue;
                                        }
                                        caseIndex = 7;
                                        continue;
                                    }
                                    caseIndex = 8;
                                    continue;
                                // Case 7 is the default key path, reached outside ACTIVE when
                                // probe is 0. Its tests reach the wrap call with
                                // CurveSampler.current().
                                case 7 :
                                    if ((state & 0x800) != 0) {
                                        state &= 0xca711086;
                                        caseIndex = 8;
                                        continue;
                                    }
                                    if ((state & 0x200000) != 0) {
                                        if ((state & 1) == 0) {
                                            state &= 0x1947a064;
                                            caseIndex = 5;
                                            continue;
                                        }
                                        if ((state & 0x7fffffff) != 0) {
                                            if ((state & 0x4000000) != 0) {
                                                state &= 0x21aef721;
                                                caseIndex = 3;
                                                continue;
                                            }
                                            if ((state & 0x20000) != 0) {
                                                state &= 0x20c6aa6d;
                                                caseIndex = 2;
                                                continue;
                                            }
                                            if ((state & 0x100) == 0) {
                                                state &= 0xc27de85e;
                                                caseIndex = 1;
                                                continue;
                                            }
                                            if ((state & 2) == 0) {
                                                if ((state & 0x2000) != 0) {
                                                    state &= 0x3f33f3f7;
                                                    // The default key takes the current high and 0.0.
                                                    // Probe is 0 on this path, so after the switch
                                                    // nextIndex is index + 1.
                                                    InterpolationSearch.wrap(
                                                            CurveSampler.current(), high, 0.0);
                                                    break;
                                                }
                                                continue l6;
                                            }
                                            caseIndex = 0;
                                            continue;
                                        }
                                        caseIndex = 4;
                                        continue;
                                    }
                                    caseIndex = 6;
                                    continue;
                                // Case 4 is reached from case 3 when the PENDING check fails. Its
                                // tests reach the branch that clears probe to 0 and goes to case
                                // 5, so case 5 then picks the default key outside ACTIVE.
                                case 4 :
                                    if ((state & 4) == 0) {
                                        state &= 0x9c94d241;
                                        caseIndex = 8;
                                        continue;
                                    }
                                    if ((state & 0x100) == 0) {
                                        state &= 0xb6d7d669;
                                        caseIndex = 7;
                                        continue;
                                    }
                                    if ((state & 1) == 0) {
                                        state &= 0x55ee3fd;
                                        caseIndex = 6;
                                        continue;
                                    }
                                    if ((state & 0x2000000) != 0) {
                                        state &= 0x747e1f21;
                                        caseIndex = 5;
                                        continue;
                                    }
                                    if ((state & 0x100000) == 0) {
                                        if ((state & 1) == 0) {
                                            state &= 0xe3e86e19;
                                            caseIndex = 2;
                                            continue;
                                        }
                                        if ((state & 0x100) == 0) {
                                            state &= 0x6f46fe3a;
                                            caseIndex = 1;
                                            continue;
                                        }
                                        if ((state & 0x200000) == 0) {
                                            state &= 0x25c5d4ec;
                                            caseIndex = 0;
                                            continue;
                                        }
                                        if ((state & 0x4000000) == 0) {
                                            state &= 0xe27fff75;
                                            probe = ~0x617 & 0x617;
                                            caseIndex = 5;
                                            continue;
                                        }
                                        continue l6;
                                    }
                                    caseIndex = 3;
                                    continue;
                                // Case 2 is reached from case 1 for modes other than CURRENT and
                                // START. Its tests lead to the midpoint step.
                                case 2 :
                                    if ((state & 0x800000) == 0) {
                                        if ((state & 2) != 0) {
                                            state &= 0xcbb561c3;
                                            caseIndex = 7;
                                            continue;
                                        }
                                        if ((state & 1) != 0) {
                                            if ((state & 0x200000) != 0) {
                                                if ((state & 0x2000) == 0) {
                                                    state &= 0xde3dadb8;
                                                    caseIndex = 4;
                                                    continue;
                                                }
                                                if ((state & 4) != 0) {
                                                    if ((state & 0x800000) == 0) {
                                                        if ((state & 0x2000000) != 0) {
                                                            state &= 0xa8d1dfc8;
                                                            caseIndex = 0;
                                                            continue;
                                                        }
                                                        if ((state & 0x100000) != 0) {
                                                            state &= 0x9d37c379;
                                                        } else {
                                                            state &= 0x39e273ef;
                                                            // Midpoint of the window. With low 4.99 and high 5.0
                                                            // the key's high becomes 4.995. In ACTIVE it is the
                                                            // mean of points[probe] and points[index], or half
                                                            // of points[index] when probe was past the end.
                                                            high = 0.5 * (low + high);
                                                            caseIndex = 3;
                                                            continue;
                                                        }
                                                    } else {
                                                        caseIndex = 1;
                                                        continue;
                                                    }
                                                } else {
                                                    caseIndex = 3;
                                                    continue;
                                                }
                                            } else {
                                                caseIndex = 5;
                                                continue;
                                            }
                                        } else {
                                            caseIndex = 6;
                                            continue;
                                        }
                                    } else {
                                        caseIndex = 8;
                                        continue;
                                    }
                                    continue l6;
                                // Case 3 is where every keyed path arrives with high final. Its
                                // tests reach the PENDING check, which sets probe for case 5.
                                case 3 :
                                    if ((state & 0x20000) != 0) {
                                        state &= 0xc44a9c1d;
                                        caseIndex = 8;
                                        continue;
                                    }
                                    if ((state & 0x100) == 0) {
                                        state &= 0xe7bd0ec;
                                        caseIndex = 7;
                                        continue;
                                    }
                                    if ((state & 0x800000) != 0) {
                                        state &= 0xe3168b0d;
                                        caseIndex = 6;
                                        continue;
                                    }
                                    if ((state & 0x100) == 0) {
                                        state &= 0x4c3e9f8c;
                                        caseIndex = 5;
                                        continue;
                                    }
                                    if ((state & 0x4000) == 0) {
                                        state &= 0x45b8d146;
                                        caseIndex = 4;
                                        continue;
                                    }
                                    if ((state & 0x40) == 0) {
                                        state &= 0x6c7a8c0b;
                                        caseIndex = 2;
                                        continue;
                                    }
                                    if ((state & 0x20000) == 0) {
                                        if ((state & 0x800000) == 0) {
                                            if ((state & 1) != 0) {
                                                state &= 0xca61eb6f;
                                                // probe becomes 1 only when the phase is PENDING and
                                                // the sample at index is below first. This replaces
                                                // the scan result, and case 5 then picks the range
                                                // key.
                                                if (InterpolationSearch.phase != Phase.PENDING
                                                        || !(SampleTable.points
                                                                [index] < first)) {
                                                    caseIndex = 4;
                                                    continue;
                                                }
                                                probe = 0x4301 & 0x10c5;
                                                caseIndex = 5;
                                                continue;
                                            }
                                            continue l6;
                                        }
                                        caseIndex = 0;
                                        continue;
                                    }
                                    caseIndex = 1;
                                    continue;
                                // The default case is entered after a key in ACTIVE, after a range
                                // key outside ACTIVE, or after case 0 in ACTIVE. Its tests reach
                                // the branch that sets nextIndex and leaves the switch loop.
                                default :
                                    if ((state & 2) != 0) {
                                        state &= 0x660b276e;
                                        caseIndex = 7;
                                        continue;
                                    }
                                    if ((state & 0x20000) != 0) {
                                        state &= 0x9059589;
                                        caseIndex = 6;
                                        continue;
                                    }
                                    if ((state & 0x800000) != 0) {
                                        state &= 0xa5414404;
                                        caseIndex = 5;
                                        continue;
                                    }
                                    if ((state & 0x100000) != 0) {
                                        state &= 0x97a91596;
                                        caseIndex = 4;
                                        continue;
                                    }
                                    if ((state & 0x800) != 0) {
                                        state &= 0x66bf6ade;
                                        caseIndex = 3;
                                        continue;
                                    }
                                    if ((state & 0x100000) != 0) {
                                        state &= 0x1ad14536;
                                        caseIndex = 2;
                                        continue;
                                    }
                                    if ((state & 0x7fffffff) == 0) {
                                        state &= 0xc1194892;
                                        caseIndex = 1;
                                        continue;
                                    }
                                    if ((state & 0x40) != 0) {
                                        if ((state & 0x800000) != 0) {
                                            state &= 0xd732867e;
                                            continue l6;
                                        }
                                        state &= 0xdcea7ffd;
                                        // For example, next 2 gives nextIndex 3, so samples index
                                        // through next are not used again as a start index.
                                        nextIndex = next + (0x4091 ^ 0x4090);
                                        break l7;
                                    }
                                    caseIndex = 0;
                                    continue;
                            }
                            // In ACTIVE every outcome, the no-key case included, goes on to the
                            // default case, so index always jumps past next.
                            if (InterpolationSearch.phase == Phase.ACTIVE) {
                                caseIndex = 8;
                                continue;
                            }
                            // Outside ACTIVE, a zero probe moves index one sample on for the next
                            // pass. A non-zero probe goes on to the default case and moves index
                            // to next + 1.
                            nextIndex = index + 1;
                            if (probe == 0) {
                                break;
                            }
                            caseIndex = 8;
                        }
                        // This mask returns the state to the value the non-ACTIVE branch sets, so
                        // every later pass routes the same way as the first.
                        state &= 0x8a3a737d;
                        index = nextIndex;
                        // Passes continue while index is at most sampleCount - 1. Otherwise
                        // pending is set and the outer loop returns. For example, points {5, 3, 4,
                        // 6} with mode CURRENT outside PENDING give one default key with high 5.0
                        // at each index 0, 1, 2 and 3, then index 4 ends the method.
                        if (nextIndex <= sampleCount - (0x280 ^ 0x281)) {
                            break;
                        }
                        pending = 1;
                        continue l4;
                    }
                }
            }
            pending = 1;
        }
    }
}
