package app.curve13;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.List;

import app.pathing.Coordinate;

import app.curve.TreeNode;

import search.Constants;

import app.curve5.BaseLayout;

import app.codec.Tile;

import context.LayoutContext;

import app.search2.Lookup;

import app4.SampleTable;
import app.curve16.FlatItem;

import app.geom.CurveFlattener;


import app.curve18.CurveSampler;
import curve.sampling.LineAnchor;

import app.math.InterpolationSearch;

import app.codec2.LayoutHelper;

/**
 * Layout for {@link Tile} entries.
 */
public class RowLayoutManager extends BaseLayout {

    //
    // Fields
    //

    static private String[] labels;

    //
    // Constructors
    //

    /**
     * Constructor
     * 
     * @param  source  Source
     */
    public RowLayoutManager (animal.CurveSampler source) {
        
        super(source, Tile.class);
    }

    //
    // BaseLayout API
    //

    /**
     * Adjusts the index and depth of a coordinate according to its type
     * and the ancestors of the given node.
     * 
     * @param  tree     Tree
     * @param  node     Node
     * @param  tile     Coordinate
     * @param  list     List of Coordinate instances
     * @param  context  Context
     */
    @Override
    public void layoutItems (
        int tree,
        TreeNode node,
        Coordinate tile,
        List<Coordinate> list,
        LayoutContext context) {

        if (tile.getType() == Constants.FLAT_KIND) {

            // A FLAT_KIND value must be a FlatItem, and an OTHER_KIND value must be an Integer.
            LayoutHelper.applyScaled((FlatItem) tile.getValue());
        }
        else if (tile.getType() == Constants.OTHER_KIND) {

            tile.setIndex(animal.CurveSampler.adjustIndex((Integer) tile.getValue()));
        }

        // Type-based changes apply even without a node; ancestor-based ones need one.
        if (node == null) {

            return;
        }

        if (node.hasAncestor(LineAnchor.SPAN) && tile.getDepth() == 9) {

            tile.setIndex(animal.CurveSampler.adjustIndex((Integer) tile.getValue()));
        }

        if (node.hasAncestor(LineAnchor.ITEM) && tile.getDepth() >= 7) {

            tile.setDepth(tile.getDepth() + 1);
        }
    }

    /**
     * Retrieves the tree node for the given cursor.
     * 
     * @param   cursor  Cursor
     * 
     * @return  Tree node
     */
    @Override
    public TreeNode getNode (int cursor) {

        return Lookup.find(cursor, false);
    }

    /**
     * Retrieves the visible tree node for the given cursor.
     * 
     * @param  cursor  Cursor
     * 
     * @return  Tree node
     */
    @Override
    public TreeNode getVisibleNode (int cursor) {

        return Lookup.find(cursor, true);
    }

    /**
     * Walks the sample table and emits the interpolated values to the sampler.
     * 
     * @param  sampler     Sampler
     * @param  flattener  Flattener
     */
    @Override
    public void computeScrollOffset (CurveSampler sampler, CurveFlattener flattener) {

        // A zero tolerance hands the whole walk to InterpolationSearch.wrap and skips the sample
        // table.
        if (InterpolationSearch.tolerance == 0.0) {

            InterpolationSearch.wrap(this, sampler);

            return;
        }

        int head = 0;
        int ceiling = CurveSampler.count();
        // The table must hold at least one point, since the first one is read before any bounds
        // check.
        double first = SampleTable.points[0];

        Profiler.mark();

        while (true) {

            double other = 0.0;
            double value;
            int index;

            if (InterpolationSearch.phase != Phase.ACTIVE) {

                // The lower bound sits tolerance thousandths below the first point: a first point
                // of 2.0 and a tolerance of 500 give 1.5.
                other = first - InterpolationSearch.tolerance * 0.001;
                index = head;

                // Skip the samples that still lie below the first one
                while (index < ceiling - 1 && SampleTable.points[index + 1] < first) {

                    index++;
                }

                value = first;
            }
            else {

                // In the active phase the window ends at an inclusive index past head, derived
                // from the tolerance.
                index = MathUtil.toInt(InterpolationSearch.tolerance) + head - 1;
                value = SampleTable.points[head];

                // Past the last sample, other stays 0.0 and nothing is emitted below.
                if (index < ceiling) {

                    other = SampleTable.points[index];
                }
            }

            boolean matched = false;

            if (index < ceiling) {

                // START keeps value, CURRENT takes other, and any other mode takes the midpoint:
                // 2.0 and 3.0 give 2.5.
                if (InterpolationSearch.mode != Mode.CURRENT) {

                    if (InterpolationSearch.mode != Mode.START) {

                        value = 0.5 * (other + value);
                    }
                    else {

                        value = other;
                    }
                }

                // A pending pass whose head sample lies below the first point emits a range as the
                // active phase does.
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[head] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {

                    InterpolationSearch.wrap(sampler, value, head, index);
                }
                else {

                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // After a range, the next window starts just past its end; otherwise head moves one sample on.
            int next = (InterpolationSearch.phase == Phase.ACTIVE || matched) ? index + 1 : head + 1;

            head = next;

            if (next > ceiling - 1) {

                return;
            }
        }
    }
}
