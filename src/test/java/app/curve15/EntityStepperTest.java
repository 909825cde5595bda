package app.curve15;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.curve20.World;
import app.geometry.Blocks;
import app.geometry2.SmokeEffectEntity;
import app.pathing.BlockPos;
import app.pathing.SoundEvent;
import app.search2.EntityType;
import app2.ActionController;

class EntityStepperTest {

    @Test
    void landingOnASolidBlockWithItsFlagOnPlaysTheVisibleStepOnce() {
        World world = new World();
        ActionController entity = new ActionController(new EntityType<>("walker", null, 0.6F, 1.8F), world);
        entity.setPosition(0.5, 66.0, 0.5);
        EntityStepper stepper = new EntityStepper(entity);
        stepper.run();
        world.setBlockState(new BlockPos(0, 65, 0),
            Blocks.SOLID.defaultBlockState().with(SmokeEffectEntity.VISIBLE_KEY, true));
        stepper.run();
        stepper.run();
        assertEquals(1, world.events.stream().filter(e -> e.subject == SoundEvent.VISIBLE_STEP).count());
    }
}
