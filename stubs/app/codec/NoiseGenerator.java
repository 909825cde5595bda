// Stand-in for the host engine's noise generator.
package app.codec;

public class NoiseGenerator {
}
