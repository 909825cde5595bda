package tags;

/**
 * What a tag reference packet (app.curve13.TagNode) carries: nothing, or a reference to a tag by
 * its location.
 */
public enum TagType {
    NONE,
    REFERENCE
}
