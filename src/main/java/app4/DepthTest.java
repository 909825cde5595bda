/*
 * Passes depth-test setup and cleanup actions to the AbstractTexture constructor: setup enables
 * depth testing with the given function, and cleanup disables it and restores the less-or-equal
 * function. Both actions are skipped for the always-pass value. Instances compare and hash by
 * depth alone. simplify walks SampleTable.points in segments chosen from the shared
 * InterpolationSearch tolerance, phase and mode, and hands each segment or single sample to
 * InterpolationSearch.wrap.
 */
package app4;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve13.AbstractTexture;

import app.curve14.GlStateManager;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class DepthTest extends AbstractTexture {
    private final String label;
    private final int depth;

    public DepthTest(String label, int depth) {
        super("depth_test", () -> {
            // 0x207 is GL_ALWAYS
            if (depth != (0x085 ^ 0x0282)) {
                GlStateManager.enableDepthTest();
                GlStateManager.depthFunc(depth);
            }
        }, () -> {
            // Both guards evaluate to 0x207, so cleanup runs only when setup ran.
            if (depth != (0x000207 & 0x00423f)) {
                GlStateManager.disableDepthTest();
                // 0x203 is GL_LEQUAL
                GlStateManager.depthFunc((0x006c88 ^ 0x006e8b));
            }
        });
        this.label = label;
        this.depth = depth;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final var that = (DepthTest) o;
        // The label is ignored, so two equal instances can still print differently through
        // toString.
        return depth == that.depth;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(depth);
    }

    @Override
    public String toString() {
        return name + '[' + label + ']';
    }

    @Override
    public void simplify(final CurveSampler sampler, final CurveFlattener flattener) {
        // Without a tolerance the stage is handed over unchanged
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int firstIndex = 0;
        final int totalSamples = CurveSampler.count();
        // Despite the name, this holds the first sample's value, the reference that non-ACTIVE
        // passes compare against.
        final double rightSampleIndex = SampleTable.points[0];

        Profiler.mark();

        while (true) {
            double left;
            double right = 0.0;
            int lastIndex;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Non-ACTIVE phases reach back from the first sample by a thousandth of the
                // tolerance; for example, first sample 2.0 and tolerance 5.0 give 1.995.
                right = rightSampleIndex - InterpolationSearch.tolerance * 0.001;
                lastIndex = firstIndex;

                // Skip the samples that lie below the first one
                while (lastIndex < totalSamples - 1 && SampleTable.points[lastIndex + 1] < rightSampleIndex) {
                    lastIndex++;
                }

                left = rightSampleIndex;
            } else {
                // The ACTIVE phase takes floor(tolerance) samples per segment; for example,
                // tolerance 3.7 from index 0 covers indices 0 to 2, and the advance below restarts
                // at 3.
                lastIndex = MathUtil.floor(InterpolationSearch.tolerance) + firstIndex - 1;

                left = SampleTable.points[firstIndex];
                if (lastIndex < totalSamples) {
                    right = SampleTable.points[lastIndex];
                }
            }

            boolean pending = false;

            // A segment whose end lies past the table is not handed over, but the index still
            // advances.
            if (lastIndex < totalSamples) {
                // Pick the segment value according to the interpolation mode
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Modes other than CURRENT and START use the midpoint of both ends.
                        left = 0.5 * (right + left);
                    } else {
                        left = right;
                    }
                }

                pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[firstIndex] < rightSampleIndex;

                if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                    InterpolationSearch.wrap(sampler, left, firstIndex, lastIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), left, 0.0);
                }
            }

            // Advance past the segment once it has been handed over, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                firstIndex = lastIndex + 1;
            } else {
                // Samples not handed over as a segment are stepped one at a time, so each gets its
                // own pass.
                firstIndex++;
            }

            // The loop ends once the index passes the last sample.
            if (firstIndex > totalSamples - 1) {
                return;
            }
        }
    }
}
