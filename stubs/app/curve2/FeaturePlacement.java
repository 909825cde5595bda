// Stand-in for the host engine's foliage attachment point.
package app.curve2;

public class FeaturePlacement {
}
