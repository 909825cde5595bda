// Stand-in for the host engine's integer block state property, under the name some blocks import: the
// property (config.ConfigKey) with a name and the whole numbers from a minimum to a maximum.
package app.curve5;

import config.ConfigKey;

public class Color2 extends ConfigKey {

    public Color2(String name, int min, int max) {
        super(name, min, max);
    }
}
