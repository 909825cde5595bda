// Stand-in for the host engine's biome ambience builder: the water, water fog, fog and sky colours,
// the mood sound and the other sounds and particles of a biome. Each caller names the colour setters
// its own way, so a colour setter fills the next colour in order (water, water fog, fog, sky) whatever
// its name.
package app4;

import app.curve.DrawContext;
import app.curve16.ColorKind;

public class ColorParams {

    private final int[] colors = new int[4];

    private int colorCount;

    private ColorKind moodSound;

    private DrawContext loopSound;

    private Object particle;

    private Object additionsSound;

    private Object music;

    /** Sets the next colour in order. */
    public ColorParams color(int color) {
        colors[colorCount++] = color;
        return this;
    }

    public ColorParams withWaterColor(int color) {
        return color(color);
    }

    public ColorParams fillColor(int color) {
        return color(color);
    }

    public ColorParams hue(int color) {
        return color(color);
    }

    public ColorParams waterColor(int color) {
        return color(color);
    }

    public ColorParams base(int color) {
        return color(color);
    }

    public ColorParams channelA(int color) {
        return color(color);
    }

    public ColorParams baseColor(int color) {
        return color(color);
    }

    public ColorParams setFill(int color) {
        return color(color);
    }

    public ColorParams setPrimary(int color) {
        return color(color);
    }

    public ColorParams setBase(int color) {
        return color(color);
    }

    public ColorParams fill(int color) {
        return color(color);
    }

    public ColorParams withHue(int color) {
        return color(color);
    }

    public ColorParams rgb(int color) {
        return color(color);
    }

    public ColorParams setColor(int color) {
        return color(color);
    }

    public ColorParams setHue(int color) {
        return color(color);
    }

    public ColorParams primaryColor(int color) {
        return color(color);
    }

    public ColorParams withWaterFogColor(int color) {
        return color(color);
    }

    public ColorParams strokeColor(int color) {
        return color(color);
    }

    public ColorParams sat(int color) {
        return color(color);
    }

    public ColorParams waterFogColor(int color) {
        return color(color);
    }

    public ColorParams edge(int color) {
        return color(color);
    }

    public ColorParams channelB(int color) {
        return color(color);
    }

    public ColorParams accent(int color) {
        return color(color);
    }

    public ColorParams shadeColor(int color) {
        return color(color);
    }

    public ColorParams setStroke(int color) {
        return color(color);
    }

    public ColorParams setSecondary(int color) {
        return color(color);
    }

    public ColorParams setAccent(int color) {
        return color(color);
    }

    public ColorParams setHighlight(int color) {
        return color(color);
    }

    public ColorParams stroke(int color) {
        return color(color);
    }

    public ColorParams withSaturation(int color) {
        return color(color);
    }

    public ColorParams alpha(int color) {
        return color(color);
    }

    public ColorParams saturation(int color) {
        return color(color);
    }

    public ColorParams setTint(int color) {
        return color(color);
    }

    public ColorParams setSat(int color) {
        return color(color);
    }

    public ColorParams secondaryColor(int color) {
        return color(color);
    }

    public ColorParams withFogColor(int color) {
        return color(color);
    }

    public ColorParams textColor(int color) {
        return color(color);
    }

    public ColorParams light(int color) {
        return color(color);
    }

    public ColorParams fogColor(int color) {
        return color(color);
    }

    public ColorParams channelC(int color) {
        return color(color);
    }

    public ColorParams shade(int color) {
        return color(color);
    }

    public ColorParams hazeColor(int color) {
        return color(color);
    }

    public ColorParams accentColor(int color) {
        return color(color);
    }

    public ColorParams setShadow(int color) {
        return color(color);
    }

    public ColorParams shadow(int color) {
        return color(color);
    }

    public ColorParams withBrightness(int color) {
        return color(color);
    }

    public ColorParams tint(int color) {
        return color(color);
    }

    public ColorParams brightness(int color) {
        return color(color);
    }

    public ColorParams setShade(int color) {
        return color(color);
    }

    public ColorParams setLight(int color) {
        return color(color);
    }

    public ColorParams withColorKind(ColorKind moodSound) {
        this.moodSound = moodSound;
        return this;
    }

    public ColorParams colorKind(ColorKind moodSound) {
        this.moodSound = moodSound;
        return this;
    }

    public ColorParams kind(ColorKind moodSound) {
        this.moodSound = moodSound;
        return this;
    }

    public ColorParams setKind(ColorKind moodSound) {
        this.moodSound = moodSound;
        return this;
    }

    public ColorParams moodSound(ColorKind moodSound) {
        this.moodSound = moodSound;
        return this;
    }

    public ColorParams blend(ColorKind moodSound) {
        this.moodSound = moodSound;
        return this;
    }

    public ColorParams withSettings(ColorKind moodSound) {
        this.moodSound = moodSound;
        return this;
    }

    public ColorParams loopSound(DrawContext sound) {
        this.loopSound = sound;
        return this;
    }

    public ColorParams withSound(DrawContext sound) {
        return loopSound(sound);
    }

    public ColorParams withLayer(DrawContext sound) {
        return loopSound(sound);
    }

    /** The particles that float in the air of the biome. */
    public ColorParams particle(Object particle) {
        this.particle = particle;
        return this;
    }

    public ColorParams addStop(Object particle) {
        return particle(particle);
    }

    public ColorParams withNoise(Object particle) {
        return particle(particle);
    }

    /** The sounds added now and then. */
    public ColorParams additionsSound(Object additions) {
        this.additionsSound = additions;
        return this;
    }

    public ColorParams withSpawner(Object additions) {
        return additionsSound(additions);
    }

    public ColorParams music(Object music) {
        this.music = music;
        return this;
    }

    public ColorParams withProperty(Object music) {
        return music(music);
    }

    public ColorParams withPreset(Object music) {
        return music(music);
    }

    /** The colours set so far, in order. */
    public int[] getColors() {
        return java.util.Arrays.copyOf(colors, colorCount);
    }

    /** The settings. */
    public ColorParams build() {
        return this;
    }

    public ColorKind getMoodSound() {
        return moodSound;
    }

    public DrawContext getLoopSound() {
        return loopSound;
    }

    public Object getAdditionsSound() {
        return additionsSound;
    }

    public ColorParams done() {
        return build();
    }
}
