// Stand-in for the host engine's boss bar operations: what a boss bar packet tells a client.
package app.curve6;

public enum DataType {
    ADD,
    REMOVE,
    UPDATE_PERCENT,
    UPDATE_NAME,
    UPDATE_STYLE,
    UPDATE_PROPERTIES
}
