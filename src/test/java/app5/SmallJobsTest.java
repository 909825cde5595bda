package app5;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.Channel2;
import app.curve.Holder;
import app.curve.Particle;
import app.curve12.DefaultValues;
import app.curve14.BitReader;
import app.curve16.SpectrumBuffer;
import app.curve20.Registration;
import app.curve20.World;
import app.curve8.ModelPart;
import app.geometry.FrameHeader;
import app.geometry.Level2;
import app.geometry.ParticleType;
import app.render.Entity;
import app11.Point3;
import app2.Controller;
import app8.Document;
import curve.FrameDecodeException;

/** The jobs of app5 that stand on their own: the model, the particle provider, the decoders and workers. */
class SmallJobsTest {

    @Test
    void theModelsHeadFollowsThePitchAndItsBodyLeansAQuarterOfIt() {
        HumanoidModel<Entity> model = new HumanoidModel<>();
        model.setRotationAngles(new Entity(), 0.0F, 0.0F, 0.0F, 40.0F, 30.0F);
        Iterator<ModelPart> parts = model.getParts().iterator();
        ModelPart body = parts.next();
        parts.next();
        ModelPart head = parts.next();
        ModelPart leftArm = parts.next();
        ModelPart rightArm = parts.next();
        assertSame(head, model.getHead());
        assertEquals(Math.toRadians(40.0), head.xRot, 1e-5);
        assertEquals(Math.toRadians(30.0), head.yRot, 1e-5);
        assertEquals(0.1745, body.xRot, 1e-4);
        assertEquals(body.xRot, leftArm.xRot, 1e-6);
        assertEquals(Math.PI + body.xRot, rightArm.xRot, 1e-5);
        assertEquals(-leftArm.zRot, rightArm.zRot, 1e-6);
    }

    @Test
    void theItemParticleProviderMakesAParticleOfTheDefaultItemWhereItIsAsked() {
        Registration.registerAll();
        World world = new World();
        Level2 engine = new Level2();
        Particle particle = engine.createParticle((ParticleType) Holder.Ids.get(new ResourceLocation("curve_tracer")), world,
            1.0, 2.0, 3.0, 0.0, 0.0, 0.0);
        assertSame(particle, engine.getParticles().get(0));
        Point3 item = (Point3) particle;
        assertEquals(1.0, item.x);
        assertEquals(2.0, item.y);
        assertEquals(3.0, item.z);
        assertSame(world, item.world);
        assertSame(DefaultValues.defaultItem, item.getStack().getItem());
    }

    /** A channel that keeps the last sample written to each subband. */
    private static final class Samples extends Channel2 {
        final float[] written = new float[32];

        @Override
        public void write(float sample, int subband) {
            written[subband] = sample;
        }
    }

    @Test
    void aLayerOneSubbandDequantisesItsSampleAndScalesItEveryTwelveSamples() throws Exception {
        Synthesizer band = new Synthesizer(3);
        FrameHeader header = new FrameHeader(4, 3, 0, false);
        // allocation 0001, scale factor index 000001, then twelve samples of two bits, each 10
        byte[] frame = {0x10, 0x6A, (byte) 0xAA, (byte) 0xAA, (byte) 0x80};
        BitReader reader = new BitReader(frame);
        band.decodeFrame(reader, header, null);
        band.loadGain(reader, header);
        Samples left = new Samples();
        for (int sample = 1; sample <= 12; sample++) {
            assertEquals(sample == 12, band.isReady(reader));
            assertTrue(band.writeSamples(0, left, new Samples()));
            // raw 2 with allocation 1 is 2 * 2/3 - 2/3 = 2/3 of the scale factor 2^(1 - 1/3)
            assertEquals(0.6666667F * (float) Math.pow(2.0, 2.0 / 3.0), left.written[3], 1e-5F);
        }
    }

    @Test
    void anAllocationOfFifteenIsRejected() {
        BitReader reader = new BitReader(new byte[] {(byte) 0xF0});
        assertThrows(FrameDecodeException.class,
            () -> new Synthesizer(0).decodeFrame(reader, new FrameHeader(1, 3, 0, false), null));
    }

    @Test
    void aShortValueIsWrittenAndReadBackAndCopiedApart() throws IOException {
        ShortValue value = new ShortValue("level", (short) 1234);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        value.writeTo(new DataOutputStream(bytes));
        ShortValue read = new ShortValue("level");
        read.readFrom(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals((short) 1234, read.getValue());

        ShortValue copy = (ShortValue) value.copy();
        assertNotSame(value, copy);
        copy.setValue((short) 7);
        assertEquals((short) 1234, value.getValue());
    }

    @Test
    void twiddlesRotateTheRangeOfValuesAndTheOtherDirectionUsesTheirConjugates() {
        // twiddle 0: 1 + 0i; twiddle 1: i
        SpectrumBuffer twiddles = new SpectrumBuffer(new float[] {1, 0, 0, 1});
        float[] data = {3, 4, 5, 6};
        new ButterflyTask2(twiddles, 0, 0, 1, data).run();
        assertArrayEquals(new float[] {3, 4, 5, 6}, data);

        new ButterflyTask2(twiddles, 0, 1, 2, data).run();
        assertArrayEquals(new float[] {3, 4, -6, 5}, data);
        new ButterflyTask2(twiddles, 1, 1, 2, data).run();
        assertArrayEquals(new float[] {3, 4, 5, 6}, data);
    }

    @Test
    void anActionOnTheSmoothingControlRefreshesItsView() {
        Controller view = new Controller();
        SmoothingListener listener = new SmoothingListener(new Document(), view);
        listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "smooth"));
        listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "smooth"));
        assertEquals(2, view.getUpdates());
    }
}
