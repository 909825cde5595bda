// Stand-in for the host engine's feature configuration.
package app.codec2;

public class FeatureConfig {
}
