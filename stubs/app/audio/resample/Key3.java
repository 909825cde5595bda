// Stand-in for the host engine's render type: a named way of drawing vertices.
package app.audio.resample;

public class Key3 {
}
