/*
 * Holds a BufferBuilder of pages, uploads mipmaps sized to it for the inherited target, and walks
 * SampleTable points to hand value spans to InterpolationSearch. The writer owns its pages, so
 * replacing or closing them closes the old buffer. fillSpan reads the shared static tolerance,
 * phase and mode of InterpolationSearch, so these must be set before it runs.
 */
package app.render4;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import java.io.IOException;

import javax.annotation.Nullable;

import app.curve10.TextureUploader;

import app.curve12.BufferBuilder;

import ai.memory.goal.AudioDecoderBase;

import app.curve14.GlStateManager;

import ai.patrol.Request;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PageWriter extends AudioDecoderBase implements AutoCloseable {

    private BufferBuilder pages;

    /**
     * The upload and reset need the render thread, so off it they are queued there and may run
     * after the constructor returns.
     */
    public PageWriter(BufferBuilder output) {
        this.pages = output;
        if (GlStateManager.isOnRenderThread()) {
            TextureUploader.uploadMipmaps(this.getTarget(), this.pages.getWidth(), this.pages.getHeight());
            this.resetPages();
        } else {
            GlStateManager.runOnRenderThread(() -> {
                TextureUploader.uploadMipmaps(this.getTarget(), this.pages.getWidth(), this.pages.getHeight());
                this.resetPages();
            });
        }

    }

    /**
     * Unlike the other constructor, this one uploads at once without a thread check and does not
     * reset the pages.
     */
    public PageWriter(int pages, int attachment, boolean writesOnce) {
        GlStateManager.registerReloadListener(GlStateManager::isOnMainThread);
        this.pages = new BufferBuilder(pages, attachment, writesOnce);
        TextureUploader.uploadMipmaps(this.getTarget(), this.pages.getWidth(), this.pages.getHeight());
    }

    @Override
    public void writeTo(Request request) throws IOException {

    }

    public void resetPages() {
        this.prepareBuffer();
        this.pages.setupBuffer(0, 0, 0, false);
    }

    /**
     * Null once close has run.
     */
    @Nullable
    public BufferBuilder getPages() {
        return this.pages;
    }

    /**
     * The old buffer is closed before the new one is stored, so anything else still holding it is
     * left with a closed buffer.
     */
    public void setPages(BufferBuilder pages) throws Exception {
        this.pages.close();
        this.pages = pages;
    }

    @Override
    public void close() {
        this.pages.close();
        this.releaseBuffers();
        this.pages = null;
    }

    @Override
    public void fillSpan(CurveSampler sampler, CurveFlattener target) {
        // A zero tolerance skips the sampling loop and hands the whole sampler to
        // InterpolationSearch.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double lower = 0.0D;
            int index;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, the lower bound sits one thousandth of the tolerance below the
                // first point.
                lower = first - InterpolationSearch.tolerance * 0.001D;

                // skip the samples that lie below the first point
                for (index = start; index < count - 1 && SampleTable.points[index + 1] < first; ++index) {
                }

                value = first;
            } else {
                // With tolerance 3 and start 2, index is 4, value is points[2] and lower is
                // points[4].
                index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (index < count) {
                    lower = SampleTable.points[index];
                }
            }

            boolean ranged = false;
            if (index < count) {
                // CURRENT keeps value, START takes lower, and any other mode uses their midpoint,
                // so 2 and 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = lower;
                    } else {
                        value = 0.5D * (lower + value);
                    }
                }

                // A pending phase counts as a range only while the start sample lies below the
                // first point.
                ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(sampler, value, start, index);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                }
            }

            // without a range the start moves one sample on
            start = InterpolationSearch.phase == Phase.ACTIVE || ranged ? index + 1 : start + 1;
            // In ACTIVE an index past the end skips the wrap and pushes start past count - 1, so
            // the loop ends here.
            if (start > count - 1) {
                return;
            }
        }
    }
}
