package app.curve11;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import app.audio.resample2.RenderCallback;
import app.curve20.World;
import app.curve3.BlockEntityBase;
import app.geometry.Blocks;
import app.geometry.RenderTypes;
import app.pathing.PackedVec3i;
import app2.Direction;
import app8.Collection2;
import curve.style.Style2;
import pairing.PairType;

class ArraySearcherTest {

    private static final Collection2<PairType> TYPE = Collection2.create("type", PairType.class);

    private static final Style2 FACING = Style2.of("facing", Direction.NORTH, Direction.SOUTH);

    /** Names what the callback holds: "pair a b", "single a" or "none". */
    private static final RenderTypes<BlockEntityBase, String> NAMES = new RenderTypes<BlockEntityBase, String>() {
        @Override
        public String combine(BlockEntityBase first, BlockEntityBase second) {
            return "pair " + first.worldPosition.getX() + " " + second.worldPosition.getX();
        }

        @Override
        public String identity(BlockEntityBase single) {
            return "single " + single.worldPosition.getX();
        }

        @Override
        public String identityFunction() {
            return "none";
        }
    };

    private final World world = new World();

    private final Set<Integer> blocked = new HashSet<>();

    private static PackedVec3i at(int x) {
        return new PackedVec3i(x, 64, 0);
    }

    /** A chest half at x; with the entity the chest makes unless told otherwise. */
    private void chest(int x, PairType type, Direction facing, boolean entity) {
        BlockState state = Blocks.CHEST.defaultState().setValue(TYPE, type).setValue(FACING, facing);
        world.setBlockState(at(x), state, 3);
        if (!entity) {
            world.setBlockEntity(at(x), null);
        }
    }

    /** The callback for the chest at x: a first half finds its partner east, a second half west. */
    private String search(int x) {
        BlockState state = world.getBlockState(at(x));
        RenderCallback<BlockEntityBase> callback = ArraySearcher.search((level, pos) -> world.getBlockEntity(pos),
            s -> s.getValue(TYPE), s -> s.getValue(TYPE) == PairType.FIRST ? Direction.EAST : Direction.WEST,
            FACING, state, world, at(x), (level, pos) -> blocked.contains(pos.getX()));
        return callback.function(NAMES);
    }

    @Test
    void twoHalvesFacingTheSameWayCombineWithTheFirstHalfLeadingFromEitherSide() {
        chest(0, PairType.FIRST, Direction.NORTH, true);
        chest(1, PairType.SECOND, Direction.NORTH, true);
        assertEquals("pair 0 1", search(0));
        assertEquals("pair 0 1", search(1));
    }

    @Test
    void aSingleChestOrAHalfWithoutAMatchingPartnerStandsAlone() {
        chest(0, PairType.SINGLE, Direction.NORTH, true);
        assertEquals("single 0", search(0));
        // the partner faces the other way
        chest(4, PairType.FIRST, Direction.NORTH, true);
        chest(5, PairType.SECOND, Direction.SOUTH, true);
        assertEquals("single 4", search(4));
        // two first halves never pair
        chest(8, PairType.FIRST, Direction.NORTH, true);
        chest(9, PairType.FIRST, Direction.NORTH, true);
        assertEquals("single 8", search(8));
        // a partner block without its entity
        chest(12, PairType.FIRST, Direction.NORTH, true);
        chest(13, PairType.SECOND, Direction.NORTH, false);
        assertEquals("single 12", search(12));
    }

    @Test
    void noEntityOrABlockedHalfGivesNothing() {
        chest(0, PairType.SINGLE, Direction.NORTH, false);
        assertEquals("none", search(0));
        chest(4, PairType.FIRST, Direction.NORTH, true);
        chest(5, PairType.SECOND, Direction.NORTH, true);
        blocked.add(5);
        assertEquals("none", search(4));
        blocked.clear();
        blocked.add(4);
        assertEquals("none", search(4));
    }
}
