package app.curve12;

import ai.patrol.ItemStack;

import app.render.ListEntryWidget;

import app.search2.SplinePath;

import app3.Callback;

public interface Placer {

    /**
     * Implementations decide how the widget is placed along the path.
     */
    void placeAt(ListEntryWidget widget, SplinePath path, int a, int b);

    /** Stores the effect a stew gives (its level) and its duration in ticks (delay) in the stew's stack tag. */
    static void place(ItemStack stack, int level, int delay) {
        Callback tag = stack.getTag() != null ? stack.getTag() : new Callback();
        tag.putInt("level", level);
        tag.putInt("delay", delay);
        stack.setTag(tag);
    }
}
