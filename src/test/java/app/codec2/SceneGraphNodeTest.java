package app.codec2;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve5.Shape2;

class SceneGraphNodeTest {

    /** A rectangle that takes the clicks and keys inside it and counts them. */
    private static final class Box implements Shape2 {
        final double x0, y0, x1, y1;
        int clicks;
        int keys;

        Box(double x0, double y0, double x1, double y1) {
            this.x0 = x0;
            this.y0 = y0;
            this.x1 = x1;
            this.y1 = y1;
        }

        @Override
        public boolean isZero(double x, double y) {
            return x >= x0 && x < x1 && y >= y0 && y < y1;
        }

        @Override
        public boolean contains(double x, double y, int button) {
            if (isZero(x, y)) {
                clicks++;
                return true;
            }
            return false;
        }

        @Override
        public boolean accepts(char c, int modifiers) {
            keys++;
            return true;
        }
    }

    /** A container of boxes. */
    private static final class Panel implements SceneGraphNode {
        final List<Box> children = new ArrayList<>();
        Shape2 focus;
        boolean dragging;

        @Override
        public List<? extends Shape2> getChildren() {
            return children;
        }

        @Override
        public boolean isVisible() {
            return dragging;
        }

        @Override
        public void setVisible(boolean visible) {
            dragging = visible;
        }

        @Override
        public Shape2 getParent() {
            return focus;
        }

        @Override
        public void setParent(Shape2 parent) {
            focus = parent;
        }
    }

    @Test
    void aClickInsideAChildGoesToItAndFocusesIt() {
        Panel panel = new Panel();
        Box a = new Box(0, 0, 10, 10);
        Box b = new Box(20, 0, 30, 10);
        panel.children.add(a);
        panel.children.add(b);

        assertTrue(panel.contains(25, 5, 0));
        assertSame(b, panel.getParent());
        assertTrue(panel.isVisible());
        assertTrue(b.clicks == 1 && a.clicks == 0);
        assertSame(b, panel.findChildAt(25, 5).orElse(null));

        // keys go to the focused child only
        assertTrue(panel.accepts('x', 0));
        assertTrue(b.keys == 1 && a.keys == 0);
    }

    @Test
    void aClickOutsideEveryChildIsNotTakenAndKeysWithoutFocusAreNot() {
        Panel panel = new Panel();
        panel.children.add(new Box(0, 0, 10, 10));
        assertFalse(panel.contains(50, 50, 0));
        assertNull(panel.getParent());
        assertFalse(panel.accepts('x', 0));
        // another button than the first focuses without starting a drag
        assertTrue(panel.contains(5, 5, 1));
        assertFalse(panel.isVisible());
    }
}
