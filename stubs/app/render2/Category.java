// Stand-in for the host engine's kind of input (a key by its symbol or its scan code, or a mouse button): each kind makes the display text of its codes in its own way.
package app.render2;

import java.util.function.BiFunction;

import app.text.ITextComponent;

public class Category {

    private final BiFunction<Integer, String, ITextComponent> formatter;

    /** A kind whose codes read as the formatter makes them from the code and its name. */
    public Category(BiFunction<Integer, String, ITextComponent> formatter) {
        this.formatter = formatter;
    }

    /** How the kind makes the display text of a code from the code and its name. */
    public static BiFunction<Integer, String, ITextComponent> formatter(Category category) {
        return category.formatter;
    }
}
