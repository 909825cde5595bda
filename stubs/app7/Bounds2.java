// Stand-in for the host engine's chunk position: the x and z of a chunk column.
package app7;

public class Bounds2 {

}
