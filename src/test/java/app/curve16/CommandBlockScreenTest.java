package app.curve16;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve.fit.Context;
import app.geom.Event;
import app.text.StringTextComponent;

/** The command-editing screen opened, used and closed on the client as the host does it. */
class CommandBlockScreenTest {

    private final Event executor = new Event();

    private Event applied;

    /** The screen of one executor, its output row at y 135, as the subclasses give them. */
    private final CommandBlockScreen screen = new CommandBlockScreen() {
        @Override
        public Event getExecutor() {
            return executor;
        }

        @Override
        public int getOutputY() {
            return 135;
        }

        @Override
        public void applyExecutor(Event executor) {
            applied = executor;
        }
    };

    @Test
    void theButtonsSitAroundTheCentreTheTextOutlivesAResizeAndDoneAppliesAndCloses() {
        Context client = Context.getInstance();
        client.display(screen);
        screen.commandButton.setText("say hi");
        screen.resize(client, 400, 300);
        assertEquals(46, screen.doneButton.x);
        assertEquals(204, screen.cancelButton.x);
        assertEquals("say hi", screen.commandButton.getText());
        assertEquals("say hi", CommandBlockScreen.getLogic(screen).getText());
        assertSame(screen.commandButton, screen.getFocused());

        executor.setMessage(new StringTextComponent("Done: 1"));
        screen.toggleButton.onPress();
        assertTrue(executor.isSuccess());
        assertEquals("O", screen.toggleButton.getMessage().getString());
        assertEquals("Done: 1", screen.previousOutput.getText());
        screen.toggleButton.onPress();
        assertEquals("X", screen.toggleButton.getMessage().getString());
        assertEquals("-", screen.previousOutput.getText());

        screen.doneButton.onPress();
        assertSame(executor, applied);
        // a failed executor loses its message when the screen closes
        assertNull(executor.getMessage());
        assertNull(client.target);
    }

    @Test
    void aClickAtX257LeavesTheScreenOpenButEnterAppliesAndCloses() {
        Context client = Context.getInstance();
        client.display(screen);
        screen.resize(client, 400, 300);
        assertFalse(screen.mouseClicked(257, 5, 0));
        assertNull(applied);
        assertSame(screen, client.target);

        assertTrue(screen.keyPressed(257, 0, 0));
        assertSame(executor, applied);
        assertNull(client.target);
    }
}
