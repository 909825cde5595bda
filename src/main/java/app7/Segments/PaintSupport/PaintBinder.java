package app7.Segments.PaintSupport;

import java.util.ArrayList;
import java.util.List;

import app.curve4.BaseMenu;

/** Binds the painting support to a set of stages (app.audio.resample.SymbolCodec binds itself). */
public final class PaintBinder {

    private static final List<BaseMenu<?, ?, ?, ?>> BOUND = new ArrayList<>();

    private PaintBinder() {
    }

    public static synchronized void bind(BaseMenu<?, ?, ?, ?> owner) {
        BOUND.add(owner);
    }

    public static synchronized boolean isBound(BaseMenu<?, ?, ?, ?> owner) {
        return BOUND.contains(owner);
    }
}
