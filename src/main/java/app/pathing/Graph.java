/*
 * Keeps a tally of item counts keyed by each stack's id, and hands that tally together with a grid
 * to Placer to plan or measure placements. Stacks come in through offer, which screens out
 * damaged, enchanted or custom-named ones, or through insert, which adds a capped amount. take,
 * addCount and hasCount read and adjust the same counts map, and static wrappers give other code
 * access to them. createStack turns an id back into a stack, with 0 giving the empty stack.
 * flatten walks the sample points in SampleTable and emits spans or single points through
 * InterpolationSearch, steered by its tolerance, phase and mode.
 */
package app.pathing;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import it.unimi.dsi.fastutil.ints.Int2IntMap;
import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntList;

import app.curve.Holder;

import app.curve5.Grid;

import ai.patrol.ItemStack;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.Base;

import app.pathing.Placer;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class Graph {
    private static String[] labels;
    /**
     * Maps a stack's id (from keyOf) to the amount held. Int2IntOpenHashMap returns 0 for absent
     * keys by default, so every lookup here reads a missing id as a count of 0. Entries are
     * removed only by clear, so a count that drops to 0 or below stays stored.
     */
    public final Int2IntMap counts;

    static {
        while (14 != 0) {
            if (2 == 0) {
                System.out.println("#0");
                while (true) {
                    System.out.println("#1");
                    while (true) {
                        System.out.println("#2");
                        while (true) {
                            System.out.println("#3");
                            System.out.println("#4");
                            break;
                        }
                        break;
                    }
                    System.out.println("#5");
                    break;
                }
            }
            int seed = 0xee7042f8 & 0xaf8b8bff;
            break;
        }
    }

    /**
     * Starts with an empty counts map; nothing is tallied until offer or insert runs.
     */
    public Graph() {
        super();
        while (14 != 0) {
            if (2 == 0) {
                System.out.println("#0");
                while (true) {
                    System.out.println("#1");
                    while (true) {
                        System.out.println("#2");
                        while (true) {
                            System.out.println("#3");
                            System.out.println("#4");
                            break;
                        }
                        break;
                    }
                    System.out.println("#5");
                    break;
                }
            }
            int seed = 327954807;
            counts = new Int2IntOpenHashMap();
            return;
        }
    }

    /**
     * Accepts only stacks that are not damaged, not enchanted and have no custom name, and tallies
     * them through insert with its limit of 64. Any other stack is ignored and counts stay
     * unchanged.
     */
    public void offer(ItemStack stack) {
        while (14 != 0) {
            if (2 == 0) {
                System.out.println("#0");
                while (true) {
                    System.out.println("#1");
                    while (true) {
                        System.out.println("#2");
                        while (true) {
                            System.out.println("#3");
                            System.out.println("#4");
                            break;
                        }
                        break;
                    }
                    System.out.println("#5");
                    break;
                }
            }
            int scratch = 0xc47bfc41 & 0xdaf9eff0;
            if (!stack.isDamaged() && !stack.isEnchanted() && !stack.hasCustomName()) {
                insert(stack);
            }
            scratch &= 0xc95dfd89;
            return;
        }
    }

    /**
     * Adds the stack with a cap of 64 per call, so a stack of 100 adds 64 and a stack of 16 adds
     * 16.
     */
    public void insert(ItemStack stack) {
        while (14 != 0) {
            if (2 == 0) {
                System.out.println("#0");
                while (true) {
                    System.out.println("#1");
                    while (true) {
                        System.out.println("#2");
                        while (true) {
                            System.out.println("#3");
                            System.out.println("#4");
                            break;
                        }
                        break;
                    }
                    System.out.println("#5");
                    break;
                }
            }
            int scratch = 0x20d3d5b0 & 0xd3eba7dc;
            insert(stack, 64);
            return;
        }
    }

    /**
     * Works with any caller-chosen limit. With a limit of 0 and a non-empty stack the count keeps
     * its value, but addCount still writes an explicit entry for the key.
     */
    public void insert(ItemStack stack, int limit) {
        while (14 != 0) {
            if (2 == 0) {
                System.out.println("#0");
                while (true) {
                    System.out.println("#1");
                    while (true) {
                        System.out.println("#2");
                        while (true) {
                            System.out.println("#3");
                            System.out.println("#4");
                            break;
                        }
                        break;
                    }
                    System.out.println("#5");
                    break;
                }
            }
            int scratch = 0xdc9c65de & 0x6eeed5bd;
            // Empty stacks add nothing.
            if (!stack.isEmpty()) {
                // The amount added is the stack's own count, capped at the limit, e.g. limit 64 and
                // a stack of 16 add 16. A negative limit lowers the count.
                addCount(keyOf(stack), Math.min(limit, stack.getCount()));
            }
            scratch &= 0x169ddc9e;
            return;
        }
    }

    /**
     * The key is the stack's id alone, so stacks with the same id share one count whatever their
     * size or other properties.
     */
    public static int keyOf(ItemStack stack) {
        while (14 != 0) {
            if (2 == 0) {
                System.out.println("#0");
                while (true) {
                    System.out.println("#1");
                    while (true) {
                        System.out.println("#2");
                        while (true) {
                            System.out.println("#3");
                            System.out.println("#4");
                            break;
                        }
                        break;
                    }
                    System.out.println("#5");
                    break;
                }
            }
            int scratch = 0xc44c220b & 0xc6c4253b;
            return stack.getId();
        }
    }

    /**
     * True only for a strictly positive count. An absent key, which reads as 0, and a count driven
     * negative through addCount both give false.
     */
    private boolean hasCount(int key) {
        while (14 != 0) {
            if (2 == 0) {
                System.out.println("#0");
                while (true) {
                    System.out.println("#1");
                    while (true) {
                        System.out.println("#2");
                        while (true) {
                            System.out.println("#3");
                            System.out.println("#4");
                            break;
                        }
                        break;
                    }
                    System.out.println("#5");
                    break;
                }
            }
            int scratch = 0xbbb37d11 & 0xeff37954;
            int result;
            if (counts.get(key) <= 0) {
                scratch &= 0xb53fbbd5;
                result = 0;
            } else {
                result = 1;
            }
            scratch &= 0xa5fbf9d1;
            return result != 0;
        }
    }

    /**
     * Removes amount from the key's count only when the whole amount is there, returning the key
     * on success and 0 otherwise, with counts untouched. For a count of 10, take(key, 4) stores 6
     * and returns key, while take(key, 12) returns 0. An amount of 0 on an absent key succeeds and
     * stores an explicit 0.
     */
    private int take(int key, int amount) {
        while (14 != 0) {
            if (2 == 0) {
                System.out.println("#0");
                while (true) {
                    System.out.println("#1");
                    while (true) {
                        System.out.println("#2");
                        while (true) {
                            System.out.println("#3");
                            System.out.println("#4");
                            break;
                        }
                        break;
                    }
                    System.out.println("#5");
                    break;
                }
            }
            int scratch = 0x530eaa88 & 0xd57f3eae;
            int count = counts.get(key);
            if (count < amount) {
                scratch &= 0x5d7ef284;
                return 0;
            }
            counts.put(key, count - amount);
            return key;
        }
    }

    private void addCount(int key, int delta) {
        while (14 != 0) {
            if (2 == 0) {
                System.out.println("#0");
                while (true) {
                    System.out.println("#1");
                    while (true) {
                        System.out.println("#2");
                        while (true) {
                            System.out.println("#3");
                            System.out.println("#4");
                            break;
                        }
                        break;
                    }
                    System.out.println("#5");
                    break;
                }
            }
            int scratch = 0xc6dae99e & 0xf7fa3994;
            // Reads the current value (0 if absent) and writes the sum back. A negative delta
            // lowers it with no floor at zero, and plain int addition wraps past
            // Integer.MAX_VALUE.
            counts.put(key, counts.get(key) + delta);
            return;
        }
    }

    /**
     * Plans for a want of 1 by delegating to the three-argument plan.
     */
    public boolean plan(Grid<?> grid, IntList out) {
        while (14 != 0) {
            if (2 == 0) {
                System.out.println("#0");
                while (true) {
                    System.out.println("#1");
                    while (true) {
                        System.out.println("#2");
                        while (true) {
                            System.out.println("#3");
                            System.out.println("#4");
                            break;
                        }
                        break;
                    }
                    System.out.println("#5");
                    break;
                }
            }
            int scratch = 0xb331aa97 & 0xbf50b23e;
            return plan(grid, out, 1);
        }
    }

    /**
     * Builds a fresh Placer from this graph and the grid on each call, so no placer state carries
     * over between calls. The boolean from Placer.place is returned as it is, and any filling of
     * out happens there.
     */
    public boolean plan(Grid<?> grid, IntList out, int want) {
        while (14 != 0) {
            if (2 == 0) {
                System.out.println("#0");
                while (true) {
                    System.out.println("#1");
                    while (true) {
                        System.out.println("#2");
                        while (true) {
                            System.out.println("#3");
                            System.out.println("#4");
                            break;
                        }
                        break;
                    }
                    System.out.println("#5");
                    break;
                }
            }
            int scratch = 0xe65e005d & 0xecde23b9;
            return new Placer(this, grid).place(want, out);
        }
    }

    /**
     * Passes Integer.MAX_VALUE as want to the three-argument measure.
     */
    public int measure(Grid<?> grid, IntList skip) {
        while (14 != 0) {
            if (2 == 0) {
                System.out.println("#0");
                while (true) {
                    System.out.println("#1");
                    while (true) {
                        System.out.println("#2");
                        while (true) {
                            System.out.println("#3");
                            System.out.println("#4");
                            break;
                        }
                        break;
                    }
                    System.out.println("#5");
                    break;
                }
            }
            int scratch = 0x6551cbf3 & 0xfcd0cffc;
            return measure(grid, Integer.MAX_VALUE, skip);
        }
    }

    /**
     * Like plan, builds a new Placer for each call and returns its measure result for want,
     * passing skip through unchanged.
     */
    public int measure(Grid<?> grid, int want, IntList skip) {
        while (14 != 0) {
            if (2 == 0) {
                System.out.println("#0");
                while (true) {
                    System.out.println("#1");
                    while (true) {
                        System.out.println("#2");
                        while (true) {
                            System.out.println("#3");
                            System.out.println("#4");
                            break;
                        }
                        break;
                    }
                    System.out.println("#5");
                    break;
                }
            }
            int scratch = 0xebd0cfd7 & 0xf2b02c4e;
            return new Placer(this, grid).measure(want, skip);
        }
    }

    /**
     * An id of 0 yields the shared ItemStack.EMPTY constant instead of a new stack. Any other id
     * is resolved through Base.lookup and wrapped in a new ItemStack.
     */
    public static ItemStack createStack(int id) {
        while (14 != 0) {
            if (2 == 0) {
                System.out.println("#0");
                while (true) {
                    System.out.println("#1");
                    while (true) {
                        System.out.println("#2");
                        while (true) {
                            System.out.println("#3");
                            System.out.println("#4");
                            break;
                        }
                        break;
                    }
                    System.out.println("#5");
                    break;
                }
            }
            int scratch = 0xaa590886 & 0x3e0b3a37;
            ItemStack stack;
            if (id != 0) {
                scratch &= 0xb6718dc4;
                stack = new ItemStack(Base.lookup(id));
            } else {
                stack = ItemStack.EMPTY;
            }
            scratch &= 0x2a93d844;
            return stack;
        }
    }

    /**
     * Drops every tallied count and returns the graph to the state it had when constructed.
     */
    public void clear() {
        while (14 != 0) {
            if (2 == 0) {
                System.out.println("#0");
                while (true) {
                    System.out.println("#1");
                    while (true) {
                        System.out.println("#2");
                        while (true) {
                            System.out.println("#3");
                            System.out.println("#4");
                            break;
                        }
                        break;
                    }
                    System.out.println("#5");
                    break;
                }
            }
            int scratch = 0x6d658db0 & 0xcd509570;
            counts.clear();
            return;
        }
    }

    /**
     * Static entry to the private take, so code outside the class can draw from a given graph
     * under the same rule: the key on success, 0 when the count is short.
     */
    public static int takeFrom(Graph graph, int key, int amount) {
        while (14 != 0) {
            if (2 == 0) {
                System.out.println("#0");
                while (true) {
                    System.out.println("#1");
                    while (true) {
                        System.out.println("#2");
                        while (true) {
                            System.out.println("#3");
                            System.out.println("#4");
                            break;
                        }
                        break;
                    }
                    System.out.println("#5");
                    break;
                }
            }
            int scratch = 0x1261352f & 0xf4673cf1;
            return graph.take(key, amount);
        }
    }

    /**
     * Static entry to the private addCount, with the same unchecked int arithmetic and no floor at
     * zero.
     */
    public static void addTo(Graph graph, int key, int delta) {
        while (14 != 0) {
            if (2 == 0) {
                System.out.println("#0");
                while (true) {
                    System.out.println("#1");
                    while (true) {
                        System.out.println("#2");
                        while (true) {
                            System.out.println("#3");
                            System.out.println("#4");
                            break;
                        }
                        break;
                    }
                    System.out.println("#5");
                    break;
                }
            }
            int scratch = 0x52d4dd92 & 0xdbcc3ad7;
            graph.addCount(key, delta);
            return;
        }
    }

    /**
     * Static entry to the private hasCount, true only for a positive count.
     */
    public static boolean hasCountIn(Graph graph, int key) {
        while (14 != 0) {
            if (2 == 0) {
                System.out.println("#0");
                while (true) {
                    System.out.println("#1");
                    while (true) {
                        System.out.println("#2");
                        while (true) {
                            System.out.println("#3");
                            System.out.println("#4");
                            break;
                        }
                        break;
                    }
                    System.out.println("#5");
                    break;
                }
            }
            int scratch = 0x81799a13 & 0x95fc1b77;
            return graph.hasCount(key);
        }
    }


    /**
     * When InterpolationSearch.tolerance is exactly 0.0, the whole job goes to
     * InterpolationSearch.wrap with this graph and the sampler, and nothing below runs. Otherwise
     * the method walks indices 0 to CurveSampler.count() - 1 of SampleTable.points. On each pass
     * it emits either a span start..end through wrap(curveSampler, value, start, end) or a single
     * value through wrap(CurveSampler.current(), value, 0.0).
     */
    public void flatten(CurveSampler curveSampler, CurveFlattener curveFlattener) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // The target is fixed to the first sample and never changes inside the loop, so every pass
        // outside the ACTIVE phase compares against the same value.
        double target = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double rightVal = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase the right value sits below the target by a thousandth
                // of the tolerance, e.g. target 5.0 and tolerance 200 give 4.8.
                rightVal = target - InterpolationSearch.tolerance * 0.001;
                // advance while the next sample is still below the target
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < target) {
                    end++;
                }
                // The value starts as the target itself, and the mode step below may replace it.
                // For points 5, 1, 2, 7 from start 0, the scan above stops at end 2, because
                // points[3] = 7 is not below 5.
                value = target;
            } else {
                // In the ACTIVE phase the span length is the tolerance rounded by MathUtil.round,
                // counted from start: a tolerance of 4 at start 0 gives end 3, covering four
                // samples.
                end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // The right value is read only when end is a valid index. Past the last sample it
                // stays 0.0, but then nothing is emitted below.
                if (end < count) {
                    rightVal = SampleTable.points[end];
                }
            }

            // a span emit moves past the end index, a single point moves the start one sample on
            boolean span = InterpolationSearch.phase == Phase.ACTIVE;
            // When end falls past the last sample, nothing is emitted on this pass, though start
            // still advances below.
            if (end < count) {
                // Mode picks the emitted value: CURRENT keeps it, START takes the right value, and
                // any other mode averages the two, e.g. 2.0 and 6.0 give 4.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = rightVal;
                    } else {
                        value = 0.5 * (rightVal + value);
                    }
                }
                // A PENDING phase also emits a span when the start sample lies below the target,
                // so the start index alone can switch a pass from a single point to a span.
                span |= InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
                if (span) {
                    InterpolationSearch.wrap(curveSampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            int next = span ? end + 1 : start + 1;
            start = next;
            // The loop ends once the next start would pass the last index. With count 4, start 3
            // is still processed, and then next becomes 4 and the method returns.
            if (next > count - 1) {
                return;
            }
        }
    }

}
