// Stand-in for the host engine's loot context builder: the world, parameters and seed a loot roll runs with.
package app.curve15;

public class Request2 {
}
