package app.curve19;

/** A recorded number of pages. */
public final class PageCount {

    private final int count;

    private PageCount(int count) {
        this.count = count;
    }

    public static PageCount create(int count) {
        return new PageCount(count);
    }

    public int getCount() {
        return count;
    }
}
