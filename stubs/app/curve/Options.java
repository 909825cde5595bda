// Stand-in for the host engine's options object handed to a constructor.
package app.curve;

public class Options {
}
