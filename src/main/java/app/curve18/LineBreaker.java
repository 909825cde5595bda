package app.curve18;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import inventory.Facing;

import app.BreakType;

import app.audio.resample2.Brush;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

/**
 * Convenience builder for configuring the parameters of a {@link Facing} instance.
 */
public class LineBreaker {
    private static String[] tags;

    private BreakType breakMode;
    private boolean hyphenated;
    private boolean trimmed;
    private boolean kerning;
    private boolean centered;
    private boolean justified;
    private final Brush style;

    private boolean ragged;

    static {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#1");
                            if (2 != 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#3");
                                    if (2 != 0) {
                                        break;
                                    }

                                }
                            }
                        }
                    }
                }
                int mask = 0x3946c904 & 0xeff2fad6;
                break;
            }
        }

    }

    public LineBreaker(final Brush brush) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#1");
                            if (2 != 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#3");
                                    if (2 != 0) {
                                        break;
                                    }

                                }
                            }
                        }
                    }
                }
                int mask = -186203497;
                // Defaults are the NORMAL break mode with hyphenation, justification and ragged on.
                // Kerning, trimming and centering stay false until their setters run.
                breakMode = BreakType.NORMAL;
                // The two literals differ only in the lowest bit, so the XOR is 1 and the flag
                // starts true; 3 ^ 2 and the next pair work the same way.
                hyphenated = (0b11111111111111111000010110000000 ^ 0b11111111111111111000010110000001) != 0;
                justified = (3 ^ 2) != 0;
                ragged = (0b0011000000001010 ^ 0b0011000000001011) != 0;
                // The brush is kept as given, with no null check, and cannot be replaced later.
                style = brush;
                return;
            }
        }

    }

    /**
     * Turns kerning on.
     *
     * @return a reference to this, for further configuration
     */
    public LineBreaker setKerning() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#1");
                            if (2 != 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#3");
                                    if (2 != 0) {
                                        break;
                                    }

                                }
                            }
                        }
                    }
                }
                int mask = 0x1497ba26 & 0x96973b25;
                // The literals differ only in bit 0, so the result is 1 and kerning becomes true;
                // repeat calls leave it true.
                kerning = (0b0010000000001000 ^ 0b0010000000001001) != 0;
                return this;
            }
        }

    }

    /**
     * Turns justification off.
     *
     * @return a reference to this, for further configuration
     */
    public LineBreaker setJustified() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#1");
                            if (2 != 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#3");
                                    if (2 != 0) {
                                        break;
                                    }

                                }
                            }
                        }
                    }
                }
                int mask = 0x5f244533 & ~0x4393c4;
                // A value ANDed with its own complement is always 0, so justification becomes
                // false, as the javadoc states.
                justified = (~0b0010101010010000 & 0b0010101010010000) != 0;
                return this;
            }
        }

    }

    /**
     * Turns hyphenation off.
     *
     * @return a reference to this, for further configuration
     */
    public LineBreaker setHyphenated() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#1");
                            if (2 != 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#3");
                                    if (2 != 0) {
                                        break;
                                    }

                                }
                            }
                        }
                    }
                }
                int mask = 0x3f9b2f7d & 0x3bf1aea9;
                // Every bit set in the second literal is also set in the first, so masking with
                // the complement yields 0 and hyphenation becomes false.
                hyphenated = (~0b0011010001010101 & 0b0011010000000101) != 0;
                return this;
            }
        }

    }

    /**
     * Turns ragged off. Being private, it is reached only through resolve.
     */
    private LineBreaker setRagged() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#1");
                            if (2 != 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#3");
                                    if (2 != 0) {
                                        break;
                                    }

                                }
                            }
                        }
                    }
                }
                int mask = 0xce097f2f & 0xc719777d;
                // The second literal's bits are all contained in the first, so the result is 0 and
                // ragged becomes false.
                ragged = (~0b0001100110011000 & 0b0001000110011000) != 0;
                return this;
            }
        }

    }

    /**
     * Turns trimming on.
     */
    public LineBreaker setTrimmed() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#1");
                            if (2 != 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#3");
                                    if (2 != 0) {
                                        break;
                                    }

                                }
                            }
                        }
                    }
                }
                int mask = 0xc2a45916 & 0xeabbfbd8;
                // 2 ^ 3 is 1, so trimmed becomes true.
                trimmed = (0b0000000000000010 ^ 0b0000000000000011) != 0;
                return this;
            }
        }

    }

    /**
     * Turns centering on.
     */
    public LineBreaker setCentered() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#1");
                            if (2 != 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#3");
                                    if (2 != 0) {
                                        break;
                                    }

                                }
                            }
                        }
                    }
                }
                int mask = 0x3cde8128 & 0x1fdd3c73;
                // The literals differ only in bit 0, so centered becomes true.
                centered = (0b0100010100000001 ^ 0b0100010100000000) != 0;
                return this;
            }
        }

    }

    /**
     * Selects the {@link BreakType#BREAK} break mode.
     *
     * @return a reference to this, for further configuration
     */
    public LineBreaker setFirstFitMode() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#1");
                            if (2 != 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#3");
                                    if (2 != 0) {
                                        break;
                                    }

                                }
                            }
                        }
                    }
                }
                int mask = 0xa8a2808c & 0x34ebf94e;
                // Both mode setters write the same field, so whichever runs last decides the mode
                // passed to build.
                breakMode = BreakType.BREAK;
                return this;
            }
        }

    }

    /**
     * Selects the {@link BreakType#BLOCK} break mode.
     *
     * @return a reference to this, for further configuration
     */
    public LineBreaker setBalancedMode() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#1");
                            if (2 != 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#3");
                                    if (2 != 0) {
                                        break;
                                    }

                                }
                            }
                        }
                    }
                }
                int mask = 0xf9f95eea & 0xf8f976eb;
                breakMode = BreakType.BLOCK;
                return this;
            }
        }

    }

    /**
     * Creates a {@link Facing} from the current settings.
     *
     * @return the configuration values for this instance
     */
    public Facing build() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#1");
                            if (2 != 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#3");
                                    if (2 != 0) {
                                        break;
                                    }

                                }
                            }
                        }
                    }
                }
                int mask = 0xee8c857 & ~0x451600;
                // The arguments follow the constructor's order, not the field order. Most are
                // booleans, so swapping two still compiles and silently exchanges settings. Fields
                // are read at call time, so later setter calls do not change a config already
                // built; style is passed on as the same reference.
                return new Facing(style, kerning, justified,
                        hyphenated, ragged, trimmed, centered,
                        breakMode);
            }
        }

    }

    /**
     * Turns ragged off on the given builder itself and returns that same instance, not a copy. A
     * null argument throws NullPointerException.
     */
    public static LineBreaker resolve(LineBreaker other) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#1");
                            if (2 != 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#3");
                                    if (2 != 0) {
                                        break;
                                    }

                                }
                            }
                        }
                    }
                }
                int mask = 0xc496e20b & 0xc37f283;
                return other.setRagged();
            }
        }

    }

    /**
     * Walks the sample table window by window and fits each one through Solver. Solver.phase
     * decides what a window is, and Solver.mode decides which value is fitted.
     */
    public void breakLines(CurveSampler sampler, CurveFlattener flattener) {
        // A span of exactly zero defines no window, so the work goes to Solver.reset and no sample
        // is read.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // The reference time is read once from the first sample and is not updated inside the
        // loop. An empty points array throws here.
        double time = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double previous = 0.0;
            int end;
            double value;
            // Outside FIXED, previous lies span thousandths before the reference time, e.g. span
            // 250 and time 10.0 give previous 9.75.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // window measured in time: advance while the next sample lies before the reference time
                previous = time - InterpolationSearch.tolerance * 0.001;
                end = start;
                // end never passes count - 1, so points[end + 1] stays in bounds.
                while (end < count - 1 && SampleTable.points[end + 1] < time) {
                    end++;
                }
                value = time;
            } else {
                // window measured as a number of samples
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                // In FIXED, floor(span) samples form one window: span 4.7 with start 0 gives end
                // 3, covering indices 0 to 3.
                value = SampleTable.points[start];
                // previous is read only when the window fits inside the table; otherwise it keeps
                // 0.0.
                if (end < count) {
                    previous = SampleTable.points[end];
                }
            }
            boolean advance = false;
            // A window running past the last sample is not fitted, so a trailing partial FIXED
            // window is dropped.
            if (end < count) {
                // CURRENT keeps value, PREVIOUS takes previous, and any other mode takes the
                // midpoint, e.g. previous 1.0 and value 2.0 give 1.5.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                // In LIVE, the window advances past its end only when its first sample lies before
                // the reference time taken at entry; otherwise start moves one sample on.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < time;
                // FIXED windows and advancing LIVE windows are fitted as a range; every other case
                // fits a single point from the sampler's current sample.
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // Windows follow each other without overlap: with span 4, FIXED covers indices 0
                // to 3, then 4 to 7.
                start = end + 1;
            } else {
                start++;
            }
            // The loop ends only once start passes the last index; start moves past end in the
            // branch above and one sample on otherwise.
            if (start > count - 1) {
                return;
            }
        }
    }
}
