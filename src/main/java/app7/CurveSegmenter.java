/*
 * Turns a position in a level into a tinted terrain particle, and walks a shared table of sample
 * points to emit interpolated values. buildSegment reads the level's block state, takes a packed
 * RGB color from the global colorizer or, when the state carries an EffectBase, from its shade,
 * and splits it into unit floats for the particle. flatten has no state of its own: it steps
 * through SampleTable.points in windows and passes each chosen value to InterpolationSearch.wrap,
 * steered by that class's static tolerance, phase and mode.
 */
package app7;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import javax.annotation.Nullable;

import app.pathing.PackedVec3i;

import level.Level;

import app.curve.fit.Context;

import app.audio.resample2.SegmentSampler;

import effects.EffectBase;

import transform.AffineTransform2;

import app.curve.Particle;
import app4.SampleTable;
import app4.Callback;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;
import app.pathing.BlockPos;

import app6.TerrainParticle;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.BlockRenderType;

public class CurveSegmenter implements SegmentSampler {
    /**
     * Block position given to every particle this instance builds.
     */
    private final BlockPos context;

    public CurveSegmenter(BlockPos blockPos) {
        context = blockPos;
    }

    @Nullable
    public Particle buildSegment(Level level,
                                 AffineTransform2 transform,
                                 double x,
                                 double y,
                                 double z,
                                 double dx,
                                 double dy,
                                 double dz) {
        BlockState blockAccess = level.getBlockAccess();
        // Builds a particle when the block state is air or has any render type other than
        // INVISIBLE, and returns null otherwise.
        if (blockAccess.isAir() || blockAccess.getRenderType() != BlockRenderType.INVISIBLE) {
            PackedVec3i packedVec3i = new PackedVec3i(x, y, z);
            int actualLightColor = Context.getColors().getColorizer().colorAt(blockAccess, transform, packedVec3i);
            if (blockAccess.getEffect() instanceof EffectBase) {
                int shadedColor = ((EffectBase) blockAccess.getEffect()).shade(blockAccess, transform, packedVec3i);
                actualLightColor = shadedColor;
            }
            // Unpacks the 0xRRGGBB color, so 0x3366CC gives red 51/255 = 0.2, green 102/255 = 0.4
            // and blue 204/255 = 0.8.
            float red = (actualLightColor >> 16 & 0xFF) / 255.0F;
            float green = (actualLightColor >> 8 & 0xFF) / 255.0F;
            float blue = (actualLightColor & 0xFF) / 255.0F;
            return new TerrainParticle(transform, x, y, z, red, green, blue, this.context, null);
        } else
            return null;

    }

    @Nullable
    @Override
    public Particle sampleAt(Callback callback,
                             AffineTransform2 transform,
                             double x,
                             double y,
                             double z,
                             double dx,
                             double dy,
                             double dz) {
        // The cast throws ClassCastException when the callback is not a Level.
        return buildSegment((Level) callback, transform, x, y, z, dx, dy, dz);
    }

    public void flatten(CurveSampler sampler, CurveFlattener flattener) {
        // Zero tolerance hands the whole job to a single wrap call and skips the walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int startIndex = 0;
        int supportLength = CurveSampler.count();
        double origin = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double endValue = 0.0;
            int endIndex;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The end value sits tolerance thousandths below the first point, so origin 2.0
                // with tolerance 500 gives 1.5.
                endValue = origin - InterpolationSearch.tolerance * 0.001;
                endIndex = startIndex;
                // skip knots that still lie before the first knot
                while (endIndex < supportLength - 1 && SampleTable.points[endIndex + 1] < origin) {
                    ++endIndex;
                }
                value = origin;
            } else {
                endIndex = MathUtil.floor(InterpolationSearch.tolerance) + startIndex - 1;
                value = SampleTable.points[startIndex];
                if (endIndex < supportLength) {
                    endValue = SampleTable.points[endIndex];
                }
            }

            boolean advance = false;
            if (endIndex < supportLength) {
                // START keeps the start value, END takes the end value, anything else blends both
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Averages both ends, so 2.0 and 4.0 give 3.0.
                        value = 0.5 * (endValue + value);
                    } else {
                        // START replaces the value with the window's end value, while CURRENT
                        // keeps it unchanged.
                        value = endValue;
                    }
                }

                // Only the PENDING phase, with a start point still below the first point, emits
                // through the sampler.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[startIndex] < origin;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, startIndex, endIndex);
                } else {
                    // Every other case emits the value through the current sampler with 0.0.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // the phase is read again here since emitting may change it
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // Jumps past the window, so a window of 4 to 6 resumes at 7.
                startIndex = endIndex + 1;
            } else {
                ++startIndex;
            }

            // The walk ends once startIndex passes the last index.
            if (startIndex > supportLength - 1) {
                return;
            }
        }
    }
}
