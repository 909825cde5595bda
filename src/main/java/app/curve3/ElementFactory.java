package app.curve3;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import spline.Anchor;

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
