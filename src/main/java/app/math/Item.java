package app.math;

/**
 * A message waiting in a player's mailbox (app.curve11.MessageRouter sends them): an action to run
 * or a screen to open, pending until it is handled.
 */
public class Item {

    /** What the message asks for. */
    public enum Type {
        ACTION,
        SCREEN
    }

    /** The work an ACTION message runs. */
    public interface Action {
        void execute();
    }

    private final Type type;

    private final Action action;

    private final Class<?> screenClass;

    private boolean pending = true;

    public Item(Action action) {
        this.type = Type.ACTION;
        this.action = action;
        this.screenClass = null;
    }

    /** A message that opens a screen of the class, built with its title. */
    public Item(Class<?> screenClass) {
        this.type = Type.SCREEN;
        this.action = null;
        this.screenClass = screenClass;
    }

    /** Whether the message still waits: asking takes it, and a message taken is no longer pending. */
    public boolean isPending() {
        boolean waiting = pending;
        pending = false;
        return waiting;
    }

    public Type getType() {
        return type;
    }

    public Action getAction() {
        return action;
    }

    public Class<?> getScreenClass() {
        return screenClass;
    }
}
