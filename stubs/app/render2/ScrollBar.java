// Stand-in for the host engine's scroll bar: a component of a view that holds where it is scrolled to.
package app.render2;

public class ScrollBar {

    private float value;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
