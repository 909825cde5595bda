package app.geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve.fit.Context;
import app.render.ListEntryWidget;
import app.text.StringTextComponent;

/** The yes/no dialog, opened and clicked as the client opens and clicks a screen. */
class ConfirmScreenTest {

    private final List<Boolean> answers = new ArrayList<>();

    private final ConfirmScreen screen = new ConfirmScreen(answers::add, new StringTextComponent("Delete?"),
        new StringTextComponent("This cannot be undone."));

    @Test
    void atWidth400TheTwoButtonsSit95And205AcrossAndEachPassesItsAnswer() {
        screen.initScreen(Context.getInstance(), 400, 300);
        List<ListEntryWidget> buttons = screen.buttons;
        assertEquals(2, buttons.size());
        assertEquals(95, buttons.get(0).x);
        assertEquals(205, buttons.get(1).x);
        assertEquals(100, buttons.get(0).width);
        assertEquals(157, buttons.get(0).y);

        screen.mouseClicked(100.0, 160.0, 0);
        screen.mouseClicked(300.0, 160.0, 0);
        assertEquals(List.of(true, false), answers);
    }

    @Test
    void aClickBetweenTheButtonsAnswersNothing() {
        screen.initScreen(Context.getInstance(), 400, 300);
        screen.mouseClicked(200.0, 160.0, 0);
        assertEquals(List.of(), answers);
    }
}
