// Stand-in for the host engine's path target: a path node that a path finder aims at.
package app2;

public class Endpoint {
}
