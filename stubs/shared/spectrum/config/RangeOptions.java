// Stand-in for the host engine's kind of random count: the type that a ranged count reports, under which its JSON form is read and written.
package shared.spectrum.config;

public class RangeOptions {
}
