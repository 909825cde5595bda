// Stand-in for the host engine's shape context as some blocks name it: who asks for a block's shape.
package app.curve10;

public interface BlockGetter extends CollisionContext {
}
