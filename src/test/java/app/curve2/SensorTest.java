package app.curve2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.audio.resample.Creature;
import app.curve.Holder;
import app.curve17.BaseHandler;
import app.curve20.Registration;
import app.geometry.Blocks;
import app.math.Keys;
import app.pathing.PackedVec3i;
import app.search2.Context2;
import app.search2.EntityType;

class SensorTest {

    @SuppressWarnings("unchecked")
    private static BaseHandler<Creature> newSensor() {
        Registration.registerAll();
        return (BaseHandler<Creature>) Holder.SENSOR_TYPES.get(new ResourceLocation("curve_solver")).get();
    }

    @Test
    void aTaggedBlockBesideTheCreatureIsRememberedAndForgottenWhenGone() {
        Context2 level = new Context2();
        Creature creature = new Creature(EntityType.PLAYER, level);
        creature.setOrigin(new PackedVec3i(0, 64, 0));
        level.setBlock(new PackedVec3i(1, 64, 0), Blocks.GRAVEL.defaultBlockState(), 3);
        BaseHandler<Creature> sensor = newSensor();

        // a sensor senses once every 20 ticks
        for (int tick = 0; tick < 20; tick++) {
            sensor.tick(level, creature);
        }
        List<?> candidates = (List<?>) creature.getStore().get(Keys.CANDIDATES).orElseThrow();
        assertEquals(1, candidates.size());
        assertEquals(new PackedVec3i(1, 64, 0), ((app.curve18.Option) candidates.get(0)).getPos());

        level.setBlock(new PackedVec3i(1, 64, 0), Blocks.AIR.defaultBlockState(), 3);
        sensor.execute(level, creature);
        assertFalse(creature.getStore().contains(Keys.CANDIDATES));
    }
}
