// Stand-in for the host engine's base of the blocks that carry an effect of their own, a kind of block.
package effects;

import app.search.Block;

public abstract class EffectBase extends Block {
}
