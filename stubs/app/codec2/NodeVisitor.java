// Stand-in for the host engine's model with an arm.
package app.codec2;

public interface NodeVisitor {
}
