package app.curve3;

import app.curve.fit.FontRenderer;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import app.curve6.Anchor;

import app.curve2.Task;

import layout.Layout;

import patrol.Target;

/**
 * Creates elements
 */
@FunctionalInterface
public interface ElementFactory<T extends Task>
{
    /**
     * @return the new element, or null
     */
    @Nullable
    T create( String id, boolean ndc, Supplier<Target> modelMatrixUbo, Target mvpMatrixUbo, Anchor anchor,
              Layout layout, FontRenderer fontRenderer );
}
