// Stand-in for the host engine's entry of a list message: one item that a list codec reads and writes.
package app.pathing;

public class Slot4 {
}
