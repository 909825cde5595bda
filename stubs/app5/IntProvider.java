// Stand-in for the host engine's count range configuration.
package app5;

public class IntProvider {
}
