// Stand-in for the host engine's block material: what a block is made of, whether it blocks sight and motion and whether it holds a liquid.
package app.curve3;

/** The presets are materials that blocks can be made of. */
public class CurveFitConfig {

    public static final CurveFitConfig PRESET_1 = new app.codec.Material("preset_1", true, false, false);
    public static final CurveFitConfig PRESET_5 = new app.codec.Material("preset_5", true, false, false);
    public static final CurveFitConfig PRESET_7 = new app.codec.Material("preset_7", true, false, false);
    public static final CurveFitConfig PRESET_13 = new app.codec.Material("preset_13", true, false, false);
    public static final CurveFitConfig PRESET_24 = new app.codec.Material("preset_24", true, false, false);
    public static final CurveFitConfig PRESET_25 = new app.codec.Material("preset_25", true, false, false);
    public static final CurveFitConfig PRESET_27 = new app.codec.Material("preset_27", true, false, false);
    public static final CurveFitConfig PRESET_35 = new app.codec.Material("preset_35", true, false, false);
    public static final CurveFitConfig PRESET_41 = new app.codec.Material("preset_41", true, false, false);
    public static final CurveFitConfig WATER_PLANT = new CurveFitConfig("water_plant", false, true);
    public static final CurveFitConfig REPLACEABLE_WATER_PLANT = new CurveFitConfig("replaceable_water_plant", false, true);

    private final String name;
    private final boolean visible;
    private final boolean enabled;

    public CurveFitConfig(String name, boolean visible, boolean enabled) {
        this.name = name;
        this.visible = visible;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    /** Whether the material blocks sight and motion. */
    public boolean isVisible() {
        return visible;
    }

    /** Whether the material holds a liquid. */
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        return name;
    }
}
