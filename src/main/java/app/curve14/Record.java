package app.curve14;

import app3.Side;

/**
 * An entry of a list that can be sorted: the side it is docked to, whether it is selected or
 * hidden, its label and its place in the order.
 */
public class Record {

    public Side side;

    public boolean selected;

    public String label;

    public boolean hidden;

    public int order;

    public Record(String label, Side side, int order) {
        this.label = label;
        this.side = side;
        this.order = order;
    }

    @Override
    public String toString() {
        return label + "@" + side + "#" + order;
    }
}
