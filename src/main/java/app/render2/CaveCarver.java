/*
 * Rewrites the top layers of one chunk column and walks a table of curve samples in windows. The
 * column carve method turns two noise samples and a depth value into a surface state and a filler
 * state. It then scans y from 127 down to 0, replacing each matching block that follows air and up
 * to depth matching blocks below it. setSeed must build the noise sampler before carve runs, and
 * keeps it for a repeated seed. carveChunk reads shared InterpolationSearch settings and passes
 * index windows of SampleTable.points to its wrap methods.
 */
package app.render2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.IntStream;

import app.pathing.BiomeSampler;

import app.codec2.FeatureConfig;

import aac.spectrum.CarverConfig;

import app.geometry.Blocks;

import app.curve10.MutableBlockPos;

import app4.SampleTable;
import app4.BaseFeature;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;
import aac.spectrum.RandomSource;

import app6.ChunkAccess;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CaveCarver extends BiomeProvider {
   private static final BlockState STONE_STATE = Blocks.STONE.defaultBlockState();
   private static final BlockState AIR_STATE = Blocks.AIR.defaultBlockState();
   private static final BlockState LIQUID_STATE = Blocks.WATER.defaultBlockState();
   /**
    * Created in setSeed; carve calls it without a null check, so setSeed has to run first.
    */
   public BiomeSampler noise;
   public long lastSeed;

   public CaveCarver(Codec codec) {
      super(codec);
   }

   public void carve(Random params, ChunkAccess carvedContext, BaseFeature subAST,
   int localXcoord, int localZcoord, int protX, double carve, BlockState protoSpecChance, BlockState  airDigSpec, int subASTXOffset,
   long localSeed, CarverConfig  localConfig) {


      int yFound = subASTXOffset;
      int xLocal = localXcoord & 15;  // 区块内的x坐标
      int zLocal = localZcoord & 15;  // 区块内的z坐标
      // 0.03125 is 1/32, so neighbouring columns get close noise inputs.
      double scaledX = localXcoord * 0.03125;
      // The noise is scaled by 75 plus a random value in [0,1); a positive sum later turns the
      // surface into water.
      double v1 = this.noise.sample(scaledX, localZcoord * 0.03125, 0.0) * 75.0 + params.nextDouble();
      boolean northFacing = v1 > 0.0;

      double scaledZ = localZcoord * 0.03125;
      // The middle coordinate 109 keeps this sample apart from the first one, which uses 0 for its
      // third coordinate.
      double v2 = this.noise.sample(scaledX, 109.0, scaledZ) * 75.0 + params.nextDouble();
      boolean eastFacing = v2 > 0.0;
      // For example, carve 6 and a random 0.5 give 2 + 3 + 0.125 = 5.125, truncated to 5 filler
      // blocks under each surface.
      int depth = (int)(carve / 3.0 + 3.0 + params.nextDouble() * 0.25);
      MutableBlockPos mutableBlockPos = new MutableBlockPos();
      // -1 means the scan is not inside a run of matching blocks; a positive value counts the
      // filler blocks still to write.
      int yLowerBound = -1;

      // pos and altState carry over between surfaces in the column, so a later surface outside the
      // band reuses the states of an earlier one.
      BlockState pos = localConfig.getState();
      BlockState altState = localConfig.getAltState();

      for (int y = 127; y >= 0; --y) {  // 遍历y方向自上而下
         mutableBlockPos.set(xLocal, y, zLocal);
         BlockState current = carvedContext.getBlockState(mutableBlockPos);

         // Air ends the current run, so the next matching block counts as a new surface.
         if (current.isAir()) {
            yLowerBound = -1;
         } else if (current.is(protoSpecChance.getBlock())) {
            if (yLowerBound == -1) {
               boolean fillWithFluid = false;
               if (depth <= 0) {
                  fillWithFluid = true;
                  altState = localConfig.getAltState();
               } else if (y >= yFound - 4 && y <= yFound + 1) {
                  pos = localConfig.getState();
                  altState = localConfig.getAltState();
                  if (eastFacing) {
                     pos = AIR_STATE;
                     altState = localConfig.getAltState();
                  }

                  if (northFacing) {
                     pos = LIQUID_STATE;
                     altState = LIQUID_STATE;
                  }
               }

               // airDigSpec is used only when depth is at most 0 and the surface lies below
               // yFound.
               if (y < yFound && fillWithFluid) {
                  pos = airDigSpec;
               }

               yLowerBound = depth;
               // Surfaces at yFound - 1 or higher get pos, while deeper surfaces get the filler
               // state.
               if (y >= yFound - 1) {
                  carvedContext.setBlockState(mutableBlockPos, pos, false);
               } else {
                  carvedContext.setBlockState(mutableBlockPos, altState, false);
               }
            } else if (yLowerBound > 0) {
               --yLowerBound;
               carvedContext.setBlockState(mutableBlockPos, altState, false);
            }
         }
      }
   }

   @Override
   public void setSeed(long localSeed) { //重写父类setSeed方法
      // Rebuilding only for a new seed or on first use keeps one sampler across repeated calls
      // with the same seed.
      if (this.lastSeed != localSeed || this.noise == null) {
         this.noise = new BiomeSampler(new RandomSource(localSeed), IntStream.rangeClosed(-3, 0));

      }

      this.lastSeed = localSeed;
   }

   @Override
   public void carve(Random params, ChunkAccess carvedContext, BaseFeature subAST,
   int localXcoord, int localZcoord, int protX, double carve, BlockState protoSpecChance, BlockState  airDigSpec, int subASTXOffset,
   long localSeed, FeatureConfig  localConfig) {
      // The cast throws ClassCastException if the config is not a CarverConfig.
      carve(params, carvedContext, subAST, localXcoord, localZcoord, protX, carve, protoSpecChance, airDigSpec,
            subASTXOffset, localSeed, (CarverConfig) localConfig);
   }

   @Override
   public void carveChunk(CurveSampler radius, CurveFlattener context) { //重写父类carveChunk方法
      // A zero tolerance hands the whole job to InterpolationSearch.wrap and skips the window
      // loop.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, radius);
         return;
      }

      int lower = 0;
      int count = CurveSampler.count();
      double first = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double min = 0.0;
         int index;
         double upper;
         int end;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside ACTIVE, min sits just below the first sample (first 10 and tolerance 2 give
            // 9.998), and end moves past each following sample below first.
            min = first - InterpolationSearch.tolerance * 0.001;
            index = lower;

            // 向后查找最后一个小于首值的位置
            while (index < count - 1 && SampleTable.points[index + 1] < first) {
               ++index;
            }

            upper = first;
            end = index;
         } else {
            // In ACTIVE a window spans floor(tolerance) samples, so tolerance 3.0 with lower 4
            // gives end 6 and min = points[6].
            index = MathUtil.floor(InterpolationSearch.tolerance) + lower - 1;
            upper = SampleTable.points[lower];
            end = index;
            if (index < count) {
               min = SampleTable.points[index];
            }
         }

         boolean advance;
         // A window that runs past the table calls no wrap method.
         if (end >= count) {
            advance = false;
         } else {
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  // Other modes take the midpoint, so the values above make upper 9.999.
                  upper = 0.5 * (min + upper);
               } else {
                  upper = min;
               }
            }

            // A PENDING pass advances only while the lower sample is below the first sample.
            advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[lower] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
               InterpolationSearch.wrap(radius, upper, lower, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), upper, 0.0);
            }
         }

         // 只有在推进时才移动下界，否则保持原位
         if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
            // Advancing skips the whole window, while other passes move forward by one sample.
            lower = end + 1;
         } else {
            ++lower;
         }

         // The loop ends once lower passes the last index.
         if (lower > count - 1) {
            return;
         }
      }
   }
}
