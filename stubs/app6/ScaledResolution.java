// Stand-in for the host engine's GUI scale and standard cursor shapes.
package app6;

public final class ScaledResolution {
}
