// Stand-in for the host engine's criterion listener: a trigger instance and the criterion it awards when met.
package app.curve20;

public class EntityListener<T> {

    private final T value;

    private final String criterion;

    public EntityListener(T value, String criterion) {
        this.value = value;
        this.criterion = criterion;
    }

    /** The trigger instance the listener waits on. */
    public T getValue() {
        return value;
    }

    /** The instance was met: the player's advancements record the criterion. */
    public void dispatch(EntityKey key) {
        key.award(criterion);
    }
}
