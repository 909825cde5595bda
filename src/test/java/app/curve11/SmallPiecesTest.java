package app.curve11;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ai.memory.goal.Config;
import app.render.TaskRunner;
import app.sampling.ItemGroup;
import app8.Item;
import env.Environment;
import source.Source;

class SmallPiecesTest {

    @Test
    void theDispatcherForwardsReleasesOfItsGroupButNotPresses() {
        Item first = new Item("first");
        Item second = new Item("second");
        ItemGroup group = new ItemGroup(first, second);
        List<Object> released = new ArrayList<>();
        EventDispatcher dispatcher = new EventDispatcher(group, released::add);
        dispatcher.onPress(first);
        assertTrue(released.isEmpty());
        dispatcher.onRelease(first);
        dispatcher.onRelease(second);
        assertEquals(List.of(first, second), released);
        assertEquals(group, dispatcher.source);
    }

    @Test
    void aCatalogLoadsItsItemsFromItsFileAndEqualsOneOfTheSamePath(@TempDir Path dir) throws IOException {
        Path file = dir.resolve("catalog.txt");
        Files.writeString(file, "first\t3\tred\n\nsecond\t5\n");
        Catalog catalog = new Catalog("shelf", file.toString(), Source.EXTERNAL);
        catalog.load();
        assertEquals(2, catalog.items.size());
        assertEquals("red", catalog.items.get(0).extra);
        assertEquals(5, catalog.items.get(1).size);
        assertEquals(catalog, new Catalog("other", file.toString(), Source.AMBIENT));
        assertNotEquals(catalog, new Catalog("shelf", "elsewhere", Source.EXTERNAL));
        catalog.kind = Source.AMBIENT;
        catalog.load();
        assertTrue(catalog.items.isEmpty());
    }

    @Test
    void theSweeperRunsTheTasksOfEachSetUpContextWhileItsChannelIsOpen() {
        Context context = new Context();
        context.getBlock().getProperties().add(Config.class);
        TaskRunner runner = new TaskRunner(context);
        context.addComponent(runner);
        Environment.getRegistry().register(Context.class, context);
        List<String> ran = new ArrayList<>();
        runner.add(() -> ran.add("first"));
        new IdleSweeper().run();
        context.getChannel().close();
        runner.add(() -> ran.add("second"));
        new IdleSweeper().run();
        assertEquals(List.of("first"), ran);
    }
}
