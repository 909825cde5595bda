// Stand-in for the host engine's octave noise.
package app.pathing;

public class BiomeSampler {
}
