// Stand-in for the host engine's player abilities: the flags of what a player may do, and its two speeds.
package app.codec;

public class Settings2 {

    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;

    private final float valueA;
    private final float valueB;

    public Settings2(float valueA, float valueB) {
        this.valueA = valueA;
        this.valueB = valueB;
    }

    public float getValueA() {
        return valueA;
    }

    public float getValueB() {
        return valueB;
    }
}
