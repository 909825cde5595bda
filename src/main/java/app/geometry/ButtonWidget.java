/*
 * A clickable, focusable button. Each render call works out hover from the mouse, schedules a
 * spoken narration when hover or focus begins, draws a two-half texture with a centered label, and
 * then speaks the narration once its time has passed. Press, release and drag calls go to empty
 * hooks that subclasses may override, but only for a button that isPrimaryButton accepts; a press
 * also plays a click sound. The field narrationTime is shared: addPoint, setMessage and
 * scheduleNarration set it, narrateIfReady reads and clears it, and Long.MAX_VALUE means nothing
 * is pending. sample walks SampleTable.points in runs and passes each run to the sampler.
 */
package app.geometry;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Objects;

import app.text.IFormattableTextComponent;
import app.text.ITextComponent;
import app.text.TranslationTextComponent;

import app.pathing.AnimationBase;

import app.curve3.EventQueue;

import app.curve.fit.Context;
import app.curve.fit.TextRenderer;

import app.curve5.Shape2;

import app.curve11.MovingEntity;

import app.sampling.Narrator;

import app.curve12.DrawUtil;

import app.curve14.GlStateManager;

import app.search2.SplinePath;

import app.path.Clock;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;
import aac.spectrum.ResourceLocation;

import app.curve18.CurveSampler;
import app7.PointConsumer;

import app.math.InterpolationSearch;

public abstract class ButtonWidget extends DrawUtil implements PointConsumer, Shape2 {
    public static final ResourceLocation TEXTURE;
    public int width;
    public int height;
    public int x;
    public int y;
    private ITextComponent message;
    /**
     * Highlight state from the previous addPoint call, compared with the current state to detect
     * the moment hover or focus begins or ends.
     */
    private boolean wasHighlighted;
    public boolean hovered;
    public boolean enabled;
    public boolean visible;
    public float alpha;
    /**
     * Clock time after which narrateIfReady speaks; Long.MAX_VALUE keeps the comparison there from
     * ever passing.
     */
    public long narrationTime;
    private boolean focused;

    static {
        TEXTURE = new ResourceLocation("textures/gui/widgets.png");
    }

    public ButtonWidget(int x, int y, int width, int height, ITextComponent message) {
        super();
        this.enabled = true;
        this.visible = true;
        this.alpha = 1.0F;
        this.narrationTime = Long.MAX_VALUE;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * Row selector for the texture: 0 when disabled, 1 when enabled and not hovered, 2 when
     * enabled and hovered. renderButton uses it as v = 46 + yImage * 20, so a hovered button reads
     * from v = 86.
     */
    public int getYImage(boolean hovered) {
        int image = 1;
        if (this.enabled) {
            if (hovered) {
                image = 2;
            }
        } else {
            image = 0;
        }
        return image;
    }

    @Override
    public void addPoint(SplinePath matrixStack, int mouseX, int mouseY, float partialTicks) {
        if (!this.visible) {
            return;
        }
        // The bounds are half-open: with x = 10 and width = 20, mouseX 10 through 29 hovers and 30
        // does not. Hover is set even on a disabled button.
        this.hovered = mouseX >= this.x && mouseY >= this.y
                && mouseX < this.x + this.width && mouseY < this.y + this.height;
        // Runs only on a change. Losing highlight cancels a pending narration; mouse hover without
        // focus waits 750 Clock units, and focus waits the shorter 200.
        if (this.wasHighlighted != this.isHoveredOrFocused()) {
            if (!this.isHoveredOrFocused()) {
                this.narrationTime = Long.MAX_VALUE;
            } else if (!this.focused) {
                this.scheduleNarration(750);
            } else {
                this.scheduleNarration(200);
            }
        }
        if (this.visible) {
            this.renderButton(matrixStack, mouseX, mouseY, partialTicks);
        }
        this.narrateIfReady();
        // Stored after rendering and narrating so the next call compares against this frame's
        // state.
        this.wasHighlighted = this.isHoveredOrFocused();
    }

    public void narrateIfReady() {
        // If the narration text is empty, narrationTime is left in place, so the check repeats
        // every frame until text appears or highlight is lost.
        if (this.enabled && this.isHoveredOrFocused() && Clock.now() > this.narrationTime) {
            String text = this.createNarration().getString();
            if (!text.isEmpty()) {
                Narrator.instance.say(text);
                this.narrationTime = Long.MAX_VALUE;
            }
        }
    }

    /**
     * Builds the narration from a translation key that takes the current message as its single
     * argument.
     */
    public IFormattableTextComponent createNarration() {
        Object[] args = new Object[1];
        args[0] = this.getMessage();
        return new TranslationTextComponent("gui.narrate.button", args);
    }

    public void renderButton(SplinePath matrixStack, int mouseX, int mouseY, float partialTicks) {
        Context instance = Context.getInstance();
        TextRenderer font = instance.font;
        instance.getTextureManager().bindTexture(TEXTURE);
        GlStateManager.color(1.0F, 1.0F, 1.0F, this.alpha);
        int yImage = this.getYImage(this.isHoveredOrFocused());
        GlStateManager.enableBlend();
        GlStateManager.defaultBlendFunc();
        GlStateManager.enableAlpha();
        // left half and right half of the 200 px wide button texture
        this.drawTexture(matrixStack, this.x, this.y, 0, 46 + yImage * 20, this.width / 2, this.height);
        this.drawTexture(matrixStack, this.x + this.width / 2, this.y, 200 - this.width / 2, 46 + yImage * 20,
                this.width / 2, this.height);
        // Hook that runs after the texture is drawn and before the label, so anything it draws
        // lies under the text.
        this.renderBackground(matrixStack, instance, mouseX, mouseY);
        int rgb;
        if (!this.enabled) {
            rgb = 10526880;
        } else {
            rgb = 16777215;
        }
        // The label starts at y + (height - 8) / 2, which centers an 8-pixel line: a height of 20
        // gives an offset of 6. Alpha is rounded into the top byte, so alpha 0.5 becomes 128 in
        // bits 24 to 31.
        this.drawCenteredText(matrixStack, font, this.getMessage(),
                this.x + this.width / 2,
                this.y + (this.height - 8) / 2,
                rgb | MathHelper.roundToInt(this.alpha * 255.0F) << 24);
    }

    public void renderBackground(SplinePath matrixStack, Context context, int mouseX, int mouseY) {
    }

    public void onClick(double mouseX, double mouseY) {
    }

    public void onRelease(double mouseX, double mouseY) {
    }

    public void onSelect(double mouseX, double mouseY, double dragX, double dragY) {
    }

    @Override
    public boolean contains(double mouseX, double mouseY, int button) {
        if (!this.enabled || !this.visible) {
            return false;
        }
        if (!this.isPrimaryButton(button) || !this.isInside(mouseX, mouseY)) {
            return false;
        }
        this.playSound(Context.getInstance().getSoundManager());
        this.onClick(mouseX, mouseY);
        return true;
    }

    @Override
    public boolean intersects(double mouseX, double mouseY, int button) {
        if (!this.isPrimaryButton(button)) {
            return false;
        }
        this.onRelease(mouseX, mouseY);
        return true;
    }

    public boolean isPrimaryButton(int button) {
        return button == 0;
    }

    @Override
    public boolean overlaps(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (!this.isPrimaryButton(button)) {
            return false;
        }
        this.onSelect(mouseX, mouseY, dragX, dragY);
        return true;
    }

    public boolean isInside(double mouseX, double mouseY) {
        return this.enabled && this.visible && mouseX >= this.x && mouseY >= this.y
                && mouseX < this.x + this.width && mouseY < this.y + this.height;
    }

    public boolean isHoveredOrFocused() {
        return this.hovered || this.focused;
    }

    @Override
    public boolean isEnabled(boolean forward) {
        if (!this.enabled || !this.visible) {
            return false;
        }
        this.focused = !this.focused;
        this.onFocusChanged(this.focused);
        return this.focused;
    }

    public void onFocusChanged(boolean focused) {
    }

    @Override
    public boolean isZero(double mouseX, double mouseY) {
        return this.enabled && this.visible && mouseX >= this.x && mouseY >= this.y
                && mouseX < this.x + this.width && mouseY < this.y + this.height;
    }

    public void renderOverlay(SplinePath matrixStack, int mouseX, int mouseY) {
    }

    public void playSound(EventQueue soundManager) {
        soundManager.play(MovingEntity.create(AnimationBase.CLICK, 1.0F));
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setMessage(ITextComponent message) {
        // Objects.equals handles null on either side; narration is rescheduled only when the new
        // message differs.
        if (!Objects.equals(message, this.message)) {
            this.scheduleNarration(250);
        }
        this.message = message;
    }

    public void scheduleNarration(int delay) {
        this.narrationTime = Clock.now() + delay;
    }

    public ITextComponent getMessage() {
        return this.message;
    }

    public boolean isFocused() {
        return this.focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public void sample(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole walk to InterpolationSearch.wrap and skips the run
        // loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // Every run in the non-active phase is compared against this first sample and not against
        // its own start.
        double first = SampleTable.points[0];
        Profiler.mark();
        do {
            double next = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                next = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // extend the run while the following sample stays below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In the active phase a run has a fixed length of toInt(tolerance). With tolerance
                // 4 and start 0, end is 3, so value = points[0] and next = points[3].
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }
            boolean advance = false;
            // A run that ends at or past count is not passed on, and its end is still used to
            // advance start.
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // In the mode that is neither CURRENT nor START, the value becomes the
                        // midpoint, so value 2 and next 6 give 4.
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                // A pending pass sends a whole range only when its start sample lies below the
                // first sample; otherwise one value goes to the current sampler.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // an active or ranged pass moves on past the current run, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // For example, in the active phase with tolerance 3 and count 7, the runs are
                // 0..2, 3..5 and 6..8. The last run is skipped because 8 ≥ 7, and the loop ends
                // when start reaches 9.
                start = end + 1;
            } else {
                start++;
            }
        } while (start <= count - 1);
    }
}
