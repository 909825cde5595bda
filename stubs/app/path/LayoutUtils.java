// Stand-in for the host engine's screen layout helper: it places widgets one under another.
package app.path;

import java.util.List;

import app.render.ListEntryWidget;

public final class LayoutUtils {

    private LayoutUtils() {
    }

    /** Places each widget right under the one before it; the first keeps its place. */
    public static void arrange(List<ListEntryWidget> widgets) {
        for (int i = 1; i < widgets.size(); i++) {
            ListEntryWidget above = widgets.get(i - 1);
            widgets.get(i).y = above.y + above.height;
        }
    }
}
