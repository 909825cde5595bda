/*
 * Measures a block position by packing block ids read from the renderer's world, keeps one chunk
 * fragment cached, and draws by walking the shared SampleTable.points in windows. Each window
 * yields a value that goes to InterpolationSearch.wrap. The static tolerance, phase and mode on
 * InterpolationSearch decide both the window shape and which value is passed.
 */
package app.curve8;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.pathing.PackedVec3i;

import app.curve.fit.Context;

import app.curve20.World;

import app.curve14.Context2;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app5.RotationUtil;
import app10.BaseLayout;
import aac.spectrum.BlockState;

import app.geometry2.ChunkFragment;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class TextLayout extends BaseLayout {
    private static String[] labels;

    private ChunkFragment cachedLayout;
    public Context renderer;

    public TextLayout() { renderer = Context.create(); }
    @Override public int measure(Context2 context, int x, int y, int z) {
        // Without a reader the position counts as empty and measures 0.
        if(renderer.reader == null) { return 0; }
        BlockState slot = renderer.world.getBlockAccess(new PackedVec3i(x, y, z));
        if(slot != null) {
            // The entity id sits above the low four bits and the stack index is ORed below, e.g.
            // id 3 and index 2 give 50.
            return (RotationUtil.idOfEntity(slot.getBlock()) << 4) | RotationUtil.indexOfStack(slot);
        }
        return 0x00000;
    }

    /**
     * Only one fragment is held, so calls alternating between two chunks refetch from the world
     * every time.
     */
    public ChunkFragment getOrCreateLayout(World world, int chunkX, int chunkZ) {
        if(cachedLayout == null || cachedLayout.getPos().x != chunkX || cachedLayout.getPos().z != chunkZ) {
            cachedLayout = world.getChunk(chunkX, chunkZ);
        }
        return cachedLayout;
    }

    @Override public void draw(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole draw to InterpolationSearch and skips the sample walk.
        if(InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];

        Profiler.mark();

        // Walks the sample table one segment at a time
        while(true) {
            double lower = 0.0;
            int end;
            double value;
            int index;
            if(InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase the lower bound sits just under the first sample, e.g.
                // first 2.0 and tolerance 5 give 1.995.
                lower = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                while(end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
                index = end;
            }
            else {
                // In the active phase the window spans floor(tolerance) samples, e.g. tolerance
                // 3.7 at start 0 ends at index 2.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                index = end;
                // When the window runs past the table, lower stays 0.0.
                if(end < count) {
                    lower = SampleTable.points[end];
                }
            }

            boolean stepped = false;
            if(index < count) {
                // CURRENT keeps the window's own value, START uses the lower bound, and any other
                // mode takes their midpoint.
                if(InterpolationSearch.mode != Mode.CURRENT) {
                    if(InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    }
                    else {
                        value = lower;
                    }
                }
                // A pending phase counts as a step only when the start sample lies below the first
                // sample.
                if(InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) {
                    stepped = true;
                }
                if(InterpolationSearch.phase == Phase.ACTIVE || stepped) {
                    InterpolationSearch.wrap(sampler, value, start, index);
                }
                else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            int next = start + 1;
            // start moves past the window in the active phase or after a step, otherwise one sample on.
            if(InterpolationSearch.phase == Phase.ACTIVE || stepped) {
                next = index + 1;
            }
            start = next;
            if(next > count - 1) { return; }
        }
    }
}
