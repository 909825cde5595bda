// Stand-in for the host engine's chunk load options: how far a chunk must be generated and whether a
// missing one is made.
package options;

public class LoadOptions {
}
