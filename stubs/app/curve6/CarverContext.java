// Stand-in for the host engine's surface builder configuration.
package app.curve6;

public class CarverContext {
}
