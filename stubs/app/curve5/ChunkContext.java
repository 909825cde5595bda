// Stand-in for the host engine's tree feature configuration.
package app.curve5;

public class ChunkContext {
}
