package ai.patrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;

import aac.spectrum.ResourceLocation;
import app.curve18.Vec3;
import app.curve19.CommandSource;
import app.curve7.ArgumentParser;
import app6.ItemSet;
import entries.EntryResolver;
import search.Suggestion2;

class SelectorArgumentTypeTest {

    private final CommandContext<CommandSource> context =
        new CommandContext<>(new CommandSource("tester", new Vec3(0, 64, 0)), "/function #game:ticks", Map.of());

    private static Suggestion2 function(String name) {
        return new Suggestion2(new ResourceLocation(name), List.of("say " + name));
    }

    @Test
    void aKeyBoundToAThreeEntrySetGivesThreeSuggestionsAndResolvesToTheSet() throws Exception {
        ResourceLocation key = new ResourceLocation("selector_test_ticks");
        ItemSet<Suggestion2> set = ItemSet.of("ticks", function("one"), function("two"), function("three"));
        EntryResolver.register(key, set);
        ArgumentParser parser = new SelectorArgumentType(new EntryResolver(), key);

        assertEquals(3, parser.suggest(context).size());
        Pair<ResourceLocation, Either<Suggestion2, ItemSet<Suggestion2>>> parsed = parser.parseEither(context);
        assertSame(key, parsed.getFirst());
        assertTrue(parsed.getSecond().right().isPresent());
        assertSame(set, parsed.getSecond().right().get());
    }
}
