// Stand-in for the host engine's environment of a stream step: what the step was made for; the step keeps it and reads nothing from it.
package app.curve9;

public class Environment2 {
}
