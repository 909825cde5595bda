// Stand-in for the host engine's structure template manager, handed to structure pieces that load from a tag.
package app.curve11;

public class Context2 {
}
