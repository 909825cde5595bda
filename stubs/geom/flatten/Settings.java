// Stand-in for the host engine's block settings, under the name some blocks use for them: the block
// properties (collision, strength, random ticks, light).
package geom.flatten;

import app.geom.Properties;

public class Settings extends Properties {
}
