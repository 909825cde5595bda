/*
 * Keeps a sorted list of AbstractPass items on top of AbstractSegmentLayout, passing item storage,
 * counting and row geometry to the superclass and changing only selection, padding and segment
 * filling. fillSegments walks SampleTable.points and sends ranges or single points to
 * InterpolationSearch.wrap. The static tolerance, phase and mode of InterpolationSearch decide how
 * it steps and what value it passes.
 */
package app.curve.fit;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Collection;

import app.curve18.CurveSampler;

import app.geom.CurveFlattener;

import app.math.AbstractSegmentLayout;
import app.math.InterpolationSearch;

import app4.SampleTable;

import animal.AbstractPass;

public abstract class AbstractSortedBuffer<E extends AbstractPass<E>>
        extends AbstractSegmentLayout {

    public AbstractSortedBuffer(int debounceTicks, int squaredError,
            int maxGamma, int cycleWindow, int decayBase) {
        super(Context.defaultContext(), debounceTicks, squaredError, maxGamma,
                cycleWindow, decayBase);
    }

    /**
     * Despite its name, nothing is removed: a real index selects that item, but only while the
     * list is non-empty, and -1 clears the selection.
     */
    public void removeAt(int phaseIdx) {
        if (phaseIdx != -1) {
            if (super.getItemCount() != 0) {
                this.setSelected(this.getItem(phaseIdx));
            }
        } else {
            this.setSelected((E) null);
        }
    }

    public void removeIndex(int phaseIdx) {
        this.removeAt(phaseIdx);
    }

    public void adjustRange(int minSnr, int maxSnr, double minPhase,
            double maxPhase, int indexRef) {
    }

    @Override
    public int getTotalHeight() {
        return 0;
    }

    @Override
    public int getCenterX() {
        // The center is shifted right from the row center by the padding.
        return getRowCenter() + getPadding();
    }

    @Override
    public int getPadding() {
        // Padding is 60% of itemWidth, truncated toward zero: an itemWidth of 25 gives 15.
        return (int) (this.itemWidth * 0.6);
    }

    @Override
    public void replaceItems(Collection items) {
        super.replaceItems(items);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemY(int phaseIdx) {
        return super.getItemY(phaseIdx);
    }

    @Override
    public int getRowCenter() {
        return super.getRowCenter();
    }

    public int addPass(E pass) {
        return super.addItem(pass);
    }

    public void trimToSize() {
        this.clearItems();
    }

    @Override
    public int addItem(Object item) {
        // Under erasure the cast to E adds no check, so an item that is not an AbstractPass fails
        // with ClassCastException at the cast to AbstractPass.
        return addPass((E) (AbstractPass) item);
    }

    @Override
    public void fillSegments(CurveSampler source, CurveFlattener sink) {
        // With zero tolerance the whole layout and source go to wrap in one call and no points are
        // scanned.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, source);
            return;
        }
        int i = 0;
        int limit = CurveSampler.count();
        // The target is the first sample point and stays fixed for the whole walk.
        double target = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double fTarget = 0.0;
            int tMax;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The bound sits tolerance thousandths below the target: tolerance 5 gives target
                // minus 0.005.
                fTarget = target - InterpolationSearch.tolerance * 0.001;
                // advance to the last point that still lies before the target
                tMax = i;
                while (tMax < limit - 1 && SampleTable.points[tMax + 1] < target) {
                    tMax++;
                }
                value = target;
            } else {
                // the segment spans a fixed number of points
                tMax = MathUtil.round(InterpolationSearch.tolerance) + i - 1;
                value = SampleTable.points[i];
                if (tMax < limit) {
                    fTarget = SampleTable.points[tMax];
                }
            }
            if (tMax >= limit) {
                if (InterpolationSearch.phase == Phase.ACTIVE) {
                    i = tMax + 1;
                }
            } else {
                // CURRENT keeps the value, START uses fTarget, and any other mode takes the
                // midpoint: fTarget 2.0 and value 3.0 give 2.5.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = fTarget;
                    } else {
                        value = 0.5 * (fTarget + value);
                    }
                }
                // This is true only in PENDING phase while the point at i is still below the
                // target.
                boolean before = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[i] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || before) {
                    InterpolationSearch.wrap(source, value, i, tMax);
                } else {
                    // Outside a ranged emit, wrap gets the current sampler and an offset of 0.0.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
                // i moves past a range that was emitted, otherwise one point on.
                if (InterpolationSearch.phase == Phase.ACTIVE || before) {
                    i = tMax + 1;
                } else {
                    i++;
                }
            }
            // The walk ends once i is past the last valid index.
            if (i > limit - 1) {
                return;
            }
        }
    }
}
