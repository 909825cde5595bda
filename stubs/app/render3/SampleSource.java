// Stand-in for the host engine's structure pool element: one piece a pool offers, which a piece factory turns into a structure piece.
package app.render3;

public class SampleSource {
}
