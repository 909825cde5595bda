/*
 * Keeps a tree of counts keyed by sequences of strings, and separately walks a sample table in
 * windows, handing each window to InterpolationSearch.wrap. insert consumes one name per level. It
 * adds the count to the total of every node on the path, and to the leaf count of the node where
 * the names run out. So while all changes come through insert, a node's total equals its leaf
 * count plus its children's totals. The static getters read a node's fields directly. flatten
 * depends on the static tolerance, phase and mode of InterpolationSearch and on
 * SampleTable.points, so these must be set before it runs.
 */
package app.curve4;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.Map;

import app.curve8.Settings5;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * One node of the count tree: roots come from the Settings5 constructor, and insert builds inner
 * nodes through the private constructor.
 */
public class TrieNode {

  /**
   * Sum of every count inserted through this node, whether its path ended here or went deeper.
   */
  private long total;
  /**
   * Sum of only those counts whose names ran out exactly at this node.
   */
  private long leafCount;
  /**
   * Children keyed by the next name on a path; being a HashMap, sibling iteration order is not
   * defined, and this class only ever adds entries.
   */
  private final Map<String, TrieNode> children = Maps.newHashMap();

    /**
     * Used by insert for new children and chained by the public constructor, so every node starts
     * with zero counts and no children.
     */
    private TrieNode() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
l1:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2:
                            while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) { 
                                                        break l1;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Recurses one level per name and consumes the caller's iterator, so it is exhausted
     * afterwards; recursion depth equals path length. Example: inserting [a, b] with count 3 into
     * an empty root gives root total 3, a total 3, b total 3 and b leafCount 3. Inserting [a] with
     * 2 then makes a total 5 and a leafCount 2. An empty iterator adds the count to this node's
     * total and leafCount. Counts are not checked for sign, and the long sums wrap on overflow.
     */
    public void insert(final Iterator<String> names, long count) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
l1:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
l2:
                            while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
        // Added before descending so that each node on the path, root included, counts this
        // insert.
        total = total + count;
        if (names.hasNext()) {
      // computeIfAbsent creates a child only on first use of a name, so a repeated name reaches
      // the same node and its counts accumulate.
      children.computeIfAbsent(names.next(), k -> new TrieNode()).insert(names, count);
    } else {
      // Reached when no names remain, which makes this node the end of the inserted path.
      leafCount += count;
    }
  }

    /**
     * Reads the field straight from the given node; passing null throws NullPointerException.
     */
    public static long getTotal(TrieNode r) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
l1:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
l2:
                            while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
        return r.total;
  }

    /**
     * Same as getTotal but for counts that ended at this node; null throws NullPointerException.
     */
    public static long getLeafCount(TrieNode r) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
l1:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
l2:
                            while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
        return r.leafCount;
  }

    /**
     * Returns the node's own children field as a raw Map rather than a copy, so changes made
     * through it alter the tree and can leave totals out of step with the children.
     */
    public static Map getChildren(TrieNode r) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
l1:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
l2:
                            while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
        return r.children;
  }

    /**
     * Builds an empty root by chaining to the private constructor.
     */
    public TrieNode(Settings5 settings) {
        this();
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
l1:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
l2:
                            while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Cuts SampleTable.points into windows starting at index 0 and calls one of the
     * InterpolationSearch.wrap overloads per window. The phase decides whether a window is a time
     * span or a number of samples. CurveSampler.count() bounds every index, and the loop ends once
     * the next window start passes count - 1.
     */
    public void flatten(final CurveSampler crv, final CurveFlattener curve) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
l1:
                    while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
l2:
                            while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
        // without a span the whole tree is rendered instead of the samples
        if (InterpolationSearch.tolerance == 0.0) {
            // Hands over this trie together with the sampler, then returns before Profiler.mark or
            // any sample is read.
            InterpolationSearch.wrap(this, crv);
            return;
        }
        // Index of the first sample in the current window; it only grows from one pass to the
        // next.
        int start = 0;
        int count = CurveSampler.count();
        // Read once and never updated inside the loop, so every time-based window is measured back
        // from the first sample; an empty points array throws here.
        double latest = SampleTable.points[0];
        // Runs once, after the early return, so only the windowed path reaches it.
        Profiler.mark();
        while (true) {
            // Keeps 0.0 when the sample-count window runs past the table.
            double from = 0.0;
            int index;
            double value;
            int end;
            // Time-based branch, taken for every phase except ACTIVE.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // span is given in milliseconds
                from = latest - InterpolationSearch.tolerance * 0.001;
                // From here, the loop advances while the following sample is below latest, capped
                // at count - 1, so end is start or the last sample before latest. With tolerance
                // 250 the window opens 0.25 before latest.
                index = start;
                while (index < count - 1 && SampleTable.points[index + 1] < latest) {
                    index++;
                }
                // In this branch the window value starts as latest and mode may replace it below.
                value = latest;
                end = index;
            } else {
                // span is given as a number of samples
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                // Sample-count branch: the window covers floor(tolerance) samples from start. For
                // example, tolerance 4.7 and start 8 give end 11 and value points[8].
                value = SampleTable.points[start];
                end = index;
                // Guards the read so an end past the table leaves from at 0.0; the end check below
                // then skips the wrap for that window.
                if (index < count) {
                    from = SampleTable.points[index];
                }
            }
            // A window ending at or past count is not passed on, and index is cleared. In the
            // ACTIVE phase end + 1 then exceeds count - 1 and the method returns; in other phases
            // start moves one sample on.
            if (end >= count) {
                index = 0;
            } else {
                // Mode CURRENT keeps value as set above, and START replaces it with from. Any
                // other mode takes the midpoint, for example from 2.0 and value 3.0 give 2.5.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = from;
                    } else {
                        value = 0.5 * (from + value);
                    }
                }
                // index is reused as a flag: it is 1 only when the phase is PENDING and the
                // window's first sample lies below latest, and 0 otherwise.
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < latest) {
                    index = 1;
                } else {
                    index = 0;
                }
                // ACTIVE windows and flagged PENDING windows go to the range overload with start
                // and end.
                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                    InterpolationSearch.wrap(crv, value, start, end);
                } else {
                    // All remaining windows go to the overload taking the sampler's current value
                    // and 0.0, with no sample range.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            int next;
            // In a time-based phase with the flag clear, start moves one sample on. In every other
            // case the next window begins right after this one's last sample.
            if (InterpolationSearch.phase != Phase.ACTIVE && index == 0) {
                // Example: in a time-based phase with flag 0, start 5 gives next 6 whatever end
                // was, so windows overlap.
                next = start + 1;
            } else {
                // Example: ACTIVE with tolerance 4 and start 0 gives end 3 and next 4, so windows
                // follow one another without overlap.
                next = end + 1;
            }
            start = next;
            // Ends once next passes the last sample index; with count 0 the first pass already
            // yields next greater than -1.
            if (next > count - 1) {
                return;
            }
        }
        }

}
