package app.curve11;

/**
 * What reading an expression gives: a page reader's page, or the expression a visitor parsed at a
 * cursor, which it can then emit or pair with another.
 */
public interface ExpressionResult {
}
