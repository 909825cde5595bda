/*
 * Stands in as an empty chunk fragment. Block reads give the empty block's default state and the
 * empty axis's default bounds. Writes, entity calls and block-entity calls do nothing or return
 * null, size is zero, and the fragment reports itself valid and in range. The one method with real
 * work, computeSplit, walks the shared SampleTable points. It is steered by the static tolerance,
 * phase and mode of InterpolationSearch, which are only read here. For each step it either passes
 * a range of points to the given sampler or takes a single-point sample on the current sampler.
 */
package app.search2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import app.pathing.PackedVec3i;

import app.curve3.BlockEntityBase;

import app.render.Entity;

import app.curve20.World;

import app.geometry.Blocks;

import app.path.Clock;

import app4.SampleTable;
import app4.biome.BlockMaterial;
import app4.BaseFeature;
import app4.Axis;

import app.geom.BoundingBox;
import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app.geometry2.ChunkFragment;

import app.curve18.CurveSampler;
import app7.Bounds2;

import app.math.InterpolationSearch;

import app.render3.UpgradeData;
import app2.Direction;

import app.curve4.Align;

import app.codec2.Resolver;

public class TreeAdapter extends ChunkFragment {
    // shared feature table, every entry set to the empty material
    private static final BaseFeature[] slots = Clock.apply(new BaseFeature[UpgradeData.FEATURE_COUNT], features -> {
        Arrays.fill(features, BlockMaterial.EMPTY);
    });
    private static String[] names;

    /**
     * Every instance passes the same static feature table into its upgrade data.
     */
    public TreeAdapter(World world, Bounds2 bounds) {
        super(world, bounds, new UpgradeData(slots));
    }

    @Override
    public BlockState findChild(PackedVec3i position) {
        // Any position reads as the empty block's default state, so this never returns null.
        return Blocks.EMPTY.defaultState();
    }

    @Nullable
    @Override
    public BlockState setState(PackedVec3i position, BlockState content, boolean ensureLoaded) {
        // The write is dropped, and null is returned whatever state was passed in.
        return null;
    }

    @Override
    public Bounds createResult(PackedVec3i position) {
        return Axis.EMPTY.defaultBounds();
    }

    @Nullable
    @Override
    public Resolver getParent() {
        return null;
    }

    @Override
    public int getSize(PackedVec3i position) {
        return 0;
    }

    @Override
    public void remove(Entity entity) {

    }

    @Override
    public void onRemoved(Entity entity) {

    }

    @Override
    public void setIndex(Entity entity, int newIndex) {

    }

    @Nullable
    @Override
    public BlockEntityBase getReader(PackedVec3i position, Direction direction) {
        return null;
    }

    @Override
    public void accept(BlockEntityBase blockEntityBase) {

    }

    @Override
    public void acceptAt(PackedVec3i position, BlockEntityBase blockEntityBase) {

    }

    @Override
    public void clearChildren(PackedVec3i position) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void collect(Entity except, BoundingBox affectBounds, List<Entity> results, Predicate<? super Entity> filter) {

    }

    @Override
    public <T extends Entity> void collectOfType(Class<? extends T> type, BoundingBox affectBounds, List<T> results, Predicate<? super T> filter) {

    }

    @Override
    public boolean isValid() {
        // No state is kept, so validity and range checks pass for any caller and any arguments.
        return true;
    }

    @Override
    public boolean isInRange(int worldLevel, int viewDistance) {
        return true;
    }

    @Override
    public Align getMode() {
        return Align.EMPTY;
    }

    @Override
    public void computeSplit(CurveSampler puller, CurveFlattener target) {
        // a zero tolerance takes the direct path
        if (InterpolationSearch.tolerance == 0.0) {
            // The whole fragment and sampler go to InterpolationSearch instead of the point walk
            // below.
            InterpolationSearch.wrap(this, puller);
            return;
        }
        int slot = 0;
        int uses = CurveSampler.count();
        // value is set once to the first sample and never updated, so every comparison below is
        // against points[0].
        double value = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double valueNext = 0.0;
            double slotStart;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The offset point sits just below the first sample: with tolerance 2 and a first
                // point of 5 it is 4.998.
                valueNext = value - InterpolationSearch.tolerance * 0.001;
                end = slot;
                // move on while the following point is still below the first one
                while (end < uses - 1 && SampleTable.points[end + 1] < value) {
                    end++;
                }
                slotStart = value;
            } else {
                // fixed phase steps ahead by the whole part of the tolerance
                end = MathUtil.floor(InterpolationSearch.tolerance) + slot - 1;
                // With tolerance 3.7 and slot 0, end is 2, so the window covers points 0 to 2 and
                // slot next jumps to 3.
                slotStart = SampleTable.points[slot];
                if (end < uses) {
                    valueNext = SampleTable.points[end];
                }
            }

            // A window running past the last sample is not sampled; in the active phase slot jumps
            // beyond it so the check below ends the loop.
            if (end >= uses) {
                slot = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : slot;
            } else {
                // CURRENT keeps slotStart, START takes valueNext, and any other mode takes their
                // midpoint, e.g. 4.999 for 5 and 4.998.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        slotStart = 0.5 * (valueNext + slotStart);
                    } else {
                        slotStart = valueNext;
                    }
                }
                // Trace for points 5, 3, 4, 6 in PENDING. At slot 0 the test 5 < 5 fails, so a
                // single sample is taken. At slot 1, end grows to 2 and advance holds, so points 1
                // to 2 are range sampled and slot becomes 3. Slot 3 takes a single sample and the
                // loop ends.
                boolean advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[slot] < value;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(puller, slotStart, slot, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), slotStart, 0.0);
                }
                // slot moves past end after a range sample; a single point sample moves it one
                // sample on.
                slot = InterpolationSearch.phase == Phase.ACTIVE || advance ? end + 1 : slot + 1;
            }
            // The loop ends only here, once slot passes the last index.
            if (slot > uses - 1) {
                return;
            }
        }
    }
}
