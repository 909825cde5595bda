/*
 * Declares a single method through which an object reports whether it is valid.
 */
package app.curve16;

public interface Validatable {

    boolean isValid();

}
