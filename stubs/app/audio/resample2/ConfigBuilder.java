// Stand-in for the host engine's biome builder: the climate, surface, colours and parent of a biome.
package app.audio.resample2;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each setting under the name of the method that set it; a setting of two values keeps
 * both, as a list. {@link #get} and {@link #getSettings} read them back.
 */
public class ConfigBuilder {

    private final Map<String, Object> settings = new LinkedHashMap<>();

    public Map<String, Object> getSettings() {
        return Collections.unmodifiableMap(settings);
    }

    /** The value last set under the name, or null. */
    public Object get(String name) {
        return settings.get(name);
    }

    private ConfigBuilder store(String name, Object value) {
        settings.put(name, value);
        return this;
    }

    public ConfigBuilder addProperty(Object first, Object second) {
        return store("addProperty", Arrays.asList(first, second));
    }

    public ConfigBuilder alpha(float value) {
        return store("alpha", value);
    }

    public ConfigBuilder baseHeight(float value) {
        return store("baseHeight", value);
    }

    public ConfigBuilder baseLevel(float value) {
        return store("baseLevel", value);
    }

    public ConfigBuilder bind(Object first, Object second) {
        return store("bind", Arrays.asList(first, second));
    }

    public ConfigBuilder bindKeys(Object first, Object second) {
        return store("bindKeys", Arrays.asList(first, second));
    }

    public ConfigBuilder blend(Object value) {
        return store("blend", value);
    }

    public ConfigBuilder blendMode(Object value) {
        return store("blendMode", value);
    }

    public ConfigBuilder brightness(float value) {
        return store("brightness", value);
    }

    public ConfigBuilder build(String value) {
        return store("build", value);
    }

    public ConfigBuilder category(Object value) {
        return store("category", value);
    }

    public ConfigBuilder climatePoints(List<?> value) {
        return store("climatePoints", value);
    }

    public ConfigBuilder color(Object value) {
        return store("color", value);
    }

    public ConfigBuilder colors(Object value) {
        return store("colors", value);
    }

    public ConfigBuilder density(float value) {
        return store("density", value);
    }

    public ConfigBuilder depth(float value) {
        return store("depth", value);
    }

    public ConfigBuilder downfall(float value) {
        return store("downfall", value);
    }

    public ConfigBuilder effects(Object value) {
        return store("effects", value);
    }

    public ConfigBuilder fill(Object value) {
        return store("fill", value);
    }

    public ConfigBuilder finish(String value) {
        return store("finish", value);
    }

    public ConfigBuilder gap(float value) {
        return store("gap", value);
    }

    public ConfigBuilder gravity(float value) {
        return store("gravity", value);
    }

    public ConfigBuilder heightScale(float value) {
        return store("heightScale", value);
    }

    public ConfigBuilder heightVariation(float value) {
        return store("heightVariation", value);
    }

    public ConfigBuilder hue(float value) {
        return store("hue", value);
    }

    public ConfigBuilder humidity(float value) {
        return store("humidity", value);
    }

    public ConfigBuilder inset(float value) {
        return store("inset", value);
    }

    public ConfigBuilder keys(Object first, Object second) {
        return store("keys", Arrays.asList(first, second));
    }

    public ConfigBuilder label(Object value) {
        return store("label", value);
    }

    public ConfigBuilder margin(float value) {
        return store("margin", value);
    }

    public ConfigBuilder maxValue(float value) {
        return store("maxValue", value);
    }

    public ConfigBuilder midValue(float value) {
        return store("midValue", value);
    }

    public ConfigBuilder minValue(float value) {
        return store("minValue", value);
    }

    public ConfigBuilder moisture(float value) {
        return store("moisture", value);
    }

    public ConfigBuilder named(String value) {
        return store("named", value);
    }

    public ConfigBuilder noisePoints(List<?> value) {
        return store("noisePoints", value);
    }

    public ConfigBuilder offset(float value) {
        return store("offset", value);
    }

    public ConfigBuilder opacity(float value) {
        return store("opacity", value);
    }

    public ConfigBuilder origin(Object first, Object second) {
        return store("origin", Arrays.asList(first, second));
    }

    public ConfigBuilder pair(Object first, Object second) {
        return store("pair", Arrays.asList(first, second));
    }

    public ConfigBuilder palette(Object value) {
        return store("palette", value);
    }

    public ConfigBuilder parent(Object value) {
        return store("parent", value);
    }

    public ConfigBuilder placement(Object value) {
        return store("placement", value);
    }

    public ConfigBuilder placementKind(Object value) {
        return store("placementKind", value);
    }

    public ConfigBuilder precipitation(Object value) {
        return store("precipitation", value);
    }

    public ConfigBuilder property(Object first, Object second) {
        return store("property", Arrays.asList(first, second));
    }

    public ConfigBuilder provider(Object first, Object second) {
        return store("provider", Arrays.asList(first, second));
    }

    public ConfigBuilder providers(Object first, Object second) {
        return store("providers", Arrays.asList(first, second));
    }

    public ConfigBuilder put(Object first, Object second) {
        return store("put", Arrays.asList(first, second));
    }

    public ConfigBuilder saturation(float value) {
        return store("saturation", value);
    }

    public ConfigBuilder scale(float value) {
        return store("scale", value);
    }

    public ConfigBuilder set(Object first, Object second) {
        return store("set", Arrays.asList(first, second));
    }

    public ConfigBuilder setAlpha(float value) {
        return store("setAlpha", value);
    }

    public ConfigBuilder setBlend(Object value) {
        return store("setBlend", value);
    }

    public ConfigBuilder setColor(Object value) {
        return store("setColor", value);
    }

    public ConfigBuilder setColors(Object value) {
        return store("setColors", value);
    }

    public ConfigBuilder setDecay(float value) {
        return store("setDecay", value);
    }

    public ConfigBuilder setEase(float value) {
        return store("setEase", value);
    }

    public ConfigBuilder setGain(float value) {
        return store("setGain", value);
    }

    public ConfigBuilder setGap(float value) {
        return store("setGap", value);
    }

    public ConfigBuilder setInset(float value) {
        return store("setInset", value);
    }

    public ConfigBuilder setJitter(float value) {
        return store("setJitter", value);
    }

    public ConfigBuilder setLabel(String value) {
        return store("setLabel", value);
    }

    public ConfigBuilder setMargin(float value) {
        return store("setMargin", value);
    }

    public ConfigBuilder setMode(Object value) {
        return store("setMode", value);
    }

    public ConfigBuilder setOffset(float value) {
        return store("setOffset", value);
    }

    public ConfigBuilder setOpacity(float value) {
        return store("setOpacity", value);
    }

    public ConfigBuilder setPadding(float value) {
        return store("setPadding", value);
    }

    public ConfigBuilder setPair(Object first, Object second) {
        return store("setPair", Arrays.asList(first, second));
    }

    public ConfigBuilder setPalette(Object value) {
        return store("setPalette", value);
    }

    public ConfigBuilder setPlacement(Object value) {
        return store("setPlacement", value);
    }

    public ConfigBuilder setPoints(List<?> value) {
        return store("setPoints", value);
    }

    public ConfigBuilder setRange(Object first, Object second) {
        return store("setRange", Arrays.asList(first, second));
    }

    public ConfigBuilder setRatio(float value) {
        return store("setRatio", value);
    }

    public ConfigBuilder setScale(float value) {
        return store("setScale", value);
    }

    public ConfigBuilder setShape(Object value) {
        return store("setShape", value);
    }

    public ConfigBuilder setSpacing(float value) {
        return store("setSpacing", value);
    }

    public ConfigBuilder setStep(float value) {
        return store("setStep", value);
    }

    public ConfigBuilder setThreshold(float value) {
        return store("setThreshold", value);
    }

    public ConfigBuilder shape(Object value) {
        return store("shape", value);
    }

    public ConfigBuilder shapeKind(Object value) {
        return store("shapeKind", value);
    }

    public ConfigBuilder spacing(float value) {
        return store("spacing", value);
    }

    public ConfigBuilder speed(float value) {
        return store("speed", value);
    }

    public ConfigBuilder spread(float value) {
        return store("spread", value);
    }

    public ConfigBuilder surface(Object first, Object second) {
        return store("surface", Arrays.asList(first, second));
    }

    public ConfigBuilder surfaceBuilder(Object first, Object second) {
        return store("surfaceBuilder", Arrays.asList(first, second));
    }

    public ConfigBuilder temperature(float value) {
        return store("temperature", value);
    }

    public ConfigBuilder variation(float value) {
        return store("variation", value);
    }

    public ConfigBuilder warmth(float value) {
        return store("warmth", value);
    }

    public ConfigBuilder weight(float value) {
        return store("weight", value);
    }

    public ConfigBuilder withBias(float value) {
        return store("withBias", value);
    }

    public ConfigBuilder withBiomes(Object first, Object second) {
        return store("withBiomes", Arrays.asList(first, second));
    }

    public ConfigBuilder withBlend(Object value) {
        return store("withBlend", value);
    }

    public ConfigBuilder withBlendMode(Object value) {
        return store("withBlendMode", value);
    }

    public ConfigBuilder withCategory(Object value) {
        return store("withCategory", value);
    }

    public ConfigBuilder withChance(float value) {
        return store("withChance", value);
    }

    public ConfigBuilder withColor(Object value) {
        return store("withColor", value);
    }

    public ConfigBuilder withColors(Object value) {
        return store("withColors", value);
    }

    public ConfigBuilder withDepth(float value) {
        return store("withDepth", value);
    }

    public ConfigBuilder withDownfall(float value) {
        return store("withDownfall", value);
    }

    public ConfigBuilder withFactor(float value) {
        return store("withFactor", value);
    }

    public ConfigBuilder withFocusPoints(List<?> value) {
        return store("withFocusPoints", value);
    }

    public ConfigBuilder withHeight(float value) {
        return store("withHeight", value);
    }

    public ConfigBuilder withKey(Object first, Object second) {
        return store("withKey", Arrays.asList(first, second));
    }

    public ConfigBuilder withKey(Object value) {
        return store("withKey", value);
    }

    public ConfigBuilder withKeys(Object first, Object second) {
        return store("withKeys", Arrays.asList(first, second));
    }

    public ConfigBuilder withLabel(String value) {
        return store("withLabel", value);
    }

    public ConfigBuilder withMin(float value) {
        return store("withMin", value);
    }

    public ConfigBuilder withMode(Object value) {
        return store("withMode", value);
    }

    public ConfigBuilder withName(String value) {
        return store("withName", value);
    }

    public ConfigBuilder withOffset(float value) {
        return store("withOffset", value);
    }

    public ConfigBuilder withPalette(Object value) {
        return store("withPalette", value);
    }

    public ConfigBuilder withParent(String value) {
        return store("withParent", value);
    }

    public ConfigBuilder withPlacement(Object value) {
        return store("withPlacement", value);
    }

    public ConfigBuilder withRadius(float value) {
        return store("withRadius", value);
    }

    public ConfigBuilder withRange(Object first, Object second) {
        return store("withRange", Arrays.asList(first, second));
    }

    public ConfigBuilder withScale(float value) {
        return store("withScale", value);
    }

    public ConfigBuilder withShape(Object value) {
        return store("withShape", value);
    }

    public ConfigBuilder withShapeKind(Object value) {
        return store("withShapeKind", value);
    }

    public ConfigBuilder withShapes(Object value) {
        return store("withShapes", value);
    }

    public ConfigBuilder withStart(float value) {
        return store("withStart", value);
    }

    public ConfigBuilder withStep(float value) {
        return store("withStep", value);
    }

    public ConfigBuilder withSurface(Object first, Object second) {
        return store("withSurface", Arrays.asList(first, second));
    }

    public ConfigBuilder withTags(List<?> value) {
        return store("withTags", value);
    }

    /** The temperature, under the name some biomes set it by. */
    public ConfigBuilder withTemperature(float value) {
        return temperature(value);
    }

    public ConfigBuilder withVectors(List<?> value) {
        return store("withVectors", value);
    }
}
