// Stand-in for the host engine's game options: the settings the client runs with, and that
// constructors are handed (a structure start among them, with its configuration).
package app.curve;

import app.curve.fit.Context;

public class Options implements app4.ConfigHolder {

    /** How tunnel networks lay out their pieces; none is chosen until set. */
    public app.render3.LayoutMode2 mode;

    /** How far chunks are drawn, in chunks. */
    public int renderDistance = 12;

    /** The opacity of the background behind labels, or below 0 to use what the caller asks for. */
    public float backgroundOpacity = -1.0F;

    /** Whether the key that the option names is held; set by the input handling. */
    public boolean enabled;

    /** Whether the screens take touches: stacks are picked and placed by touching slots one after the other. */
    public boolean touchscreen;

    /** The keys that pick the block looked at, swap the stack in hand with the other hand, and select each hot bar slot. */
    public final Key keyPickItem = new Key();
    public final Key keySwapHands = new Key();
    public final Key[] keysHotbar = {new Key(), new Key(), new Key(), new Key(), new Key(), new Key(), new Key(), new Key(), new Key()};

    /** The keys that head up, down, left and right: W, S, A and D. */
    public final Key selectKey = new Key(87);
    public final Key dragKey = new Key(83);
    public final Key moveKey = new Key(65);
    public final Key idleKey = new Key(68);

    /** A key binding: the mouse button it is bound to, or none. */
    public static final class Key {

        private int mouseButton = -1;

        /** The keyboard key it is bound to; -1 for none. */
        public final Code binding;

        public Key() {
            this(-1);
        }

        public Key(int keyCode) {
            this.binding = new Code(keyCode);
        }

        /** A keyboard key, by its code. */
        public static final class Code {

            public final int keyCode;

            Code(int keyCode) {
                this.keyCode = keyCode;
            }
        }

        /** Whether the binding is the mouse button. */
        public boolean matchesMouse(int button) {
            return mouseButton >= 0 && mouseButton == button;
        }
    }

    public float getBackgroundOpacity(float fallback) {
        return backgroundOpacity >= 0.0F ? backgroundOpacity : fallback;
    }

    /** How many window pixels one pixel of the screens covers. */
    public int guiScale = 1;

    /** The size of the window the client draws into. */
    public int width() {
        return Context.current().viewport.getWidth();
    }

    public int height() {
        return Context.current().viewport.getHeight();
    }

    /** The size of the window in screen pixels: its size divided by the scale of the screens. */
    public int scaledWidth() {
        return width() / Math.max(guiScale, 1);
    }

    public int scaledHeight() {
        return height() / Math.max(guiScale, 1);
    }
}
