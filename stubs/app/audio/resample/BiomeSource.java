// Stand-in for the host engine's dimension light settings: the brightness each light level (0 to 15) gives.
package app.audio.resample;

public class BiomeSource {

    private final float[] brightness;

    /** Brightness per light level, index 0 to 15. */
    public BiomeSource(float[] brightness) {
        this.brightness = brightness.clone();
    }

    /** Brightness rising evenly from 0 at level 0 to 1 at level 15. */
    public BiomeSource() {
        this.brightness = new float[16];
        for (int level = 0; level < 16; level++) {
            this.brightness[level] = level / 15.0F;
        }
    }

    /** The brightness of a light level; levels outside 0 to 15 are clamped. */
    public float getBiomeValue(int level) {
        return brightness[Math.max(0, Math.min(brightness.length - 1, level))];
    }
}
