package app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.ai.goal.Entity5;
import app.curve.Holder;
import app.curve18.DataStream;
import app.curve18.Vec3;
import app.curve20.Registration;
import app.curve20.World;

/** The packet that adds an entity on the client, as the entity makes it and the connection sends it. */
class EntitySpawnPacketTest {

    @Test
    void aTurnPastHalfWayAndAClampedSpeedComeBackAsSent() throws Exception {
        Registration.registerAll();
        Entity5 mob = (Entity5) Holder.Registry.get(new ResourceLocation("entity5")).create(new World());
        mob.setRotation(270.0F, -45.0F);
        mob.setVelocity(new Vec3(5.0, 0.0, -1.25));
        EntitySpawnPacket sent = (EntitySpawnPacket) mob.getAddEntityPacket();
        DataStream out = new DataStream();
        sent.flush(out);
        EntitySpawnPacket read = new EntitySpawnPacket();
        read.write(new DataStream(out.toByteArray()));
        // 270 degrees are 192 of 256 steps, one byte: -64; -45 degrees are -32
        assertEquals(-64, sent.getYaw());
        assertEquals(-64, read.getYaw());
        assertEquals(-32, read.getPitch());
        // 5.0 is clamped to 3.9; -1.25 is -10000 / 8000
        assertEquals(3.9, read.getVelocityX(), 1e-9);
        assertEquals(-1.25, read.getVelocityZ(), 1e-9);
    }
}
