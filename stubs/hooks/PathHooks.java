// Stand-in for the host engine's block entity provider: the type of a block whose positions keep a block entity.
package hooks;

public interface PathHooks {
}
