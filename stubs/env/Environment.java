// Stand-in for the host engine's environment.
package env;

public class Environment {
}
