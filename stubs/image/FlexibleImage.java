// Stand-in for the host engine's menu types: the kinds of menu that screens open, by name.
package image;

import app.pathing.Container;

public final class FlexibleImage {

    public static final Container.Type COUNT_GROUP = new Container.Type("count_group");

    private FlexibleImage() {
    }
}
