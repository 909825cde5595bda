// Stand-in for the host engine's interaction result: whether an interaction was used.
package app.curve11;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL,
    FAILURE,
    NONE;

    /** SUCCESS on the client side, where the hand swings; CONSUME on the server side. */
    public static InteractionResult sidedSuccess(boolean clientSide) {
        return clientSide ? SUCCESS : CONSUME;
    }

    public static InteractionResult success(boolean clientSide) {
        return sidedSuccess(clientSide);
    }

    public static InteractionResult of(boolean clientSide) {
        return sidedSuccess(clientSide);
    }

    public static InteractionResult ok(boolean clientSide) {
        return sidedSuccess(clientSide);
    }

    /** Given the client flag: SUCCESS on the client, CONSUME on the server. */
    public static InteractionResult fromBoolean(boolean clientSide) {
        return sidedSuccess(clientSide);
    }

    /** Whether the interaction was used up: a success on either side. */
    public boolean consumes() {
        return this == SUCCESS || this == CONSUME;
    }

    public boolean children() {
        return consumes();
    }
}
