/*
 * Decides whether this feature may be placed in a chunk by checking that the ground near the chunk
 * centre is high enough, and walks a shared sample table in segments during generation. Placement
 * runs from place through placeAt to sampleMinHeight, which seeds a per-chunk Random to pick an
 * orientation and returns the lowest of four surface heights; computeMinHeight exposes the same
 * measurement. generate reads static state shared on InterpolationSearch (tolerance, phase, mode)
 * and SampleTable.points, and hands each segment or single point to InterpolationSearch.wrap.
 */
package app.curve3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.Random;

import app.curve2.Feature;

import app.audio.resample2.Vector3;

import app.curve13.TileRenderer;

import app.ai.goal.Kind;

import ai.patrol.ChunkGenerator;

import app.pathing.HeightmapType;

import app4.BaseFeature;
import app4.ConfigHolder;
import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.RandomSource;

import app.curve18.CurveSampler;
import app7.Bounds2;

import app.math.InterpolationSearch;
import app.math.FeatureSupplier;

import app.codec2.FeatureConfig;

public class ScatterFeature extends Feature {

    public ScatterFeature( final Codec codec ) {
        super( codec );
    }

    @Override
    public boolean allowsReplacement() {
        return false;
    }

    public boolean placeAt( final ChunkGenerator generator, final Vector3 origin, final long seed, final RandomSource random, final int chunkX, final int chunkZ, final BaseFeature baseFeature, final Bounds2 bounds, final FeatureConfig config ) {
        // Placement succeeds only when every one of the four sampled surface heights is at least
        // 60, because their minimum is compared; the other arguments are not read.
        return sampleMinHeight( chunkX, chunkZ, generator ) >= 60;
    }

    @Override
    public FeatureSupplier<FeatureConfig> getFactory() {
        return TileRenderer::new;
    }

    private static int sampleMinHeight( final int chunkX, final int chunkZ, final ChunkGenerator generator ) {
        // Seeding from the chunk coordinates gives the same orientation for a chunk on every call;
        // the sum is computed in int arithmetic, so it wraps before it becomes the seed.
        final Kind kind = Kind.fromRandom( new Random( chunkX + chunkZ * 10387313 ) );
        // The orientation decides towards which corner the heights are sampled
        int offsetX = 5;
        int offsetZ = 5;
        // Kinds other than NONE, FULL and EDGE keep the default +5/+5 offsets.
        if( kind == Kind.NONE ) {
            offsetX = -5;
        } else if( kind == Kind.FULL ) {
            offsetX = -5;
            offsetZ = -5;
        } else if( kind == Kind.EDGE ) {
            offsetZ = -5;
        }

        // Picks block 7 of the 16-wide chunk, e.g. chunkX 2 gives x 39; the four samples are the
        // corners of a 5-block square that has this point as one corner.
        final int x = ( chunkX << 4 ) + 7;
        final int z = ( chunkZ << 4 ) + 7;
        final int height1 = generator.spreadAt( x, z, HeightmapType.SURFACE );
        final int height2 = generator.spreadAt( x, z + offsetZ, HeightmapType.SURFACE );
        final int height3 = generator.spreadAt( x + offsetX, z, HeightmapType.SURFACE );
        final int height4 = generator.spreadAt( x + offsetX, z + offsetZ, HeightmapType.SURFACE );
        return Math.min( Math.min( height1, height2 ), Math.min( height3, height4 ) );
    }

    @Override
    public boolean place( final ChunkGenerator generator, final Vector3 origin, final long seed, final RandomSource random, final int chunkX, final int chunkZ, final BaseFeature baseFeature, final Bounds2 bounds, final ConfigHolder config ) {
        // The holder is cast to FeatureConfig, so a holder of another type throws
        // ClassCastException here.
        return this.placeAt( generator, origin, seed, random, chunkX, chunkZ, baseFeature, bounds, ( FeatureConfig )config );
    }

    public static int computeMinHeight( final int chunkX, final int chunkZ, final ChunkGenerator generator ) {
        return sampleMinHeight( chunkX, chunkZ, generator );
    }

    @Override
    public void generate( final CurveSampler sampler, final CurveFlattener flattener ) {
        // A zero tolerance skips segmenting entirely and hands the whole feature to the sampler.
        if( InterpolationSearch.tolerance == 0.0 ) {
            InterpolationSearch.wrap( this, sampler );
            return;
        }

        int start = 0;
        final int count = CurveSampler.count();
        final double reference = SampleTable.points[0];
        Profiler.mark();
        do {
            double lower = 0.0;
            double value;
            int end;
            if( InterpolationSearch.phase != Phase.ACTIVE ) {
                // Outside the ACTIVE phase the lower bound sits just under the reference, e.g.
                // reference 10 and tolerance 2 give 9.998.
                lower = reference - InterpolationSearch.tolerance * 0.001;
                // Extend the segment while the following points stay below the reference
                end = start;
                while( end < count - 1 && SampleTable.points[end + 1] < reference ) {
                    end++;
                }
                value = reference;
            } else {
                // In the ACTIVE phase the tolerance acts as a segment length: tolerance 3.7 at
                // start 0 gives end 2, a three-point segment whose last point becomes the lower
                // bound.
                end = MathUtil.floor( InterpolationSearch.tolerance ) + start - 1;
                value = SampleTable.points[start];
                if( end < count ) {
                    lower = SampleTable.points[end];
                }
            }

            boolean below = false;
            if( end < count ) {
                // Mode CURRENT keeps value, START takes the lower bound, and any other mode takes
                // the midpoint, e.g. 9.998 and 10 give 9.999.
                if( InterpolationSearch.mode != Mode.CURRENT ) {
                    if( InterpolationSearch.mode != Mode.START ) {
                        value = 0.5 * ( lower + value );
                    } else {
                        value = lower;
                    }
                }

                // Only in the PENDING phase can a point below the reference be passed on as a
                // segment; otherwise points outside the ACTIVE phase go one at a time to the
                // current sampler with 0.0.
                below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < reference;
                if( InterpolationSearch.phase == Phase.ACTIVE || below ) {
                    InterpolationSearch.wrap( sampler, value, start, end );
                } else {
                    InterpolationSearch.wrap( CurveSampler.current(), value, 0.0 );
                }
            }

            // Move past the segment when it was handed to the sampler, otherwise one sample on
            if( InterpolationSearch.phase == Phase.ACTIVE || below ) {
                // If end ran past count in the ACTIVE phase, no wrap was made, and a start beyond
                // count - 1 ends the loop.
                start = end + 1;
            } else {
                start++;
            }
        } while( start <= count - 1 );
    }
}
