// Stand-in for the host engine's path node type: what a mob finds at a position on its path.
package app6;

public enum Direction2 {
    ;
}
