// Stand-in for the host engine's generator.
package ai.patrol;

public interface Generator {
}
