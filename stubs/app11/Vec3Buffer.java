// Stand-in for the host engine's registry of structure pools: the pools by name, each a list of pool elements, the one registered first the fallback.
package app11;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import aac.spectrum.ResourceLocation;
import app.render3.SampleSource;

public class Vec3Buffer {

    private final Map<ResourceLocation, Pool> pools = new LinkedHashMap<>();

    private ResourceLocation fallback;

    /** Registers the pool of the name with its elements; the first pool registered is the fallback. */
    public Pool register(ResourceLocation name, SampleSource... elements) {
        Pool pool = new Pool(List.of(elements));
        pools.put(name, pool);
        if (fallback == null) {
            fallback = name;
        }
        return pool;
    }

    /** The pool of the name, or the fallback pool where none has that name. */
    public Pool select(ResourceLocation name) {
        return pools.getOrDefault(name, pools.get(fallback));
    }

    /** A pool: the elements that may stand at one place. */
    public static class Pool {

        private final List<SampleSource> elements;

        public Pool(List<SampleSource> elements) {
            this.elements = elements;
        }

        /** One element picked with the random; the empty element where the pool holds none. */
        public SampleSource seeded(Random random) {
            return elements.isEmpty() ? SampleSource.EMPTY : elements.get(random.nextInt(elements.size()));
        }

        /** The elements in an order the random shuffles. */
        public List<SampleSource> shuffled(Random random) {
            List<SampleSource> list = new ArrayList<>(elements);
            Collections.shuffle(list, random);
            return list;
        }
    }
}
