// Stand-in for the host engine's blank glyph: a glyph such as a space that takes its advance and draws nothing.
package app4;

import ai.patrol.GlyphTexture;
import app.audio.resample.Direction;
import app.codec2.Brush2;
import app.curve18.DrawCall;

public class BlankGlyphTexture extends GlyphTexture {

    public BlankGlyphTexture(float advance, Direction renderType, Direction seeThroughType) {
        super(advance, renderType, seeThroughType);
    }

    @Override
    public void addQuad(boolean italic, float x, float y, DrawCall matrix, Brush2 buffer, float red, float green,
            float blue, float alpha, int light) {
    }
}
