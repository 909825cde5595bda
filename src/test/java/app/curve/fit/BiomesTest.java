package app.curve.fit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.DrawContext;
import app.curve.Holder;
import app.curve11.MovingEntity;
import app.curve15.BoxDefinition;
import app.curve16.SlotKind;
import app.curve18.Spawner2;
import app.curve20.Registration;
import app.curve20.World;
import app.curve3.InputEvent;
import app.curve8.ScrollAnimator;
import app.audio.resample2.ConfigBuilder;
import app.search2.EntityType;
import app2.ActionController;
import app4.BaseFeature;
import app4.ColorParams;
import effects.EffectRegistry;

class BiomesTest {

    @Test
    void theRegisteredBiomeAddsItsDefaultsOnceAndItsFrameBoxes() {
        Registration.registerAll();
        BaseFeature biome = Holder.BIOMES.get(new ResourceLocation("path_renderer"));
        assertTrue(biome instanceof PathRenderer);
        List<String> added = EffectRegistry.getAdded(biome);
        assertEquals(17, added.size());
        assertEquals("register", added.get(0));
        assertEquals(1, Collections.frequency(added, "register"));
        assertSame(EffectRegistry.DEFAULT_STYLE, biome.getBlockStates());
        int[] weights = biome.getSpawns(SlotKind.FRAME).stream().mapToInt(BoxDefinition::getWeight).toArray();
        assertEquals(List.of(12, 10, 10, 8, 8, 4, 8), java.util.Arrays.stream(weights).boxed().toList());
        assertEquals(1, biome.getSpawns(SlotKind.LABEL).size());
    }

    private static BaseFeature biome(String loop, Spawner2 additions) {
        return new BaseFeature(new ConfigBuilder().colors(new ColorParams().loopSound(new DrawContext(loop))
            .additionsSound(additions).build()));
    }

    @Test
    void movingIntoAnotherBiomeReversesTheOldLoopAndStartsTheNewOne() {
        World world = new World();
        ActionController player = new ActionController(new EntityType<>("player", null, 0.6F, 1.8F), world);
        player.setPosition(8, 70, 8);
        InputEvent sounds = new InputEvent();
        TargetTracker2 tracker = new TargetTracker2(player, sounds, world.noiseGenerator());

        BaseFeature forest = biome("forest_loop", null);
        world.setBiome(forest);
        tracker.run();
        List<ScrollAnimator> first = loops(sounds);
        assertEquals(1, first.size());
        assertTrue(!first.get(0).isReversed());

        tracker.run();
        assertEquals(1, loops(sounds).size(), "the same biome starts no second loop");

        world.setBiome(biome("cave_loop", new Spawner2(new DrawContext("drip"), 1.0)));
        tracker.run();
        List<ScrollAnimator> both = loops(sounds);
        assertEquals(2, both.size());
        assertTrue(both.get(0).isReversed());
        assertEquals("cave_loop", both.get(1).getSound().getName());
        assertTrue(!both.get(1).isReversed());
    }

    private static List<ScrollAnimator> loops(InputEvent sounds) {
        List<ScrollAnimator> loops = new java.util.ArrayList<>();
        for (String name : new String[] {"forest_loop", "cave_loop"}) {
            sounds.getPlaying().stream().filter(ScrollAnimator.class::isInstance).map(ScrollAnimator.class::cast)
                .filter(s -> s.getSound().getName().equals(name)).forEach(loops::add);
        }
        return loops;
    }
}
