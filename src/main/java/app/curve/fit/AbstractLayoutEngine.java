package app.curve.fit;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.List;
import java.util.Random;

import app.ai.goal.Kind;

import app.search.BlockSetter;

import app4.SampleTable;
import app4.Behaviors;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class AbstractLayoutEngine {

    private final Behaviors settings;

    private Kind anchor;

    protected AbstractLayoutEngine(Behaviors settings) {
        this.settings = settings;
    }

    public Kind getAnchor() {
        return anchor;
    }

    public Behaviors getSettings() {
        return settings;
    }

    /** The piece's box, or null before it has one. */
    public abstract BlockSetter getBounds();

    /** Moves the piece by the offsets: its box goes with it. */
    public void scheduleAt(int dx, int dy, int dz) {
        getBounds().apply(dx, dy, dz);
    }

    /**
     * By default a piece does nothing on tick.
     */
    public void tick(AbstractLayoutEngine parent, List<AbstractLayoutEngine> references, Random random) {}

    /**
     * The state turned to face the first side of the position, in the order north, east, south,
     * west, that is open (air there), as a chest set against walls faces out; as it is where no
     * side is open.
     */
    public static aac.spectrum.BlockState reorient(app2.WorldGenLevel level, app.pathing.PackedVec3i pos,
            aac.spectrum.BlockState state) {
        for (app2.Direction side : new app2.Direction[] {app2.Direction.NORTH, app2.Direction.EAST,
                app2.Direction.SOUTH, app2.Direction.WEST}) {
            if (level.getBlockState(pos.relative(side)).isAir()) {
                return state.setValue(app.pathing.PageCache.KEY_PAGE, side);
            }
        }
        return state;
    }

    /**
     * Returns the first match in list order, skipping pieces without bounds, or null when none
     * intersect.
     */
    public static AbstractLayoutEngine findOverlapping(List<? extends AbstractLayoutEngine> pieces, BlockSetter box) {
        for (var piece : pieces) {
            if (piece.getBounds() != null && piece.getBounds().intersects(box)) {
                return piece;
            }
        }

        return null;
    }

    /**
     * Walks the samples in runs from index 0, applying one value per run, until the start index
     * passes the last sample.
     */
    public void layout(final CurveSampler sampler, CurveFlattener flattener) {
        // Without a tolerance the whole curve is handed over at once
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int span = CurveSampler.count();
        double origin = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double lower = 0.0;
            double value;
            int end;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The floor sits a thousandth of the tolerance below the origin, so a tolerance of
                // 5 gives origin - 0.005.
                lower = origin - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Move to the last sample that still lies below the origin
                while (end < span - 1 && SampleTable.points[end + 1] < origin) {
                    end++;
                }
                value = origin;
            } else {
                // The tolerance gives the number of samples per step
                end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < span) {
                    lower = SampleTable.points[end];
                }
            }

            boolean stepped;
            // A run reaching past the last sample applies nothing.
            if (end >= span) {
                stepped = false;
            } else {
                // START keeps value, END uses lower, and any other mode takes their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }

                // Seeking steps only while the start sample lies below the origin.
                stepped = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < origin;

                if (InterpolationSearch.phase == Phase.ACTIVE || stepped) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Without a step the start moves one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || stepped) {
                start = end + 1;
            } else {
                start++;
            }

            if (start > span - 1) {
                return;
            }
        }
    }

}
