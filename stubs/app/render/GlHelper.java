// Stand-in for the host engine's GL texture calls: the textures made, the one bound to the selected unit
// that the calls act on, and the parameters and level images each is given (their sizes and format;
// without a GL context there are no pixels).
package app.render;

import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class GlHelper {

    /** One texture: its parameters by name, and the width, height and format of each level, by level. */
    public static final class Texture {
        public final Map<Integer, Number> parameters = new HashMap<>();
        public final Map<Integer, int[]> levels = new TreeMap<>();
    }

    private static final Map<Integer, Texture> textures = new HashMap<>();

    private static int nextId = 1;

    /** The texture bound to each unit. */
    private static final Map<Integer, Integer> bound = new HashMap<>();

    private static int activeUnit;

    private GlHelper() {
    }

    /** Makes a new texture and gives its id. */
    public static int genTexture() {
        int id = nextId++;
        textures.put(id, new Texture());
        return id;
    }

    public static void bindTexture(int id) {
        bound.put(activeUnit, id);
    }

    /** Selects the texture unit that later binds go to. */
    public static void activeTextureUnit(int unit) {
        activeUnit = unit;
    }

    public static void setParameter(int target, int name, int value) {
        current().parameters.put(name, value);
    }

    public static void setParameter(int target, int name, float value) {
        current().parameters.put(name, value);
    }

    /** Gives the texture acted on an image of the size and format at the level. */
    public static void uploadLevel(int target, int level, int internalFormat, int width, int height, int border,
        int format, int type, IntBuffer pixels) {
        current().levels.put(level, new int[] {width, height, internalFormat});
    }

    /** The texture with the id, or null when none was made or acted on under it. */
    public static Texture getTexture(int id) {
        return textures.get(id);
    }

    private static Texture current() {
        return textures.computeIfAbsent(bound.getOrDefault(activeUnit, 0), id -> new Texture());
    }
}
