// Stand-in for the host engine's memory module types: the keys of what a creature remembers.
package app.math;

public class Keys<T> {
}
