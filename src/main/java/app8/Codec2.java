package app8;

/**
 * Marks a value codec that reads and writes one plain value type over a byte buffer; the reading,
 * writing and converting methods come from the key class it extends.
 */
public interface Codec2 {
}
