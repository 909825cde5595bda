// Stand-in for the host engine's widget flag: a bit a widget is given, by its value.
package app.curve.fit;

public final class Flag2 {

    public Flag2(int value) {
    }
}
