// Stand-in for the host engine's registered placer type.
package app.curve12;

public class FeatureType<T> {
}
