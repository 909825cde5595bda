package curve10;

import java.util.Random;

import ai.patrol.ChunkGenerator;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;
import app4.BaseFeature;
import shapes.Phase5;

/**
 * The templates of a structure of scattered pieces and the rules that set a piece into the world
 * ({@link ai.memory.goal.Evolver}).
 */
public final class Placement {

    /** Biomes colder than this give their pieces the cold look. */
    public static final float COLD_TEMPERATURE = 0.15F;

    private static final String[] RARE = {"scattered_piece/rare_1", "scattered_piece/rare_2", "scattered_piece/rare_3"};

    private static final String[] COMMON = {"scattered_piece/common_1", "scattered_piece/common_2",
        "scattered_piece/common_3", "scattered_piece/common_4", "scattered_piece/common_5"};

    private Placement() {
    }

    /** The names of the rare templates. */
    public static String[] variantsA() {
        return RARE.clone();
    }

    /** The names of the common templates. */
    public static String[] variantsB() {
        return COMMON.clone();
    }

    /**
     * The y of a piece's bottom: on the surface level for FIRST and SIXTH, up to half its height
     * lower for SECOND, below the surface by its height and a random depth for THIRD, up to 7 above
     * it for FOURTH, and its top level with the surface for FIFTH. Smoothing lowers it one more.
     * The result stays between the generator's lowest height + 1 and its highest minus the height.
     *
     * @param level  the surface height at the piece's centre
     * @param height the piece's height
     */
    public static int place(Random random, ChunkGenerator generator, Phase5 phase, boolean smooth, int level,
        int height, BlockSetter box) {
        int y;
        switch (phase) {
            case SECOND:
                y = level - random.nextInt(Math.max(1, height / 2 + 1));
                break;
            case THIRD:
                y = level - height - random.nextInt(16);
                break;
            case FOURTH:
                y = level + random.nextInt(8);
                break;
            case FIFTH:
                y = level - height + 1;
                break;
            default:
                y = level;
                break;
        }
        if (smooth) {
            y--;
        }
        int low = generator.getMinY() + 1;
        int high = generator.getMaxY() - height;
        return Math.max(low, Math.min(y, high));
    }

    /** Whether a piece at min in the biome takes the cold look: the biome is colder than 0.15. */
    public static boolean fit(PackedVec3i min, BaseFeature biome) {
        return biome != null && biome.getTemperature() < COLD_TEMPERATURE;
    }
}
