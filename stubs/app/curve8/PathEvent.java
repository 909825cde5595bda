// Stand-in for the host engine's widget: a named box in a container, at a position and size, with a style,
// a description and a change callback, and child widgets.
package app.curve8;

import java.util.ArrayList;
import java.util.List;

import app.ai.goal.Callback;
import app.curve2.Align;
import app.curve18.CurveSampler;
import app.curve19.SampleRange;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.sampling.Container2;

/**
 * Positions are relative to the parent widget, or to the container for a top-level widget. The
 * widget keeps the last mouse position it was told of, the times it was drawn, and whether it is
 * pressed.
 */
public abstract class PathEvent extends Container2 {

    private final Container2 container;

    private final String name;

    public int x;

    public int y;

    public int width;

    public int height;

    private final SampleRange range;

    /** The widget's look (text colour, font, alignment), as text widgets read it. */
    protected final SampleRange metrics;

    private final String description;

    private final Callback callback;

    private final boolean mirrored;

    private PathEvent parent;

    private final List<PathEvent> children = new ArrayList<>();

    private int mouseX;

    private int mouseY;

    private boolean pressed;

    private int changes;

    private int frames;

    private boolean enabled = true;

    /** The title the widget shows (its description), as subclasses read it. */
    protected final String title;

    private boolean selected;

    private final Label label = new Label();

    public PathEvent(Container2 container, String name, int x, int y, int width, int height, boolean mirrored) {
        this(container, name, x, y, width, height, null, null, null, mirrored);
    }

    public PathEvent(Container2 container, String name, int x, int y, int width, int height, SampleRange range,
            boolean mirrored) {
        this(container, name, x, y, width, height, range, null, null, mirrored);
    }

    public PathEvent(Container2 container, String name, int x, int y, int width, int height, SampleRange range,
            String description, boolean mirrored) {
        this(container, name, x, y, width, height, range, description, null, mirrored);
    }

    public PathEvent(Container2 container, String name, int x, int y, int width, int height, SampleRange range,
            String description, Callback callback, boolean mirrored) {
        super(container, name, x, y, width, height, range);
        this.container = container;
        this.name = name;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.range = range;
        this.metrics = range;
        this.description = description;
        this.title = description;
        this.callback = callback;
        this.mirrored = mirrored;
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

    /** The span a value across the widget runs over: its width. */
    public int getRange() {
        return width;
    }

    /** The font the widget was given to write with, or null. */
    public Callback getStyle() {
        return callback;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    public PathEvent getParent() {
        return parent;
    }

    /** The x position on screen: this widget's plus its parents'. */
    public int getAbsoluteX() {
        return parent == null ? x : parent.getAbsoluteX() + x;
    }

    public int getAbsoluteY() {
        return parent == null ? y : parent.getAbsoluteY() + y;
    }

    public int getMouseX() {
        return mouseX;
    }

    public int getMouseY() {
        return mouseY;
    }

    /** Whether the last mouse position lies in the box. */
    public boolean isHovered() {
        return isInside(mouseX, mouseY);
    }

    /** Whether the widget takes input; a widget is enabled until it is disabled. */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getChanges() {
        return changes;
    }

    public int getFrames() {
        return frames;
    }

    public void addChild(PathEvent child) {
        child.parent = this;
        children.add(child);
    }

    /** The child widgets, as the list the widget holds them in (a widget may clear it). */
    public List<PathEvent> 컴퍼넌트목록() {
        return children;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Counts a change of the widget's value, for its callback's owner to see. */
    public void fireChange() {
        changes++;
    }

    /** Whether the point, relative to the parent, lies in the box. */
    public boolean isInside(int x, int y) {
        return x >= this.x && y >= this.y && x < this.x + width && y < this.y + height;
    }

    /** The item the widget shows as chosen: its name. */
    public String getSelectedItem() {
        return name;
    }

    /** Takes a press at the point; true when it lies in the box. */
    public boolean onPress(int mx, int my, int key) {
        mouseX = mx;
        mouseY = my;
        pressed = isInside(mx, my);
        if (pressed && onClick != null) {
            onClick.onClick(this, key);
        }
        if (pressed) {
            for (PathEvent child : children) child.onPress(mx - x, my - y, key);
        }
        return pressed;
    }

    public void onRelease(int mx, int my, int key) {
        mouseX = mx;
        mouseY = my;
        pressed = false;
        for (PathEvent child : children) child.onRelease(mx - x, my - y, key);
    }

    /** Keeps the mouse position and passes it on to the children. */
    public void update(int mx, int my) {
        mouseX = mx;
        mouseY = my;
        for (PathEvent child : children) child.update(mx - x, my - y);
    }

    public void updateFade(int mx, int my) {
        update(mx, my);
    }

    public void draw(int mx, int my) {
        update(mx, my);
        paint(0f);
    }

    /** Lays the children out within this widget's own size. */
    public void updateLayout() {
        updateLayout(width, height);
    }

    /** Lays the children out for a display of this size. */
    public void updateLayout(int displayWidth, int displayHeight) {
        for (PathEvent child : children) child.updateLayout(displayWidth, displayHeight);
    }

    /** Draws the children. */
    public void render(float partialTicks) {
        frames++;
        for (PathEvent child : children) child.render(partialTicks);
    }

    public void paint(float partialTicks) {
        render(partialTicks);
    }

    /** The label the widget shows: its title. */
    public String getLabel() {
        return title;
    }

    /** What the widget draws its label with. */
    public Label getRenderContext() {
        return label;
    }

    /** Whether the widget is the chosen entry of its list. */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The box the widget's content is drawn in: the widget's own box. */
    public int getContentX() {
        return x;
    }

    public int getContentY() {
        return y;
    }

    public int getContentWidth() {
        return width;
    }

    public int getContentHeight() {
        return height;
    }

    private boolean reverse;

    private boolean visible = true;

    private boolean ended;

    private boolean paused;

    /** Whether the widget's fade runs backward (in) rather than forward (out). */
    public boolean isReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Whether the widget's animation has ended. */
    public boolean isEnded() {
        return ended;
    }

    /** Whether the widget's animation is paused. */
    public boolean isPaused() {
        return paused;
    }

    /** The text the widget shows: its description, else its name. */
    public String getText() {
        return description != null ? description : name;
    }

    /** The font of the widget's theme, once one is set. */
    public Callback 젬층;

    /**
     * The font the widget writes with: its theme's, else the one it was given, else its look's, else
     * the default theme's.
     */
    public Callback getFont() {
        return 젬층 != null ? 젬층 : callback != null ? callback
            : metrics != null && metrics.getFont() != null ? (Callback) metrics.getFont() : Metrics.font;
    }

    /** What is told of a click on the widget: the widget and the button. */
    @FunctionalInterface
    public interface ClickListener {

        void onClick(PathEvent source, int button);
    }

    private ClickListener onClick;

    public void setOnClick(ClickListener onClick) {
        this.onClick = onClick;
    }

    /** Closes the widget: it is no longer shown. */
    public void close() {
        visible = false;
    }

    private final List<app.curve.fit.Flag2> flags = new ArrayList<>();

    /** Applies the flag to the widget: flag 1 lays its children out one under another, from its top. */
    public void applyFlag(app.curve.fit.Flag2 flag) {
        flags.add(flag);
        for (int i = 0, top = 0; flag.value == 1 && i < children.size(); top += children.get(i++).height) {
            children.get(i).y = top;
        }
    }

    /** Where the widget sits on the screen. */
    public int getScreenX() {
        return getAbsoluteX();
    }

    public int getScreenY() {
        return getAbsoluteY();
    }

    /** Holds the label that is drawn next: the one bound last. */
    public static final class Label {

        private Object bound;

        public void bind(Object label) {
            this.bound = label;
        }
    }

    /** The theme's measures that widgets read: where submenu captions sit in their box. */
    public static final class Metrics {

        private static Align captionAlign = Align.LEFT;

        private static Align captionVerticalAlign = Align.TOP;

        /** The theme's colours (ARGB): a faded-out box, a faded-in box, and text. */
        private static int start = 0x80000000;

        private static int end = 0xC0202020;

        private static int textColor = 0xFFFFFFFF;

        /** Where text sits in a widget's box. */
        private static Align horizontalAlign = Align.LEFT;

        private static Align verticalAlign = Align.CENTER;

        /** The font and the measure (the padding of a row) of the theme. */
        static app.ai.goal.Callback font = style.Theme.ACCENT;

        private static int measure = 4;

        public static int getStart() {
            return start;
        }

        public static int getEnd() {
            return end;
        }

        public static int getTextColor() {
            return textColor;
        }

        public static void setColors(int faded, int shown, int text) {
            start = faded;
            end = shown;
            textColor = text;
        }

        public static Align getHorizontalAlign() {
            return horizontalAlign;
        }

        public static Align getVerticalAlign() {
            return verticalAlign;
        }

        public static int get() {
            return measure;
        }

        private Metrics() {
        }

        /** Reads the measures again; they are the ones set here, so they stay as they are. */
        public static void update() {
        }

        public static Align getSubmenuCaptionAlign() {
            return captionAlign;
        }

        public static Align getSubmenuCaptionVerticalAlign() {
            return captionVerticalAlign;
        }
    }

    /** Hands the whole sample table to the sampler at once; subclasses walk it span by span. */
    public void update(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void handle(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void updatePath(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void raycast(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void onEvent(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void drawPath(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void handleInput(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void handleDrag(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
