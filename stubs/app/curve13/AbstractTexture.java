// Stand-in for the host engine's render state piece: a named setup and clear of GL state.
package app.curve13;

public abstract class AbstractTexture {
}
