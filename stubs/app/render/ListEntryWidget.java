// Stand-in for the host engine's button: a labelled widget that runs an action when pressed.
package app.render;

import app.text.ITextComponent;

public class ListEntryWidget {

    /** What a button does when pressed. */
    @FunctionalInterface
    public interface OnPress {
        void onPress(ListEntryWidget button);
    }

    public int x;

    public int y;

    public int width;

    public int height;

    public boolean active = true;

    public boolean visible = true;

    private ITextComponent message;

    private final OnPress onPress;

    public ListEntryWidget(int x, int y, int width, int height, ITextComponent message, OnPress onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    public ITextComponent getMessage() {
        return message;
    }

    public void setMessage(ITextComponent message) {
        this.message = message;
    }

    /** Runs the button's action. */
    public void onPress() {
        onPress.onPress(this);
    }

    /** Whether the point lies on the button while it is shown and active. */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return active && visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /** Presses the button when the click lands on it. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0 && isMouseOver(mouseX, mouseY)) {
            onPress();
            return true;
        }
        return false;
    }
}
