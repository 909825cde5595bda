/*
 * Defines a tooltip contract of text, style and renderer accessors, lifecycle hooks and state
 * flags; the default methods derive wrapping and display state from the abstract ones.
 */
package app.sampling;

import app.text.ITextComponent;
import app.text.ITextProperties;

import app.text.Style;

import app.curve.fit.FontRenderer;

import app.text.Color;

public interface Tooltip
{
    void applyStyle(Style style);

    Color getColor();

    ITextComponent getText();

    ITextComponent getTooltipText();

    FontRenderer getFontRenderer();
    
    /**
     * Wraps the tooltip text, not getText, with the implementation's renderer.
     */
    default ITextProperties getWrappedText()
    {
        return getFontRenderer().wrapText(getTooltipText()); 
    }
    
    boolean isEnabled();

    boolean isHidden();

    void refresh();

    void clearCache();

    void update();

    void invalidate();
    
    boolean isActive();
    
    /**
     * True exactly when isActive is false.
     */
    default boolean isTruncated()
    {
        return !isActive();
    }

    /**
     * A hidden tooltip is never displayable, even when active.
     */
    default boolean isDisplayable()
    {
        return isActive() && !isHidden();
    }

    boolean isScrollable();

    boolean isEditable();
}
