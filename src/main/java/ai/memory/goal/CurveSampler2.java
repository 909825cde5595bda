/*
 * Builds a desert-category feature whose settings are all fixed in the constructor, then attaches
 * generation steps and spawn entries to it. sampleCurve walks SampleTable.points from index 0,
 * splits it into segments, and passes each segment or single sample to InterpolationSearch.wrap
 * with a chosen value. It reads shared static state that it never writes:
 * InterpolationSearch.tolerance, phase and mode, along with SampleTable.points and
 * CurveSampler.count().
 */
package ai.memory.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableList;

import app.audio.resample2.ConfigBuilder;

import app.curve11.EventBus;

import app.search2.EntityType;

import app.curve15.BoxDefinition;

import app4.SampleTable;
import app4.BaseFeature;
import app4.ColorParams;
import app.render2.BiomeProvider;
import app.curve16.SlotKind;
import app.curve16.ColorKind;

import app.geom.CurveFlattener;
import app.geom.Vector4;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.ShapeKind;

public final class CurveSampler2 extends BaseFeature {
    public CurveSampler2() {
        super(new ConfigBuilder()
                .withSurface(BiomeProvider.DEFAULT, BiomeProvider.SAND)
                .withShapeKind(ShapeKind.NONE)
                .withCategory(FeatureCategory.DESERT).withDepth(0.1F)
                .withScale(0.2F).withTemperature(2.0F).withDownfall(0.0F)
                .withColors(new ColorParams()
                        .withWaterColor(4159204).withWaterFogColor(329011)
                        .withFogColor(12638463).withColorKind(ColorKind.DEFAULT)
                        .build())
                .withParent((String) null)
                .withVectors(ImmutableList.of(
                        new Vector4(-0.25F, -0.5F, 0.5F, 0.2F, 1.0F)))
        );

        // Each registration call receives this instance, so super must finish configuring the
        // feature before any of them runs.
        EventBus.addStructures(this);
        addStructure(EventBus.DEFAULT_STRUCTURE);
        EventBus.addCarvers(this);
        EventBus.addLakes(this);
        EventBus.addDungeons(this);
        EventBus.addStoneVariants(this);
        EventBus.addOres(this);
        EventBus.addDisks(this);
        EventBus.addFlowers(this);
        EventBus.addGrass(this);
        EventBus.addDeadBushes(this);
        EventBus.addMushrooms(this);
        EventBus.addPlants(this);
        EventBus.addSprings(this);
        // The spawn table ends up with one ambient entry and eight monster entries, added in this
        // order.
        addSpawn(SlotKind.AMBIENT, new BoxDefinition(EntityType.BAT, 10, 8, 8));
        addSpawn(SlotKind.MONSTER, new BoxDefinition(EntityType.SPIDER, 100, 4, 4));
        addSpawn(SlotKind.MONSTER, new BoxDefinition(EntityType.ZOMBIE, 95, 4, 4));
        addSpawn(SlotKind.MONSTER, new BoxDefinition(EntityType.ZOMBIE_VILLAGER, 5, 1, 1));
        addSpawn(SlotKind.MONSTER, new BoxDefinition(EntityType.SKELETON, 100, 4, 4));
        addSpawn(SlotKind.MONSTER, new BoxDefinition(EntityType.CREEPER, 100, 4, 4));
        addSpawn(SlotKind.MONSTER, new BoxDefinition(EntityType.SLIME, 100, 4, 4));
        addSpawn(SlotKind.MONSTER, new BoxDefinition(EntityType.ENDERMAN, 10, 1, 4));
        addSpawn(SlotKind.MONSTER, new BoxDefinition(EntityType.WITCH, 5, 1, 1));
    }

    @Override
    public int getSpacing() {
        return 10387789;
    }

    @Override
    public int getWeight(double x, double z) {
        // Ignores x and z, so every position gets the same value.
        return 9470285;
    }

    @Override
    public void sampleCurve(CurveSampler curve, CurveFlattener flattener) {
        // Without a tolerance the whole curve is handled in one call
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curve);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // points must hold at least one element, or this read throws
        // ArrayIndexOutOfBoundsException; first stays fixed for the whole walk.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            int index;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // next sits below first by a thousandth of the tolerance, e.g. first 10 and
                // tolerance 500 give 9.5.
                next = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                // advance while the following sample stays below the first one
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                // The scan compares against first, not points[start], so for points 5, 3, 4, 7 and
                // start 0 it stops at index 2.
                end = index;
            } else {
                // The segment spans floor(tolerance) samples from start, e.g. tolerance 3.7 at
                // start 0 gives end 2; next stays 0.0 when that index lies past the table.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < count) {
                    next = SampleTable.points[index];
                }
            }
            // Only the ACTIVE branch can reach this, because the scan stops at count - 1; a
            // segment that runs past the table is dropped, not shortened.
            if (end >= count) {
                return;
            }
            // START keeps the current value, END takes the next one, anything else uses the midpoint
            if (InterpolationSearch.mode != Mode.CURRENT) {
                // Mode CURRENT leaves value as is, START replaces it with next, and any other mode
                // averages the two, e.g. 10 and 9.5 give 9.75.
                if (InterpolationSearch.mode != Mode.START) {
                    value = 0.5 * (next + value);
                } else {
                    value = next;
                }
            }
            // At start 0 this is false because points[0] is not below itself, so a PENDING walk
            // always begins with a single-sample step.
            boolean ranged = InterpolationSearch.phase == Phase.PENDING
                    && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                InterpolationSearch.wrap(curve, value, start, end);
                start = end + 1;
            } else {
                // This path ignores the scanned end and moves ahead by one index, so each sample
                // of a run can be wrapped on its own.
                InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                start++;
            }
            // Besides the overrun check above, this is the only exit, reached once start passes
            // the last index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
