package setting;

import app.curve.OptionKind;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.search2.JsonValue;

/**
 * One named value of a module, with the default that reset restores, loaded from and saved to
 * JSON.
 */
public abstract class Setting<T> {

    private final String name;

    private final String description;

    private final OptionKind kind;

    private final T defaultValue;

    protected T value;

    public Setting(String name, String description, OptionKind kind, T defaultValue) {
        this.name = name;
        this.description = description;
        this.kind = kind;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public String getName() {
        return name;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public void reset() {
        value = defaultValue;
    }

    public abstract JsonValue loadFrom(JsonValue json);

    public JsonValue saveTo(JsonValue json) {
        json.put("value", value);
        return json;
    }

    public abstract void updateCurve(CurveSampler sampler, CurveFlattener flattener);
}
