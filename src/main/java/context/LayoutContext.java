package context;

import app.curve.fit.BaseCurve;

/**
 * What the passes of one layout share: the finder that gives the layout's result once the passes
 * have run.
 */
public class LayoutContext {

    /** Gives the result of the layout. */
    @FunctionalInterface
    public interface Finder {
        BaseCurve find();
    }

    public final Finder finder;

    public LayoutContext(Finder finder) {
        this.finder = finder;
    }

    /** Runs the pass on the context. */
    public static void run(LayoutContext context, Runnable pass) {
        pass.run();
    }
}
