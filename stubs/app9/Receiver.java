// Stand-in for the host engine's command output: where the messages of a command source go, and whether it takes them.
package app9;

import java.util.UUID;

import app.text.ITextComponent;

public interface Receiver {

    /** Takes a message from the sender. */
    void onMessage(ITextComponent message, UUID sender);

    /** Whether the output takes the feedback of successful commands. */
    boolean isReady();

    /** Whether the output takes the feedback of failed commands. */
    boolean isOpen();

    /** Whether commands run through it are told to the operators. */
    boolean isConnected();
}
