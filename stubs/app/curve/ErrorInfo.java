// Stand-in for the host engine's network packet that tells the other side of a failure; its listener (app.math.EventListener) handles it.
package app.curve;

public class ErrorInfo {
}
