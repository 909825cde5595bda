// Stand-in for the host engine's empty feature configuration: a feature placed with nothing set.
package setup.config;

import app.codec2.FeatureConfig;

public class EmptyFeatureConfig extends FeatureConfig {

    public static final EmptyFeatureConfig INSTANCE = new EmptyFeatureConfig();
}
