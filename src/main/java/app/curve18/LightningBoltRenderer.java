/*
 * Draws a seeded, jagged bolt as stacked translucent square tubes, and walks a sample table in
 * windows to pass ranges or single values to InterpolationSearch. doRender seeds its random
 * streams from bolt.seed, so a bolt keeps the same shape on every frame, and drawSegment emits the
 * four side quads of each segment. renderSegments reads the static tolerance, phase and mode of
 * InterpolationSearch together with SampleTable.points, which must hold at least one entry.
 */
package app.curve18;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Random;

import app.audio.resample.Key3;

import app.curve6.LivingShadowRenderer;

import aac.spectrum.RenderState;

import app.curve10.Registry;

import app.search2.SplinePath;

import app4.SampleTable;
import app.curve16.PathingMob;

import app.geom.CurveFlattener;
import aac.spectrum.ResourceLocation;

import app.math.InterpolationSearch;

import app.codec2.Brush2;

public class LightningBoltRenderer extends LivingShadowRenderer<PathingMob> {

      public LightningBoltRenderer(RenderState context) {
            super(context);
      }

      @Override
      public void doRender(PathingMob bolt, float yaw, float partialTicks, SplinePath stack, Registry buffers, int light) {
            // Index 7 is the top segment. Each entry is the sum of the random steps taken above
            // it, so xOffsets[7] is 0 and nextX ends as the total of all eight steps.
            float[] xOffsets = new float[8];
            float[] zOffsets = new float[8];
            float nextX = 0.0F;
            float nextZ = 0.0F;
            Random random = new Random(bolt.seed);

            // Offsets of the main bolt, from the top segment down.
            for (int i = 7; i >= 0; --i) {
                  xOffsets[i] = nextX;
                  zOffsets[i] = nextZ;
                  // nextInt(11) - 5 gives an integer step from -5 to 5 inclusive.
                  nextX += (float) (random.nextInt(11) - 5);
                  nextZ += (float) (random.nextInt(11) - 5);
            }

            Brush2 brush = buffers.find(Key3.lightning());
            DrawCall matrix = stack.peek().getInterval();

            // The four passes draw the same geometry with widths 0.1, 0.3, 0.5 and 0.7, layering
            // translucent tubes into a glow.
            for (int pass = 0; pass < 4; ++pass) {
                  // Reseeding with the same seed on each pass makes every pass draw the same path,
                  // so only the width changes between passes.
                  Random branchRandom = new Random(bolt.seed);

                  // Level 0 is the main bolt, levels 1 and 2 are shorter branches.
                  for (int level = 0; level < 3; ++level) {
                        // Level 0 covers segments 7 down to 0. Level 1 covers 6 down to 4 and
                        // level 2 covers 5 down to 3, so each branch is three segments long.
                        int top = 7;
                        int bottom = 0;
                        if (level > 0) {
                              top = 7 - level;
                        }

                        if (level > 0) {
                              bottom = top - 2;
                        }

                        // Subtracting the summed offset nextX shifts the start so that the level-0
                        // path ends near the origin.
                        float x = xOffsets[top] - nextX;
                        float z = zOffsets[top] - nextZ;

                        for (int segment = top; segment >= bottom; --segment) {
                              float upperX = x;
                              float upperZ = z;
                              if (level == 0) {
                                    // The main bolt steps from -5 to 5 per segment, while branches
                                    // step from -15 to 15 and spread wider.
                                    x += (float) (branchRandom.nextInt(11) - 5);
                                    z += (float) (branchRandom.nextInt(11) - 5);
                              } else {
                                    x += (float) (branchRandom.nextInt(31) - 15);
                                    z += (float) (branchRandom.nextInt(31) - 15);
                              }

                              // On level 0 the width tapers with height. In pass 0, segment 7
                              // gives an upper width of 0.1 * 1.7 = 0.17 and a lower width of 0.1
                              // * 1.6 = 0.16.
                              float upperWidth = 0.1F + pass * 0.2F;
                              if (level == 0) {
                                    upperWidth = (float) (upperWidth * (segment * 0.1 + 1.0));
                              }

                              float lowerWidth = 0.1F + pass * 0.2F;
                              if (level == 0) {
                                    lowerWidth *= (segment - 1) * 0.1F + 1.0F;
                              }

                              // The four flag sets walk the corners (-,-), (+,-), (+,+), (-,+) and
                              // back to (-,-). Each quad joins two neighbouring corners, so the
                              // four quads close a square tube around the segment.
                              drawSegment(matrix, brush, x, z, segment, upperX, upperZ, 0.45F, 0.45F, 0.5F, upperWidth, lowerWidth, false, false, true, false);
                              drawSegment(matrix, brush, x, z, segment, upperX, upperZ, 0.45F, 0.45F, 0.5F, upperWidth, lowerWidth, true, false, true, true);
                              drawSegment(matrix, brush, x, z, segment, upperX, upperZ, 0.45F, 0.45F, 0.5F, upperWidth, lowerWidth, true, true, false, true);
                              drawSegment(matrix, brush, x, z, segment, upperX, upperZ, 0.45F, 0.45F, 0.5F, upperWidth, lowerWidth, false, true, false, false);
                        }
                  }
            }
      }

      // Emits one side of a segment as a quad; the flags choose the sign of each width offset.
      private static void drawSegment(DrawCall matrix, Brush2 brush, float lowerX, float lowerZ, int segment, float upperX, float upperZ, float red, float green, float blue, float upperWidth, float lowerWidth, boolean positiveX1, boolean positiveZ1, boolean positiveX2, boolean positiveZ2) {
            // The lower vertices sit at a height of segment * 16 and the upper ones at (segment +
            // 1) * 16, so each segment spans 16 units.
            brush.vertex(matrix, lowerX + (positiveX1 ? lowerWidth : -lowerWidth), (float) (segment * 16), lowerZ + (positiveZ1 ? lowerWidth : -lowerWidth)).color(red, green, blue, 0.3F).endVertex();
            brush.vertex(matrix, upperX + (positiveX1 ? upperWidth : -upperWidth), (float) ((segment + 1) * 16), upperZ + (positiveZ1 ? upperWidth : -upperWidth)).color(red, green, blue, 0.3F).endVertex();
            brush.vertex(matrix, upperX + (positiveX2 ? upperWidth : -upperWidth), (float) ((segment + 1) * 16), upperZ + (positiveZ2 ? upperWidth : -upperWidth)).color(red, green, blue, 0.3F).endVertex();
            brush.vertex(matrix, lowerX + (positiveX2 ? lowerWidth : -lowerWidth), (float) (segment * 16), lowerZ + (positiveZ2 ? lowerWidth : -lowerWidth)).color(red, green, blue, 0.3F).endVertex();
      }

      @Override
      public ResourceLocation map(PathingMob bolt) {
            // Every bolt uses the shared default texture.
            return RenderState.DEFAULT_TEXTURE;
      }

      @Override
      public void renderSegments(CurveSampler path, CurveFlattener flattener) {
            // A tolerance of exactly zero skips windowing and hands the whole path to
            // InterpolationSearch in one call.
            if (InterpolationSearch.tolerance == 0.0) {
                  InterpolationSearch.wrap(this, path);
                  return;
            }

            int start = 0;
            int count = path.count();
            double first = SampleTable.points[0];
            Profiler.mark();

            while (true) {
                  double endValue = 0.0;
                  double value;
                  int end;
                  if (InterpolationSearch.phase != Phase.ACTIVE) {
                        // Outside the active phase the window grows from start while the following
                        // points stay below the first sample.
                        endValue = first - InterpolationSearch.tolerance * 0.001;
                        end = start;
                        while (end < count - 1 && SampleTable.points[end + 1] < first) {
                              end++;
                        }

                        value = first;
                  } else {
                        // In the active phase the window has floor(tolerance) points. For example,
                        // a tolerance of 3.7 with start 0 gives end 2.
                        end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                        value = SampleTable.points[start];
                        if (end < count) {
                              endValue = SampleTable.points[end];
                        }
                  }

                  boolean split = false;
                  if (end < count) {
                        // CURRENT keeps the start value, START takes the end value, and any other
                        // mode uses the midpoint of the two.
                        if (InterpolationSearch.mode != Mode.CURRENT) {
                              if (InterpolationSearch.mode == Mode.START) {
                                    value = endValue;
                              } else {
                                    value = 0.5 * (endValue + value);
                              }
                        }

                        // A split only occurs in the pending phase when the point at start lies
                        // below the first sample. It then sends the full range, as the active
                        // phase does.
                        split = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                        if (InterpolationSearch.phase == Phase.ACTIVE || split) {
                              InterpolationSearch.wrap(path, value, start, end);
                        } else {
                              InterpolationSearch.wrap(path.current(), value, 0.0);
                        }
                  }

                  // Outside the active phase the start moves on by one point unless a split
                  // covered the window.
                  int next = InterpolationSearch.phase != Phase.ACTIVE && !split ? start + 1 : end + 1;
                  start = next;
                  // If end runs past count, nothing is sent for that window, and next = end + 1
                  // also ends the loop.
                  if (next > count - 1) {
                        return;
                  }
            }
      }
}
