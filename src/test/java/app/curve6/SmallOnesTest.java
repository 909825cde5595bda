package app.curve6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.mojang.brigadier.arguments.ArgumentType;

import aac.spectrum.BlockState;
import app.audio.resample.SampleBuffer;
import app.curve.Particle;
import app.curve.fit.ArgumentSerializer;
import app.curve15.Resource;
import app.curve15.RuleSet;
import app.curve18.DataStream;
import app.curve20.World;
import app.curve9.PageProvider;
import app.geometry.Blocks;
import app.path.ArgumentTypeInfo;

class SmallOnesTest {

    @Test
    void twoRulesBuildOneRuleSetOfTwoParts() {
        PageProvider stoneModel = new RuleSet(List.of());
        PageProvider anyModel = new RuleSet(List.of());
        FilterChain chain = new FilterChain();
        chain.addRule(state -> state.getBlock() == Blocks.STONE, stoneModel);
        chain.addRule(state -> true, anyModel);

        RuleSet rules = (RuleSet) chain.build();
        assertEquals(List.of(stoneModel, anyModel), rules.getParts(Blocks.STONE.defaultState()));
        assertEquals(List.of(anyModel), rules.getParts(Blocks.WALL.defaultState()));
    }

    @Test
    void aPageSetMakesEachPageOnceAndItsListMirrorsThemAfterARebuild() {
        World world = new World();
        List<Resource> asked = new ArrayList<>();
        Resource factory = source -> {
            asked.add(source);
            return new Particle(world, asked.size(), 0.0, 0.0);
        };
        Resource source = other -> null;
        PageSet set = new PageSet(factory, source, 3);
        assertEquals(List.of(source, source, source), asked);
        assertEquals(List.of(set.pages[0], set.pages[1], set.pages[2]), set.list);

        Particle replaced = new Particle(world, 9.0, 0.0, 0.0);
        set.pages[1] = replaced;
        assertEquals(asked.size(), set.list.size());
        set.rebuild(source);
        assertSame(replaced, set.list.get(1));
    }

    @Test
    void aCopyWorkerWritesTheSourcesValuesIntoTheTargetAtTheOffsets() {
        SampleBuffer source = new SampleBuffer(8);
        SampleBuffer target = new SampleBuffer(8);
        for (int i = 0; i < 8; i++) {
            source.set(i, i * 10.0);
        }
        new SampleEvaluator(0, 3, source, 2, target, 4).run();
        assertEquals(20.0, target.get(4));
        assertEquals(30.0, target.get(5));
        assertEquals(40.0, target.get(6));
        assertEquals(0.0, target.get(7), "the end of the range is left out");
    }

    @Test
    void anArgumentSerializerTakesOnlyArgumentTypeInfosAndWritesNothingByDefault() {
        @SuppressWarnings("rawtypes")
        ArgumentSerializer serializer = new AbstractArgumentSerializer<ArgumentTypeInfo<?>>() {
            @Override
            public ArgumentType deserializeFromBuffer(DataStream buffer) {
                return null;
            }
        };
        JsonObject json = new JsonObject();
        serializer.serializeToJson(new ArgumentTypeInfo<Object>() { }, json);
        assertEquals(0, json.size());
        DataStream buffer = new DataStream();
        serializer.serializeToBuffer(new ArgumentTypeInfo<Object>() { }, buffer);
        assertEquals(0, buffer.readableBytes());
        assertThrows(ClassCastException.class, () -> serializer.serializeToJson(new ArgumentType<Object>() { }, json));
    }
}
