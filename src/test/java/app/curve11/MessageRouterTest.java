package app.curve11;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ShapeCoords.board.SpanSolver;
import app.ai.goal.TextComponentWidget;
import app.curve.fit.Context;
import app.curve20.ClientState;
import app.curve20.Clients;
import app.math.Item;
import setting.GameState;

/** A player's pending messages and the notices the client posts, on a started client. */
class MessageRouterTest {

    @Test
    void pendingActionsRunAndScreensOpenOnceButNotWhileTheClientIsIdle(@TempDir Path dir) {
        ClientState client = Clients.start(GameState.FULL, dir);
        List<String> ran = new ArrayList<>();
        client.getSession().getMailbox().getMessages(0).add(new Item(() -> ran.add("action")));
        client.getSession().getMailbox().getMessages(0).add(new Item(TextComponentWidget.class));
        MessageRouter.sendPending(0);
        assertEquals(List.of("action"), ran);
        assertTrue(Context.getInstance().target instanceof TextComponentWidget);
        Context.getInstance().display(null);
        MessageRouter.sendPending(0);
        MessageRouter.sendPending(0);
        assertEquals(List.of("action"), ran, "a message taken is no longer pending");
        assertNull(Context.getInstance().target);

        MessageRouter.postNotice(7);
        assertEquals(7, ((SpanSolver) client.getOutbox().getPosted().get(0)).getId());

        ClientState idle = Clients.start(GameState.IDLE, dir);
        idle.getSession().getMailbox().getMessages(0).add(new Item(() -> ran.add("idle")));
        MessageRouter.sendPending(0);
        assertEquals(List.of("action"), ran);
    }
}
