/*
 * Builds a curve feature from a fixed configuration, registers it with EventBus, and adds one
 * layer and a run of box definitions keyed by slot. interpolateKnots walks SampleTable.points in
 * segments and passes each segment or single value to InterpolationSearch.wrap. The static
 * tolerance, phase and mode fields of InterpolationSearch decide the segment length, the value
 * chosen and the kind of wrap call. All three are read on every loop pass.
 */
package app.curve3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve2.Feature;

import app.audio.resample2.ConfigBuilder;

import app.curve11.EventBus;

import ai.memory.goal.BlendMode;

import app.codec2.FeatureConfig;
import params.FeatureParams;
import goal.Layout;

import app.curve15.BoxDefinition;

import app4.CurveSpec;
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

import app.search2.EntityType;


/**
 * Curve feature: configures its look, registers its handlers, a shadow layer and box definitions, and walks the
 * sample table when interpolating knots.
 */
public final class CurveRenderer extends BaseFeature {

  /**
   * The configuration goes to super first; registrations, the layer and the boxes follow in a
   * fixed order of calls on this instance.
   */
  public CurveRenderer() {
    super(
        new ConfigBuilder()
            .set(
                BiomeProvider.PRIMARY,
                BiomeProvider.SECONDARY)
            .shape(ShapeKind.DEFAULT)
            .blendMode(BlendMode.NORMAL)
            .offset(-1.8f)
            .scale(0.1f)
            .weight(0.5f)
            .depth(0.5f)
            .color(
                new ColorParams()
                    .fill(0x3F76E4)
                    .stroke(0x050533)
                    .shadow(0xC0D8FF)
                    .kind(ColorKind.COLOR_1)
                    .build())
            .label(null));

    register(EventBus.FIRST);
    EventBus.bind(this);
    register(EventBus.SECOND);
    register(EventBus.THIRD);
    EventBus.subscribe(this);
    EventBus.attach(this);
    EventBus.observe(this);
    EventBus.connect(this);
    EventBus.track(this);
    EventBus.hook(this);
    EventBus.listen(this);
    EventBus.dispatch(this);
    EventBus.notify(this);
    EventBus.update(this);
    EventBus.render(this);
    EventBus.init(this);

    // The layer is added between the EventBus calls above and the resolve, prepare and apply calls
    // below, so those three run after it exists.
    addLayer(
        Layout.ORIGIN,
        Feature.builder
            .create(new CurveSpec(48, 0.8))
            .withConfig(FeatureParams.PARAMS.of(FeatureConfig.DEFAULT)));

    EventBus.resolve(this);
    EventBus.prepare(this);
    EventBus.apply(this);
    // SLOT_1 is used twice and SLOT_4 nine times, so addBox receives repeated slots in this order.
    addBox(SlotKind.SLOT_1,
        new BoxDefinition(EntityType.ENTITY_1, 0x453 & 0x22a1, 0x5445 & 0x213, 0xffff8923 ^ 0xffff8927));
    addBox(
            SlotKind.SLOT_2,
        new BoxDefinition(
            EntityType.ENTITY_2, 10, 0x1802 ^ 0x1801, 6));
    addBox(
            SlotKind.SLOT_1,
        new BoxDefinition(
            EntityType.ENTITY_3, 0x653 & 0x1081, 0x4311 & 0x1809, 0x100b & 0x4282));
    addBox(
            SlotKind.SLOT_3,
        new BoxDefinition(EntityType.ENTITY_4, 10, 8, 8));
    addBox(
            SlotKind.SLOT_4,
        new BoxDefinition(
            EntityType.ENTITY_5, 100, 0x654 & 0x2185, 0x906 & 0x6405));
    addBox(
            SlotKind.SLOT_4,
        new BoxDefinition(
            EntityType.ENTITY_6, 95, 0xffffa00a ^ 0xffffa00e, 0x815 & 0x18c));
    addBox(
            SlotKind.SLOT_4,
        new BoxDefinition(
            EntityType.ENTITY_7,
            0x130d & 0x4887,
            1 & 0x6c81,
            0x514 ^ 0x515));
    addBox(
            SlotKind.SLOT_4,
        new BoxDefinition(EntityType.ENTITY_8, 0x1a03 ^ 0x1a06, 0x1092 ^ 0x1093, 0x522 ^ 0x523));
    addBox(
            SlotKind.SLOT_4,
        new BoxDefinition(EntityType.ENTITY_9, 100, 0x689 ^ 0x68d, 0x5213 ^ 0x5217));
    addBox(
            SlotKind.SLOT_4,
        new BoxDefinition(EntityType.ENTITY_10, 100, 0xe & 0x824, 0x14c ^ 0x148));
    addBox(
            SlotKind.SLOT_4,
        new BoxDefinition(EntityType.ENTITY_11, 100, 0x2c08 ^ 0x2c0c, 0x186 & 0x2604));
    addBox(
            SlotKind.SLOT_4,
        new BoxDefinition(EntityType.ENTITY_12, 10, 0x7d81 & 1, 0xffffd002 ^ 0xffffd006));
    addBox(
            SlotKind.SLOT_4,
        new BoxDefinition(EntityType.ENTITY_13, 0xffffc200 ^ 0xffffc205, 0x1002 ^ 0x1003, 0xab & 0x2241));
  }

  /**
   * A nonzero tolerance walks indices from 0 up to count - 1, one segment or one sample per pass.
   */
  @Override
  public void interpolateKnots(final CurveSampler path, final CurveFlattener target) {
    // Without a step size the sampler handles the whole path itself.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, path);
      return;
    }

    int start = 0;
    // SampleTable.points needs at least one element, because pivot reads index 0 before the loop.
    final int count = CurveSampler.count();
    final double pivot = SampleTable.points[0];

    Profiler.mark();

    while (true) {
      double next = 0.0;
      int end;
      double value;

      // Outside the ACTIVE phase, next is the pivot lowered by a thousandth of the tolerance: a
      // tolerance of 500 gives pivot - 0.5.
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        next = pivot - InterpolationSearch.tolerance * 0.001;
        // Advance while the following sample still lies below the pivot.
        int index = start;
        // With points [2, 1, 3] and start 0, index reaches 1 and stops because 3 is not below 2,
        // so end = 1.
        while (index < count - 1 && SampleTable.points[index + 1] < pivot) {
          index++;
        }
        value = pivot;
        end = index;
      } else {
        // In the ACTIVE phase the segment spans floor(tolerance) samples: a tolerance of 4.7 with
        // start 0 gives end 3.
        end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        // When end runs past the table, next stays 0.0 and the block below emits nothing for this
        // pass.
        if (end < count) {
          next = SampleTable.points[end];
        }
      }

      boolean ranged = false;
      if (end < count) {
        // CURRENT keeps value, START takes next, and any other mode averages them: value 2 and
        // next 4 give 3.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode == Mode.START) {
            value = next;
          } else {
            value = 0.5 * (next + value);
          }
        }

        // A range is emitted in the PENDING phase only while the sample at start lies below the
        // pivot.
        ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < pivot;

        if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
          InterpolationSearch.wrap(path, value, start, end);
        } else {
          // Without a range, the single value goes to the sampler's current element with a zero
          // argument.
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }

      // A fixed step or an emitted range moves on past the current segment; otherwise one sample
      // on.
      if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
        start = end + 1;
      } else {
        start++;
      }

      // The loop ends once start passes the last index, including after a segment whose end
      // overran the table.
      if (start > count - 1) {
        return;
      }
    }
  }
}
