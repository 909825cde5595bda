/*
 * Draws a run of styled text one code point at a time. onChar picks each glyph and colour from the
 * character's style, draws visible glyphs at the pen position and moves the pen right by the
 * glyph's advance, while strikethrough and underline bars are queued as quads. flushQuads is
 * called after the run to add an optional background quad, draw every queued quad and return the
 * final pen x. renderGlyphRun walks the shared SampleTable points in windows set by
 * InterpolationSearch's tolerance, phase and mode, and passes each window or point to
 * InterpolationSearch.wrap.
 */
package app.curve20;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

import app.text.Color;
import app.text.Style;
import app.text.TextProcessing;

import app.curve.fit.TextRenderer;

import app.curve4.Font;

import app.curve10.Registry;

import app.curve14.ValueSource;

import ai.patrol.GlyphTexture;

import app4.SampleTable;
import app4.BlankGlyphTexture;

import app.geom.CurveFlattener;

import app.geometry2.CurvePath;

import app.curve18.CurveSampler;
import app.curve18.DrawCall;

import app.math.InterpolationSearch;

import app.codec2.Brush2;

public class GlyphRenderer implements TextProcessing.ICharacterConsumer {
    /**
     * Pen position; posX grows by each character's advance and is what flushQuads returns.
     */
    private float posX;
    private float posY;
    public final Registry fontFace;
    private final boolean shadow;
    /**
     * 0.25 for shadow and 1.0 otherwise; it scales red, green and blue but not alpha, so white
     * 0xFFFFFFFF as a shadow becomes 0.25 grey at full opacity.
     */
    private final float dimFactor;
    private final float red;
    private final float green;
    private final float blue;
    private final float alpha;
    private final DrawCall matrix;
    private final boolean seeThrough;
    private final int lightLevel;
    public final TextRenderer fontRenderer;
    /**
     * Created on the first addQuad, so null means no bars or background were queued.
     */
    private List<CurvePath> pendingQuads;
    private static String[] lookupStrings;

    private void addQuad(CurvePath quad) {
        if (this.pendingQuads == null) {
            this.pendingQuads = Lists.newArrayList();
        }

        this.pendingQuads.add(quad);
    }
    public GlyphRenderer(TextRenderer renderer, Registry font, float x, float y, int color, boolean shadow, DrawCall matrix, boolean seeThrough, int light) {
        this.fontRenderer = renderer;
        this.fontFace = font;
        this.posX = x;
        this.posY = y;
        this.shadow = shadow;
        this.dimFactor = !shadow ? 1.0F : 0.25F;
        this.red = (float)(color >> 16 & 0xFF) / 255.0F * this.dimFactor;
        this.green = (float)(color >> 8 & 0xFF) / 255.0F * this.dimFactor;
        this.blue = (float)(color & 0xFF) / 255.0F * this.dimFactor;
        // Alpha comes from the top byte, so a colour given as 0xRRGGBB with no alpha byte gets
        // alpha 0.
        this.alpha = (float)(color >> 24 & 0xFF) / 255.0F;
        this.matrix = matrix;
        this.seeThrough = seeThrough;
        this.lightLevel = light;
    }
    @Override
    public boolean onChar(int index, Style style, int codePoint) {
        Font font = TextRenderer.resolveFont(this.fontRenderer, style.func_240729_k_());
        ValueSource glyphInfo = font.getValue(codePoint);
        boolean bold = style.getBold();
        float alpha = this.alpha;
        GlyphTexture glyph;
        if (!style.getObfuscated() || codePoint == 32) {
            glyph = font.getGlyph(codePoint);
        } else {
            glyph = font.getRandomGlyph(glyphInfo);
        }
        float red;
        float green;
        float blue;
        Color color = style.func_240711_a_();
        // A style colour replaces the constructor colour but is still dimmed for shadow; alpha
        // always stays the constructor's.
        if (color != null) {
            int rgb = color.func_240742_a_();
            red = (float)(rgb >> 16 & 0xFF) / 255.0F * this.dimFactor;
            green = (float)(rgb >> 8 & 0xFF) / 255.0F * this.dimFactor;
            blue = (float)(rgb & 0xFF) / 255.0F * this.dimFactor;
        } else {
            red = this.red;
            green = this.green;
            blue = this.blue;
        }

        // Blank glyphs only advance the pen, nothing is drawn for them.
        if (!(glyph instanceof BlankGlyphTexture)) {
            float boldOffset = bold ? glyphInfo.getExtraValue() : 0.0F;
            // Shadow glyphs shift right and down by this character's scale factor.
            float shadowOffset = this.shadow ? glyphInfo.getScaleFactor() : 0.0F;
            Brush2 buffer = this.fontFace.find(glyph.getCoords(this.seeThrough));
            TextRenderer.renderLineWith(this.fontRenderer, glyph, bold, style.getItalic(), boldOffset,
                    this.posX + shadowOffset, this.posY + shadowOffset, this.matrix, buffer,
                    red, green, blue, alpha, this.lightLevel);
        }

        float advance = glyphInfo.getAdjustedValue(bold);
        // Bars shift by a fixed 1.0 for shadow, not by the scale factor. Each bar is 1 unit tall
        // and starts 1 unit left of the pen, so strikethrough spans y from posY+3.5 to posY+4.5.
        float lineOffset = this.shadow ? 1.0F : 0.0F;
        if (style.getStrikethrough()) {
            this.addQuad(new CurvePath(this.posX + lineOffset - 1.0F, this.posY + lineOffset + 4.5F,
                    this.posX + lineOffset + advance, this.posY + lineOffset + 4.5F - 1.0F, 0.01F,
                    red, green, blue, alpha));
        }

        // Underline covers posY+8 to posY+9 over the same x range as strikethrough.
        if (style.getUnderlined()) {
            this.addQuad(new CurvePath(this.posX + lineOffset - 1.0F, this.posY + lineOffset + 9.0F,
                    this.posX + lineOffset + advance, this.posY + lineOffset + 9.0F - 1.0F, 0.01F,
                    red, green, blue, alpha));
        }

        // The bold-adjusted advance is used for the bars and the pen, so bold text and its lines
        // take the same extra width.
        this.posX += advance;
        return true;
    }

    public float flushQuads(int background, float startX) {
        // A non-zero background colour adds a quad behind the run.
        if (background != 0) {
            // Spans from 1 unit before startX to 1 unit past the final pen x, and from posY-1 to
            // posY+9; its colour is not dimmed.
            this.addQuad(new CurvePath(startX - 1.0F, this.posY + 9.0F, this.posX + 1.0F,
                    this.posY - 1.0F, 0.01F, (float)(background >> 16 & 0xFF) / 255.0F,
                    (float)(background >> 8 & 0xFF) / 255.0F,
                    (float)(background & 0xFF) / 255.0F,
                    (float)(background >> 24 & 0xFF) / 255.0F));
        }

        if (this.pendingQuads != null) {
            // Every queued quad is drawn with the default-style font's default glyph texture, in
            // queue order.
            GlyphTexture glyph = TextRenderer.resolveFont(this.fontRenderer, Style.field_240708_a_).getDefaultGlyph();
            Brush2 buffer = this.fontFace.find(glyph.getCoords(this.seeThrough));
            Iterator iterator = this.pendingQuads.iterator();

            while (iterator.hasNext()) {
                glyph.drawQuad((CurvePath) iterator.next(), this.matrix, buffer, this.lightLevel);
            }
        }

        return this.posX;
    }

    public void renderGlyphRun(CurveSampler clusters, CurveFlattener map) {
        // A tolerance of zero hands the whole run to InterpolationSearch and skips the sampled
        // walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, clusters);
            return;
        }

        int count = CurveSampler.count();
        // now stays at the first sample point for the whole walk.
        double now = SampleTable.points[0];
        int start = 0;
        Profiler.mark();

        while (true) {
            double previous = 0.0;
            int index;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase, previous is now minus tolerance in thousandths, e.g.
                // tolerance 50 with now 2.0 gives 1.95.
                previous = now - InterpolationSearch.tolerance * 0.001;
                index = start;
                // Advance to the last point that is still before the current time.
                while (index < count - 1 && SampleTable.points[index + 1] < now) {
                    index++;
                }
                value = now;
                end = index;
            } else {
                // In the ACTIVE phase a window holds floor(tolerance) points from start: tolerance
                // 3.0 at start 0 gives end 2, and the next window starts at 3.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < count) {
                    previous = SampleTable.points[index];
                }
            }

            int next;
            if (end >= count) {
                if (InterpolationSearch.phase == Phase.ACTIVE) {
                    next = end + 1;
                } else {
                    next = start;
                }
            } else {
                // CURRENT keeps value, START takes previous, and any other mode takes the
                // midpoint, e.g. previous 2.0 and value 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }

                boolean ahead = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < now;
                if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
                    InterpolationSearch.wrap(clusters, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }

                // Windowed calls skip past the whole window; single-point calls advance by one.
                if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
                    next = end + 1;
                } else {
                    next = start + 1;
                }
            }

            start = next;
            // The walk ends once the next start passes the last point index.
            if (next > count - 1) {
                return;
            }
        }
    }
}
