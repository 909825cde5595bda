package app.curve4;

/**
 * How a stream topology link treats its field: an optional field that the message does not hold is
 * passed over, where a plain link would write an empty value.
 */
public enum Flags {
    Optional
}
