// Stand-in for the host engine's compound tag, under the name item displays and structure pieces use: the compound tag, with its nested tags of this kind.
package app3;

public class BufferSegment extends Callback {

    public BufferSegment() {
    }

    public boolean hasKey(String key) {
        return contains(key);
    }

    /** Whether the key holds a value of the type id; 99 accepts any number. */
    public boolean hasKeyOfType(String key, int type) {
        return contains(key, type);
    }

    /** The nested tag under the key; a new empty one where the key holds none of this kind. */
    @Override
    public BufferSegment getCompound(String key) {
        Callback tag = super.getCompound(key);
        return tag instanceof BufferSegment ? (BufferSegment) tag : new BufferSegment();
    }
}
