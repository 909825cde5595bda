package ai.memory.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ChunkGenerator;
import app.audio.resample2.ConfigBuilder;
import app.curve11.Context2;
import app.curve2.Feature;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;
import app4.BaseFeature;
import curve10.Placement;
import curve15.Individual;
import patrol.Target;
import segments.TargetKind;
import shapes.Phase5;

class EvolverTest {

    private final Context2 templates = new Context2();

    EvolverTest() {
        for (String name : Placement.variantsA()) {
            templates.createBuilder(new ResourceLocation(name)).setSize(new PackedVec3i(10, 6, 8));
        }
        for (String name : Placement.variantsB()) {
            templates.createBuilder(new ResourceLocation(name)).setSize(new PackedVec3i(10, 6, 8));
        }
    }

    private Individual evolve(TargetKind kind, long seed, float temperature) {
        Evolver start = new Evolver(Feature.NONE, 2, -3, new BlockSetter(0, 0, 0, 0, 0, 0), 0, seed);
        BaseFeature biome = new BaseFeature(new ConfigBuilder().depth(0.1F).scale(0.2F).withTemperature(temperature));
        start.evolve(new ChunkGenerator(0, 256, 63), templates, 2, -3, biome, new Target(kind));
        assertEquals(1, start.getComponents().size());
        return (Individual) start.getComponents().get(0);
    }

    @Test
    void kindNoneGivesOnePieceOnTheFloorAtTheChunkCorner() {
        Individual piece = evolve(TargetKind.NONE, 1L, 0.8F);
        assertEquals(Phase5.SIXTH, piece.getPhase());
        assertEquals(0.0F, piece.getParams().scaleFactor);
        assertFalse(piece.getParams().useSmooth);
        assertEquals(32, piece.getMin().getX());
        assertEquals(-48, piece.getMin().getZ());
        // the flat stand-in terrain stands at 63; the piece goes one lower
        assertEquals(62, piece.getMin().getY());
    }

    @Test
    void eachKindResolvesToItsPhaseAndSettings() {
        for (long seed = 0; seed < 20; seed++) {
            Individual first = evolve(TargetKind.FIRST, seed, 0.8F);
            assertEquals(Phase5.FIRST, first.getPhase());
            assertTrue(first.getParams().decorated && first.getParams().clamp);
            assertEquals(0.8F, first.getParams().scaleFactor);

            Individual second = evolve(TargetKind.SECOND, seed, 0.8F);
            assertEquals(Phase5.SECOND, second.getPhase());
            assertEquals(0.5F, second.getParams().scaleFactor);
            assertTrue(second.getParams().clamp && !second.getParams().useSmooth);

            assertEquals(Phase5.SECOND, evolve(TargetKind.FOURTH, seed, 0.8F).getPhase());

            Individual fifth = evolve(TargetKind.FIFTH, seed, 0.8F);
            assertEquals(Phase5.FIFTH, fifth.getPhase());
            assertTrue(fifth.getParams().buried);
        }
    }

    @Test
    void theUnnamedKindsAreForcedOrSetOnTheSurfaceAndFitToTheirBiome() {
        Set<Phase5> third = EnumSet.noneOf(Phase5.class);
        Set<Phase5> sixth = EnumSet.noneOf(Phase5.class);
        for (long seed = 0; seed < 40; seed++) {
            Individual piece = evolve(TargetKind.THIRD, seed, 0.0F);
            third.add(piece.getPhase());
            assertTrue(piece.getParams().spec);
            if (piece.getPhase() == Phase5.FOURTH) {
                assertTrue(piece.getParams().useSmooth);
            }
            sixth.add(evolve(TargetKind.SIXTH, seed, 0.8F).getPhase());
            assertFalse(evolve(TargetKind.SIXTH, seed, 0.8F).getParams().spec);
        }
        assertEquals(EnumSet.of(Phase5.FOURTH, Phase5.FIRST), third);
        assertEquals(EnumSet.of(Phase5.THIRD, Phase5.FIRST), sixth);
    }
}
