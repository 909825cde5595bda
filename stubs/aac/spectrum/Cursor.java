// Stand-in for the host engine's 3x3 float matrix (a normal matrix).
package aac.spectrum;

public class Cursor {
}
