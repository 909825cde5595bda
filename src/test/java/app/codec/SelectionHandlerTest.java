package app.codec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import app.audio.resample.Creature;
import app.curve11.AgeableCreature;
import app.math.Keys;
import app.search2.Context2;
import app.search2.EntityType;

class SelectionHandlerTest {

    private static final EntityType<Calf> KIND_A = new EntityType<>("calf_a", (type, world) -> new Calf(type, false), 0.9F, 0.9F);
    private static final EntityType<Calf> KIND_B = new EntityType<>("calf_b", (type, world) -> new Calf(type, false), 0.9F, 0.9F);

    /** A creature that grows up: young until its age reaches 0. */
    private static final class Calf extends AgeableCreature {
        Calf(EntityType<Calf> type, boolean young) {
            super(type, new Context2());
            setAge(young ? -24000 : 0);
        }

        @Override
        public AgeableCreature createChild(AgeableCreature partner) {
            return null;
        }
    }

    /** Runs the sensor once for the creature that sees the others, in this order. */
    private static Optional<Object> sense(Calf seer, Creature... visible) {
        if (visible != null) {
            seer.getStore().put(Keys.VISIBLE_CREATURES, (Object) Arrays.asList(visible));
        }
        new SelectionHandler().update(new Context2(), seer);
        return seer.getStore().getValue(Keys.NEAREST_ADULT);
    }

    @Test
    void theFirstVisibleGrownUpOfTheSameKindIsTheNearestAdult() {
        Calf young = new Calf(KIND_A, true);
        Calf adult = new Calf(KIND_A, false);
        assertSame(adult, sense(new Calf(KIND_A, true), young, adult).get());
    }

    @Test
    void otherKindsAndTheYoungAreSkippedAndTheFirstInListOrderWins() {
        Calf otherKind = new Calf(KIND_B, false);
        Calf first = new Calf(KIND_A, false);
        Calf second = new Calf(KIND_A, false);
        assertSame(first, sense(new Calf(KIND_A, true), otherKind, new Calf(KIND_A, true), first, second).get());
        assertSame(otherKind, sense(new Calf(KIND_B, false), first, otherKind).get());
    }

    @Test
    void noAdultInSightClearsTheMemoryButNothingSeenLeavesIt() {
        Calf seer = new Calf(KIND_A, true);
        Calf adult = new Calf(KIND_A, false);
        sense(seer, adult);
        // no list at all: the last adult stays remembered
        seer.getStore().remove(Keys.VISIBLE_CREATURES);
        assertSame(adult, sense(seer, (Creature[]) null).get());
        // a list without an adult of the kind forgets it
        assertFalse(sense(seer, new Calf(KIND_B, false), new Calf(KIND_A, true)).isPresent());
        List<Creature> none = List.of();
        seer.getStore().put(Keys.VISIBLE_CREATURES, (Object) none);
        assertEquals(Optional.empty(), sense(seer, (Creature[]) null));
    }
}
