package app.curve11;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import ShapeCoords.board.SpanSolver;
import app.ai.goal.TextComponentWidget;
import app.curve.fit.Context;
import app.curve18.CurveSampler;
import app.curve20.ClientState;
import app.curve20.Clients;
import app.math.InterpolationSearch;
import app.math.Item;
import app4.SampleTable;
import lib.base.core.state.Phase;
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

    @Test
    @Timeout(value = 20, threadMode = Timeout.ThreadMode.SEPARATE_THREAD) // a scan that keeps its start runs for ever
    void aScanMovesOnPastASampleThatIsNotBelowTheFirstAndHandsOverTheRangeBelowIt() {
        SampleTable.points = new double[] {5, 4, 3, 6};
        InterpolationSearch.tolerance = 2;
        InterpolationSearch.phase = Phase.PENDING;
        try {
            CurveSampler member = new CurveSampler();
            new MessageRouter().setAssetsPreference(member, null);
            assertArrayEquals(new double[] {Double.NaN, 5, 5}, member.values());
            assertEquals(5, CurveSampler.current().value());
        } finally {
            SampleTable.points = new double[0];
            InterpolationSearch.tolerance = 1;
            InterpolationSearch.phase = Phase.ACTIVE;
        }
    }
}
