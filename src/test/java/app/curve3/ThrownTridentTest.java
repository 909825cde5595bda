package app.curve3;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve18.MoveType;
import app.curve20.Registration;

class ThrownTridentTest {

    private static ThrownTrident registered() {
        Registration.registerAll();
        return (ThrownTrident) Holder.entries.get(new ResourceLocation("thrown_trident"));
    }

    @Test
    void eachLevelAddsTwoAndAHalfAgainstWaterMobsOnly() {
        ThrownTrident enchantment = registered();
        assertEquals(7.5F, enchantment.getSpeed(3, MoveType.WATER));
        assertEquals(0.0F, enchantment.getSpeed(3, MoveType.GROUND));
        assertEquals(0.0F, enchantment.getSpeed(5, MoveType.WALK));
    }
}
