// Stand-in for the host engine's air item: the item that stands for an empty slot.
package app.search2;

import aac.spectrum.Base;

public class Placeholder extends Base {

    public Placeholder(Object properties) {
        super(properties);
    }
}
