// Stand-in for the host engine's chunk ticket manager.
package app;

public class TicketManager {
}
