// Stand-in for the host engine's custom statistic kind: what a general statistic counts.
package core.spectrum;

public class OptionValue {
}
