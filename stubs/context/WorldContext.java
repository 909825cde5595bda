// Stand-in for the host engine's server level as block and navigation code is handed it; the world stand-in is one.
package context;

public interface WorldContext {
}
