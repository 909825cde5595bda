/*
 * A maze piece that fills fixed boxes on an 8-by-8 local grid and opens regions toward each side
 * its orientation links to. Its draw walks SampleTable.points using the phase, mode and tolerance
 * held statically in InterpolationSearch, and hands each window or single point to
 * InterpolationSearch.wrap.
 */
package app;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.search.BlockSetter;

import app.curve7.World2;

import app.curve11.Context2;

import app2.WorldGenLevel;
import app2.Direction;

import app3.Callback;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;
import app4.Behaviors;

import app.geom.CurveFlattener;
import app10.MazeBase;

import app.curve18.CurveSampler;
import app7.Bounds2;

import app.math.InterpolationSearch;

import app.codec2.Node;

public class ProbeSampler extends MazeBase {

   private static String[] labels;

   public ProbeSampler(Direction direction, Node node) {
      super(Behaviors.PROBE_SAMPLER, 1, direction, node, 1, 1, 1);
   }

   public ProbeSampler(Context2 context, Callback callback) {
      super(Behaviors.PROBE_SAMPLER, callback);
   }

   @Override
   public boolean evaluateCandidate(WorldGenLevel level, World2 world, ChunkGenerator generator, Random random, BlockSetter setter, Bounds2 bounds, PackedVec3i pos) {
      // Each call fills the box between the two coordinate triples with fillBlock: stepped side
      // bands at heights 3, 2 and 1, a face at z 7, and two pillars at z 0.
      this.carveBlocks(level, setter, 0, 3, 0, 2, 3, 7, fillBlock, fillBlock, false);
      this.carveBlocks(level, setter, 5, 3, 0, 7, 3, 7, fillBlock, fillBlock, false);
      this.carveBlocks(level, setter, 0, 2, 0, 1, 2, 7, fillBlock, fillBlock, false);
      this.carveBlocks(level, setter, 6, 2, 0, 7, 2, 7, fillBlock, fillBlock, false);
      this.carveBlocks(level, setter, 0, 1, 0, 0, 1, 7, fillBlock, fillBlock, false);
      this.carveBlocks(level, setter, 7, 1, 0, 7, 1, 7, fillBlock, fillBlock, false);
      this.carveBlocks(level, setter, 0, 1, 7, 7, 3, 7, fillBlock, fillBlock, false);
      this.carveBlocks(level, setter, 1, 1, 0, 2, 3, 0, fillBlock, fillBlock, false);
      this.carveBlocks(level, setter, 5, 1, 0, 6, 3, 0, fillBlock, fillBlock, false);
      // An opening is made only where the orientation's linked flag for that side is set.
      if(Node.getLinked(this.orientation)[Direction.SOUTH.getIndex()]) {
         this.recordSample(level, setter, 3, 1, 7, 4, 2, 7);
      }

      if(Node.getLinked(this.orientation)[Direction.WEST.getIndex()]) {
         this.recordSample(level, setter, 0, 1, 3, 1, 2, 4);
      }

      if(Node.getLinked(this.orientation)[Direction.EAST.getIndex()]) {
         this.recordSample(level, setter, 6, 1, 3, 7, 2, 4);
      }

      return true;
   }

   @Override
   public void draw(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance skips the point walk and wraps the whole piece in one call.
      if(InterpolationSearch.tolerance == 0.0D) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      // target is read once and stays fixed for the whole walk.
      double target = SampleTable.points[0];
      Profiler.mark();

      while(true) {
         double lower = 0.0D;
         int end;
         double value;
         if(InterpolationSearch.phase != Phase.ACTIVE) {
            // Here end advances past every following point still below target, so it stays at
            // start when the next point already reaches target.
            lower = target - InterpolationSearch.tolerance * 0.001D;
            end = start;
            while(end < count - 1 && SampleTable.points[end + 1] < target) {
               ++end;
            }

            value = target;
         } else {
            // The active window spans tolerance points: with tolerance 3 and start 0, end is 2.
            end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            // A window past the last point makes no wrap call for this start.
            if(end < count) {
               lower = SampleTable.points[end];
            }
         }

         boolean matched = false;
         if(end < count) {
            // CURRENT keeps value, START takes lower, and any other mode averages them, so lower
            // 1.0 and value 3.0 give 2.0.
            if(InterpolationSearch.mode != Mode.CURRENT) {
               if(InterpolationSearch.mode == Mode.START) {
                  value = lower;
               } else {
                  value = 0.5D * (lower + value);
               }
            }

            // A pending-phase point below target is handled like an active window.
            matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
            if(InterpolationSearch.phase == Phase.ACTIVE || matched) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
            }
         }

         // the segment start moves past a consumed segment, otherwise one sample on
         int next = InterpolationSearch.phase == Phase.ACTIVE || matched ? end + 1 : start + 1;
         start = next;
         // With one point, only start 0 is visited.
         if(next > count - 1) {
            return;
         }
      }
   }
}
