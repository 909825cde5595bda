// Stand-in for the host engine's dye colours.
package app.search2;

public enum StyleSource {
    ;
}
