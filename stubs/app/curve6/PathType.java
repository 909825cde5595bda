// Stand-in for the host engine's equipment slot and path malus kinds that items and goals name.
package app.curve6;

public enum PathType {
    DANGER,
    DEFAULT,
    DEFAULT_TYPE,
    PASSABLE;
}
