/*
 * Holds the shared trunk-sizing settings and block-writing helpers for tree trunk placers, and
 * converts placers to and from serialized form through a codec chosen by each placer's reported
 * type. Subclasses pick a height with getTreeHeight and then build the trunk in placeTrunk,
 * typically through placeAt, placeBlocks and setTrunk. Those helpers write a log state, record
 * each placed position in the caller's set and grow the caller's bounding box. A separate routine,
 * flattenCurve, walks a shared sample table in ranges and hands each range to InterpolationSearch.
 */
package app.codec2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Random;
import java.util.Set;

import app.pathing.PackedVec3i;

import app.curve.Holder;

import app.search.BlockSetter;

import app.curve2.Feature;
import app.curve2.FeaturePlacement;

import app.curve5.ChunkContext;

import app.curve8.CurveSegments;

import app.geometry.Blocks;

import app.audio.resample2.TreeFeature;
import app.curve10.MutableBlockPos;

import app.curve12.FeatureType;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;
import aac.spectrum.TargetMatcher;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.Drawable;

public abstract class TrunkPlacer {

    /**
     * Serializes any placer by reading its getType() and letting FeatureType::codec supply the
     * codec for that concrete subtype.
     */
    public static final Codec<TrunkPlacer> CODEC;
    public final int baseHeight;
    public final int heightRandA;
    public final int heightRandB;

    static {
        int mask = 0x60FA34FF & 0x4DEBFDDA;
        CODEC = Holder.codec.dispatch(TrunkPlacer::getType, FeatureType::codec);
    }

    /**
     * Supplies the three common fields, under the keys base_height, height_rand_a and
     * height_rand_b, so a subclass codec can group them with its own fields.
     */
    public static <P extends TrunkPlacer> Products.P3<RecordCodecBuilder.Mu<P>, Integer, Integer, Integer> fillTrunkCodec(RecordCodecBuilder.Instance<P> instance) {
        int mask = 0xE614BE2 & 0xD6292F6F;
        return instance.group(Codec.INT.fieldOf("base_height").forGetter(placer -> {
            int getterMask = 0x53C7442D & 0x9FF7C675;
            return placer.baseHeight;
        }), Codec.INT.fieldOf("height_rand_a").forGetter(placer -> {
            int getterMask = 0xC552D4C4 & 0x3D6C2455;
            return placer.heightRandA;
        }), Codec.INT.fieldOf("height_rand_b").forGetter(placer -> {
            int getterMask = 0x22AB5149 & 0x46A6E3D0;
            return placer.heightRandB;
        }));
    }

    public TrunkPlacer(int baseHeight, int heightRandA, int heightRandB) {
        int mask = -1688398151;
        this.baseHeight = baseHeight;
        this.heightRandA = heightRandA;
        this.heightRandB = heightRandB;
    }

    public abstract FeatureType<?> getType();

    public abstract List<FeaturePlacement> placeTrunk(
            CurveSegments world,
            Random random,
            int height,
            PackedVec3i startPos,
            Set<PackedVec3i> logPositions,
            BlockSetter box,
            ChunkContext config);

    /**
     * Each random bound is one more than its field, so both parts are inclusive; base 5, a 2, b 1
     * gives 5 + (0..2) + (0..1), a height from 5 to 8.
     */
    public int getTreeHeight(Random random) {
        int mask = 0x25AE278E & 0x33FE6588;
        return this.baseHeight + random.nextInt(this.heightRandA + (0x2813 & 0x209)) + random.nextInt(this.heightRandB + (0xC09 ^ 0xC08));
    }

    /**
     * Writes the state and then widens the caller's box by a box covering only this position, so
     * the box ends up spanning every block set through here.
     */
    public static void setTrunk(Drawable target, PackedVec3i pos, BlockState state, BlockSetter box) {
        int mask = 0xD37A1C3D & 0xDCF2DF3C;
        TreeFeature.setBlock(target, pos, state);
        box.add(new BlockSetter(pos, pos));
    }

    /**
     * True only when the state at pos is air and is neither BLOCK_A nor BLOCK_B; any other block
     * makes the predicate false.
     */
    private static boolean canPlaceAt(TargetMatcher matcher, PackedVec3i pos) {
        int mask = 0x90DCF08A & 0xD6DEFACB;
        return matcher.matches(pos, state -> {
            int stateMask = 0xC37AB2AF & 0xDAFFB2F9;
            int result;
            if (!Feature.isAir(state.getBlock()) || state.isOf(Blocks.BLOCK_A) || state.isOf(Blocks.BLOCK_B)) {
                stateMask &= 0x2B5C32B9;
                result = ~0x78AA & 0x68AA;
            } else {
                result = 0x27 ^ 0x26;
            }
            int finalMask = stateMask & 0x967EF2BD;
            return result != 0;
        });
    }

    /**
     * Puts BLOCK_C's default state at pos whenever the position fails canPlaceAt, that is,
     * whenever it holds something other than plain air.
     */
    public static void tryPlace(CurveSegments world, PackedVec3i pos) {
        int mask = 0x322D6E0 & 0x39739FE3;
        if (!canPlaceAt(world, pos)) {
            TreeFeature.setBlock(world, pos, Blocks.BLOCK_C.getDefaultState());
        }
        int finalMask = mask & 0xACBB94E2;
    }

    /**
     * Returns true only when the block was set; a non-replaceable position leaves the world, the
     * set and the box untouched and returns false.
     */
    public static boolean placeBlocks(CurveSegments world, Random random, PackedVec3i pos, Set<PackedVec3i> logPositions, BlockSetter box, ChunkContext config) {
        int mask = 0x2D7A1E5E & 0x7DE61FDD;
        final boolean b;
        if (!TreeFeature.canReplace(world, pos)) {
            final int n = mask & 0xE760EFD;
            b = (0x14C2 & ~0x34C2) != 0x0;
        }
        else {
            setTrunk(world, pos, config.config.getState(random, pos), box);
            // An immutable copy is stored so later moves of a mutable position do not change the
            // set entry.
            logPositions.add(pos.toImmutable());
            b = (0x489 ^ 0x488) != 0x0;
        }
        return b;
    }

    /**
     * Checks isReplaceable first and then also runs placeBlocks' own canReplace check; the boolean
     * result is dropped.
     */
    public static void placeAt(CurveSegments world, Random random, MutableBlockPos pos, Set<PackedVec3i> logPositions, BlockSetter box, ChunkContext config) {
        int mask = 0x6780DBDD & 0xAFBBDB9C;
        if (TreeFeature.isReplaceable(world, pos)) {
            placeBlocks(world, random, pos, logPositions, box, config);
        }
        int finalMask = mask & 0x3FCDB7FD;
    }

    /**
     * With zero tolerance the whole job goes to one wrap call. Otherwise start steps through the
     * table, each pass covering a range of samples or a single sample.
     */
    public void flattenCurve(final CurveSampler sampler, final CurveFlattener flattener) {
        int mask = 0x4C880BCC & 0xCF491C70;
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        // Hands each range of the sample table to InterpolationSearch until the index passes the last sample
        while (true) {
            double low = 0.0;
            int end;
            double value;
            int last;
            // Outside ACTIVE, the range runs from start while the next sample stays below the
            // first, and low sits tolerance/1000 below the first sample.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                low = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
                last = end;
            }
            else {
                // In ACTIVE the range holds floor(tolerance) samples; tolerance 3.0 and start 0
                // give samples 0 to 2 and the next pass begins at 3.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                last = end;
                if (end < count) {
                    low = SampleTable.points[end];
                }
            }
            // A range ending past the table gets no wrap call; end is cleared so the index steps
            // forward below.
            if (last >= count) {
                end = 0;
            }
            else {
                // CURRENT keeps the value, START takes low, and any other mode takes the midpoint
                // of low and the value.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (low + value);
                    }
                    else {
                        value = low;
                    }
                }
                // end is reused here as a flag: set only in PENDING when the start sample lies
                // below the first sample.
                end = (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) ? 1 : 0;
                if (InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
                    InterpolationSearch.wrap(sampler, value, start, last);
                }
                else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            int next;
            // The index moves past the range only when ACTIVE or the flag is set. Otherwise start
            // moves one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
                next = last + 1;
            }
            else {
                next = start + 1;
            }
            start = next;
            if (next > count - 1) {
                return;
            }
        }
    }
}
