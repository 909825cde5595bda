package app.path;

/**
 * The settings a document is read with. Readers take the defaults; none is read yet.
 */
public class ReaderOptions {

    public ReaderOptions() {
    }
}
