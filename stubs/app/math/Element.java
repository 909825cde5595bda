// Stand-in for the host engine's sound file of a sound event: a name, a volume, a pitch and a weight
// among the files of its event.
package app.math;

import java.util.Objects;

public class Element {

    private final String name;

    private final float volume;

    private final float pitch;

    private final int weight;

    public Element(String name) {
        this(name, 1.0F, 1.0F, 1);
    }

    public Element(String name, float volume, float pitch, int weight) {
        this.name = name;
        this.volume = volume;
        this.pitch = pitch;
        this.weight = weight;
    }

    /** The location of the sound file: its name read as namespace:path. */
    public aac.spectrum.ResourceLocation key() {
        return new aac.spectrum.ResourceLocation(name);
    }

    public String getName() {
        return name;
    }

    public float getVolume() {
        return volume;
    }

    public float getPitch() {
        return pitch;
    }

    public int getWeight() {
        return weight;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Element && name.equals(((Element) o).name) && volume == ((Element) o).volume
            && pitch == ((Element) o).pitch && weight == ((Element) o).weight;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, volume, pitch, weight);
    }

    @Override
    public String toString() {
        return name;
    }
}
