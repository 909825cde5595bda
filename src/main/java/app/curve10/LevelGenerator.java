/*
 * A fixed-size level piece: create checks a candidate box against the size rule and its siblings
 * and builds the piece, and tryMove fills that box with blocks in local coordinates. tick hands
 * child layout to the inherited generateRoom. carvePath walks the shared SampleTable.points array
 * in ranges. Its steps depend on the static tolerance, phase and mode of InterpolationSearch,
 * which must be set before it runs.
 */
package app.curve10;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.List;
import java.util.Random;

import app.pathing.PackedVec3i;

import app.search.BlockSetter;

import app.curve.fit.AbstractLayoutEngine;

import app.curve4.Region;

import app.curve7.World2;

import app.geometry.Blocks;

import app.curve11.Context2;
import app.curve11.RoomGenerator;

import app2.WorldGenLevel;
import app2.Direction;

import app3.Callback;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;
import app4.Behaviors;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;
import app7.Bounds2;
import app7.InventorySlot;

import app.math.InterpolationSearch;

public class LevelGenerator extends RoomGenerator
{
        public LevelGenerator(int levelSize, Random rng, BlockSetter grid, Direction facing)
        {
                // The facing is applied through setMode, and the given box is kept in bounds,
                // where the inherited carving helpers read it.
                super(Behaviors.DEFAULT, levelSize);
                this.setMode(facing);
                this.bounds = grid;
        }
        
        public LevelGenerator(Context2 context, Callback callback)
        {
                super(Behaviors.DEFAULT, callback);
        }

        @Override
        public void tick(AbstractLayoutEngine parent, List<AbstractLayoutEngine> siblings, Random rng)
        {
                // The parent is cast to Region, so a parent of any other type throws
                // ClassCastException here.
                this.generateRoom((Region)parent, siblings, rng, 1, 3, false);
        }
        
        private static String[] cachedNames;

        public static LevelGenerator create(List<AbstractLayoutEngine> siblings, Random rng, 
                                int x, int y, int z, Direction dir, int levelSize)
        {
                // The last three sizes match the local extents that tryMove uses: x 0..4 is 5 wide
                // and z 0..18 is 19 long, all shifted by the -1, -3, 0 offset and turned by dir.
                BlockSetter grid = BlockSetter.forBounds(x, y, z, 
                        -1, -3, 0, 5, 10, 19, dir);
        
                // findOverlapping returning null means no sibling intersects the box, so callers
                // get null both for a bad size and for a collision and must check for it.
                if (LevelGenerator.isValidSize(grid) && AbstractLayoutEngine.findOverlapping(siblings, grid) == null)
                {
                        return new LevelGenerator(levelSize, rng, grid, dir);
                }
        
                return null;
        }

        @Override
        public boolean tryMove(WorldGenLevel region, World2 world, ChunkGenerator random,
                        Random rng, BlockSetter grid, Bounds2 bounds, PackedVec3i structureCenter)
        {
                // Each call fills the local box from (x1, y1, z1) to (x2, y2, z2). The y 3..4 slab
                // spans the full length, with a SECONDARY layer above it at y 5..7 and PRIMARY
                // edges at x 0 and x 4 on y 5.
                this.carveBlocks(region, grid, 0, 3, 0, 4, 4, 18, Blocks.PRIMARY.defaultState(), 
                                Blocks.PRIMARY.defaultState(), false);
                this.carveBlocks(region, grid, 1, 5, 0, 3, 7, 18, Blocks.SECONDARY.defaultState(), 
                                Blocks.SECONDARY.defaultState(), false);
                this.carveBlocks(region, grid, 0, 5, 0, 0, 5, 18, Blocks.PRIMARY.defaultState(), 
                                Blocks.PRIMARY.defaultState(), false);
                this.carveBlocks(region, grid, 4, 5, 0, 4, 5, 18, Blocks.PRIMARY.defaultState(), 
                                Blocks.PRIMARY.defaultState(), false);
                // The y 2 layer is filled only at z 0..5 and 13..18, leaving z 6..12 open. The y
                // 0..1 fills at z 0..3 and 15..18 leave z 4..14 open.
                this.carveBlocks(region, grid, 0, 2, 0, 4, 2, 5, Blocks.PRIMARY.defaultState(), 
                                Blocks.PRIMARY.defaultState(), false);
                this.carveBlocks(region, grid, 0, 2, 13, 4, 2, 18, Blocks.PRIMARY.defaultState(), 
                                Blocks.PRIMARY.defaultState(), false);
                this.carveBlocks(region, grid, 0, 0, 0, 4, 1, 3, Blocks.PRIMARY.defaultState(), 
                                Blocks.PRIMARY.defaultState(), false);
                this.carveBlocks(region, grid, 0, 0, 15, 4, 1, 18, Blocks.PRIMARY.defaultState(), 
                                Blocks.PRIMARY.defaultState(), false);
                
                // columns below both ends of the piece
                for (int i = 0; i <= 4; ++i)
                {
                        // Each j pairs mirrored rows, so z 0 with 18, 1 with 17 and 2 with 16,
                        // giving three rows of columns under each end from y -1.
                        for (int j = 0; j <= 2; ++j)
                        {
                                this.fillColumn(region, Blocks.PRIMARY.defaultState(), i, -1, j, grid);
                                this.fillColumn(region, Blocks.PRIMARY.defaultState(), i, -1, 18 - j, grid);
                        }
                }
                
                // The casts are needed because setFace is chained and its result is used as a
                // BlockState. stateB and stateC both build on the shared north-and-east base.
                final BlockState stateA = ((BlockState)Blocks.TERTIARY.defaultState()
                                .setFace(InventorySlot.NORTH, true))
                                .setFace(InventorySlot.EAST, true);
                final BlockState stateB = stateA.setFace(InventorySlot.SOUTH, true);
                final BlockState stateC = stateA.setFace(InventorySlot.WEST, true);

                // The placements mirror along z about the middle (1 with 17, 4 with 14). stateB
                // goes on the x 0 side and stateC on the x 4 side, full height y 1..4 at the ends
                // and y 3..4 further in.
                this.carveBlocks(region, grid, 0, 1, 1, 0, 4, 1, stateB, stateB, false);
                this.carveBlocks(region, grid, 0, 3, 4, 0, 4, 4, stateB, stateB, false);
                this.carveBlocks(region, grid, 0, 3, 14, 0, 4, 14, stateB, stateB, false);
                this.carveBlocks(region, grid, 0, 1, 17, 0, 4, 17, stateB, stateB, false);
                this.carveBlocks(region, grid, 4, 1, 1, 4, 4, 1, stateC, stateC, false);
                this.carveBlocks(region, grid, 4, 3, 4, 4, 4, 4, stateC, stateC, false);
                this.carveBlocks(region, grid, 4, 3, 14, 4, 4, 14, stateC, stateC, false);
                this.carveBlocks(region, grid, 4, 1, 17, 4, 4, 17, stateC, stateC, false);

                // Placement cannot fail here, so the result is always true.
                return true;
        }
        
        @Override
        public void carvePath(CurveSampler sampler, CurveFlattener flattener)
        {
                // A zero tolerance skips the range walk and hands the whole piece and sampler to
                // wrap.
                if (InterpolationSearch.tolerance == 0.0D)
                {
                        InterpolationSearch.wrap(this, sampler);
                        return;
                }
                
                int start = 0;
                int count = CurveSampler.count();
                // points[0] is read without a length check, so the table must have at least one
                // sample.
                double first = SampleTable.points[0];
                
                Profiler.mark();
                
                while (true)
                {
                        double next = 0.0D;
                        int end;
                        double value;
                        int last;
                        
                        if (InterpolationSearch.phase != Phase.ACTIVE)
                        {
                                // When not ACTIVE, the range grows from start while the following
                                // samples stay below first. For example, with points {5, 3, 4, 6}
                                // and start 0, end stops at 2.
                                next = first - InterpolationSearch.tolerance * 0.001D;
                                end = start;
                                
                                // skip the samples that are still below the first one
                                while (end < count - 1 && SampleTable.points[end + 1] < first)
                                {
                                        end++;
                                }
                                
                                value = first;
                                last = end;
                        }
                        else
                        {
                                // When ACTIVE, the range spans floor(tolerance) samples. With
                                // tolerance 4.7 and start 0, end is 3, covering samples 0..3, and
                                // next is read only if that index exists.
                                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                                value = SampleTable.points[start];
                                last = end;
                                
                                if (end < count)
                                {
                                        next = SampleTable.points[end];
                                }
                        }
                        
                        // Only the ACTIVE branch can push last past the end, because the other
                        // branch stops at count - 1. In that case the advance below moves start
                        // beyond count - 1 and the method returns.
                        if (last >= count)
                        {
                                end = 0;
                        }
                        else
                        {
                                // CURRENT keeps value, START takes next, and any other mode uses
                                // the midpoint. For example, value 2 and next 6 give 4.
                                if (InterpolationSearch.mode != Mode.CURRENT)
                                {
                                        if (InterpolationSearch.mode != Mode.START)
                                        {
                                                value = 0.5D * (next + value);
                                        }
                                        else
                                        {
                                                value = next;
                                        }
                                }
                                
                                // end is reused here as a 0/1 flag: it is 1 only when PENDING and
                                // the start sample lies below first.
                                end = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first ? 1 : 0;
                                
                                if (InterpolationSearch.phase == Phase.ACTIVE || end != 0)
                                {
                                        InterpolationSearch.wrap(sampler, value, start, last);
                                }
                                else
                                {
                                        // Without ACTIVE or the flag, a single value is passed to
                                        // the current sampler instead of a start..last range.
                                        InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                                }
                        }
                        
                        // move past the handled range, otherwise one sample on
                        if (InterpolationSearch.phase == Phase.ACTIVE || end != 0)
                        {
                                // A range call consumes start..last, so the walk resumes at the
                                // sample after it.
                                start = last + 1;
                        }
                        else
                        {
                                start++;
                        }
                        
                        // The loop ends once start passes the last valid index.
                        if (start > count - 1)
                        {
                                return;
                        }
                }
        }
}
