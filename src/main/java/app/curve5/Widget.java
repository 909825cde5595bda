package app.curve5;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.sampling.Container2;

/**
 * A component of the client's panels: where it sits in its parent, its size, whether it is shown
 * and whether it runs. Components override the hooks they use; the hooks do nothing here.
 */
public abstract class Widget {

    protected final Container2 parent;

    protected final String name;

    protected int x;

    protected int y;

    protected int width;

    protected int height;

    protected boolean visible = true;

    protected boolean running;

    /** Whether the component takes the keyboard focus, has it, paints its whole area, and can be dragged, resized or is pinned in place. */
    protected boolean focusable = true;

    protected boolean focused;

    protected boolean opaque;

    protected boolean draggable = true;

    protected boolean resizable = true;

    protected boolean pinned;

    protected Widget(Container2 parent, String name, int x, int y, int width, int height, boolean running) {
        this.parent = parent;
        this.name = name;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.running = running;
    }

    public String getName() {
        return name;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    /** Takes or gives up the focus; a component that does not take the focus never has it. */
    public void setFocused(boolean focused) {
        this.focused = focused && focusable;
    }

    public void setOpaque(boolean opaque) {
        this.opaque = opaque;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setResizable(boolean resizable) {
        this.resizable = resizable;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void resize(int width, int height) {
        setSize(width, height);
    }

    /** Moves the component on by the given time. */
    public void update(float delta) {
    }

    /** Adds the particles the component shows, before it moves them on. */
    public void spawnParticles() {
    }

    /** Draws the component at the given progress of a frame. */
    public void render(float delta) {
    }

    /** Takes an input event. */
    public void handleEvent(int event) {
    }

    /** The sampling walks that components override; the component itself adds nothing to them. */
    public void render(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void updateCurve(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void drawLayer(CurveSampler sampler, CurveFlattener flattener) {
    }
}
