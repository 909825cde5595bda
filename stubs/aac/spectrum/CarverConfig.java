// Stand-in for the host engine's carver configuration.
package aac.spectrum;

public class CarverConfig {
}
