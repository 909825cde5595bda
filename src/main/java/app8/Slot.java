package app8;

import java.util.Date;

/** A cell of a cache table's row that holds a date. */
public class Slot {

    private final Date value;

    public Slot(Date value) {
        this.value = value;
    }

    public Date toDate() {
        return value;
    }
}
