// Stand-in for the host engine's block render type.
package app;

public enum BreakType {
    ;
}
