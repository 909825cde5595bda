// Stand-in for the host engine's integer vector offset.
package inventory;

public class Offset2 {
}
