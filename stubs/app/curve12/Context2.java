// Stand-in for the host engine's render context that widgets draw through.
package app.curve12;

public class Context2 {
}
