/*
 * Rewrites the top of one terrain column with layered band blocks, choosing between the biome's
 * top block, filler and a 64-entry band table whose rows are shifted per column by slow noise.
 * pickBand reads the table and offset noise that only generateBands creates, so setSeed must run
 * before surfaces are built. setSeed rebuilds both only when the seed changes or they are missing.
 * buildSurface casts its context and delegates to buildSurfaceImpl, which walks the column
 * downward. computeSamples is a separate pass that steps through SampleTable.points in ranges,
 * steered by static InterpolationSearch settings.
 */
package app.render;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.Random;
import java.util.stream.IntStream;

import app.audio.resample.OctaveNoise;

import app.search.Block;

import app.curve6.CarverContext;

import app.codec2.FeatureConfig;

import app.geometry.Blocks;

import app.curve10.MutableBlockPos;

import app4.SampleTable;
import app4.BaseFeature;
import app.render2.BiomeProvider;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;
import aac.spectrum.RandomSource;

import app6.ChunkAccess;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class BandedSurfaceBuilder extends BiomeProvider {
    private static final BlockState PRIMARY_STATE = Blocks.PRIMARY_BAND.defaultBlockState();
    private static final BlockState STRIPE_STATE = Blocks.STRIPE_BAND.defaultBlockState();
    private static final BlockState BASE_STATE = Blocks.BASE_BAND.defaultBlockState();
    private static final BlockState ACCENT_STATE = Blocks.ACCENT_BAND.defaultBlockState();
    private static final BlockState WIDE_STATE = Blocks.WIDE_BAND.defaultBlockState();
    private static final BlockState DETAIL_STATE = Blocks.DETAIL_BAND.defaultBlockState();
    private static final BlockState EDGE_STATE = Blocks.EDGE_BAND.defaultBlockState();
    /**
     * Always 64 entries, indexed by height plus a noise offset modulo 64; filled by generateBands.
     */
    public BlockState[] bands;
    /**
     * Last seed given to setSeed, compared so an unchanged seed skips rebuilding.
     */
    public long seed;
    /**
     * Both octave noises come from one RandomSource in setSeed, multi first, so swapping their
     * creation order changes both.
     */
    public OctaveNoise multiOctaveNoise;
    public OctaveNoise singleOctaveNoise;
    /**
     * Created in generateBands from the band seed and sampled by pickBand.
     */
    public OctaveNoise bandOffsetNoise;

    public BandedSurfaceBuilder(Codec<FeatureConfig> codec) {
        super(codec);
    }

    public void buildSurfaceImpl(Random random, ChunkAccess chunk, BaseFeature biome, int x, int z, int startHeight, double noise, BlockState defaultBlock, BlockState defaultFluid, int seaLevel, long seed, FeatureConfig config) {
        // Masking gives chunk-local 0..15 even for negative coordinates, e.g. -1 & 15 = 15.
        int localX = x & 15;
        int localZ = z & 15;
        BlockState topState = PRIMARY_STATE;
        BlockState underState = biome.getBlockStates().getDefaultState();
        // Truncation toward zero: noise 6 gives 2+3+r = 5; noise -7.5 gives 0.5+r, at most 0.75,
        // so depth 0.
        int depth = (int) (noise / 3.0D + 3.0D + random.nextDouble() * 0.25D);
        // Noise 0 gives cos 0 = 1, so true; noise 3 gives cos π = -1, so false. When true, heights
        // 64..127 get BASE_STATE instead of the table.
        boolean flag = Math.cos(noise / 3.0D * Math.PI) > 0.0D;
        // -1 means no surface has started; a positive value counts the layers still to replace
        // under the current surface.
        int remaining = -1;
        boolean placedTop = false;
        int placed = 0;
        MutableBlockPos pos = new MutableBlockPos();

        for (int y = startHeight; y >= 0; --y) {
            // only the topmost 15 matching blocks of the column are replaced
            if (placed < 15) {
                pos.set(localX, y, localZ);
                BlockState current = chunk.getBlockState(pos);
                // Air resets the counter so the next matching block begins a new surface.
                if (current.isEmpty()) {
                    remaining = -1;
                } else if (current.isBlock(defaultBlock.getBlock())) {
                    // First matching block after air or the column top.
                    if (remaining == -1) {
                        placedTop = false;
                        // Without either branch, topState and underState keep their values from an
                        // earlier surface in the same column.
                        if (depth <= 0) {
                            topState = Blocks.SHALLOW_SURFACE.defaultBlockState();
                            underState = defaultBlock;
                        } else if (y >= seaLevel - 4 && y <= seaLevel + 1) {
                            topState = PRIMARY_STATE;
                            underState = biome.getBlockStates().getDefaultState();
                        }

                        if (y < seaLevel && (topState == null || topState.isEmpty())) {
                            topState = defaultFluid;
                        }

                        // E.g. depth 3, seaLevel 63, y 70 gives 3 + 7 = 10 layers below this
                        // block.
                        remaining = depth + Math.max(0, y - seaLevel);
                        if (y >= seaLevel - 1) {
                            // With seaLevel 63 and depth 3, y 70 and above gets a band; y 62..69
                            // gets the biome top block.
                            if (y > seaLevel + 3 + depth) {
                                BlockState bandState;
                                // Inside 64..127 flag chooses between the base band and the table;
                                // outside it always gets a stripe.
                                if (y >= 64 && y <= 127) {
                                    if (flag) {
                                        bandState = BASE_STATE;
                                    } else {
                                        bandState = this.pickBand(x, y, z);
                                    }
                                } else {
                                    bandState = STRIPE_STATE;
                                }

                                chunk.setBlockState(pos, bandState, false);
                            } else {
                                chunk.setBlockState(pos, biome.getBlockStates().getTopState(), false);
                                // Makes the layers beneath this surface use STRIPE_STATE instead
                                // of the table.
                                placedTop = true;
                            }
                        } else {
                            // Below seaLevel - 1 the filler is placed, and any band-type filler is
                            // then replaced by a stripe.
                            chunk.setBlockState(pos, underState, false);
                            Block block = underState.getBlock();
                            if (block == Blocks.PRIMARY_BAND || block == Blocks.STRIPE_BAND
                                    || block == Blocks.PALE_BAND || block == Blocks.MUTED_BAND
                                    || block == Blocks.ACCENT_BAND || block == Blocks.DEEP_BAND
                                    || block == Blocks.DUSKY_BAND || block == Blocks.FAINT_BAND
                                    || block == Blocks.EDGE_BAND || block == Blocks.BRIGHT_BAND
                                    || block == Blocks.DULL_BAND || block == Blocks.SOFT_BAND
                                    || block == Blocks.WIDE_BAND || block == Blocks.DARK_BAND
                                    || block == Blocks.DETAIL_BAND || block == Blocks.DIM_BAND) {
                                chunk.setBlockState(pos, STRIPE_STATE, false);
                            }
                        }
                    } else if (remaining > 0) {
                        // Once this reaches 0, later matching blocks stay untouched until air
                        // resets the counter.
                        --remaining;
                        if (placedTop) {
                            chunk.setBlockState(pos, STRIPE_STATE, false);
                        } else {
                            chunk.setBlockState(pos, this.pickBand(x, y, z), false);
                        }
                    }

                    // Counts every matching block, including those left unchanged after the layers
                    // run out.
                    ++placed;
                }
            }
        }

    }

    /**
     * Each part is rebuilt when the seed differs or when it is missing, so a first call with seed
     * 0 still builds through the null checks.
     */
    @Override
    public void setSeed(long seed) {
        if (this.seed != seed || this.bands == null) {
            this.generateBands(seed);
        }

        if (this.seed != seed || this.multiOctaveNoise == null || this.singleOctaveNoise == null) {
            // A fresh source from the same seed yields the same noises each time.
            RandomSource random = new RandomSource(seed);
            this.multiOctaveNoise = new OctaveNoise(random, IntStream.rangeClosed(-3, 0));
            this.singleOctaveNoise = new OctaveNoise(random, ImmutableList.of(Integer.valueOf(0)));
        }

        // Stored last so the comparisons above see the previous seed.
        this.seed = seed;
    }

    /**
     * Fills the table in passes where later passes overwrite earlier ones: base, stripes, accent,
     * wide, detail, then primary with edges. The fixed order of random draws makes the table
     * depend on the seed alone.
     */
    public void generateBands(long seed) {
        this.bands = new BlockState[64];
        Arrays.fill(this.bands, BASE_STATE);
        RandomSource random = new RandomSource(seed);
        // Created before any band draws, so it consumes the first values of the source.
        this.bandOffsetNoise = new OctaveNoise(random, ImmutableList.of(Integer.valueOf(0)));

        int band;
        for (int index = 0; index < 64; ++index) {
            // Together with the loop's own increment, stripes land 2..6 apart; the first lands at
            // 1..5.
            index += random.nextInt(5) + 1;
            // The skip can overshoot past 63, and then nothing is written.
            if (index < 64) {
                this.bands[index] = STRIPE_STATE;
            }
        }

        // 2..5 accent runs of length 1..3 at random starts.
        int accentCount = random.nextInt(4) + 2;

        for (band = 0; band < accentCount; ++band) {
            int length = random.nextInt(3) + 1;
            int start = random.nextInt(64);

            // Runs are cut at the table end: start 62 with length 3 writes only 62 and 63.
            for (int offset = 0; start + offset < 64 && offset < length; ++offset) {
                this.bands[start + offset] = ACCENT_STATE;
            }
        }

        // 2..5 wide runs of length 2..4.
        int wideCount = random.nextInt(4) + 2;

        for (band = 0; band < wideCount; ++band) {
            int length = random.nextInt(3) + 2;
            int start = random.nextInt(64);

            for (int offset = 0; start + offset < 64 && offset < length; ++offset) {
                this.bands[start + offset] = WIDE_STATE;
            }
        }

        // 2..5 detail runs of length 1..3.
        int detailCount = random.nextInt(4) + 2;

        for (band = 0; band < detailCount; ++band) {
            int length = random.nextInt(3) + 1;
            int start = random.nextInt(64);

            for (int offset = 0; start + offset < 64 && offset < length; ++offset) {
                this.bands[start + offset] = DETAIL_STATE;
            }
        }

        // 3..5 single primary bands, each 4..19 past the previous; draws 10, 5, 15 place them at
        // 14, 23, 42.
        int primaryCount = random.nextInt(3) + 3;
        int position = 0;

        for (band = 0; band < primaryCount; ++band) {
            int length = 1;
            position += random.nextInt(16) + 4;

            // Runs once, or not at all once position reaches 64, which also skips the edge draws.
            for (int offset = 0; position + offset < 64 && offset < length; ++offset) {
                this.bands[position + offset] = PRIMARY_STATE;
                // Each neighbour becomes an edge on a coin flip; the bounds keep indices within
                // 0..63, and short-circuiting skips the flip when a bound fails.
                if (position + offset > 1 && random.nextBoolean()) {
                    this.bands[position + offset - 1] = EDGE_STATE;
                }

                if (position + offset < 63 && random.nextBoolean()) {
                    this.bands[position + offset + 1] = EDGE_STATE;
                }
            }
        }

    }

    /**
     * Samples offset noise at x/512, z/512, doubles and rounds it, so bands tilt slowly across
     * distance. Adding 64 keeps the index non-negative for small negative sums: y 10 with offset
     * -2 gives 72 % 64 = 8.
     */
    public BlockState pickBand(int x, int y, int z) {
        int offset = (int) Math.round(this.bandOffsetNoise.sample((double) x / 512.0D, (double) z / 512.0D, false) * 2.0D);
        return this.bands[(y + offset + 64) % 64];
    }

    /**
     * Throws ClassCastException if the context is not a FeatureConfig.
     */
    @Override
    public void buildSurface(Random random, ChunkAccess chunk, BaseFeature biome, int x, int z, int startHeight, double noise, BlockState defaultBlock, BlockState defaultFluid, int seaLevel, long seed, CarverContext config) {
        FeatureConfig featureConfig;
        featureConfig = (FeatureConfig) config;
        buildSurfaceImpl(random, chunk, biome, x, z, startHeight, noise, defaultBlock, defaultFluid, seaLevel, seed, featureConfig);
    }

    /**
     * Zero tolerance hands the whole job to wrap. Otherwise each pass picks a range start..end and
     * a target, hands it to wrap, then advances start. Outside the active phase the range grows
     * over samples below the first one; in the active phase it is a fixed window.
     */
    @Override
    public void computeSamples(CurveSampler sampler, CurveFlattener flattener) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // Reference value for every pass; requires a non-empty table.
        double firstValue = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lowerBound = 0.0;
            int end;
            double target;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                lowerBound = firstValue - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Points [5, 3, 2, 6] from start 0 give end 2.
                while (end < count - 1 && SampleTable.points[end + 1] < firstValue) {
                    ++end;
                }
                target = firstValue;
            } else {
                // Tolerance 4 and start 0 give the window 0..3.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                target = SampleTable.points[start];
                // A window past the table leaves lowerBound at 0, and the end < count check below
                // skips wrap.
                if (end < count) {
                    lowerBound = SampleTable.points[end];
                }
            }

            boolean rising = false;
            if (end < count) {
                // CURRENT keeps the target, START uses lowerBound, and other modes take the
                // midpoint: bound 2 and target 6 give 4.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        target = 0.5 * (lowerBound + target);
                    } else {
                        target = lowerBound;
                    }
                }
                rising = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < firstValue;
                if (InterpolationSearch.phase == Phase.ACTIVE || rising) {
                    InterpolationSearch.wrap(sampler, target, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), target, 0.0);
                }
            }

            // the start moves past the range in the active phase or when its sample lies below the first one, otherwise one sample on
            start = InterpolationSearch.phase == Phase.ACTIVE || rising ? end + 1 : start + 1;
            // Stops once start passes the last index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
