// Stand-in for the host engine's loot context user: a part of a loot table that takes values from
// the loot context. The item functions that extend it call none of its members.
package app.curve17;

public interface Transformer {
}
