package engine.search;

import context.LayoutContext;

/** A pass of a search over a layout: the layout's finder looks for its node, which the step that runs the pass then reads. */
public class SearchPass implements Runnable {

    private final LayoutContext context;

    /** The flag the pass was made with. */
    private final boolean flag;

    public SearchPass(LayoutContext context, boolean flag) {
        this.context = context;
        this.flag = flag;
    }

    @Override
    public void run() {
        context.finder.find();
    }
}
