/*
 * Configures one panel feature and lays out its items along sampled curve data. The constructor
 * hands a fixed style configuration to the base class, registers the panel with the event bus and
 * adds sixteen box definitions across three slot kinds. layoutItems walks the shared
 * SampleTable.points array in index ranges, choosing each range and its node value from
 * InterpolationSearch's static tolerance, phase and mode. It then passes each range or node value
 * to an InterpolationSearch.wrap overload.
 */
package app.render4;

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

public final class MainPanel extends BaseFeature {

  private static String[] titles;

  public MainPanel() {
    super(
        new ConfigBuilder()
            .setRange(BiomeProvider.MIN, BiomeProvider.MAX)
            .setShape(ShapeKind.ROUND)
            .setPlacement(PlacementKind.CENTER)
            .setMargin(0.2f)
            .setPadding(0.2f)
            .setSpacing(0.3f)
            .setScale(0.8f)
            .setColor(new ColorParams()
                .setBase(0x3F76E4)
                .setAccent(0x050533)
                .setHighlight(0xC0D8FF)
                .setKind(ColorKind.PRIMARY)
                .build())
            .setLabel((String) null)
    );
    EventBus.register01(this);
    setEventMode(EventBus.MODE_DEFAULT);
    EventBus.register02(this);
    EventBus.register03(this);
    EventBus.register04(this);
    EventBus.register05(this);
    EventBus.register06(this);
    EventBus.register07(this);
    EventBus.register08(this);
    EventBus.register09(this);
    EventBus.register10(this);
    EventBus.register11(this);
    EventBus.register12(this);
    EventBus.register13(this);
    EventBus.register14(this);
    EventBus.register15(this);
    EventBus.register16(this);
    EventBus.register17(this);

    // Slot A gets seven definitions, slot B one and slot C eight, added in this order within each
    // kind.
    addSlot(SlotKind.SLOT_A, new BoxDefinition(EntityType.ENTITY_1, 12, 4, 4));
    addSlot(SlotKind.SLOT_A, new BoxDefinition(EntityType.ENTITY_2, 10, 4, 4));
    addSlot(SlotKind.SLOT_A, new BoxDefinition(EntityType.ENTITY_3, 10, 4, 4));
    addSlot(SlotKind.SLOT_A, new BoxDefinition(EntityType.ENTITY_4, 8, 4, 4));
    addSlot(SlotKind.SLOT_A, new BoxDefinition(EntityType.ENTITY_5, 8, 4, 4));
    addSlot(SlotKind.SLOT_A, new BoxDefinition(EntityType.ENTITY_6, 4, 2, 3));
    addSlot(SlotKind.SLOT_A, new BoxDefinition(EntityType.ENTITY_7, 8, 2, 4));

    addSlot(SlotKind.SLOT_B, new BoxDefinition(EntityType.ENTITY_8, 10, 8, 8));

    addSlot(SlotKind.SLOT_C, new BoxDefinition(EntityType.ENTITY_9, 100, 4, 4));
    addSlot(SlotKind.SLOT_C, new BoxDefinition(EntityType.ENTITY_10, 100, 4, 4));
    addSlot(SlotKind.SLOT_C, new BoxDefinition(EntityType.ENTITY_11, 100, 4, 4));
    addSlot(SlotKind.SLOT_C, new BoxDefinition(EntityType.ENTITY_12, 25, 1, 1));
    addSlot(SlotKind.SLOT_C, new BoxDefinition(EntityType.ENTITY_13, 100, 4, 4));
    addSlot(SlotKind.SLOT_C, new BoxDefinition(EntityType.ENTITY_14, 100, 4, 4));
    addSlot(SlotKind.SLOT_C, new BoxDefinition(EntityType.ENTITY_15, 10, 1, 4));
    addSlot(SlotKind.SLOT_C, new BoxDefinition(EntityType.ENTITY_16, 5, 1, 1));
  }

  @Override
  public void layoutItems(CurveSampler ps, CurveFlattener mgr) {
    // A tolerance of exactly zero skips the range walk entirely and hands the whole layout to the
    // two-argument wrap.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, ps);
      return;
    }

    int lowBound = 0;
    int total = CurveSampler.count();
    // The first sample is the reference value the scan compares against, so points must hold at
    // least one element or this read throws.
    double firstValue = SampleTable.points[0];
    Profiler.mark();

    for (;;) {
      double boundValue = 0.0;
      int highBound;
      double nodeValue;

      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // Scan forward while the next point still lies below the first one
        boundValue = firstValue - InterpolationSearch.tolerance * 0.001;
        // Example: with firstValue 5 and points {5, 3, 4, 6}, a scan starting at 0 stops at index
        // 2 because points[3] is 6.
        highBound = lowBound;
        while (highBound < total - 1 && SampleTable.points[highBound + 1] < firstValue) {
          highBound++;
        }
        nodeValue = firstValue;
      } else {
        // Fixed step derived from the tolerance
        highBound = MathUtil.toInt(InterpolationSearch.tolerance) + lowBound - 1;
        nodeValue = SampleTable.points[lowBound];
        if (highBound < total) {
          // When the range runs past the end, boundValue stays 0.0, but it goes unused because the
          // wrap block below is skipped.
          boundValue = SampleTable.points[highBound];
        }
      }

      boolean advance = false;
      if (highBound < total) {
        // CURRENT keeps the node value and START replaces it with the bound. Any other mode takes
        // the midpoint, so 4.0 and 6.0 give 5.0.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          nodeValue = InterpolationSearch.mode != Mode.START
              ? 0.5 * (boundValue + nodeValue)
              : boundValue;
        }
        // Advance holds only in the pending phase when the range start lies below the reference.
        // Since points[0] equals firstValue, the pass at index 0 never advances.
        advance = InterpolationSearch.phase == Phase.PENDING
            && SampleTable.points[lowBound] < firstValue;
        if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
          InterpolationSearch.wrap(ps, nodeValue, lowBound, highBound);
        } else {
          // Otherwise the node value goes to the current sampler with a zero third argument, and
          // the range bounds are not passed on.
          InterpolationSearch.wrap(CurveSampler.current(), nodeValue, 0.0);
        }
      }

      // lowBound moves past the range in the step phase or when the scan advanced, otherwise one
      // sample on; the sole exit is lowBound
      // passing the last index.
      if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
        lowBound = highBound + 1;
      } else {
        lowBound++;
      }
      // With total 1, the loop ends after its first pass.
      if (lowBound > total - 1) {
        return;
      }
    }
  }
}
