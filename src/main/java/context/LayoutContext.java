package context;

import java.util.ArrayList;
import java.util.List;

import app.curve.fit.BaseCurve;

/**
 * What the passes of one layout share: the passes run so far, in order, and the finder that gives
 * the layout's result once the passes have run.
 */
public class LayoutContext {

    /** Gives the result of the layout. */
    @FunctionalInterface
    public interface Finder {
        BaseCurve find();
    }

    public final Finder finder;

    private final List<Runnable> passes = new ArrayList<>();

    public LayoutContext(Finder finder) {
        this.finder = finder;
    }

    /** Runs the pass on the context and records it. */
    public static void run(LayoutContext context, Runnable pass) {
        context.passes.add(pass);
        pass.run();
    }

    /** The passes run on this context, in order. */
    public List<Runnable> getPasses() {
        return passes;
    }
}
