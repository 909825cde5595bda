// Stand-in for the host engine's chunk load options.
package options;

public class LoadOptions {
}
