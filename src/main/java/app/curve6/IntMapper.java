/*
 * Maps one int value to another, usable as a lambda.
 */
package app.curve6;

@FunctionalInterface public interface IntMapper {
    int apply(int v);
}
