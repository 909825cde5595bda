// Stand-in for the host engine's widget container: a named area of a screen, inside a parent, that holds child widgets.
package app.sampling;

import app.ai.goal.Callback;
import app.curve19.SampleRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Container2 {

    private final Container2 parent;

    private final String name;

    private int x;

    private int y;

    private int width;

    private int height;

    private final SampleRange range;

    private final String style;

    private final List<Container2> children = new ArrayList<>();

    /** The container this one sits in, under the name some subclasses use. */
    public final Container2 partner;

    /** Whether the container takes input. */
    public boolean enabled = true;

    /** A top-level container of the given size. */
    public Container2(String name, int width, int height) {
        this(null, name, 0, 0, width, height);
    }

    /** A child of the parent at the position, of the given size; it joins the parent's children. */
    public Container2(Container2 parent, String name, int x, int y, int width, int height) {
        this(parent, name, x, y, width, height, null, null, null);
    }

    public Container2(Container2 parent, String name, int x, int y, int width, int height, SampleRange range) {
        this(parent, name, x, y, width, height, range, null, null);
    }

    public Container2(Container2 parent, String name, int x, int y, int width, int height, SampleRange range, String style) {
        this(parent, name, x, y, width, height, range, style, null);
    }

    public Container2(Container2 parent, String name, int x, int y, int width, int height, SampleRange range, String style,
                      Callback onClick) {
        this.parent = parent;
        this.name = name;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.range = range;
        this.style = style;
        this.partner = parent;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    public Container2 getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    public List<Container2> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** Whether the point lies inside this container. */
    public boolean contains(int px, int py) {
        return px >= x && py >= y && px < x + width && py < y + height;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    /** Where the container sits on the screen: its place in its parent plus the parent's place. */
    public int deltaX() {
        return parent == null ? x : parent.deltaX() + x;
    }

    public int deltaY() {
        return parent == null ? y : parent.deltaY() + y;
    }

    /** Moves the container to the place in its parent. */
    public void moveX(int x) {
        this.x = x;
    }

    public void moveY(int y) {
        this.y = y;
    }

    /** A press at the point goes to the enabled children under it. */
    public void onMousePressed(int mouseX, int mouseY) {
        for (Container2 child : children) {
            if (child.enabled && child.contains(mouseX, mouseY)) {
                child.onMousePressed(mouseX, mouseY);
            }
        }
    }

    /** A drag goes to the enabled children under the point; true when one of them took it. */
    public boolean onMouseDragged(int mouseX, int mouseY, int modifiers) {
        boolean taken = false;
        for (Container2 child : children) {
            if (child.enabled && child.contains(mouseX, mouseY)) {
                taken |= child.onMouseDragged(mouseX, mouseY, modifiers);
            }
        }
        return taken;
    }

    public void onMouseReleased(int mouseX, int mouseY, int modifiers) {
        for (Container2 child : children) {
            if (child.enabled) {
                child.onMouseReleased(mouseX, mouseY, modifiers);
            }
        }
    }
}
