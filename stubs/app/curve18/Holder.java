// Stand-in for the host engine's statistic: a named count the client keeps for its player, and the way its
// value is written out.
package app.curve18;

public class Holder<T> {

    private final String name;

    public Holder(String name, T value) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The count as it is shown: the number itself. */
    public String format(int count) {
        return String.valueOf(count);
    }
}
