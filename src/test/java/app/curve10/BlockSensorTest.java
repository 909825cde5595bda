package app.curve10;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.audio.resample.Creature;
import app.curve.Holder;
import app.curve17.BaseHandler;
import app.curve18.Cursor;
import app.curve20.Registration;
import app.geometry2.LivingEntity;
import app.geometry.Blocks;
import app.math.Keys;
import app.pathing.PackedVec3i;
import app.search2.Context2;
import app.search2.EntityType;

/** The registered sensor that remembers the nearest plant and the creatures a creature sees, by kind. */
class BlockSensorTest {

    @Test
    @SuppressWarnings("unchecked")
    void aPlantThreeAwayIsRememberedAndAVisibleKinCounted() {
        Registration.registerAll();
        BaseHandler<Creature> sensor =
            (BaseHandler<Creature>) Holder.SENSOR_TYPES.get(new ResourceLocation("layout_pass")).get();
        Context2 level = new Context2();
        Creature creature = new Creature(EntityType.PLAYER, level);
        creature.setPosition(0, 64, 0);
        level.setBlock(new PackedVec3i(3, 64, 0), Blocks.PLANT.defaultBlockState(), 3);
        Cursor kin = new Cursor(EntityType.PLAYER, level);
        LivingEntity headed = new LivingEntity(EntityType.PLAYER, level);
        creature.getStore().put(Keys.ENTITIES, List.of(kin, headed));

        sensor.execute(level, creature);

        assertEquals(Optional.of(new PackedVec3i(3, 64, 0)), creature.getStore().get(Keys.FILTER).orElseThrow());
        assertEquals(List.of(kin), creature.getStore().get(Keys.NODE_LIST).orElseThrow());
        assertEquals(1, creature.getStore().get(Keys.COUNT).orElseThrow());
        assertEquals(Optional.of(headed), creature.getStore().get(Keys.ELEMENT).orElseThrow());
    }
}
