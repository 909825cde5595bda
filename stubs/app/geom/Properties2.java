// Stand-in for the host engine's block settings, under the name some blocks import: the settings (app.geom.TextStyle) a block is built with.
package app.geom;

import app.codec.Material;

public class Properties2 extends TextStyle {

    public Properties2(Material material) {
        super(material);
    }
}
