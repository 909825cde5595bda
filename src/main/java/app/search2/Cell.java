/*
 * Abstract rectangular cells that are drawn relative to a caller's origin and picked by mouse
 * position, plus a routine that walks sample points in groups. paint shifts a cell by an origin,
 * tests the mouse against its bounds and passes the hover flag to the subclass's drawAt, and
 * paintAll does this for a list. pickAt reacts only to button 0. It removes a pass's index from
 * the buffer and turns the mouse into coordinates local to that row, then notifies the cells under
 * the point. renderPath hands one value per group of SampleTable.points to
 * InterpolationSearch.wrap, chosen by its phase, mode and tolerance.
 */
package app.search2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.List;

import app.curve.fit.AbstractSortedBuffer;

import app4.SampleTable;

import app.geom.CurveFlattener;

import animal.AbstractPass;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Subclasses decide how a cell looks and what selecting it does; the base class only keeps the
 * bounds and does the hit testing.
 */
public abstract class Cell {

    /**
     * x and y are offsets from an origin that is supplied later, by paint's caller or by pickAt's
     * row position. width and height extend the cell right and down, and all four are fixed once
     * constructed.
     */
    public final int width, height, x, y;

    /**
     * Right edge in the same local space as x; for example, x 10 and width 30 give 40. The hit
     * tests treat this edge as inclusive, so a point at 40 still counts as inside.
     */
    public int getRight() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            inner: while (true) {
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
                                                continue inner;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break outer;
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
                return x + width;
            }
        }
    }

    /**
     * Bottom edge, y plus height, used by pickAt as an inclusive limit just like getRight.
     */
    public int getBottom() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            inner: while (true) {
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
                                                continue inner;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break outer;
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
                return y + height;
            }
        }
    }

    /**
     * Arguments come as width and height first, then x and y; swapping the pairs would still
     * compile but would give a different rectangle.
     */
    public Cell(int width, int height, int x, int y) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            inner: while (true) {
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
                                                continue inner;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break outer;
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
                this.width = width;
                this.height = height;
                this.x = x;
                this.y = y;
                return;
            }
        }
    }

    /**
     * Receives absolute coordinates that paint has already offset, and the hover flag paint
     * computed against those same coordinates.
     */
    public abstract void drawAt(SplinePath path, int x, int y, boolean hover);

    /**
     * Gets the pass's position in the buffer's groups as found by pickAt, which calls removeIndex
     * with that same index before notifying.
     */
    public abstract void onSelected(int index);

    /**
     * Converts the cell from local to absolute coordinates using the given origin, then delegates
     * the drawing to the subclass.
     */
    public void paint(SplinePath path, int x, int y, int mouseX, int mouseY) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            inner: while (true) {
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
                                                continue inner;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break outer;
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
                // For example, origin x 100 plus cell x 10 puts the cell's left edge at 110.
                int x2 = x + this.x;
                int y2 = y + this.y;

                // All four edges are inclusive, so with x2 110 and width 30 every mouseX from 110
                // through 140 counts as hover, which is 31 columns.
                boolean hover = mouseX >= x2
                    && mouseX <= x2 + width
                    && mouseY >= y2
                    && mouseY <= y2 + height;

                drawAt(path, x2, y2, hover);
                return;
            }
        }
    }

    /**
     * Paints each listed cell at the shared origin, skipping cells that reach the buffer's
     * padding. The list order is the drawing order.
     */
    public static void paintAll(
            SplinePath path,
    List<Cell> cells,
    AbstractSortedBuffer<?> buffer,
    int x, int y,
    int mouseX, int mouseY
) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            inner: while (true) {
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
                                                continue inner;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break outer;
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
                for (Cell cell : cells) {
                    // The test uses the cell's local right edge, not the edge after adding x. With
                    // padding 200, a cell whose right edge is 200 is skipped and one at 199 is
                    // drawn.
                    if (buffer.getPadding() <= cell.getRight()) {
                        continue;
                    }

                    cell.paint(path, x, y, mouseX, mouseY);
                }
                return;
            }
        }
    }

    /**
     * Handles a click on the row that holds pass. It translates the mouse into that row's local
     * space and then tests every cell against it.
     */
    public static void pickAt(
    AbstractSortedBuffer<?> buffer,
    AbstractPass<?> pass,
    List<Cell> cells,
    int button,
    double mouseX,
    double mouseY
) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            inner: while (true) {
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
                                                continue inner;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break outer;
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
                // Any button other than 0 leaves the buffer and the cells untouched.
                if (button != 0) {
                    return;
                }

                // indexOf returns -1 when the pass is not in the groups, so the method returns
                // before any removal or notification happens.
                int index = buffer.getGroups().indexOf(pass);
                if (index <= -1) {
                    return;
                }

                // Removal happens before getItemY is read with the same index, so moving these
                // calls around may change which y the hit test uses.
                buffer.removeIndex(index);

                // The mouse is made relative to the row's center x and the item's y, and the int
                // cast truncates toward zero. For example, mouseX 105.7 with center 100 gives 5.
                int x = buffer.getRowCenter();
                int y = buffer.getItemY(index);

                int x2 = (int) (mouseX - x);
                int y2 = (int) (mouseY - y);

                // every cell under the point is notified, not only the first
                for (Cell cell : cells) {
                    // Inclusive bounds that match paint's hover test. A point exactly on a shared
                    // edge selects both neighbouring cells.
                    if (x2 >= cell.x
                            && x2 <= cell.getRight()
                            && y2 >= cell.y
                            && y2 <= cell.getBottom()) {
                        cell.onSelected(index);
                    }
                }
                return;
            }
        }
    }

    /**
     * Walks the samples from index 0 in groups. It picks a value for each group and passes either
     * the group's range or the current sampler to InterpolationSearch.wrap, stopping once start
     * passes the last index.
     */
    public void renderPath(
    CurveSampler sampler,
    final CurveFlattener path
) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            inner: while (true) {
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
                                                continue inner;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break outer;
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
                // Tolerance exactly 0.0 skips the grouping entirely and hands the whole cell and
                // sampler to wrap at once.
                if (InterpolationSearch.tolerance == 0.0) {
                    InterpolationSearch.wrap(this, sampler);
                    return;
                }

                // f is the first sample and serves as the reference for the whole walk.
                // SampleTable.points[0] is read even when count() is 0, and in that case the loop
                // ends after one pass without calling wrap.
                int start = 0;
                final int size = CurveSampler.count();
                final double f = SampleTable.points[0];
                Profiler.mark();

                while (true) {
                    double bound = 0.0;
                    int end;
                    double value;

                    if (InterpolationSearch.phase != Phase.ACTIVE) {
                        // The lower bound sits tolerance thousandths below f; e.g. f 2.0 and
                        // tolerance 50 give bound 1.95.
                        bound = f - InterpolationSearch.tolerance * 0.001;
                        // Outside ACTIVE, end grows from start while the next sample stays below
                        // f. With points 2.0, 1.5, 1.8, 2.5 and start 0, end stops at 2 because
                        // 2.5 is not below 2.0.
                        end = start;
                        while (end < size - 1 && SampleTable.points[end + 1] < f) {
                            end++;
                        }
                        value = f;
                    } else {
                        // the tolerance is used as a sample count here
                        end = MathUtil.ceil(InterpolationSearch.tolerance) + start - 1;
                        // In ACTIVE the group's first sample is value and its last is bound.
                        value = SampleTable.points[start];
                        // Near the tail end can pass size - 1; bound then stays 0.0, and the end <
                        // size check below skips the group.
                        if (end < size) {
                            bound = SampleTable.points[end];
                        }
                    }

                    boolean advance = false;
                    // A group whose end falls outside the samples produces no wrap call, but start
                    // still moves on below.
                    if (end < size) {
                        // CURRENT keeps the first value, START takes the last one, any other mode averages both
                        if (InterpolationSearch.mode != Mode.CURRENT) {
                            if (InterpolationSearch.mode == Mode.START) {
                                value = bound;
                            } else {
                                // e.g. value 1.0 and bound 3.0 give 2.0.
                                value = 0.5 * (bound + value);
                            }
                        }

                        // Only PENDING can advance outside ACTIVE, and only while the sample at
                        // start is below f.
                        advance = InterpolationSearch.phase == Phase.PENDING
                                && SampleTable.points[start] < f;

                        if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                            // The group is handed over as the index range start through end,
                            // together with its chosen value.
                            InterpolationSearch.wrap(sampler, value, start, end);
                        } else {
                            // Otherwise only the current sampler and the value are passed, with
                            // 0.0 as the third argument. Because points[0] equals f, the first
                            // group outside ACTIVE always lands here.
                            InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                        }
                    }

                    // start moves past the group when it was passed on with its range, otherwise one
                    // sample on.
                    if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                        start = end + 1;
                    } else {
                        start++;
                    }
                    // For example, in ACTIVE with tolerance 3 and size 10, the groups are 0–2, 3–5
                    // and 6–8. Next start 9 gives end 11, which is skipped, and then start 12 ends
                    // the walk.
                    if (start > size - 1) {
                        return;
                    }
                }
            }
        }
    }
}
