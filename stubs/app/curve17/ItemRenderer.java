// Stand-in for the host engine's item renderer: draws item stacks in screens and in the world. There
// is no screen here, so it keeps the stacks it was asked to draw, in order, with where they went.
package app.curve17;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ai.patrol.ItemStack;

import app.curve.Kind;
import app.curve.LayerPass;
import app.curve10.Registry;
import app.curve18.DrawCall;
import app.render.Entity;
import app.curve9.PageProvider;
import app.search2.SplinePath;

public class ItemRenderer {

    /** A stack drawn: in a screen at x, y, or in the world (x and y 0) with its light. */
    public static final class Draw {

        public final ItemStack stack;

        public final int x;

        public final int y;

        public final int light;

        /** The text drawn over the stack in a screen, or null. */
        public final String overlay;

        /** The pose matrix a stack drawn in the world was drawn at, where the caller keeps one. */
        public DrawCall pose;

        Draw(ItemStack stack, int x, int y, int light, String overlay) {
            this.stack = stack;
            this.x = x;
            this.y = y;
            this.light = light;
            this.overlay = overlay;
        }
    }

    /** How far in front screen items are drawn. */
    public float zLevel;

    private final List<Draw> drawn = new ArrayList<>();

    private final Map<Object, PageProvider> models = new HashMap<>();

    /** Sets the model that stacks of the item are drawn with. */
    public void registerModel(Object item, PageProvider model) {
        models.put(item, model);
    }

    /** The model of items that have none set, as the host's missing model: drawn flat, moved by nothing. */
    private static final PageProvider MISSING = new PageProvider() {
        @Override
        public boolean isDone() {
            return false;
        }

        @Override
        public Transforms getModel() {
            app.audio.resample2.Vector3 zero = new app.audio.resample2.Vector3(0.0, 0.0, 0.0);
            return new Transforms(new Transform(zero, zero, new app.audio.resample2.Vector3(1.0, 1.0, 1.0)));
        }
    };

    /** The model a stack is drawn with, as held by the entity in the world: the one set for its item, else the missing model. */
    public PageProvider createProvider(ItemStack stack, Object world, Entity entity) {
        return models.getOrDefault(stack.getItem(), MISSING);
    }

    /** The stacks drawn so far, in order. */
    public List<Draw> getDrawn() {
        return drawn;
    }

    // In screens.

    public void renderItemIntoGUI(ItemStack stack, int x, int y) {
        drawn.add(new Draw(stack, x, y, 0xF000F0, null));
    }

    public void renderItemIntoGUI(Object entity, ItemStack stack, int x, int y) {
        renderItemIntoGUI(stack, x, y);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        renderItemIntoGUI(stack, x, y);
    }

    public void drawItem(ItemStack stack, int x, int y) {
        renderItemIntoGUI(stack, x, y);
    }

    /** The count, or the given text, over a stack. */
    public void renderItemOverlayIntoGUI(Object font, ItemStack stack, int x, int y, String text) {
        String overlay = text != null ? text : stack.getCount() != 1 ? String.valueOf(stack.getCount()) : null;
        drawn.add(new Draw(stack, x, y, 0xF000F0, overlay));
    }

    public void renderItemOverlay(Object entity, ItemStack stack, int x, int y) {
        renderItemOverlayIntoGUI(null, stack, x, y, null);
    }

    // In the world.

    /** A stack drawn in the world, with the pose it was drawn at kept. */
    public void renderItem(ItemStack stack, Object mode, int light, int overlay, SplinePath matrix, Registry buffers) {
        Draw draw = new Draw(stack, 0, 0, light, null);
        draw.pose = matrix.peek().getInterval().copy();
        drawn.add(draw);
    }

    public void renderItem(ItemStack stack, Object transform, boolean leftHand, SplinePath matrix,
        Registry buffers, int light, int overlay, PageProvider model) {
        Draw draw = new Draw(stack, 0, 0, light, null);
        draw.pose = matrix.peek().getInterval().copy();
        drawn.add(draw);
    }

    /** A stack held by a mob. */
    public void render(Entity mob, ItemStack stack, Kind transform, boolean leftHand, SplinePath matrix,
        Registry buffers, int light) {
        draw(mob, stack, transform, leftHand, matrix, buffers, light);
    }

    /** A stack held by an entity, with the pose it was drawn at kept. */
    public void draw(Entity entity, ItemStack stack, Kind transform, boolean leftHand, SplinePath matrix,
        Registry buffers, int light) {
        Draw draw = new Draw(stack, 0, 0, light, null);
        draw.pose = matrix.peek().getInterval().copy();
        drawn.add(draw);
    }

    /** A stack held in the given hand of a creature. */
    public void renderHeldItem(Entity mob, ItemStack stack, LayerPass hand, boolean leftHand, SplinePath matrix,
        Registry buffers, int light) {
        drawn.add(new Draw(stack, 0, 0, light, null));
    }
}
