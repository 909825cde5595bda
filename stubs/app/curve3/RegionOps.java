// Stand-in for the host engine's shape operations.
package app.curve3;

public final class RegionOps {
}
