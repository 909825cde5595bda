package sampling;

/**
 * A session item that also knows its owner and the root object it was built for.
 */
public class Session extends Session8 {

    private final Object owner;

    private Object root;

    public Session() {
        this(null);
    }

    public Session(Object owner) {
        this.owner = owner;
    }

    public Object getOwner() {
        return owner;
    }

    public Object getRoot() {
        return root;
    }

    public void setRoot(Object root) {
        this.root = root;
    }
}
