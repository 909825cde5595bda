/*
 * The run method copies a range of interleaved (x, y) pairs from per-row source arrays into one
 * flat destination array, with the block for pair index p starting at p * stride and holding
 * blockHeight consecutive pairs. The interpolate method walks the sample times in
 * SampleTable.points. At each step it picks a target time and a range of sample indices and passes
 * them to InterpolationSearch.wrap. InterpolationSearch's static tolerance, phase and mode steer
 * every choice.
 */
package app.curve17;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve8.Grid;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class BlockCopyTask implements Runnable {
    /**
     * startIndex is inclusive and endIndex exclusive, both counted in pairs; run touches only that
     * range, so several tasks can split one copy.
     */
    public final int startIndex, endIndex, blockHeight, stride;
    public final float[] dest;
    public final float[][] source;
    public final Grid context;
    
    public BlockCopyTask(Grid context, int startIndex, int endIndex, int blockHeight, int stride, float[] dest, float[][] source) {
        this.context = context;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.blockHeight = blockHeight;
        this.stride = stride;
        this.dest = dest;
        this.source = source;
    }
    
    @Override
    public void run() {
        for (int p = startIndex; p < endIndex; ++p) {
            // copy one interleaved (x, y) pair per row of the block
            for (int ky = 0; ky < blockHeight; ++ky) {
                // Example: p=3, stride=8, ky=1 gives index 26, read from source column 6. Blocks
                // for neighbouring p overlap unless stride is at least 2 * blockHeight.
                final int index = p * stride + ky * 2; 
                dest[index] = source[ky][p * 2];
                dest[index + 1] = source[ky][p * 2 + 1];
            }
        }
    }
    
    public void interpolate(CurveSampler lastSampler, CurveFlattener particleSampler) {
        // A zero tolerance hands the whole task to the two-argument wrap and skips the stepping
        // loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, lastSampler);
            return;
        }
        
        int cpLo = 0;
        final int nPointsOld = CurveSampler.count();
        final double startTime = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double tLo = 0.0;
            double tGoal;
            int cpHi;
            
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Tolerance is scaled by 0.001, so tLo sits slightly before the start time.
                tLo = startTime - InterpolationSearch.tolerance * 0.001;
                int wi = cpLo;
                // advance while the next sample is still before the start time
                while (wi < nPointsOld - 1 && SampleTable.points[wi + 1] < startTime) {
                    wi++;
                }
                tGoal = startTime;
                cpHi = wi;
            } else {
                // With tolerance 4 and cpLo 2, the range is samples 2 to 5.
                cpHi = MathUtil.toInt(InterpolationSearch.tolerance) + cpLo - 1;
                tGoal = SampleTable.points[cpLo];
                if (cpHi < nPointsOld) {
                    tLo = SampleTable.points[cpHi];
                }
            }
            
            boolean forceWrap = false;
            // If cpHi runs past the last sample, nothing is wrapped in this pass and only cpLo
            // advances.
            if (cpHi < nPointsOld) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // In any mode other than CURRENT or START, the target is the midpoint of
                        // tLo and tGoal.
                        tGoal = 0.5 * (tLo + tGoal);
                    } else {
                        tGoal = tLo;
                    }
                }
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[cpLo] < startTime) {
                    forceWrap = true;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || forceWrap) {
                    InterpolationSearch.wrap(lastSampler, tGoal, cpLo, cpHi);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), tGoal, 0.0);
                }
            }
            
            // move past the wrapped range, or one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || forceWrap) {
                cpLo = cpHi + 1;
            } else {
                ++cpLo;
            }
            // nPointsOld is read once before the loop, so the loop ends after the last sample
            // counted then.
            if (cpLo > nPointsOld - 1) {
                return;
            }
        }
    }
}
