// Stand-in for the host engine's client context: a set of services that plugins add and look up by class.
package app.curve14;

public class Context2 {
}
