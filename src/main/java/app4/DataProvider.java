/*
 * Declares a resettable, flushable source that reports counts, index, dimensions, scale and ratio,
 * exposes raw bytes and accepts a level setting.
 */
package app4;

public interface DataProvider {
    boolean isEnabled();

    String getName();

    void reset();

    int getCount();

    int getIndex();

    float getScale();

    float getRatio();

    int getWidth();

    int getHeight();

    void flush();

    int getSize();

    byte[] getData();

    void setLevel(int index);
}
