package app.search;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve.fit.Context;
import app.curve20.Registration;
import app.render.BaseLayout;
import app.search2.SplinePath;
import app.text.StringTextComponent;

class ConfirmDialogTest {

    @Test
    void theTitleIsDrawnCentredInWhiteAtSeventy() {
        Registration.registerAll();
        ConfirmDialog dialog = new ConfirmDialog(() -> { }, new StringTextComponent("Sure?"), new StringTextComponent("Really"));
        dialog.initScreen(Context.getInstance(), 200, 150);
        dialog.render(new SplinePath(), 0, 0, 0.0F);
        int x = 100 - dialog.font.getStringWidth("Sure?") / 2;
        assertTrue(dialog.drawn.contains(new BaseLayout.Drawn("Sure?", x, 70, 0xFFFFFF)), dialog.drawn.toString());
    }
}
