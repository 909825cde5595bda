// Stand-in for the host engine's placement configuration.
package config;

public class PlacementConfig {
}
