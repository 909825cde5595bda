/*
 * Single-method callback that receives an untyped Object array through accept.
 */
package app.curve15;

public interface SegmentCallback {

    void accept(final Object[] data);

}
