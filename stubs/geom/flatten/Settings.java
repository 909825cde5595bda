// Stand-in for the host engine's block settings, under the name some blocks use for them: the block
// settings (material, strength, light, collision) that block constructors take.
package geom.flatten;

import app.codec.Material;
import app.geom.TextStyle;

public class Settings extends TextStyle {

    public Settings(Material material) {
        super(material);
    }
}
