// Stand-in for the host engine's count placement configuration.
package app.geom;

public class ScatterConfig {
}
