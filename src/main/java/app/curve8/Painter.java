/*
 * Declares drawing operations addressed by three integer coordinates, plus bounds checking, color,
 * opacity and character output.
 */
package app.curve8;

public interface Painter {
    void drawChar(char c);

    void setColor(int v);
    boolean isInBounds(int x, int y, int z);

    void fillRect(int x, int y, int z);

    void drawPixel(int x, int y, int z);

    void setOpacity(float x);
}
