// Stand-in for the host engine's cell.
package app.audio.resample;

public enum Cell {
}
