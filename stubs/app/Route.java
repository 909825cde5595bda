// Stand-in for the host engine's route entity.
package app;

public class Route {
}
