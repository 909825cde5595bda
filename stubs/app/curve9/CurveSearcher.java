// Stand-in for the host engine's environment of a conversion step: what the step was made for; the step keeps it and reads nothing from it.
package app.curve9;

public class CurveSearcher {
}
