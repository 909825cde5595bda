// Stand-in for the host engine's interface of a block that colours what passes through it: the dye colour it gives.
package path;

import app.search2.StyleSource;

public interface PlaceListener {

    StyleSource getStyle();
}
