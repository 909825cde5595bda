// Stand-in for the host engine's chance-and-height placement settings, under the name a biome gives them.
package app5.curve17;

import world.range.ColorValue;

public class ChanceRangeConfig extends ColorValue {

    public ChanceRangeConfig(float chance, int bottomOffset, int topOffset, int maximum) {
        super(chance, bottomOffset, topOffset, maximum);
    }
}
