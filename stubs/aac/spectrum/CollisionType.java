// Stand-in for the host engine's collision type.
package aac.spectrum;

public enum CollisionType {
    ;
}
