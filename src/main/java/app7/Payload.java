package app7;

/**
 * What a value provider ({@link app.curve14.ValueProvider}) hands out.
 */
public interface Payload {
}
