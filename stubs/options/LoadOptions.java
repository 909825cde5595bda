// Stand-in for the host engine's chunk load options: how far a chunk must be generated and whether a
// missing one is made.
package options;

public class LoadOptions {

    private final String status;

    private final boolean create;

    public LoadOptions(String status, boolean create) {
        this.status = status;
        this.create = create;
    }

    /** The generation step the chunk must have reached. */
    public String getStatus() {
        return status;
    }

    public boolean isCreate() {
        return create;
    }
}
