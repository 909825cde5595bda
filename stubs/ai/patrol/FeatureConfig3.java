// Stand-in for the host engine's feature configuration.
package ai.patrol;

public class FeatureConfig3 {
}
