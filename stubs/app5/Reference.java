// Stand-in for the host engine's reference to a registered value; the entry kind only names the type.
package app5;

public class Reference<T> {
}
