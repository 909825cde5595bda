/*
 * Builds a walled square piece and renders a curve from shared sample data. tryMove works in local
 * coordinates from 0 to 7 on x and z. It optionally adds edges and a floor based on the inherited
 * orientation node, scatters random filler columns, then lays three perimeter layers with accent
 * gaps in each wall, and returns true. draw reads the static SampleTable.points and
 * InterpolationSearch settings, splits the points into ranges, and passes each range or single
 * point to InterpolationSearch.wrap.
 */
package app.render2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.search.BlockSetter;

import app.curve7.World2;

import app.geometry.Blocks;

import app.curve11.Context2;

import app2.WorldGenLevel;
import app2.Direction;

import app3.Callback;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;
import app4.Behaviors;

import app.geom.CurveFlattener;
import app5.TileRouter;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;
import app7.Bounds2;

import app.math.InterpolationSearch;

import app.codec2.Node;

public class FeatureGenerator extends TileRouter {
    private static String[] labels;


    public FeatureGenerator(Direction d, Node node) {
        super(Behaviors.DEFAULT, 1, d, node, 1,
            1, 1);
    }

    public FeatureGenerator(Context2 ctx, Callback e) {
        super(Behaviors.DEFAULT, e);
    }

    @Override
    public boolean tryMove(WorldGenLevel level, World2 world, ChunkGenerator ego, Random random, BlockSetter chunkBox, Bounds2 bounds, PackedVec3i pos) {
        // Integer division makes this true only when the weight is at least 25; for example, 24/25
        // is 0 and 25/25 is 1.
        if (Node.getWeight(this.orientation) / 25 > 0) {
            this.addEdges(level, chunkBox, 0, 0, Node.getLinked(this.orientation)[Direction.SIDE_C.index()]);
        }

        // The floor rows from y 1 to 4 over the inner 1..6 square are painted with fillerState
        // only when there is no neighbor on SIDE_B.
        if (Node.getNeighbors(this.orientation)[Direction.SIDE_B.index()] == null) {
            this.paintRows(level, chunkBox, 1, 4, 1, 6, 4, 6, fillerState);
        }

        // scatter columns of random height over the inner 6x6 area
        for (int x = 1; x <= 6; x++) {
            for (int z = 1; z <= 6; z++) {
                // About one cell in three is skipped, so on average 24 of the 36 inner cells get a
                // column.
                if (random.nextInt(3) == 0) {
                    continue;
                }
                int extra;
                // Three times in four extra is 1, giving height 3 and a single block at y 3;
                // otherwise height 2 fills y 2 to 3, so every column tops out at y 3.
                if (random.nextInt(4) != 0) {
                    extra = 1;
                } else {
                    extra = 0;
                }
                int height = 2 + extra;
                BlockState state = Blocks.FILLER.defaultState();
                this.carveBlocks(level, chunkBox, x, height, z, x, 3, z, state, state, false);
            }
        }

        // Perimeter rings are base at y 1 and y 3 and accent at y 2; the x walls span z 0..7 while
        // the z walls span only x 1..6, so no corner is placed twice.
        this.carveBlocks(level, chunkBox, 0, 1, 0, 0, 1, 7, baseState, baseState, false);
        this.carveBlocks(level, chunkBox, 7, 1, 0, 7, 1, 7, baseState, baseState, false);
        this.carveBlocks(level, chunkBox, 1, 1, 0, 6, 1, 0, baseState, baseState, false);
        this.carveBlocks(level, chunkBox, 1, 1, 7, 6, 1, 7, baseState, baseState, false);
        this.carveBlocks(level, chunkBox, 0, 2, 0, 0, 2, 7, accentState, accentState, false);
        this.carveBlocks(level, chunkBox, 7, 2, 0, 7, 2, 7, accentState, accentState, false);
        this.carveBlocks(level, chunkBox, 1, 2, 0, 6, 2, 0, accentState, accentState, false);
        this.carveBlocks(level, chunkBox, 1, 2, 7, 6, 2, 7, accentState, accentState, false);
        this.carveBlocks(level, chunkBox, 0, 3, 0, 0, 3, 7, baseState, baseState, false);
        this.carveBlocks(level, chunkBox, 7, 3, 0, 7, 3, 7, baseState, baseState, false);
        this.carveBlocks(level, chunkBox, 1, 3, 0, 6, 3, 0, baseState, baseState, false);
        this.carveBlocks(level, chunkBox, 1, 3, 7, 6, 3, 7, baseState, baseState, false);
        // These set the middle two cells of each wall at y 1..2 to accent; they must run after the
        // rings, which would otherwise cover them.
        this.carveBlocks(level, chunkBox, 0, 1, 3, 0, 2, 4, accentState, accentState, false);
        this.carveBlocks(level, chunkBox, 7, 1, 3, 7, 2, 4, accentState, accentState, false);
        this.carveBlocks(level, chunkBox, 3, 1, 0, 4, 2, 0, accentState, accentState, false);
        this.carveBlocks(level, chunkBox, 3, 1, 7, 4, 2, 7, accentState, accentState, false);

        // When SIDE_D is linked, buildSection runs on the same 3..4 span of the z 0 wall.
        if (Node.getLinked(this.orientation)[Direction.SIDE_D.index()]) {
            this.buildSection(level, chunkBox, 3, 1, 0, 4, 2, 0);
        }

        return true;
    }


    @Override
    public void draw(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips grouping and hands the whole sampler to wrap at once.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // time is read once from the first point and serves as the threshold in the non-active
        // branch.
        double time = SampleTable.points[0];
        Profiler.mark();

        do {
            double next = 0.0;
            int end;
            double value;
            // Outside the active phase, end advances while the following point is below time, and
            // next sits tolerance thousandths before time; for example, tolerance 2 and time 5.0
            // give next 4.998.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                next = time - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < time) {
                    end++;
                }
                value = time;
            } else {
                // In the active phase each range holds round(tolerance) points; with tolerance 4
                // and start 0 the range covers 0..3, and next is points[3] only when that index
                // exists.
                end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            // set when the range is consumed even though the phase is not active
            boolean advance = false;
            // A range that runs past the last point is not drawn, though start still moves on
            // below.
            if (end < count) {
                // CURRENT keeps value, START uses next, and any other mode takes the midpoint, so
                // value 1.0 with next 3.0 yields 2.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < time;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // A consumed range moves start past end; otherwise start steps forward by one point.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = end + 1;
            } else {
                start++;
            }
        } while (start <= count - 1);
    }
}
