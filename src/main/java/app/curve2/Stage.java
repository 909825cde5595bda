package app.curve2;

/** Where a living renderer stands when it posts its movement event again: before the model is posed, or after the layers. */
public enum Stage {
    PRE, POST
}
