// Stand-in for the host engine's widget flag: a bit a widget is given, by its value (1: its children stand one under another).
package app.curve.fit;

public final class Flag2 {

    public final int value;

    public Flag2(int value) {
        this.value = value;
    }
}
