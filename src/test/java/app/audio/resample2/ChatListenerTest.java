package app.audio.resample2;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import app.text.StringTextComponent;
import app5.MessageSink;

class ChatListenerTest {

    @Test
    void messagesAreTakenAndDroppedAndTheSinkIsNeverReadyOpenOrConnected() {
        MessageSink sink = new ChatListener();
        sink.onMessage(new StringTextComponent("hello"), UUID.randomUUID());
        sink.onMessage("hello");
        assertFalse(sink.isReady());
        assertFalse(sink.isOpen());
        assertFalse(sink.isConnected());
    }
}
