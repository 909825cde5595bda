// Stand-in for the host engine's feature placement decorator.
package placement;

public class Placement {
}
