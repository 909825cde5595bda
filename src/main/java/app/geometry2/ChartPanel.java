/*
 * Sets up a BaseFeature: the constructor fixes its configuration, attaches feature groups through
 * EventBus and lists spawn entries, and drawSeries walks SampleTable.points and passes value
 * windows to InterpolationSearch.wrap. Each pass reads the static tolerance, phase and mode of
 * InterpolationSearch, so those settings decide how samples are grouped and which value is passed
 * on.
 */
package app.geometry2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.audio.resample2.ConfigBuilder;

import app.curve11.EventBus;

import ai.memory.goal.PlacementKind;

import app.search2.EntityType;

import app.curve15.BoxDefinition;

import app4.SampleTable;
import app4.BaseFeature;
import app4.ColorParams;
import app.render2.BiomeProvider;
import app.curve16.SlotKind;
import app.curve16.ColorKind;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.ShapeKind;

public final class ChartPanel extends BaseFeature
{
  private static String[] labels;

  public ChartPanel()
  {
    // The builder goes straight to the superclass, so every setting is in place before the
    // registration calls below run on this instance.
    super(new ConfigBuilder()
        .surfaceBuilder(BiomeProvider.SURFACE, BiomeProvider.SURFACE_CONFIG)
        .precipitation(ShapeKind.RAIN)
        .category(PlacementKind.PLAINS)
        .depth(1.5F)
        .scale(0.025F)
        .temperature(1.0F)
        .downfall(0.0F)
        .effects(new ColorParams().waterColor(4159204)
            .waterFogColor(329011)
            .fogColor(12638463)
            .moodSound(ColorKind.DEFAULT)
            .build())
        .parent((String) null));
    EventBus.addStructures(this);
    addStructure(EventBus.DEFAULT_STRUCTURE);
    EventBus.addCarvers(this);
    EventBus.addLakes(this);
    EventBus.addDungeons(this);
    EventBus.addStoneVariants(this);
    EventBus.addOres(this);
    EventBus.addSedimentDisks(this);
    EventBus.addTrees(this);
    EventBus.addFlowers(this);
    EventBus.addGrass(this);
    EventBus.addMushrooms(this);
    EventBus.addVegetation(this);
    EventBus.addSprings(this);
    EventBus.addFossils(this);
    EventBus.addFreezeTop(this);
    // Entries are grouped by SlotKind: CREATURE first, then one AMBIENT entry, then MONSTER.
    addSpawn(SlotKind.CREATURE, new BoxDefinition(EntityType.SHEEP, 12, 4, 4));
    addSpawn(SlotKind.CREATURE, new BoxDefinition(EntityType.PIG, 10, 4, 4));
    addSpawn(SlotKind.CREATURE, new BoxDefinition(EntityType.CHICKEN, 10, 4, 4));
    addSpawn(SlotKind.CREATURE, new BoxDefinition(EntityType.COW, 8, 4, 4));
    addSpawn(SlotKind.CREATURE, new BoxDefinition(EntityType.HERD_ANIMAL, 1, 2, 6));
    addSpawn(SlotKind.CREATURE, new BoxDefinition(EntityType.RARE_ANIMAL, 1, 1, 1));
    addSpawn(SlotKind.CREATURE, new BoxDefinition(EntityType.COMMON_ANIMAL, 8, 4, 4));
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
  public void drawSeries(CurveSampler sampler, CurveFlattener flattener)
  {
    // A tolerance of exactly zero hands the whole job to the two-argument wrap and skips the
    // sample walk.
    if (InterpolationSearch.tolerance == 0.0D)
    {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int start = 0;
    int count = CurveSampler.count();
    double first = SampleTable.points[0];
    Profiler.mark();
    while (true)
    {
      double next = 0.0D;
      int end;
      double value;
      if (InterpolationSearch.phase != Phase.ACTIVE)
      {
        // Outside ACTIVE, the window runs from start to the last consecutive sample below first,
        // and next sits a thousandth of the tolerance under first; first 10 with tolerance 2 gives
        // 9.998.
        next = first - InterpolationSearch.tolerance * 0.001D;
        int index = start;
        // advance while the following sample is still below the first one
        while (index < count - 1 && SampleTable.points[index + 1] < first)
          index++;
        value = first;
        end = index;
      }
      else
      {
        // In ACTIVE, the window spans floor(tolerance) samples from start: tolerance 3.0 at start
        // 0 gives end 2, covering indices 0 to 2, and next stays 0.0 when end is past the table.
        end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (end < count)
          next = SampleTable.points[end];
      }
      boolean stepped = false;
      // Only windows that end inside the table are emitted; otherwise the pass just moves start
      // on.
      if (end < count)
      {
        // CURRENT keeps value, START takes next, and any other mode takes the midpoint, so 10 and
        // 9.998 give 9.999.
        if (InterpolationSearch.mode != Mode.CURRENT)
        {
          if (InterpolationSearch.mode != Mode.START)
            value = 0.5D * (next + value);
          else
            value = next;
        }
        // stepped can hold only in PENDING, when the start sample is below first, and it then acts
        // like ACTIVE for both the wrap and the advance.
        stepped = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || stepped)
          InterpolationSearch.wrap(sampler, value, start, end);
        else
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
      }
      // The start index moves past the window when it was emitted as a series, otherwise one sample on.
      if (InterpolationSearch.phase == Phase.ACTIVE || stepped)
        start = end + 1;
      else
        start++;
      // With tolerance 3 in ACTIVE and four samples, start goes 0, 3, 6, and the walk returns
      // without emitting the short last window.
      if (start > count - 1)
        return;
    }
  }
}
