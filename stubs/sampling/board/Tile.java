// Stand-in for the host engine's decorated tile item: an item of one owner colour that carries layers.
package sampling.board;

import aac.spectrum.Base;
import app.search2.StyleSource;

public class Tile extends Base {

    private final StyleSource owner;

    public Tile(StyleSource owner, Object properties) {
        super(properties);
        this.owner = owner;
    }

    public StyleSource getOwner() {
        return owner;
    }
}
