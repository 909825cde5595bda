package app.curve.fit;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * A node of the fitting tree. The root node holds the child slots; other nodes carry an offset and a degree.
 */
public final class TreeNode
{
    private static String[] names;

    /** The child nodes of this node. This is null for nodes built with an offset and a degree. */
    public final TreeNode[] children;
    public final int offset;
    public final int degree;

    /**
     * Constructs a root tree node with 256 child slots. The offset and degree are 0.
     */
    public TreeNode()
    {
        this.children = new TreeNode[256];
        this.offset = 0;
        this.degree = 0;
    }

    /**
     * Constructs a node in the search tree.
     *
     * @param offset grid offset index for this node.
     * @param parentDegree its lowest three bits give the degree; 8 is used when they are all zero.
     */
    public TreeNode(int offset, int parentDegree)
    {
        this.children = null;
        this.offset = offset;
        int desiredDegree = parentDegree & 7;
        // Only the low three bits count, so the degree is always 1 to 8: a parentDegree of 13
        // gives 5, and 16 gives 8.
        this.degree = (desiredDegree != 0) ? desiredDegree : 8;
    }

    public void findSplit(CurveSampler sampler, CurveFlattener flattener)
    {
        // With zero tolerance the whole node goes to wrap and no scan runs.
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // This needs at least one sample in the table.
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true)
        {
            double lower = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Tolerance is scaled by 0.001 here: with tolerance 50 and first 2.0, lower is
                // 1.95.
                lower = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance while the next sample is still below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first)
                {
                    end++;
                }
                value = first;
            }
            else
            {
                // In STEP mode the tolerance is a window length: tolerance 4 from start 0 gives
                // end 3.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count)
                {
                    lower = SampleTable.points[end];
                }
            }

            boolean below = false;
            if (end < count)
            {
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode == Mode.START)
                    {
                        value = lower;
                    }
                    else
                    {
                        // For any phase other than START or END, the midpoint is used: 1.95 and
                        // 2.0 give 1.975.
                        value = 0.5 * (lower + value);
                    }
                }
                below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || below)
                {
                    InterpolationSearch.wrap(sampler, value, start, end);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // without advancing, the start index moves one sample on
            start = (InterpolationSearch.phase == Phase.ACTIVE || below) ? end + 1 : start + 1;
            if (start > count - 1)
            {
                return;
            }
        }
    }
}
