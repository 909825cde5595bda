// Stand-in for the host engine's block render type: how a block is drawn.
package app.math;

public enum BlockRenderType {
    ;
}
