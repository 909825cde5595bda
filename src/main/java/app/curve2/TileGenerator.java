/*
 * Builds one room piece from a bounding box and a facing, then fills that box with blocks slice by
 * slice. The static create method places the box relative to a point and rejects it if the size
 * check fails or it overlaps an existing node. tryMove writes ten slices whose floor and ceiling
 * heights change with the slice index. carvePath walks the shared SampleTable points and picks a
 * span and value at each step from the InterpolationSearch settings.
 */
package app.curve2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.List;
import java.util.Random;

import app.pathing.PackedVec3i;

import app.search.BlockSetter;

import app.curve.fit.AbstractLayoutEngine;

import app.curve4.Region;

import app.curve7.World2;

import app.curve11.Context2;
import app.curve11.RoomGenerator;

import app2.WorldGenLevel;
import app2.Direction;

import app3.Callback;

import app.search2.ConnectingShapeBlock;

import ai.patrol.ChunkGenerator;

import app4.Behaviors;
import app4.SampleTable;

import app.geom.CurveFlattener;

import aac.spectrum.BlockState;

import app.geometry.Blocks;

import app.curve18.CurveSampler;
import app7.Bounds2;
import app7.InventorySlot;

import app.math.InterpolationSearch;

public class TileGenerator extends RoomGenerator {

    public TileGenerator(int masterTerm, BlockSetter base, Direction mode) {
        super(Behaviors.DEFAULT, masterTerm);
        // Mode is set before the box is stored in the inherited bounds field.
        setMode(mode);
        this.bounds = base;
    }

    public TileGenerator(Context2 context, Callback callback) {
        super(Behaviors.DEFAULT, callback);
    }

    @Override
    public void tick(AbstractLayoutEngine node, List<AbstractLayoutEngine> children, Random random) {
        // Casts node to Region and children to a raw list, then calls generateRoom with the fixed
        // arguments 1, 0 and true.
        generateRoom((Region) node, (List) children, random, 1, 0, true);
    }

    public static TileGenerator create(List<AbstractLayoutEngine> nodes, int cx, int cy, int cz, Direction mode, int masterTerm) {
        // Box offsets -1, -7, 0 and sizes 5, 14, 10 are taken relative to (cx, cy, cz) and turned
        // by mode.
        BlockSetter creator = BlockSetter.create(cx, cy, cz, -1, -7, 0, 5, 14, 10, mode);
        // Callers must handle the null return when either check fails.
        if (!isValidSize(creator) || AbstractLayoutEngine.findOverlapping(nodes, creator) != null) {
            return null;
        }
        return new TileGenerator(masterTerm, creator, mode);
    }

    @Override
    public boolean tryMove(WorldGenLevel level, World2 world, ChunkGenerator gen, Random random, BlockSetter base, Bounds2 bounds, PackedVec3i origin) {
        BlockState baseState = Blocks.BASE.defaultState().with(ConnectingShapeBlock.facing, Direction.DEFAULT);
        BlockState diskState = Blocks.OTHER.defaultState().with(InventorySlot.FIRST, true).with(InventorySlot.SECOND, true);
        for (int x = 0; x <= 9; ++x) {
            // Worked bounds: x=0 gives min 7 and max 13; x=5 gives min 2 and max 9; x=9 gives min
            // 1 and max 6. min never drops below 1, and max stays at most 13.
            int min = Math.max(1, 7 - x);
            int max = Math.min(Math.max(min + 5, 14 - x), 13);
            // The loop index is passed as the third coordinate of every call, so each pass writes
            // one slice.
            carveBlocks(level, base, 0, 0, x, 4, min, x, Blocks.STONE.defaultState(), Blocks.STONE.defaultState(), false);
            carveBlocks(level, base, 1, min + 1, x, 3, max - 1, x, Blocks.DIRT.defaultState(), Blocks.DIRT.defaultState(), false);
            // Only slices 0 to 6 get the three baseState placements at height min+1.
            if (x <= 6) {
                layoutChild(level, baseState, 1, min + 1, x, base);
                layoutChild(level, baseState, 2, min + 1, x, base);
                layoutChild(level, baseState, 3, min + 1, x, base);
            }
            carveBlocks(level, base, 0, max, x, 4, max, x, Blocks.STONE.defaultState(), Blocks.STONE.defaultState(), false);
            carveBlocks(level, base, 0, min + 1, x, 0, max - 1, x, Blocks.STONE.defaultState(), Blocks.STONE.defaultState(), false);
            carveBlocks(level, base, 4, min + 1, x, 4, max - 1, x, Blocks.STONE.defaultState(), Blocks.STONE.defaultState(), false);
            // every other row gets the side openings
            if ((x & 1) == 0) {
                // Runs after the side walls, so diskState replaces wall blocks at heights min+2
                // and min+3.
                carveBlocks(level, base, 0, min + 2, x, 0, min + 3, x, diskState, diskState, false);
                carveBlocks(level, base, 4, min + 2, x, 4, min + 3, x, diskState, diskState, false);
            }
            for (int y = 0; y <= 4; ++y) {
                // Fills one cell at height -1 for each of columns 0 to 4.
                fillColumn(level, Blocks.STONE.defaultState(), y, -1, x, base);
            }
        }
        return true;
    }

    @Override
    public void carvePath(CurveSampler sampler, CurveFlattener queue) {
        // A zero tolerance skips the scan and uses the other wrap overload instead.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int index = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double target = 0.0;
            int found;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // For example, tolerance 2 gives target = first - 0.002.
                target = first - InterpolationSearch.tolerance * 0.001;
                found = index;
                // skip ahead while the following point still lies before the first one
                while (found < count - 1 && SampleTable.points[found + 1] < first) {
                    found++;
                }
                value = first;
                last = found;
            } else {
                // For example, tolerance 3.7 and index 4 give found = 3+4-1 = 6, so the span runs
                // from index 4 to 6.
                found = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                last = found;
                if (found < count) {
                    target = SampleTable.points[found];
                }
            }
            boolean hit;
            // A span ending past the last sample makes no wrap call, and hit stays false.
            if (last >= count) {
                hit = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Any mode other than CURRENT or START takes the midpoint, so value 2.0
                        // and target 3.0 give 2.5.
                        value = 0.5 * (target + value);
                    } else {
                        value = target;
                    }
                }
                // hit can only be true in the PENDING phase, and only when the current point lies
                // below the first one.
                hit = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || hit) {
                    InterpolationSearch.wrap(sampler, value, index, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            int next;
            // Jumps past the whole span when it was wrapped as a range; otherwise it moves one
            // sample forward.
            if (InterpolationSearch.phase == Phase.ACTIVE || hit) {
                next = last + 1;
            } else {
                next = index + 1;
            }
            index = next;
            if (index > count - 1) {
                return;
            }
        }
    }
}
