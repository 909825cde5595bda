/*
 * Measures and draws text strings, with drawText overloads adding a color and then a font style
 * and size.
 */
package app7;

import app.geometry2.Color2;

public interface TextRenderer {
   int measureWidth(String output);

   int measureHeight(String output);

   int getLineHeight();

   void drawText(float textX, float textY, String text);

   void drawText(float textX, float textY, String text, Color2 color);

   void drawText(float textX, float textY, String text, Color2 color, int fontStyle, int fontSize);
}
