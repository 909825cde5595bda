// Stand-in for the host engine's sorted array set: the tickets held on one chunk, lowest level first.
package app4;

import java.util.Comparator;
import java.util.TreeSet;

public class Bucket<T> extends TreeSet<T> {

    public Bucket() {
    }

    public Bucket(Comparator<? super T> order) {
        super(order);
    }
}
