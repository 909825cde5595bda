// Stand-in for the host engine's chunk render dispatcher: the level it builds sections of, the world renderer told of their block entities, the buffers a build is handed, and the queue of build tasks.
package app.codec;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.codec2.PrioritizedTask;
import app.curve20.World;
import app.search.TaskRequest;

public class Engine {

    /** The world renderer as the sections reach it: the block entities it draws. */
    public static class Renderer {

        public final Set<Object> blockEntities = new HashSet<>();

        /** Stops drawing the removed block entities and starts drawing the added ones. */
        public void updateBlockEntities(Set<?> removed, Set<?> added) {
            blockEntities.removeAll(removed);
            blockEntities.addAll(added);
        }
    }

    private final World world;

    private final Renderer renderer = new Renderer();

    private final TaskRequest builder = new TaskRequest();

    /** The build tasks scheduled, in order. */
    public final List<PrioritizedTask> scheduled = new ArrayList<>();

    public Engine(World world) {
        this.world = world;
    }

    public static World getWorld(Engine engine) {
        return engine.world;
    }

    public static Renderer getRenderer(Engine engine) {
        return engine.renderer;
    }

    public static TaskRequest getBuilder(Engine engine) {
        return engine.builder;
    }

    public void schedule(PrioritizedTask task) {
        scheduled.add(task);
    }
}
