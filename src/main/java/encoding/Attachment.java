package encoding;

/**
 * Maps an id of one numbering to the id of the same thing in another.
 */
@FunctionalInterface
public interface Attachment {

    int apply(int id);
}
