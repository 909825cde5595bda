// Stand-in for the host engine's registry entries that a lookup falls back to.
package app.curve3;

public final class InputEvent {
}
