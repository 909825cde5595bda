// Stand-in for the host engine's chunk section: the blocks of one 16-high slice of a chunk column; the column holder only names the type.
package app.curve16;

public class BlockGrid {
}
