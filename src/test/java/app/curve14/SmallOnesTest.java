package app.curve14;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.EventAdapter;
import app.codec.Settings2;
import app.curve.Holder;
import app.curve18.DataStream;
import app.curve20.Registration;
import app.curve5.Grid;
import app.pathing.PackedVec3i;

class SmallOnesTest {

    @Test
    void aBoldGlyphAdvancesByItsBaseAndTheExtraOfOne() {
        ValueSource advance = () -> 2.5F;
        assertEquals(3.5F, advance.getAdjustedValue(true));
        assertEquals(2.5F, advance.getAdjustedValue(false));
    }

    @Test
    void theEmptyCursorIsOneSharedHandlerThatHoldsNothing() {
        ArrayCursor<String> cursor = ArrayCursor.empty();
        assertSame(cursor, ArrayCursor.<Integer>empty());
        cursor.handle(PackedVec3i.ZERO, "scheduled", 5);
        assertFalse(cursor.test(PackedVec3i.ZERO, "scheduled"));
        assertFalse(cursor.verify(PackedVec3i.ZERO, "scheduled"));
    }

    @Test
    void theAbilityFlagTravelsInBitOneOfItsByte() throws Exception {
        Settings2 abilities = new Settings2(0.05F, 0.1F);
        abilities.flagB = true;
        DataStream out = new DataStream();
        new FlagMessage(abilities).flush(out);
        assertEquals(2, out.toByteArray()[0]);
        FlagMessage read = new FlagMessage();
        read.write(new DataStream(out.toByteArray()));
        assertTrue(read.isFlag());
    }

    @Test
    void aRecipeRequestKeepsItsWindowTheRegisteredRecipesIdAndItsFlag() throws Exception {
        Registration.registerAll();
        Grid<?> recipe = Holder.RECIPES.get(new ResourceLocation("path_finder"));
        DataStream out = new DataStream();
        new PackedRecord(3, recipe, true).flush(out);
        PackedRecord read = new PackedRecord();
        read.write(new DataStream(out.toByteArray()));
        assertEquals(3, read.getIndex());
        assertEquals(new ResourceLocation("path_finder"), read.getLabel());
        assertTrue(read.isFlagged());
    }

    @Test
    void theTranslationRegistersItsSevenRewritersShiftsIdsPastTheAddedSlotsAndAdaptsEachConnection() {
        PageHost host = new PageHost();
        host.init();
        assertEquals(List.of(25, 70, 57, 3, 5, 50, 22), host.getRegistrations().stream().map(r -> r.fromId).toList());
        assertEquals(311, host.computeOffset(300));
        assertEquals(419, host.computeOffset(400));
        assertEquals(23, host.computeOffset(23));
        Context14 connection = new Context14(PackedVec3i.ZERO);
        host.accept(connection);
        assertInstanceOf(EventAdapter.class, connection.getComponents().get(0));
    }
}
