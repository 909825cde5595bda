package app.curve18;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.Gson;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve16.FlatItem;
import app.curve19.Keys;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.geometry.Level2;
import app.geometry.ParticleType;
import app.search.Block;
import app6.ItemSet;
import curve10.Config3;
import curve20.Snapshot2;
import graphics.render.Board;
import sampling.Session;
import spectrum.net.options.Options4;

class SmallOnesTest {

    @Test
    void theSolversSinkTakesThePrimaryValueAndAddsTheTwoSecondaryValuesInOrder() throws Exception {
        app.sampling.Canvas packet = new app.sampling.Canvas(1);
        packet.put(Keys.PRIMARY, "curve");
        new CurveSolver2(null).process(packet);
        assertEquals(2, packet.count(Keys.SECONDARY));
        assertEquals(0.05F, packet.get(Keys.SECONDARY, 0));
        assertEquals(0.1F, packet.get(Keys.SECONDARY, 1));
    }

    @Test
    void theBuilderGivesASnapshotOfWhatItWasSetAndTheDefaultsOfTheRest() {
        ItemSet<Block> stones = new ItemSet<>("stones", List.of(Blocks.STONE));
        Config3 settings = new Config3();
        Snapshot2 built = PathBuilder.create().setItem(Blocks.DIRT).setItems(stones).setSettings(settings).build();
        assertSame(Blocks.DIRT, built.getItem());
        assertSame(stones, built.getItems());
        assertSame(settings, built.getSettings());
        assertSame(Options4.DEFAULT, built.getOptions());
        assertSame(Config3.DEFAULT, PathBuilder.create().build().getSettings());
    }

    @Test
    void theInterpolatorStoresTheItemOfItsSessionsRootUnderTheFlatItemKey() throws Exception {
        FlatItem item = new FlatItem(5, (byte) 2, (short) 0, null);
        Session session = new Session();
        session.setRoot(item);
        new PathInterpolator(null).accept(session, null);
        assertSame(item, session.get(Keys.FLAT_ITEM, 0));
    }

    @Test
    void theTokenKeepsTheMapTypeForGson() {
        Map<String, String[]> read = new Gson().fromJson("{\"a\":[\"x\",\"y\"]}", new StringArrayMapToken().getType());
        assertArrayEquals(new String[] {"x", "y"}, read.get("a"));
    }

    @Test
    void theFormatsListTheirElementsInOrder() {
        assertEquals(List.of(DrawMode2.CORE, DrawMode2.LEFT), DrawMode2.CORE_AND_LEFT.getElements());
        assertEquals(List.of(DrawMode2.CORE, DrawMode2.RIGHT, DrawMode2.RIGHT_EDGE, DrawMode2.LEFT),
            DrawMode2.CORE_RIGHT_LEFT_EDGE.getElements());
        assertEquals(6, DrawMode2.ALL_SEGMENTS.getElements().size());
    }

    @Test
    void theEffectIsAlwaysActiveAndActsFromADurationOfOne() {
        CurveSampler3 effect = new CurveSampler3(new Board("harmful"), 0xFF0000);
        assertTrue(effect.isActive());
        assertTrue(effect.isCompatible(1, 0));
        assertTrue(effect.isInRange(5, 3));
        assertFalse(effect.isInRange(0, 3));
        assertEquals(0xFF0000, effect.getColor());
    }

    @Test
    void theSolverFailureKeepsItsMessageAndNoStackTrace() {
        SolverFailure failure = new SolverFailure("no bracket");
        assertEquals("no bracket", failure.getMessage());
        assertEquals(0, failure.getStackTrace().length);
    }

    @Test
    void boxCodesAreTheirFourBytesBigEndian() {
        assertEquals(0x66726565L, PackedConstants.TYPE_FREE);
        assertEquals(0xA96E616DL, PackedConstants.TYPE_A9_NAM);
        assertTrue(PackedConstants.TYPE_A9_NAM > Integer.MAX_VALUE);
    }

    @Test
    void theFadingParticleMadeByItsTypeFadesInItsSecondHalfAndGoesAfterItsLifetime() {
        Registration.registerAll();
        Particle particle = (Particle) new Level2().createParticle((ParticleType) Holder.Ids.get(new ResourceLocation("particle")),
            new World(), 0.5, 64.5, 0.5, 0.0, 0.0, 0.0);
        assertTrue(particle.lifetime >= 6 && particle.lifetime <= 30);
        for (int update = 0; update < particle.lifetime; update++) {
            particle.tick();
        }
        assertTrue(particle.isAlive());
        assertTrue(particle.alpha < 1.0F);
        particle.tick();
        assertFalse(particle.isAlive());
    }
}
