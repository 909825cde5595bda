/*
 * Smooths a sampled curve by scanning the shared sample array from its first index and handing
 * spans of samples, each with one chosen value, to InterpolationSearch.wrap. The constructor sets
 * up the feature's configuration, event registrations, smoothing feature and box slots. apply
 * reads its span width and offset from InterpolationSearch.tolerance, its span rule from phase and
 * its value rule from mode. It keeps no state of its own between calls.
 */
package ai.memory.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve2.Feature;

import app.audio.resample2.ConfigBuilder;

import app.curve11.EventBus;

import app.codec2.FeatureConfig;
import geometry.Overlay;

import app.search2.EntityType;

import app.curve15.BoxDefinition;

import shapes.SmoothingConfig;
import app4.SampleTable;
import app4.BaseFeature;
import app4.ColorParams;
import shapes.board.PropertyKey;
import app.curve16.SlotKind;
import app.curve16.ColorKind;

import app.geom.CurveFlattener;

import params.FeatureParams;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.ShapeKind;

public class PathSmoother extends BaseFeature {
 
    private static String[] names;
     
    /**
     * Passes the built configuration to the base class, then registers with EventBus and
     * subscribes to two channels before adding the smoothing feature and boxes.
     */
    public PathSmoother() {
        super(new ConfigBuilder()
                .property(PropertyKey.KEY_A, PropertyKey.KEY_B)
                .shape(ShapeKind.SHAPE_A)
                .blend(BlendMode.MODE_A)
                .offset(-1f)
                .scale(0.1f)
                .alpha(0.5f)
                .weight(0.5f)
                .color(new ColorParams()
                        .hue(4020182)
                        .sat(329011)
                        .light(12638463)
                        .kind(ColorKind.COLOR_A)
                        .build())
                .label((String) null));
         
        EventBus.register(this);
        subscribe(EventBus.CHANNEL_A);
        subscribe(EventBus.CHANNEL_B);
        EventBus.onAttach(this); EventBus.onDetach(this);
        EventBus.onUpdate(this); EventBus.onRender(this);
        EventBus.onInput(this); EventBus.onResize(this);
        EventBus.onClick(this); EventBus.onHover(this);
        EventBus.onFocus(this); EventBus.onBlur(this);
        EventBus.onLayout(this); EventBus.onEnable(this);
         
        // Attaches the smoothing feature to the overlay layer with its parameters taken from the
        // default feature config.
        addFeature(Overlay.LAYER, Feature.DEFAULT.create(new SmoothingConfig(32, 0.3))
                    .withParams(FeatureParams.PARAMS
                            .of(FeatureConfig.DEFAULT_CFG)));
         
        EventBus.onSave(this); EventBus.onLoad(this);
        EventBus.onDone(this);
         
        // Registers box definitions per slot; SLOT_B gets two entries and SLOT_D gets nine.
        addBox(SlotKind.SLOT_A, new BoxDefinition(EntityType.ENTITY_A, 3, 1, 4));
        addBox(SlotKind.SLOT_B, new BoxDefinition(EntityType.ENTITY_B, 15, 3, 6));
        addBox(SlotKind.SLOT_B, new BoxDefinition(EntityType.ENTITY_C, 15, 1, 5));
        addBox(SlotKind.SLOT_C, new BoxDefinition(EntityType.ENTITY_D, 10, 8, 8));
        addBox(SlotKind.SLOT_D, new BoxDefinition(EntityType.ENTITY_E, 100, 4, 4));
        addBox(SlotKind.SLOT_D, new BoxDefinition(EntityType.ENTITY_F, 95, 4, 4));
        addBox(SlotKind.SLOT_D, new BoxDefinition(EntityType.ENTITY_G, 5, 1, 1));
        addBox(SlotKind.SLOT_D, new BoxDefinition(EntityType.ENTITY_H, 5, 1, 1));
        addBox(SlotKind.SLOT_D, new BoxDefinition(EntityType.ENTITY_I, 100, 4, 4));
        addBox(SlotKind.SLOT_D, new BoxDefinition(EntityType.ENTITY_J, 100, 4, 4));
        addBox(SlotKind.SLOT_D, new BoxDefinition(EntityType.ENTITY_K, 100, 4, 4));
        addBox(SlotKind.SLOT_D, new BoxDefinition(EntityType.ENTITY_L, 10, 1, 4));
        addBox(SlotKind.SLOT_D, new BoxDefinition(EntityType.ENTITY_M, 5, 1, 1));
    }
 
    @Override
    public void apply(CurveSampler sampler, CurveFlattener curve) {
        // A tolerance of exactly zero skips the span scan, and the whole sampler is handed to wrap
        // at once.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
         
        int start = 0;
        int n = CurveSampler.count();
        // The first sample serves as the reference value for the whole pass, so every span is
        // measured against it.
        double base = SampleTable.points[0];
        Profiler.mark();
         
        while (true) {
            double next = 0.0;
            int end;
            double value;
            int last;
             
            // Outside the ACTIVE phase, a span runs from start through each following sample that
            // stays below base, and the fallback value sits slightly below base.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                next = base - InterpolationSearch.tolerance * 0.001;
                end = start;
                // extend the span while the following samples stay below the base value
                while (end < n - 1 && SampleTable.points[end + 1] < base) {
                    end++;
                }
                value = base;
                last = end;
            } else {
                // In the ACTIVE phase, spans have a fixed width: with tolerance 3.0 and start 0,
                // end is 2, so samples 0 to 2 form one span.
                end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                last = end;
                // Leaves next at 0.0 when the span runs past the last sample, since points[end]
                // would be out of range.
                if (end < n) {
                    next = SampleTable.points[end];
                }
            }
             
            boolean below = false;
            if (last < n) {
                // CURRENT keeps the span's own value, START uses next, and any other mode averages
                // them; for value 2.0 and next 4.0 that gives 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                // In the PENDING phase, a span whose first sample is below base is filled as a
                // range, like an ACTIVE span.
                below = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < base;
                // Range spans go to wrap with their bounds; other spans only set the current
                // sample's value with a zero third argument.
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(sampler, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
             
            // move past the filled span, or one sample on otherwise
            if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                start = last + 1;
            } else {
                start++;
            }
            // The scan stops once start passes the last index; an ACTIVE span that overran n also
            // ends here without a wrap call.
            if (start > n - 1) {
                return;
            }
        }

    }
 
}
