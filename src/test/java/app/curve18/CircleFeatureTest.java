package app.curve18;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.codec2.FeatureConfig.StateProvider;
import app.curve.Holder;
import app.curve12.TrunkPlacerType;
import app.curve2.FeaturePlacement;
import app.curve20.Registration;
import app.curve20.World;
import app.curve5.ChunkContext;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;

class CircleFeatureTest {

    private static final BlockState LEAVES = Blocks.LEAVES.defaultBlockState();

    private final World world = new World();

    /** The placer the registered circle type reads from its data, as a tree feature gets it. */
    @SuppressWarnings("unchecked")
    private static CircleFeature decoded(Map<String, Object> data) {
        Registration.registerAll();
        TrunkPlacerType<CircleFeature> type =
            (TrunkPlacerType<CircleFeature>) Holder.TRUNK_PLACER_TYPES.get(new ResourceLocation("circle"));
        return type.codec().decode(data);
    }

    private static Map<String, Object> data() {
        return Map.of("base_height", 2, "height_rand_a", 0, "height_rand_b", 1, "height_rand_c", 3,
            "height_rand_d", 0);
    }

    /** The leaves of one layer, as offsets (x, z) from the centre. */
    private Set<String> layer(int y) {
        Set<String> cells = new HashSet<>();
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                if (world.getBlockState(new PackedVec3i(x, y, z)).equals(LEAVES)) {
                    cells.add(x + "," + z);
                }
            }
        }
        return cells;
    }

    /** The cells of a ring of the radius that the placer keeps: those whose corner lies within it. */
    private static Set<String> ring(int radius) {
        Set<String> cells = new HashSet<>();
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                if ((x + 0.5f) * (x + 0.5f) + (z + 0.5f) * (z + 0.5f) <= radius * radius) {
                    cells.add(x + "," + z);
                }
            }
        }
        return cells;
    }

    @Test
    void twoLayersUnderAnOffsetOfTenGiveRingsOfTwoThreeAndTwoCountingDown() {
        CircleFeature placer = decoded(data());
        Set<PackedVec3i> placed = new HashSet<>();
        placer.generate(world, new Random(1), new ChunkContext(StateProvider.of(Blocks.WOOD.defaultBlockState()),
            StateProvider.of(LEAVES), false), 12, new FeaturePlacement(new PackedVec3i(0, 60, 0), 0, false), 2, 2,
            placed, 10, BlockSetter.newAnchor());
        assertEquals(ring(2), layer(70));
        assertEquals(ring(3), layer(69));
        assertEquals(ring(2), layer(68));
        assertEquals(Set.of(), layer(71));
        assertEquals(Set.of(), layer(67));
        assertEquals(2 * ring(2).size() + ring(3).size(), placed.size());
    }

    @Test
    void theCodecWritesBackTheSettingsItRead() {
        assertEquals(data(), CircleFeature.CODEC.encode(decoded(data())));
    }
}
