// Stand-in for the host engine's loot entry builder: the base of the builders that make a loot pool entry.
package app6;

/** A builder of a loot pool entry, of its own builder type. */
public abstract class Producer<T extends Producer<T>> {
}
