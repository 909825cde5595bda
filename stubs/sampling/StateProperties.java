// Stand-in for the host engine's block-state property list: the properties that blocks share.
package sampling;

public class StateProperties {
}
