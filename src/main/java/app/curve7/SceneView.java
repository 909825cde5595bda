/*
 * Sets up one scene feature with fixed settings and a table of entries, then renders a path by
 * walking the sample indices of SampleTable.points. The constructor passes a built configuration
 * to BaseFeature, registers a series of effects through EffectRegistry, and adds entries under
 * three slot kinds. render reads shared static state on InterpolationSearch (tolerance, phase and
 * mode) to decide how far each step reaches and which value it hands to InterpolationSearch.wrap.
 * A zero tolerance hands the whole path over in a single call instead of stepping.
 */
package app.curve7;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample2.ConfigBuilder;

import effects.EffectRegistry;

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

public final class SceneView extends BaseFeature
{
    public SceneView()
    {
        // The (String) cast gives the null argument a static type of String, so the parent call
        // resolves against that parameter type.
        super(new ConfigBuilder()
                .provider(BiomeProvider.MAIN, BiomeProvider.MAIN_SETTINGS)
                .shape(ShapeKind.DEFAULT)
                .placement(PlacementKind.STANDARD)
                .baseLevel(0.45F)
                .variation(0.3F)
                .warmth(-0.5F)
                .moisture(0.4F)
                .colors(new ColorParams()
                        .baseColor(4020182)
                        .shadeColor(329011)
                        .hazeColor(12638463)
                        .kind(ColorKind.DEFAULT)
                        .build())
                .parent((String) null));
        // These calls receive this, so they can only run after super has taken the base
        // configuration.
        EffectRegistry.addFrames(this);
        setEffect(EffectRegistry.DEFAULT_EFFECT);
        EffectRegistry.addShading(this);
        EffectRegistry.addOutlines(this);
        EffectRegistry.addHighlights(this);
        EffectRegistry.addShadows(this);
        EffectRegistry.addTextures(this);
        EffectRegistry.addPatterns(this);
        EffectRegistry.addDecals(this);
        EffectRegistry.addParticles(this);
        EffectRegistry.addGlow(this);
        EffectRegistry.addFog(this);
        EffectRegistry.addReflections(this);
        EffectRegistry.addBorders(this);
        EffectRegistry.addGradients(this);
        EffectRegistry.addOverlays(this);
        EffectRegistry.addBlur(this);

        addEntry(SlotKind.LIGHT, new BoxDefinition(EntityType.GRAZER, 12, 4, 4));
        addEntry(SlotKind.LIGHT, new BoxDefinition(EntityType.ROOTER, 10, 4, 4));
        addEntry(SlotKind.LIGHT, new BoxDefinition(EntityType.FLOCKER, 10, 4, 4));
        addEntry(SlotKind.LIGHT, new BoxDefinition(EntityType.BROWSER, 8, 4, 4));
        addEntry(SlotKind.LIGHT, new BoxDefinition(EntityType.HUNTER, 8, 4, 4));
        addEntry(SlotKind.LIGHT, new BoxDefinition(EntityType.HOPPER, 4, 2, 3));
        addEntry(SlotKind.LIGHT, new BoxDefinition(EntityType.PROWLER, 8, 2, 4));
        addEntry(SlotKind.AMBIENT, new BoxDefinition(EntityType.FLUTTERER, 10, 8, 8));
        addEntry(SlotKind.HEAVY, new BoxDefinition(EntityType.CRAWLER, 100, 4, 4));
        addEntry(SlotKind.HEAVY, new BoxDefinition(EntityType.SHAMBLER, 95, 4, 4));
        addEntry(SlotKind.HEAVY, new BoxDefinition(EntityType.WANDERER, 5, 1, 1));
        addEntry(SlotKind.HEAVY, new BoxDefinition(EntityType.ARCHER, 100, 4, 4));
        addEntry(SlotKind.HEAVY, new BoxDefinition(EntityType.BURSTER, 100, 4, 4));
        addEntry(SlotKind.HEAVY, new BoxDefinition(EntityType.CASTER, 100, 4, 4));
        addEntry(SlotKind.HEAVY, new BoxDefinition(EntityType.SHIFTER, 10, 1, 4));
        addEntry(SlotKind.HEAVY, new BoxDefinition(EntityType.LURKER, 5, 1, 1));
    }

    @Override
    public void render(CurveSampler path, CurveFlattener flattener)
    {
        // An exact zero tolerance skips the index walk entirely.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }
        int count = CurveSampler.count();
        // The first sample is read once and is the threshold for both the non-active scan and the
        // pending check below, so SampleTable.points must hold at least one value.
        double first = SampleTable.points[0];
        Profiler.mark();
        int start = 0;
        while (true) {
            double target = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, each step covers the run of following samples that lie
                // below the first sample, and value stays at that first sample.
                target = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In the active phase each step spans floor(tolerance) samples. With tolerance 3.7
                // and start 0, end is 2, so samples 0 to 2 form one range.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // target stays 0.0 when the range runs past the last index, and the next check
                // then skips wrapping.
                if (end < count) {
                    target = SampleTable.points[end];
                }
            }
            boolean scanned = false;
            if (end < count) {
                // CURRENT keeps value, START takes the range's target, and any other mode uses the
                // midpoint. For example, value 2.0 and target 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = target;
                    } else {
                        value = 0.5 * (target + value);
                    }
                }
                // scanned is true only in PENDING when the start sample lies below the first
                // sample. At start 0 the first sample is compared with itself, so it is false.
                scanned = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || scanned) {
                    InterpolationSearch.wrap(path, value, start, end);
                } else {
                    // Otherwise only the current sample receives the value, with 0.0 as the last
                    // argument.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // Without a rendered range the start index moves one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || scanned) {
                // After a range the walk jumps past its end, so ranges never overlap. For example,
                // end 2 makes the next start 3.
                start = end + 1;
            } else {
                start++;
            }
            // The loop ends once start counts past the last index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
