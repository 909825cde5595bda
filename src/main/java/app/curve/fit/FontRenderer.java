package app.curve.fit;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;
import com.ibm.icu.text.Bidi;

import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.function.Function;

import app.text.CharacterManager;
import app.text.ITextComponent;
import app.text.ITextProperties;
import app.text.LanguageMap;
import app.text.Style;
import app.text.TextProcessing;

import app.pathing.MathHelper;

import app.curve4.Font;

import app.curve9.RenderContext;

import app.curve10.Registry;

import app.curve14.GlStateManager;

import app.search2.SplinePath;

import ai.patrol.TransformState;
import ai.patrol.GlyphTexture;

import app4.SampleTable;

import app5.StringText;
import app.geom.CurveFlattener;
import aac.spectrum.ResourceLocation;

import app.curve18.CurveSampler;
import app.curve18.DrawCall;

import app.math.InterpolationSearch;

import app.render4.WatcherRegistry;

import app.curve20.GlyphRenderer;
import app.curve20.ClientState;

import app.codec2.Brush2;

public class FontRenderer implements TextRenderer {

    private static String[] labels;
    private static final MathHelper shadowOffset = new MathHelper(0.0F, 0.0F, 0.03F);
    public final int lineHeight = 9;
    public final Random random = new Random();
    public final Function<ResourceLocation, Font> fontProvider;
    private final CharacterManager characterManager;

    public FontRenderer(Function<ResourceLocation, Font> provider) {
        this.fontProvider = provider;
        // Widths use the glyph from the style's own font with bold applied, so measurement follows
        // each style's font and bold flag.
        this.characterManager = new CharacterManager((codepoint, style) -> {
            return this.getFont(style.func_240729_k_()).getGlyph(codepoint)
                    .withBold(style.getBold());
        });
    }

    private Font getFont(ResourceLocation location) {
        return this.fontProvider.apply(location);
    }

    public int drawString(SplinePath ms, String text, float x, float y, int color) {
        return this.drawText(text, x, y, color, ms.getLastSegment().getInterval(), true, this.isRightToLeft());
    }

    public int drawStringWithBidi(SplinePath ms, String text, float x, float y, int color, boolean bidiFlag) {
        GlStateManager.prepare();
        return this.drawText(text, x, y, color, ms.getLastSegment().getInterval(), true, bidiFlag);
    }

    public int drawString2(SplinePath ms, String text, float x, float y, int color) {
        GlStateManager.prepare();
        return this.drawText(text, x, y, color, ms.getLastSegment().getInterval(), false, this.isRightToLeft());
    }

    /**
     * This variant draws with a shadow, and drawProperties is the one without.
     */
    public int drawProperties2(SplinePath ms, ITextProperties properties, float x, float y, int color) {
        GlStateManager.prepare();
        return this.drawPropertiesInternal(properties, x, y, color, ms.getLastSegment().getInterval(), true);
    }

    public int drawProperties(SplinePath ms, ITextProperties properties, float x, float y, int color) {
        GlStateManager.prepare();
        return this.drawPropertiesInternal(properties, x, y, color, ms.getLastSegment().getInterval(), false);
    }

    public String reorderBidi(String text) {
        try {
            Bidi bidi = new Bidi((new ArabicShaping(8)).shape(text), 127);
            bidi.setReorderingMode(0);
            return bidi.writeReordered(2);
        } catch (ArabicShapingException e) {
            // If shaping fails, the text is returned neither shaped nor reordered.
            return text;
        }
    }

    public int drawText(String text, float x, float y, int color, DrawCall ms, boolean shadow, boolean bidiFlag) {
        // Null text draws nothing and returns 0 without creating a consumer.
        if (text != null) {
            WatcherRegistry consumer = Registry.create(RenderContext.getInstance().getWatchers());
            int r = drawTextInternal(text, x, y, color, shadow, ms, consumer, false, 0, 15728880, bidiFlag);
            // The consumer is cleared once the draw returns, whereas drawTextBuffered leaves
            // clearing to its caller.
            consumer.clear();
            return r;
        } else {
            return 0;
        }
    }

    private int drawPropertiesInternal(
            ITextProperties properties,
            float x, float y, int color, DrawCall brush, boolean shadow) {
        WatcherRegistry consumer = Registry.create(RenderContext.getInstance().getWatchers());
        int r = drawPropertiesBuffered(properties, x, y, color, shadow, brush, consumer, false, 0, 15728880);
        consumer.clear();
        return r;
    }

    public int drawTextBuffered(String text, float x, float y, int color, boolean dropShadow, DrawCall brush, Registry consumer, boolean seeThrough, int background, int light) {
        return this.drawTextInternal(text, x, y, color, dropShadow, brush, consumer, seeThrough, background, light, this.isRightToLeft());
    }

    public int drawTextInternal(
            String text,
            float x, float y,
            int color, boolean shadow,
            DrawCall brush, Registry consumer, boolean seeThrough, int background, int light, boolean bidiFlag) {
        return this.layoutAndDraw(text, x, y, color, shadow, brush, consumer, seeThrough, background, light, bidiFlag);
    }

    public int drawPropertiesBuffered(
            ITextProperties properties,
            float x, float y, int color, boolean shadow,
            DrawCall brush, Registry consumer, boolean seeThrough, int background, int light) {
        return this.layoutAndDrawProperties(properties, x, y, color, shadow, brush, consumer, seeThrough, background, light);
    }

    private static int ensureAlpha(int color) {
        // The mask is 0xFC000000. When those six top bits are clear, alpha is forced to 0xFF, so
        // 0x00FFFFFF and 0x03FFFFFF both come out opaque while 0x04FFFFFF keeps its alpha.
        if ((color & -67108864) == 0) {
            color |= -16777216;
        }

        return color;
    }

    private int layoutAndDraw(
            String text,
            float x, float y,
            int color, boolean shadow,
            DrawCall ms, Registry consumer, boolean seeThrough, int background, int light, boolean rtlFlag) {
        // Reordering happens once here, so both passes draw the same string.
        text = rtlFlag ? this.reorderBidi(text) : text;
        color = ensureAlpha(color);
        DrawCall matrix4 = ms.copy();
        if (shadow) {
            // The shadow is drawn first, with ignoreColor set, so the main text is drawn after it.
            this.measureText(text, x, y, color, true, ms, consumer, seeThrough, background, light);
            // The offset goes only on the copy used by the main pass. The shadow pass above drew
            // with ms as given.
            matrix4.setOffset(shadowOffset);
        }

        int r = (int) this.measureText(text, x, y, color, false, matrix4, consumer, seeThrough, background, light);
        // The returned width is the main pass plus one when a shadow was drawn.
        return r + (shadow ? 1 : 0);
    }

    private int layoutAndDrawProperties(
            ITextProperties properties,
            float x, float y,
            int color, boolean shadow, DrawCall brush, Registry consumer, boolean seeThrough, int background, int light) {
        color = ensureAlpha(color);
        DrawCall ms = brush.copy();
        if (shadow) {
            this.measureProperties(properties, x, y, color, true, brush, consumer, seeThrough, background, light);
            ms.setOffset(shadowOffset);
        }

        int r = (int) this.measureProperties(properties, x, y, color, false, ms, consumer, seeThrough, background, light);
        return r + (shadow ? 1 : 0);
    }

    private float measureText(
            String text,
            float x, float y,
            int color, boolean ignoreColor, DrawCall ms, Registry consumer, boolean seeThrough, int background, int light) {
        // Listeners may replace the text. The event is posted on every pass, so it is posted twice
        // when a shadow is drawn.
        StringText evt = new StringText(text);
        ClientState.getInstance().getEventBus().post(evt);
        text = evt.getText();
        GlyphRenderer renderer = new GlyphRenderer(this, consumer, x, y, color, ignoreColor, ms, seeThrough, light);
        TextProcessing.func_238346_c_(text, Style.field_240709_b_, renderer);
        return renderer.flushQuads(background, x);
    }

    private float measureProperties(
            ITextProperties text,
            float x, float y, int color, boolean ignoreColor, DrawCall brush, Registry consumer, boolean seeThrough, int background, int light) {
        GlyphRenderer renderer = new GlyphRenderer(this, consumer, x, y, color, ignoreColor, brush, seeThrough, light);
        TextProcessing.func_238343_a_(text, Style.field_240709_b_, renderer);
        return renderer.flushQuads(background, x);
    }

    private void renderLine(
            GlyphTexture fontTexturer,
            boolean bold, boolean italic, float advanceSpacing,
            float x, float y, DrawCall ms, Brush2 taskBrush2, float red, float green, float blue, float alpha, int light) {
        fontTexturer.addQuad(italic, x, y, ms, taskBrush2, red, green, blue, alpha, light);
        // Bold is drawn as a second quad shifted along x by advanceSpacing.
        if (bold) {
            fontTexturer.addQuad(italic, x + advanceSpacing, y, ms, taskBrush2, red, green, blue, alpha, light);
        }
    }

    public int getStringWidth(String text) {
        return app4.MathHelper.ceil(characterManager.func_238350_a_(text));
    }

    public int getPropertiesWidth(ITextProperties properties) {
        return app4.MathHelper.ceil(characterManager.func_238356_a_(properties));
    }

    @Override
    public int getWidth(ITextComponent text) {
        return getPropertiesWidth(text);
    }

    @Override
    public int drawText(ITextProperties text, float x, float y, int color, boolean shadow, DrawCall matrix,
            Registry buffers, boolean seeThrough, int background, int light) {
        return drawPropertiesBuffered(text, x, y, color, shadow, matrix, buffers, seeThrough, background, light);
    }

    /** The text wrapped at the window's width, its lines joined by line breaks. */
    public ITextProperties wrapText(ITextComponent text) {
        StringBuilder wrapped = new StringBuilder();
        for (ITextProperties line : splitProperties(text, Context.current().viewport.getWidth())) {
            if (wrapped.length() > 0) {
                wrapped.append('\n');
            }
            wrapped.append(line.getString());
        }
        String result = wrapped.toString();
        return () -> result;
    }

    public String trimString(String text, int width, boolean flip) {
        return !flip
                ? this.characterManager.func_238361_b_(text, width, Style.field_240709_b_)
                : this.characterManager.func_238364_c_(text, width, Style.field_240709_b_);
    }

    public String trimStringToWidth(String text, int width) {
        return this.characterManager.func_238361_b_(text, width, Style.field_240709_b_);
    }

    public ITextProperties trimProperties(ITextProperties text, int width) {
        return this.characterManager.func_238358_a_(text, width, Style.field_240709_b_);
    }

    public void drawSplitText(ITextProperties str, int x, int y, int wrapWidth, int textColor) {
        DrawCall matrix4f = TransformState.getEmpty().getData();

        // Each wrapped line moves down 9, matching lineHeight, and lines are drawn without shadow.
        for (Iterator iterator = this.splitProperties(str, wrapWidth).iterator(); iterator.hasNext(); y += 9) {
            ITextProperties itextproperties = (ITextProperties) iterator.next();
            this.drawPropertiesInternal(itextproperties, x, y, textColor, matrix4f, false);
        }
    }

    public int getWrappedHeight(String str, int maxLength) {
        // The height is 9 per wrapped line, so 3 lines give 27.
        return 9 * this.characterManager.func_238365_g_(str, maxLength, Style.field_240709_b_).size();
    }

    public List<ITextProperties> splitProperties(ITextProperties properties, int maxLen) {
        return this.characterManager.func_238362_b_(properties, maxLen, Style.field_240709_b_);
    }

    public boolean isRightToLeft() {
        return LanguageMap.getInstance().func_230505_b_();
    }

    public CharacterManager getCharacterManager() {
        return this.characterManager;
    }

    public static Font resolveFont(FontRenderer fontRenderer, ResourceLocation location) {
        return fontRenderer.getFont(location);
    }

    public static void renderLineWith(
            FontRenderer fontRenderer,
            GlyphTexture fontTexturer,
            boolean bold, boolean italic, float advanceSpacing,
            float x, float y,
            DrawCall ms, Brush2 taskBrush2, float red, float green, float blue, float alpha, int light) {
        fontRenderer.renderLine(fontTexturer, bold, italic, advanceSpacing, x, y, ms, taskBrush2, red, green, blue, alpha, light);
    }

    public void drawWrappedText(CurveSampler curveSampler, CurveFlattener curveFlattener) {
        // A zero tolerance skips the scan and only resets the search with this renderer.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }

        int startIdx = 0;
        int endIdx = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        // The body runs at least once, even when count() is zero.
        do {
            double bound = 0.0;
            double value;
            int i;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The target sits below first by tolerance thousandths, so first 10 with
                // tolerance 500 gives bound = 9.5 while value stays at 10.
                double targetMax = first - InterpolationSearch.tolerance * 0.001;
                bound = targetMax;
                i = startIdx;

                // Advance to the last sample before the first one that reaches first, stopping
                // at endIdx - 1.
                while (i < endIdx - 1 && SampleTable.points[i + 1] < first) {
                    i++;
                }

                value = first;
            } else {
                // In the ACTIVE phase tolerance counts samples from startIdx. Tolerance 3.7 at
                // startIdx 4 gives i = 6, a window of three samples.
                i = MathUtil.floor(InterpolationSearch.tolerance) + startIdx - 1;
                value = SampleTable.points[startIdx];
                // bound stays 0.0 when the window runs past the last sample. The wrap block below is
                // skipped in that case too.
                if (i < endIdx) {
                    bound = SampleTable.points[i];
                }
            }

            // set when the step phase allows moving past the current sample
            boolean stepped = false;
            if (i < endIdx) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = bound;
                    } else {
                        // Any other mode takes the midpoint, so bound = 9.5 and value = 10 give 9.75.
                        // KEEP leaves value as the branch above chose it, and SNAP moves it onto bound.
                        value = 0.5 * (bound + value);
                    }
                }

                // Because first is points[0], a STEP pass can never step at startIdx 0.
                stepped = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[startIdx] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || stepped) {
                    InterpolationSearch.wrap(curveSampler, value, startIdx, i);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // otherwise the start index moves one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || stepped) {
                startIdx = i + 1;
            } else {
                startIdx++;
            }
        } while (startIdx <= endIdx - 1);
    }
}
