/*
 * A container screen that draws a centred textured box, picks sprite variants based on whether
 * slots 0, 1 and 2 hold items, and listens to its container while open. init registers the
 * listener after layout, and onClose removes it, so the two calls must pair. render draws the
 * default background, then the parent's content, then the subclass hook and the hover tooltip with
 * blending enabled. flatten walks SampleTable.points and hands either index ranges or single
 * samples to InterpolationSearch, steered by that class's shared static phase, mode and tolerance.
 */
package app.curve9;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.text.ITextComponent;

import app.pathing.Container;

import app.curve5.BaseContainerScreen;

import app.curve14.GlStateManager;

import app.search2.SplinePath;

import ai.patrol.ItemStack;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.ResourceLocation;
import app.curve17.ComponentFont;
import app.curve17.ItemList;

import event.listener.ContainerListener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render3.AbstractContainerScreen;

public class ContainerScreen<T extends BaseContainerScreen> extends AbstractContainerScreen<T> implements ContainerListener {
    /**
     * Texture bound before every background draw; it is set once, by the constructor.
     */
    private ResourceLocation options;

    public ContainerScreen(T handler, ComponentFont container, ITextComponent text, ResourceLocation curveManager) {
        super(handler, container, text);
        this.options = curveManager;
    }

    /**
     * Empty hook that subclasses can fill; init calls it before the listener is added.
     */
    public void initLayout() {
    }

    @Override
    public void init() {
        super.init();
        this.initLayout();
        container.addListener(this);
    }

    @Override
    public void onClose() {
        super.onClose();
        container.removeListener(this);
    }

    @Override
    public void render(SplinePath poseStack, int x, int y, float aimX) {
        renderBackground(poseStack);
        super.render(poseStack, x, y, aimX);
        GlStateManager.enableBlend();
        // The four-argument overload is the empty subclass hook, so anything it draws sits above
        // the parent's output.
        this.renderBackground(poseStack, x, y, aimX);
        this.drawHoverTooltip(poseStack, x, y);
    }

    public void renderBackground(SplinePath poseStack, int x, int y, float aimX) {
    }

    @Override
    public void drawBackground(SplinePath poseStack, float aimX, int x, int y) {
        GlStateManager.setColor(1F, 1F, 1F, 1F);
        this.minecraft.getTextureManager().bindTexture(this.options);
        // This centres the box. Width 256 and box 176 give left = 40, and odd differences round down.
        int left = (this.width - this.boxWidth) / 2;
        int top = (this.height - this.boxHeight) / 2;
        this.drawSprite(poseStack, left, top, 0, 0, this.boxWidth, this.boxHeight);
        int fieldX = left + 59;
        int fieldY = top + 20;
        int sourceU = 0;
        // The strip under the box in the texture has two rows, and slot 0 picks the row: with
        // boxHeight 166, V is 166 when the slot holds an item and 182 when it is empty.
        int sourceV = boxHeight + (container.getSlot(0).hasItem() ? 0 : 16);
        this.drawSprite(poseStack, fieldX, fieldY, sourceU, sourceV, 110, 16);
        // The 28 by 21 sprite is taken from just right of the box in the texture and shows only
        // while slot 0 or slot 1 has an item and slot 2 is empty.
        if ((container.getSlot(0).hasItem() || container.getSlot(1).hasItem()) && !container.getSlot(2).hasItem()) {
            this.drawSprite(poseStack, left + 99, top + 45, this.boxWidth, 0, 28, 21);
        }

    }

    @Override
    public void initSlots(Container container, ItemList<ItemStack> cellList) {
        this.setSlotItem(container, 0, container.getSlot(0).getItem());
    }

    @Override
    public void onSlotDrag(Container container, int slotId, int stateId) {
    }

    @Override
    public void setSlotItem(Container container, int slotId, ItemStack item) {
    }

    @Override
    public void flatten(CurveSampler curveSampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole sampler to the other wrap overload and skips the walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }

        int startIndex = 0;
        int count = CurveSampler.count();
        // The target comes from the first table point and is not reassigned inside the loop.
        double desiredSample = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double nextSample = 0.0;
            double currentSample;
            int rightIndex;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The lower sample sits tolerance thousandths under the target, so tolerance 5 and
                // target 2.0 give 1.995.
                nextSample = desiredSample - InterpolationSearch.tolerance * 0.001;
                rightIndex = startIndex;
                // advance while the following sample is still below the desired one
                while (rightIndex < count - 1 && SampleTable.points[rightIndex + 1] < desiredSample) {
                    rightIndex++;
                }
                currentSample = desiredSample;
            } else {
                // In the ACTIVE phase the window covers tolerance samples from the start, so a
                // tolerance of 4 and a start of 0 give a right index of 3.
                rightIndex = MathUtil.toInt(InterpolationSearch.tolerance) + startIndex - 1;
                currentSample = SampleTable.points[startIndex];
                if (rightIndex < count) {
                    nextSample = SampleTable.points[rightIndex];
                }
            }

            boolean split = false;
            // A window that runs past the table emits nothing, but the start index still advances,
            // which ends the loop.
            if (rightIndex < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Modes other than CURRENT and START average the two samples, so 1.0 and
                        // 3.0 give 2.0.
                        currentSample = 0.5 * (nextSample + currentSample);
                    } else {
                        currentSample = nextSample;
                    }
                }
                split = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[startIndex] < desiredSample;
                if (InterpolationSearch.phase == Phase.ACTIVE || split) {
                    InterpolationSearch.wrap(curveSampler, currentSample, startIndex, rightIndex);
                } else {
                    // Outside a range, a single sample goes to the current sampler with a zero
                    // extra argument.
                    InterpolationSearch.wrap(CurveSampler.current(), currentSample, 0.0);
                }
            }

            // the start moves past the range when a range was emitted or in fixed steps, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || split) {
                startIndex = rightIndex + 1;
            } else {
                startIndex++;
            }
            // The walk ends once the start index passes the last table index.
            if (startIndex > count - 1) {
                return;
            }
        }
    }
}
