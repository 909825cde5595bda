package app.curve2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.ai.goal.TextComponentWidget;
import app.curve.fit.Context;
import app.curve18.Holder;
import app.curve4.KeyResolver;
import app.render.BaseLayout.Drawn;
import app.search2.SplinePath;
import app.text.StringTextComponent;
import core.spectrum.OptionValue;

/** A row of the statistics list, drawn in its slot as the list draws it. */
class WrappedTextWidgetTest {

    @Test
    void aRowShowsItsStatisticsNameAndItsCountRightAlignedAndOddRowsAreGrey() {
        Context client = Context.getInstance();
        TextComponentWidget screen = new TextComponentWidget(new StringTextComponent("stats"));
        screen.initScreen(client, 320, 240);
        Holder<OptionValue> jumps = new Holder<>("jump", new OptionValue());
        KeyResolver.resolve(client).set(jumps, 12);
        WrappedTextWidget row = new WrappedTextWidget(screen, jumps, null);

        row.render(new SplinePath(), 1, 40, 10, 220, 10, 0, 0, false, 0.0F);
        row.render(new SplinePath(), 2, 50, 10, 220, 10, 0, 0, false, 0.0F);

        int width = client.font.getStringWidth("12");
        assertEquals(List.of(new Drawn("stat.jump", 12, 41, 9474192), new Drawn("12", 225 - width, 41, 9474192),
            new Drawn("stat.jump", 12, 51, 16777215), new Drawn("12", 225 - width, 51, 16777215)), screen.drawn);
    }
}
