package app8;

/**
 * The document a desktop panel shows, which the listeners on the panel's controls are made with.
 */
public class Document {
}
