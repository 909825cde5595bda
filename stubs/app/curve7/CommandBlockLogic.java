// Stand-in for the host engine's command suggestions under a command field: the text they were last made for; with no command dispatcher to ask, they show none, so no key, scroll or release lands on them.
package app.curve7;

import app.render2.CommandWidget;
import app.search2.SplinePath;

public class CommandBlockLogic {

    private final CommandWidget field;

    private boolean trackOutput;

    private String text = "";

    public CommandBlockLogic(Object client, Object screen, CommandWidget field, Object font, boolean commandsOnly,
            boolean onlyShowIfCursorPastError, int lineStartOffset, int suggestionLineLimit, boolean anchorToBottom,
            int fillColor) {
        this.field = field;
    }

    public void setTrackOutput(boolean trackOutput) {
        this.trackOutput = trackOutput;
    }

    /** Makes the suggestions again, for the field's text. */
    public void update() {
        text = field.getText();
    }

    /** The text the suggestions were last made for. */
    public String getText() {
        return text;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean isScrollable(double amount) {
        return false;
    }

    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        return false;
    }

    /** Draws the suggestions: headless, nothing. */
    public void renderLogic(SplinePath matrix, int mouseX, int mouseY) {
    }
}
