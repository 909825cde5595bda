// Stand-in for the host engine's render scene: its renderer, whose buffers hold draw calls until they are flushed into it.
package app.scene;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class Scene {

    public final Renderer renderer = new Renderer();

    /** What draws the scene. */
    public static class Renderer {

        public final Buffers buffers = new Buffers();
    }

    /** The draw calls waiting for a renderer, in the order they were added. */
    public static class Buffers {

        private final List<Consumer<Renderer>> pending = new ArrayList<>();

        public void add(Consumer<Renderer> draw) {
            pending.add(draw);
        }

        /** Hands each waiting draw call to the renderer, in order, and empties the buffers. */
        public void flush(Renderer renderer) {
            List<Consumer<Renderer>> draws = new ArrayList<>(pending);
            pending.clear();
            draws.forEach(draw -> draw.accept(renderer));
        }
    }
}
