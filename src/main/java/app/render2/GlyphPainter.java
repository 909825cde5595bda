package app.render2;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.curve.Canvas;

import app.curve3.BlockEntityBase;

import app.curve10.Registry;

import app.search2.SplinePath;

import app4.SampleTable;

import app.curve18.CurveSampler;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

/**
 * Base painter for {@link BlockEntityBase} subtypes.
 *
 * @param <T> concrete {@link BlockEntityBase} subtype this painter accepts
 */
public abstract class GlyphPainter<T extends BlockEntityBase> {

    /**
     * Final and assigned only in the constructor, so a painter keeps one canvas for its whole
     * life. Inside layoutRun the name target means the CurveFlattener parameter, which hides this
     * field.
     */
    public final Canvas target;

    /**
     * The canvas is stored exactly as passed, with no null check here.
     */
    public GlyphPainter(Canvas context) {

        target = context;
    }

    /**
     * No code in this base class calls this method, so each subclass decides everything that gets
     * drawn.
     */
    public abstract void drawGlyph(T block,
                                   float deltaTime,
                                   SplinePath function,
                                   Registry context,
                                   int lightValue,
                                   int overlayFlags);

    /**
     * Always returns {@code false} in this base implementation.
     */
    public boolean accepts(T block) {
        // Worked value: key & 0x00001000 keeps bit 12, which is set in 0x8227DFA5 because its
        // fourth hex digit from the right is D (1101). 0x1CEB also has bit 12 set, so the masked
        // result is 0x1000. The test against zero is therefore false for every block, null
        // included, since the argument is never read.
        int key = 0x8227DFA5;

        return (0x1CEB & (key & 0x00001000)) == 0;
    }

    /**
     * Searches {@link SampleTable#points} and hands the result to
     * {@link InterpolationSearch}; with a zero tolerance the sampler is
     * passed on unchanged.
     */
    public void layoutRun(CurveSampler function, CurveFlattener target) {
        // Gate bits are tested and cleared all through the loops below. Every later change to gate
        // is an AND, so bits can only be cleared and never set again.
        var gate = 0x88BA3E26;
        // Both branches of the tolerance test assign this flag, so it is definitely assigned
        // before the outer loop reads it.
        boolean vestigial;

        {
            // Worked value: 0x88BA3E26 & 0x0BBD1EAD = 0x08BA1024. The bits still set are
            // 0x08000000, 0x00800000, 0x00200000, 0x00100000, 0x00080000, 0x00020000, 0x00001000,
            // 0x00000020 and 0x00000004.
            gate &= 0x0BBD1EAD;
        }

        // The comparison is exact. Because 0.0 == -0.0 in Java, a negative zero also takes the
        // wrap branch, while NaN compares unequal and takes the first branch.
        if (InterpolationSearch.tolerance != 0.0D) {
            vestigial = false;
        } else {
            // Only this painter and the sampler are handed on; the flattener parameter is not
            // passed to wrap.
            InterpolationSearch.wrap(this, function);
            vestigial = true;
        }

        outer:
        while (true) {
            // With gate as computed above, bit 0x1000000 is clear, so a set flag ends the method
            // here. The zero-tolerance path therefore returns straight after wrap, and each pass
            // of the outer loop either returns here or goes on to the bit 0x400 test.
            if (vestigial) {
                if ((gate & 0x1000000) != 0) {
                    gate &= 0x48D1C058;
                    vestigial = false;
                    continue;
                }
                return;
            }
            if ((gate & 0x00000400) != 0) {
                gate &= 0x2C3FD634;
                int k = 0;

                int N = CurveSampler.count();double d = SampleTable.points[0];
                Profiler.mark();

                while (true) {
                    double end = 0.0D;
                    double value;
                    int i;
                    int index;

                    if (InterpolationSearch.phase != Phase.ACTIVE) {
                        gate &= 0x0F72F625;
                        end = d - (InterpolationSearch.tolerance * 0.001D);
                        i = k;
                        // advance while the following sample is still below the first one
                        while (i < N - 1 && SampleTable.points[i + 1] < d) {
                            i++;
                        }
                        gate &= 0x993017F3;
                        value = d;
                        index = i;
                    } else {

                        {
                            i = MathUtil.floor(InterpolationSearch.tolerance) + k - 0x1;
                            value = SampleTable.points[k];
                            index = i;
                            if (i < N) {
                                end = SampleTable.points[i];
                            }

                        }
                    }

                    // state machine driven by the gate bits
                    dispatch: while (true) {
                        int bb;
                        if ((gate & 0x1) == 0)
                            if ((gate & 0x1) == 0)
                                if ((gate & 0x1000) == 0) {
                                    gate &= 0x2EF2EE9C;
                                    bb = 6;
                                } else if ((gate & 0x1) != 0) {
                                    gate &= 0x9931A1E7;
                                    bb = 5;
                                } else if ((gate & 0x40000000) != 0) {
                                    gate &= 0xA684E216;
                                    bb = 4;
                                } else if ((gate & 0x200) == 0) {
                                    gate &= 0xCFEB0AEF;
                                    bb = 3;
                                } else if ((gate & 0x1) == 0) {
                                    if ((gate & 0x1000) != 0) {
                                        if ((gate & 0x00100000) == 0) {
                                            gate &= (0x27 ^ 0xB56DFD67);
                                            bb = 0;
                                        } else {
                                            gate &= 0x193E9E70;
                                            if (index >= N) {
                                                bb = 0;
                                            } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                                bb = 1;
                                            } else {
                                                bb = 3;
                                            }
                                        }
                                    } else {
                                        bb = 1;
                                    }
                                } else {
                                    bb = 2;
                                }
                            else {
                                bb = 7;
                            }
                        else {
                            bb = 8;
                        }
                        int next;
                        states: while (true) {
                            switch (bb) {
                                case 1:
                                    if ((gate & 0x00100000) != 0) {
                                        if ((gate & 0x10000) == 0) {
                                            if ((gate & 0x10000) != 0) {
                                                gate &= 0x1ED6BA1B;
                                                bb = 6;
                                                continue;
                                            }
                                            if ((gate & 0x200) == 0) {
                                                gate &= 0x25F28E5A;
                                                bb = 5;
                                                continue;
                                            }
                                            if ((gate & 0x40000000) != 0) {
                                                gate &= 0x9138F373;
                                                bb = 4;
                                                continue;
                                            }
                                            if ((gate & 0x400) == 0) {
                                                gate &= (0x1b + 0x4446e3f1);
                                                bb = 3;
                                                continue;
                                            }
                                            if ((gate & 0x00200000) == 0) {
                                                gate &= 0x9A122E34;
                                                bb = 2;
                                                continue;
                                            }
                                            if ((gate & 0x1000) != 0) {
                                                if ((gate & 0x1000) == 0) {
                                                    gate &= 0x372DBBB8;
                                                    continue dispatch;
                                                }
                                                gate &= 0x0CFED6F2;
                                                if (InterpolationSearch.mode != Mode.START) {
                                                    bb = 2;
                                                    continue;
                                                }
                                                value = end;
                                                bb = 3;
                                                continue;
                                            }
                                            bb = 0;
                                            continue;
                                        }
                                        bb = 7;
                                        continue;
                                    }
                                    bb = 8;
                                    continue;


                                case 0:
                                    if ((gate & 0x20) != 0) {
                                        if ((gate & 0x40) == 0) {
                                            if ((gate & 0x1) != 0) {
                                                gate &= 0x87DC6207;
                                                bb = 6;
                                                continue;
                                            }
                                            if ((gate & 0x200) == 0) {
                                                gate &= 0xB8B7AB99;
                                                bb = 5;
                                                continue;
                                            }
                                            if ((gate & 0x00200000) != 0) {
                                                if ((gate & 0x00400000) == 0) {
                                                    if ((gate & 0x7FFFFFFF) != 0) {
                                                        if ((gate & 0x00200000) != 0) {
                                                            if ((gate & 0x00100000) == 0) {
                                                                gate &= 0xB460329B;
                                                                continue dispatch;
                                                            }
                                                            gate &= 0x3DB596BA;
                                                            i = 0;
                                                            break;
                                                        }

                                                        bb = 1;
                                                        continue;
                                                    }

                                                    bb = 2;
                                                    continue;
                                                }

                                                bb = 3;
                                                continue;
                                            }


                                            bb = 4;
                                            continue;
                                        }

                                        bb = 7;
                                        continue;
                                    }

                                    bb = 8;
                                    continue;


                                case 3:
                                    if ((gate & 0x00400000) != 0) {
                                        gate &= 0xEA836E26;
                                        bb = 8;
                                        continue;
                                    }
                                    if ((gate & 0x40000000) == 0) {
                                        if ((gate & 0x40) == 0) {
                                            if ((gate & 0x40000000) == 0) {
                                                if ((gate & 0x8000000) == 0) {
                                                    gate &= 0xE9296417;
                                                    bb = 4;
                                                    continue;
                                                }
                                                if ((gate & 0x1000000) == 0) {
                                                    if ((gate & 0x40) == 0) {
                                                        if ((gate & 0x1000000) != 0) {
                                                            gate &= 0xC94548B3;
                                                            bb = 0;
                                                            continue;
                                                        }
                                                        if ((gate & 0x1000) == 0) {
                                                            gate &= 0x66C9CADE;
                                                            continue dispatch;
                                                        }
                                                        gate &= 0x7C39F6B0;
                                                        if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[k] < d) {
                                                            i = 1;
                                                            bb = 5;
                                                            continue;
                                                        }
                                                        bb = 4;
                                                        continue;
                                                    }
                                                    bb = 1;
                                                    continue;
                                                }
                                                bb = 2;
                                                continue;
                                            }
                                            bb = 5;
                                            continue;
                                        }
                                        bb = 6;
                                        continue;
                                    }
                                    bb = 7;
                                    continue;


                                case 6:
                                    if ((gate & 0x200) != 0) {
                                        if ((gate & 0x00000001) != 0) {
                                            gate &= 0x6176D3AB;
                                            bb = 7;
                                            continue;
                                        }
                                        if ((gate & 0x100000) != 0) {
                                            if ((gate & 0x00200000) != 0) {
                                                if ((gate & 0x1000000) != 0) {
                                                    gate &= 0xFB6BD66A;
                                                    bb = 3;
                                                    continue;
                                                }
                                                if ((gate & 0x1) == 0) {
                                                    if ((gate & 0x400) == 0) {
                                                        gate &= 0x3733C17B;
                                                        bb = 1;
                                                        continue;
                                                    }
                                                    if ((gate & 0x40000000) == 0) {
                                                        if ((gate & 0x7FFFFFFF) == 0) {
                                                            gate &= 0x2E9497B3;
                                                            continue dispatch;
                                                        }
                                                        gate &= 0x8BBC5E72;
                                                        InterpolationSearch.wrap(function, value, k, index);
                                                        break;
                                                    }
                                                    bb = 0;
                                                    continue;
                                                }
                                                bb = 2;
                                                continue;
                                            }
                                            bb = 4;
                                            continue;
                                        }
                                        bb = 5;
                                        continue;
                                    }
                                    bb = 8;
                                    continue;


                                case 7:
                                    if ((gate & 0x00200000) != 0) {
                                        if ((gate & 0x8000000) != 0) {
                                            if ((gate & 0x1000000) != 0) {
                                                gate &= 0x36442131;
                                                bb = 5;
                                                continue;
                                            }
                                            if ((gate & 0x1) == 0) {
                                                if ((gate & 0x40000000) == 0) {
                                                    if ((gate & 0x1000) != 0) {
                                                        if ((gate & 0x1) != 0) {
                                                            gate &= 0x64A50430;
                                                            bb = 1;
                                                            continue;
                                                        }
                                                        if ((gate & 0x1) == 0) {
                                                            if ((gate & 0x1000) != 0) {
                                                                gate &= 0x3D7E16E4;
                                                                InterpolationSearch.wrap(CurveSampler.current(), value, 0D);
                                                                break;
                                                            }
                                                            continue dispatch;
                                                        }
                                                        bb = 0;
                                                        continue;
                                                    }
                                                    bb = 2;
                                                    continue;
                                                }
                                                bb = 3;
                                                continue;
                                            }
                                            bb = 4;
                                            continue;
                                        }
                                        bb = 6;
                                        continue;
                                    }
                                    bb = 8;
                                    continue;


                                case 2:
                                    if ((gate & 0x200) != 0) {
                                        if ((gate & 0x8000000) == 0) {
                                            gate &= 0x32A12F9C;
                                            bb = 7;
                                            continue;
                                        }
                                        if ((gate & 0x1000000) == 0) {
                                            if ((gate & 0x200) == 0) {
                                                gate &= 0x772CBC35;
                                                bb = 5;
                                                continue;
                                            }
                                            if ((gate & 0x40000000) != 0) {
                                                gate &= 0x589E2123;
                                                bb = 4;
                                                continue;
                                            }
                                            if ((gate & 0x00100000) == 0) {
                                                gate &= 0x391AF637;
                                                bb = 3;
                                                continue;
                                            }
                                            if ((gate & 0x200) != 0) {
                                                if ((gate & 0x200) == 0) {
                                                    gate &= 0x961701C9;
                                                    bb = 0;
                                                    continue;
                                                }
                                                if ((gate & 0x20) != 0) {
                                                    gate &= 0x99339767;
                                                    value = 0.5D * (end + value);
                                                    bb = 3;
                                                    continue;
                                                }
                                                continue dispatch;
                                            }

                                            bb = 1;
                                            continue;
                                        }

                                        bb = 6;
                                        continue;
                                    }

                                    bb = 8;
                                    continue;

                                default:
                                    if ((gate & 0x00100000) == 0) {
                                        gate &= 0xB0E7B962;
                                        bb = 7;
                                        continue;
                                    }
                                    if ((gate & 0x7FFFFFFF) != 0) {
                                        if ((gate & 0x20) == 0) {
                                            gate &= 0xF917AC0C;
                                            bb = 5;
                                            continue;
                                        }
                                        if ((gate & 0x1000) != 0) {
                                            if ((gate & 0x400) == 0) {
                                                gate &= 0x7A541B61;
                                                bb = 3;
                                                continue;
                                            }
                                            if ((gate & 0x00200000) == 0) {
                                                gate &= 0x2B17A54F;
                                                bb = 2;
                                                continue;
                                            }
                                            if ((gate & 0x1000000) == 0) {
                                                if ((gate & 0x1000000) != 0) {
                                                    gate &= 0xF02E72D7;
                                                    bb = 0;
                                                    continue;
                                                }
                                                if ((gate & 0x1) == 0) {
                                                    gate &= (0x3e3 ^ 0x3ab03c8b);
                                                    next = index + 1;
                                                    break states;
                                                }
                                                continue dispatch;
                                            }

                                            bb = 1;
                                            continue;
                                        }

                                        bb = 4;
                                        continue;
                                    }

                                    bb = 6;
                                    continue;

                                case 4:
                                    if ((gate & 0x20) != 0) {
                                        if ((gate & 0x1000000) != 0) {
                                            gate &= 0x2D8BC64D;
                                            bb = 7;
                                            continue;
                                        }
                                        if ((gate & 0x200) == 0) {
                                            gate &= 0xAC988BCF;
                                            bb = 6;
                                            continue;
                                        }
                                        if ((gate & 0x10000) != 0) {
                                            gate &= 0xB858173C;
                                            bb = 5;
                                            continue;
                                        }
                                        if ((gate & 0x1) == 0) {
                                            if ((gate & 0x40000000) == 0) {
                                                if ((gate & 0x10000) != 0) {
                                                    gate &= 0xC6395615;
                                                    bb = 1;
                                                    continue;
                                                }
                                                if ((gate & 0x10000) != 0) {
                                                    gate &= 0xB24C0148;
                                                    bb = 0;
                                                    continue;
                                                }
                                                if ((gate & 0x20) == 0) {
                                                    gate &= 0xE09F2DCA;
                                                    continue dispatch;
                                                }
                                                gate &= 0xAB703E63;
                                                i = 0;
                                                bb = 5;
                                                continue;
                                            }
                                            bb = 2;
                                            continue;
                                        }

                                        bb = 3;
                                        continue;
                                    }

                                    bb = 8;
                                    continue;


                                case 5:
                                    if ((gate & 0x40) != 0) {
                                        gate &= 0xC326C110;
                                        bb = 8;
                                        continue;
                                    }
                                    if ((gate & 0x7FFFFFFF) != 0) {
                                        if ((gate & 0x400) != 0) {
                                            if ((gate & 0x00000001) == 0) {
                                                if ((gate & 0x200) == 0) {
                                                    gate &= 0x77FD578F;
                                                    bb = 3;
                                                    continue;
                                                }
                                                if ((gate & 0x1) != 0) {
                                                    gate &= 0x804B0783;
                                                    bb = 2;
                                                    continue;
                                                }
                                                if ((gate & 0x20) == 0) {
                                                    gate &= 0xD29BE029;
                                                    bb = 1;
                                                    continue;
                                                }
                                                if ((gate & 0x1) != 0) {
                                                    gate &= 0xEECE37B4;
                                                    bb = 0;
                                                    continue;
                                                }
                                                if ((gate & 0x200000) == 0) {
                                                    gate &= 0xB98861DE;
                                                    continue dispatch;
                                                }
                                                gate &= 0xBC769735;
                                                if (InterpolationSearch.phase != Phase.ACTIVE && i == 0) {
                                                    bb = 7;
                                                    continue;
                                                }

                                                bb = 6;
                                                continue;
                                            }

                                            bb = 4;
                                            continue;
                                        }

                                        bb = 6;
                                        continue;
                                    }

                                    bb = 7;
                                    continue;
                            }

                            // reached after a span has been emitted
                            if (InterpolationSearch.phase == Phase.ACTIVE) {
                                bb = 8;
                                continue;
                            }
                            next = k + 1;
                            if (i == 0) {
                                break states;
                            }
                            bb = 8;
                        }

                        gate &= 0xB97B967F;
                        k = next;

                        if (next <= N - 1) {
                            break dispatch;
                        }

                        vestigial = true;
                        continue outer;
                    }
                }
            }

            // This line is reached only when the bit 0x400 test fails, which leaves gate as
            // computed before the loop. Bit 0x1000000 is then still clear, so the next pass
            // returns through the flag check at the top of the outer loop.
            vestigial = true;
        }
    }
}
