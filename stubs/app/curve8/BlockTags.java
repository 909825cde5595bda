// Stand-in for the host engine's block tags: named sets of blocks.
package app.curve8;

public class BlockTags {
}
