/*
 * Defines a callback for receiving a chat message with its type and sender.
 */
package app.curve15;

import java.util.UUID;

import app.text.ChatType;
import app.text.ITextComponent;

public interface ChatListener {
    void onChatMessage(ChatType chatType, ITextComponent message, UUID sender);
}
