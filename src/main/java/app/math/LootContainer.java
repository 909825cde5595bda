/*
 * Holds a pending loot-table reference and seed, and turns them into items on first use: slot
 * reads, writes, removals, the emptiness check and opening a container each call generateLoot
 * first, which resolves the table, clears the reference and logs a request seeded with the stored
 * seed. The table and seed round-trip through a tagged record via loadLootTable and saveLootTable.
 * computeCurve walks the shared SampleTable points in runs whose bounds depend on static
 * InterpolationSearch settings.
 */
package app.math;

import lib.base.core.Profiler;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Random;

import javax.annotation.Nullable;

import app.audio.resample.Collectors2;

import app.pathing.PackedVec3i;
import app.pathing.Container;

import app.curve3.BlockEntityBase;

import app.curve4.GraphNode;

import app.geometry.GridUtil;

import app.codec.AbstractLockableChest;

import app3.Callback;

import app.ai.goal.Mode;


import ai.patrol.ItemStack;

import app.path.Renderer;

import app.curve15.Request2;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;
import app.render2.SpatialIndex;

import app.geom.CacheKey;
import app.geom.CurveFlattener;

import app5.MenuType;

import aac.spectrum.ResourceLocation;

import app.curve17.ComponentFont;
import app.curve17.ItemList;

import app.curve18.CurveSampler;

public abstract class LootContainer
extends AbstractLockableChest {
    /**
     * Null means no generation is pending; generateLoot resets it to null once it has used it.
     */
    public ResourceLocation lootTable;
    public long lootTableSeed;

    public LootContainer(MenuType<?> menuType) {
        super(menuType);
    }

    /**
     * Only a LootContainer at the nearest block entity gets the table, with a seed drawn from
     * random, so one Random sequence yields a repeatable set of seeds.
     */
    public static void fillWithLoot(SpatialIndex spatialIndex, Random random, PackedVec3i packedVec3i, ResourceLocation resourceLocation) {
        BlockEntityBase blockEntity = spatialIndex.nearest(packedVec3i);
        if (blockEntity instanceof LootContainer) {
            ((LootContainer) blockEntity).setLootTable(resourceLocation, random.nextLong());
        }
    }

    public boolean loadLootTable(Callback callback) {
        // Without a LootTable tag of the required type, both fields are left as they were and
        // false reports that nothing was loaded.
        if (!callback.hasTag("LootTable", 8)) {
            return false;
        }
        this.lootTable = new ResourceLocation(callback.getString("LootTable"));
        this.lootTableSeed = callback.getLong("LootTableSeed");
        return true;
    }

    public boolean saveLootTable(Callback callback) {
        if (this.lootTable != null) {
            callback.putString("LootTable", this.lootTable.toString());
            // A zero seed is not written, so the record then holds only the table name.
            if (this.lootTableSeed != 0L) {
                callback.putLong("LootTableSeed", this.lootTableSeed);
            }
            return true;
        }
        return false;
    }

    public void generateLoot(AbstractCurveFiller abstractCurveFiller) {
        if (this.lootTable == null) return;
        // With no chunk source the table stays set, so a later call can still generate.
        if (this.level.getChunkSource() == null) return;
        GraphNode graphNode = this.level.getChunkSource().getRegistry().resolve(this.lootTable);
        if (abstractCurveFiller instanceof CacheKey) {
            Renderer.queue.submit((CacheKey) abstractCurveFiller, this.lootTable);
        }
        // Cleared before the request is built, so each later slot access returns at the first
        // check and the table produces loot once.
        this.lootTable = null;
        // The request carries this position and the stored seed; a non-null filler also adds its
        // fade time and itself.
        Request2 request2 = new Request2(this.level).with(Mode.FIND, new PackedVec3i(this.worldPosition)).withSeed(this.lootTableSeed);
        if (abstractCurveFiller != null) {
            request2.withTime(abstractCurveFiller.getFadeTime()).with(Mode.FILL, abstractCurveFiller);
        }
        graphNode.log(this, request2.build(Collectors2.DEFAULT));
    }

    public void setLootTable(ResourceLocation resourceLocation, long seed) {
        this.lootTable = resourceLocation;
        this.lootTableSeed = seed;
    }

    @Override
    public boolean hasPages() {
        this.generateLoot(null);
        // True only when every stack is empty, counted after any pending loot is generated.
        return this.getItems().stream().allMatch(ItemStack::isEmpty);
    }

    @Override
    public ItemStack getPage(int slot) {
        this.generateLoot(null);
        return this.getItems().get(slot);
    }

    @Override
    public ItemStack getPageRange(int slot, int count) {
        this.generateLoot(null);
        // attachToLevel runs only when something non-empty was actually taken.
        ItemStack itemStack = GridUtil.findInRange(this.getItems(), slot, count);
        if (!itemStack.isEmpty()) {
            this.attachToLevel();
        }
        return itemStack;
    }

    @Override
    public ItemStack removePageAt(int slot) {
        this.generateLoot(null);
        return GridUtil.takeAt(this.getItems(), slot);
    }

    @Override
    public void setInventorySlotContents(int slot, ItemStack itemStack) {
        this.generateLoot(null);
        // The stack is stored before its count is clamped, so the clamp acts on the stored object.
        this.getItems().set(slot, itemStack);
        // The count is cut to getMaxPages whenever it is larger.
        if (itemStack.getCount() > this.getMaxPages()) {
            itemStack.setCount(this.getMaxPages());
        }
        this.attachToLevel();
    }

    @Override
    public boolean unused(AbstractCurveFiller abstractCurveFiller) {
        // False when the level no longer maps this position to this entity; otherwise true within
        // squared distance 64 of the block centre, e.g. 8 blocks away gives 64, allowed, while 8.1
        // gives 65.61, denied.
        if (this.level.nearest(this.worldPosition) != this) {
            return false;
        }
        return !(abstractCurveFiller.distanceSqr(this.worldPosition.getX() + 0.5, this.worldPosition.getY() + 0.5, this.worldPosition.getZ() + 0.5) > 64.0);
    }

    @Override
    public void clear2() {
        this.getItems().clear();
    }

    public abstract ItemList<ItemStack> getItems();

    public abstract void setItems(ItemList<ItemStack> items);

    @Override
    public boolean canAccess(AbstractCurveFiller abstractCurveFiller) {
        // While a table is still pending, a filler for which isFull is true is refused.
        if (!super.canAccess(abstractCurveFiller) || this.lootTable != null && abstractCurveFiller.isFull()) {
            return false;
        }
        return true;
    }

    @Override
    @Nullable
    public Container createContainer(int n2, ComponentFont componentFont, AbstractCurveFiller abstractCurveFiller) {
        if (!this.canAccess(abstractCurveFiller)) {
            return null;
        }
        // Generation waits until the access check passes and uses the opening player as the
        // filler.
        this.generateLoot(componentFont.player);
        return this.createContainer(n2, componentFont);
    }

    @Override
    public void computeCurve(CurveSampler curveSampler, CurveFlattener curveFlattener) {
        // Zero tolerance hands the whole job to a single wrap call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }
        int index = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double low = 0.0;
            double high;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase the upper bound is the first point and the lower one
                // sits tolerance times 0.001 below it, e.g. tolerance 2 gives first minus 0.002.
                low = first - InterpolationSearch.tolerance * 0.001;
                int end = index;
                // extend the run over the following points that still lie below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                high = first;
                last = end;
            } else {
                // In the ACTIVE phase the run spans floor(tolerance) points from index, e.g.
                // tolerance 3.7 at index 4 gives last 6, high points[4] and low points[6] when 6
                // is below count.
                last = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                high = SampleTable.points[index];
                if (last < count) {
                    low = SampleTable.points[last];
                }
            }
            boolean advance;
            // A run that reaches past the last sample wraps nothing, and index then moves on by
            // one.
            if (last >= count) {
                advance = false;
            } else {
                // START uses the lower bound, any other mode but CURRENT uses the midpoint, and
                // CURRENT keeps the upper bound.
                if (InterpolationSearch.mode != lib.base.core.state.Mode.CURRENT) {
                    if (InterpolationSearch.mode == lib.base.core.state.Mode.START) {
                        high = low;
                    } else {
                        high = 0.5 * (low + high);
                    }
                }
                // A run is wrapped as a range only in ACTIVE, or in PENDING when the point at
                // index lies below the first point.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(curveSampler, high, index, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), high, 0.0);
                }
            }
            // move past the handled run; otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                index = last + 1;
            } else {
                index++;
            }
            // The walk ends once index passes the last sample.
            if (index > count - 1) {
                return;
            }
        }
    }
}
