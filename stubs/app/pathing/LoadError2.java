// Stand-in for the data utilities' unit value: the one value of a type that carries nothing.
package app.pathing;

public enum LoadError2 {
    DEFAULT
}
