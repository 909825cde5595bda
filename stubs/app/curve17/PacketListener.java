// Stand-in for the host engine's boss bar overlays: a plain bar or one split into notches.
package app.curve17;

public enum PacketListener {
    PROGRESS,
    NOTCHED_6,
    NOTCHED_10,
    NOTCHED_12,
    NOTCHED_20
}
