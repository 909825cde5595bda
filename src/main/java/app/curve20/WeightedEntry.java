package app.curve20;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import aac.spectrum.ResourceLocation;
import app4.ConfigHolder;

/**
 * A key with a whole number to it: an entry of a weighted list (the key and its weight), and the
 * settings a structure starts from (the pool of its first piece and how many steps its pieces may
 * branch).
 */
public class WeightedEntry implements ConfigHolder {

    /** An entry of a weighted list: its key written as text and read back as a resource location, and its weight. */
    public static final Codec<WeightedEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("key").forGetter((WeightedEntry entry) -> String.valueOf(entry.getKey())),
            Codec.INT.fieldOf("weight").forGetter(WeightedEntry::getWeight))
        .apply(instance, (key, weight) -> new WeightedEntry(new ResourceLocation(key), weight)));

    private final Object key;

    private final int weight;

    public WeightedEntry(Object key, int weight) {
        this.key = key;
        this.weight = weight;
    }

    public Object getKey() {
        return key;
    }

    public int getWeight() {
        return weight;
    }
}
