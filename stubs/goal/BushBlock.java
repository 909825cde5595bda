// Stand-in for the host engine's bush block: its age property, from 0 to 3.
package goal;

import config.ConfigKey;

public class BushBlock {

    public static final ConfigKey AGE = new ConfigKey("age", 0, 3);
}
