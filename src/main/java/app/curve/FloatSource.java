/*
 * Lets any implementer report a width and a height as float values.
 */
package app.curve;

public interface FloatSource {
    public float getWidth();
    public float getHeight();
}
