/*
 * Sets up a BaseFeature with fixed climate, colour and per-slot BoxDefinition settings, and fills
 * noise columns by walking SampleTable.points in windows. The constructor hands a ConfigBuilder to
 * the superclass, passes this instance through a series of EventBus calls, and then registers
 * entries by SlotKind. fillNoiseColumn depends on static state shared through InterpolationSearch
 * (tolerance, phase, mode) and sends each window's chosen value to one of the
 * InterpolationSearch.wrap overloads.
 */
package app.ai.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableList;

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
import app.geom.Vector4;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.ShapeKind;

public final class TerrainNoiseGenerator extends BaseFeature {

  private static String[] biomeNames;

  public TerrainNoiseGenerator() {
    // The whole configuration is built once here and given to the superclass, so nothing in it can
    // be changed per instance after construction; the colour block and the single climate point
    // are built inline.
    super(new ConfigBuilder()
        .provider(BiomeProvider.DEFAULT, BiomeProvider.DEFAULT_CONFIG)
        .shape(ShapeKind.DEFAULT)
        .placement(PlacementKind.DEFAULT)
        .baseHeight(0.125f)
        .heightScale(0.05f).temperature(0f)
        .humidity(0.5f)
        .colors(
            new ColorParams().waterColor(4159204).waterFogColor(329011)
                .fogColor(12638463).kind(ColorKind.DEFAULT)
                .build()
        )
        .parent((String) null)
        .climatePoints(
            ImmutableList.of(new Vector4(-0.5f, -0.5f, 0f, 0f, 1f))
        )
  );

    // These EventBus calls run in the order shown, each receiving either an EventBus constant or
    // this half-built instance, before any set call is made.
    isActive(EventBus.INIT);

    isActive(EventBus.LOAD);

    EventBus.stopListening(this);

    isActive(EventBus.UPDATE);
    isActive(EventBus.RELEASE);

    EventBus.fire(this);
    EventBus.stop(this);
    EventBus.broadcast(this);
    EventBus.ambientEnabled(this);
    EventBus.mix(this);
    EventBus.spatialize(this);
    EventBus.effect(this);
    EventBus.bind(this);
    EventBus.compileProgram(this);
    EventBus.latencyMs(this);
    EventBus.autoDropMidPlayback(this);
    EventBus.setMetadata(this);
    EventBus.setRollback(this);

    set(
        SlotKind.CREATURE,
        new BoxDefinition(EntityType.RABBIT, 10, 2, 3)
    );
    set(
        SlotKind.CREATURE,
        new BoxDefinition(EntityType.POLAR_BEAR, 1, 1, 2)
    );
    set(
        SlotKind.AMBIENT,
        new BoxDefinition(EntityType.BAT, 10, 8, 8)
    );
    set(
        SlotKind.MONSTER,
        new BoxDefinition(EntityType.SPIDER, 100, 4, 4)
    );
    set(
        SlotKind.MONSTER,
        new BoxDefinition(EntityType.ZOMBIE, 95, 4, 4)
    );
    set(
        SlotKind.MONSTER,
        new BoxDefinition(EntityType.ZOMBIE_VILLAGER, 5, 1, 1)
    );
    set(
        SlotKind.MONSTER,
        new BoxDefinition(EntityType.CREEPER, 100, 4, 4)
    );
    set(
        SlotKind.MONSTER,
        new BoxDefinition(EntityType.SLIME, 100, 4, 4)
    );
    set(
        SlotKind.MONSTER,
        new BoxDefinition(EntityType.ENDERMAN, 10, 1, 4)
    );
    set(
        SlotKind.MONSTER,
        new BoxDefinition(EntityType.WITCH, 5, 1, 1)
    );
    set(
        SlotKind.MONSTER,
        new BoxDefinition(EntityType.SKELETON, 20, 4, 4)
    );
    set(
        SlotKind.MONSTER,
        new BoxDefinition(EntityType.STRAY, 80, 4, 4)
    );
  }

  @Override
  public float getNoiseScale() {
    // A fixed value that does not depend on the configuration or on any instance state.
    return 0.07f;
  }


  @Override
  public void fillNoiseColumn(CurveSampler sampler, CurveFlattener out) {
    // A tolerance of exactly zero skips the windowed walk and leaves the whole column to
    // InterpolationSearch.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }

    int count = CurveSampler.count();
    // Every window is measured against the first table entry, which stays the same for the whole
    // loop.
    double target = SampleTable.points[0];

    Profiler.mark();

    int startIdx = 0;
    do {
      double low = 0.0;
      double value;
      int endIdx;

      // Outside the ACTIVE phase, a window runs from startIdx up to the last entry whose successor
      // is still below target, and low lies tolerance×0.001 below target.
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        low = target - InterpolationSearch.tolerance * 0.001;
        endIdx = startIdx;
        while (endIdx < count - 1 && SampleTable.points[endIdx + 1] < target) {
          endIdx++;
        }
        value = target;
      } else {
        // In the ACTIVE phase the window length is floor(tolerance): with tolerance 3.7 and
        // startIdx 0, endIdx is 2, value is points[0] and low is points[2].
        endIdx = MathUtil.floor(InterpolationSearch.tolerance) + startIdx - 1;
        value = SampleTable.points[startIdx];
        if (endIdx < count) {
          low = SampleTable.points[endIdx];
        }
      }

      boolean wholeRange = false;
      if (endIdx < count) {
        // CURRENT keeps value unchanged, START replaces it with low, and any other mode takes the
        // midpoint, so in the example above value becomes (points[0]+points[2])/2.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            value = 0.5 * (low + value);
          } else {
            value = low;
          }
        }

        // PENDING counts as a range only when the window's first entry is below target.
        wholeRange = InterpolationSearch.phase == Phase.PENDING
            && SampleTable.points[startIdx] < target;

        if (InterpolationSearch.phase == Phase.ACTIVE || wholeRange) {
          InterpolationSearch.wrap(sampler, value, startIdx, endIdx);
        } else {
          // Without a range, only the current sampler and the single value are passed, with 0.0 as
          // the third argument.
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }

      // Range samples move past the covered entries; single values move the start one sample on
      if (InterpolationSearch.phase == Phase.ACTIVE || wholeRange) {
        startIdx = endIdx + 1;
      } else {
        startIdx++;
      }
    } while (startIdx <= count - 1);
  }

}
