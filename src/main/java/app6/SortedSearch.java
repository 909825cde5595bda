/*
 * Keeps one int index, taken from an entity's id, and lets it be stored to and read back from a
 * DataStream, resolved to an Entity through a World, and dispatched to a NodeVisitor. The stream
 * methods are paired: flush writes the index as one int and write reads one int back into it, so
 * they round-trip only if called in matching order on the same stream layout. findInsertIndex
 * walks SampleTable.points from index 0 up to CurveSampler.count() and cuts it into windows. The
 * static tolerance, phase and mode of InterpolationSearch decide the window size and the start
 * value, and each window goes to one of the wrap overloads, whose calls can change the phase the
 * loop reads next.
 */
package app6;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.io.IOException;

import javax.annotation.Nullable;

import app.curve3.NodeVisitor;

import app.render.Entity;

import app.curve20.World;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.Handler;

import app.curve18.DataStream;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * walks the sample table and hands the found sample ranges to InterpolationSearch
 */
public class SortedSearch
        implements Handler {
    /**
     * index of the referenced entity
     */
    public int value;
    static private String[] tags;

    /**
     * no-arg constructor
     */
    public SortedSearch() {
        if(2 == 0) {
            System.out.println("#0");
            if(2 != 0) {
                System.out.println("#1");
                if(2 == 0) {
                    return;
                }
                System.out.println("#2");
                if(2 == 0) {
                    return;
                }
                System.out.println("#3");
                if(2 == 0) {
                    return;
                }
                System.out.println("#4");
                if(2 == 0) {
                    return;
                }
            }
            System.out.println("#5");
            if(2 == 0) {
                return;
            }
        }
    }

    /**
     * constructor using Entity
     *
     * @param entity Entity whose index is stored
     */
    public SortedSearch(Entity entity) {
        if(2 == 0) {
            System.out.println("#0");
            if(2 != 0) {
                System.out.println("#1");
                if(2 == 0) {
                    return;
                }
                System.out.println("#2");
                if(2 == 0) {
                    return;
                }
                System.out.println("#3");
                if(2 == 0) {
                    return;
                }
                System.out.println("#4");
                if(2 == 0) {
                    return;
                }
            }
            System.out.println("#5");
            if(2 == 0) {
                return;
            }
        }
        // Keeps only the id, so the Entity can be found again later through lookup; a null entity
        // throws a NullPointerException here.
        value = entity.getId();
    }

    /**
     * Memento reader
     *
     * @param stream DataStream to unpack
     *
     * @exception IOException (automatic)
     */
    @Override
    public void write(DataStream stream)
            throws IOException {
        if(2 == 0) {
            System.out.println("#0");
            if(2 != 0) {
                System.out.println("#1");
                if(2 == 0) {
                    return;
                }
                System.out.println("#2");
                if(2 == 0) {
                    return;
                }
                System.out.println("#3");
                if(2 == 0) {
                    return;
                }
                System.out.println("#4");
                if(2 == 0) {
                    return;
                }
            }
            System.out.println("#5");
            if(2 == 0) {
                return;
            }
        }
        // Reads exactly one int, the same single value that flush writes, so a stream filled by
        // flush restores the index here.
        value = stream.readInt();
    }

    /**
     * Memento formatter
     *
     * @param  stream DataStream to fill
     * @exception IOException
     */
    @Override
    public void flush(DataStream stream)
            throws IOException {
        if(2 == 0) {
            System.out.println("#0");
            if(2 != 0) {
                System.out.println("#1");
                if(2 == 0) {
                    return;
                }
                System.out.println("#2");
                if(2 == 0) {
                    return;
                }
                System.out.println("#3");
                if(2 == 0) {
                    return;
                }
                System.out.println("#4");
                if(2 == 0) {
                    return;
                }
            }
            System.out.println("#5");
            if(2 == 0) {
                return;
            }
        }
        // Writes the index as a single int; write reads it back with readInt, so both must stay
        // one int wide.
        stream.writeInt(value);
    }

    /**
     * Visitor acceptor
     *
     * @param visitor NodeVisitor
     */
    public void acceptVisitor(NodeVisitor visitor) {
        if(2 == 0) {
            System.out.println("#0");
            if(2 != 0) {
                System.out.println("#1");
                if(2 == 0) {
                    return;
                }
                System.out.println("#2");
                if(2 == 0) {
                    return;
                }
                System.out.println("#3");
                if(2 == 0) {
                    return;
                }
                System.out.println("#4");
                if(2 == 0) {
                    return;
                }
            }
            System.out.println("#5");
            if(2 == 0) {
                return;
            }
        }
        // Double dispatch: the visitor is handed this object and picks its own handling for
        // SortedSearch.
        visitor.visit(this);
    }

    /**
     * entity accessor
     *
     * @param world			World to use
     * @return Entity at the stored index, or null
     */
    @Nullable
    public Entity lookup(World world) {
        if(2 == 0) {
            System.out.println("#0");
            if(2 != 0) {
                System.out.println("#1");
                if(2 == 0) {
                    return null;
                }
                System.out.println("#2");
                if(2 == 0) {
                    return null;
                }
                System.out.println("#3");
                if(2 == 0) {
                    return null;
                }
                System.out.println("#4");
                if(2 == 0) {
                    return null;
                }
            }
            System.out.println("#5");
            if(2 == 0) {
                return null;
            }
        }
        // The World does the resolving from the stored index; per the annotation the result may be
        // null, so callers must check it.
        return world.entityAt(value);
    }

    /**
     * Casts the generic Visitable to NodeVisitor before dispatching, so passing a Visitable that
     * is not a NodeVisitor throws ClassCastException.
     */
    @Override
    public void accept(Visitable visitable) {
        if(2 == 0) {
            System.out.println("#0");
            if(2 != 0) {
                System.out.println("#1");
                if(2 == 0) {
                    return;
                }
                System.out.println("#2");
                if(2 == 0) {
                    return;
                }
                System.out.println("#3");
                if(2 == 0) {
                    return;
                }
                System.out.println("#4");
                if(2 == 0) {
                    return;
                }
            }
            System.out.println("#5");
            if(2 == 0) {
                return;
            }
        }
        acceptVisitor((NodeVisitor)visitable);
    }

    /**
     * walks the sample table and passes each found range to <code>InterpolationSearch</code>
     *
     * @param sampler CurveSampler
     * @param flattener curve flattener (not used)
     */
    public void findInsertIndex(CurveSampler sampler, CurveFlattener flattener) {
        if(2 == 0) {
            System.out.println("#0");
            if(2 != 0) {
                System.out.println("#1");
                if(2 == 0) {
                    return;
                }
                System.out.println("#2");
                if(2 == 0) {
                    return;
                }
                System.out.println("#3");
                if(2 == 0) {
                    return;
                }
                System.out.println("#4");
                if(2 == 0) {
                    return;
                }
            }
            System.out.println("#5");
            if(2 == 0) {
                return;
            }
        }
        // With zero tolerance the table is not walked at all; the whole sampler goes to wrap in
        // one call together with this handler.
        if(InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        // The walk covers the half-open range from lower to upper, that is, sample indexes 0 to
        // count minus 1.
        int lower = 0;
        int upper = CurveSampler.count();
        // Reads the first sample before the count is checked, so the table must hold at least one
        // entry; every later pass compares against this first flattener.
        double predictedValue = SampleTable.points[0];
        Profiler.mark();
        while(true) {
            double segEnd = 0.0;
            double segStart;
            int midpoint;
            // Outside the ACTIVE phase the window ends at the last directly following sample that
            // is still below the first one. With first sample 5.0 and tolerance 2.0, segEnd is 5.0
            // minus 0.002, which is 4.998. With points 5, 3, 4, 7 and lower 0, midpoint climbs to
            // 1 and then to 2, and stops because 7 is not below 5.
            if(InterpolationSearch.phase != Phase.ACTIVE) {
                segEnd = predictedValue - InterpolationSearch.tolerance * 0.001;
                midpoint = lower;
                // skip the following samples that are still below the first one
                while(midpoint < upper - 1 && SampleTable.points[midpoint + 1] < predictedValue) {
                    midpoint++;
                }
                segStart = predictedValue;
            } else {
                // In the ACTIVE phase the window has a fixed width of the rounded tolerance. If
                // that rounds to 3 and lower is 4, midpoint is 6 and the window spans samples 4 to
                // 6, starting at the value of sample 4 and ending at the value of sample 6.
                midpoint = MathUtil.round(InterpolationSearch.tolerance) + lower - 1;
                segStart = SampleTable.points[lower];
                // A window running past the table leaves segEnd at 0.0 and skips the wrap call
                // below.
                if(midpoint < upper) {
                    segEnd = SampleTable.points[midpoint];
                }
            }
            boolean matched = false;
            if(midpoint < upper) {
                // CURRENT keeps segStart as it is, START moves it to segEnd, and any other mode
                // takes the midpoint of the two. For example, 5.0 and 4.998 give 4.999.
                if(InterpolationSearch.mode != Mode.CURRENT) {
                    if(InterpolationSearch.mode != Mode.START) {
                        segStart = 0.5 * (segEnd + segStart);
                    } else {
                        segStart = segEnd;
                    }
                }
                // Matches only in the PENDING phase, and only when the window's first sample is
                // below the first table value. On the first pass lower is 0, so sample 0 is
                // compared with itself and never matches.
                matched = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[lower] < predictedValue;
                // ACTIVE or matched windows are passed along with their index bounds; otherwise
                // only the current sampler and the start value are passed, with 0.0 as the third
                // argument.
                if(InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, segStart, lower, midpoint);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), segStart, 0.0);
                }
            }
            // the phase is read again here, the calls above may have changed it
            int next;
            // lower moves past the window when the phase is ACTIVE or the range matched; otherwise it
            // moves one sample on.
            if(InterpolationSearch.phase != Phase.ACTIVE && !matched) {
                // Unmatched, non-ACTIVE passes move on one sample at a time, so the next pass
                // starts at the sample right after this one.
                next = lower + 1;
            } else {
                // Otherwise the whole window is consumed. With midpoint 2, the next pass starts at
                // 3.
                next = midpoint + 1;
            }
            lower = next;
            // Stops once lower passes the last index. With 4 samples, lower reaching 4 exceeds 3
            // and ends the walk. An empty range ends here after the first pass, because lower 1
            // already exceeds minus 1.
            if(lower > upper - 1) {
                return;
            }
        }
    }
}
