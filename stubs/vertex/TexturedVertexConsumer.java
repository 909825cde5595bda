// Stand-in for the host engine's textured vertex consumer: where a particle's textured quads are drawn.
package vertex;

public interface TexturedVertexConsumer {
}
