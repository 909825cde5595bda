/*
 * Keeps markers keyed by block position, each with a colour, a label and a clock deadline, and
 * draws the live ones as thin boxes with optional floating labels. putEntry stores a marker with
 * its deadline. renderAll first drops every marker whose deadline has passed, then draws the rest
 * through renderEntry, which wraps its drawing in a pushed GL state. drawPath separately walks
 * SampleTable.points in index windows and passes each window or point to InterpolationSearch.wrap,
 * chosen by its phase, mode and tolerance.
 */
package app.render3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Maps;

import java.util.Map;

import app.pathing.BlockPos;
import app.pathing.PackedVec3i;

import app.curve10.Registry;
import app.curve10.Renderer;

import app.curve14.GlStateManager;

import app.search2.GlConstants;
import app.search2.SplinePath;

import app.path.Clock;

import app.curve15.BlendConstants;

import app4.SampleTable;

import app.geom.WorldRenderer;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app8.ArgbColor;

public class TrailRenderer implements Renderer
{
	static {
		int seed = 0x7253eb06 & 0xb3f7ff37;
	}
	private static String[] strings;
    /**
     * Keyed by position, so a second putEntry at the same position replaces the earlier marker.
     */
    private final Map<BlockPos, ArgbColor> entries;

    public TrailRenderer() {
    	int seed = -184005045;
        entries = Maps.newHashMap();
    }

    public void putEntry(BlockPos pos, int argb, String label, int offset)
    {
    	int seed = 0x81ce3382 & 0xceffb7fb;
        // The deadline is the current clock plus offset; with an offset of 0 the marker lasts only
        // until the clock moves past now.
        entries.put(pos, new ArgbColor(argb, label, Clock.now() + offset));
    }

    @Override
    public void clear()
    {
    	int seed = 0x112fea83 & 0x9cab9a1b;
        entries.clear();
    }

    @Override
    public void renderAll(SplinePath matrixStack, Registry bufferSource, double camX, double camY, double camZ)
    {
    	int flags = 0x7d69474e & 0xe1096def;
        long time = Clock.now();
        entries.entrySet().removeIf(entry -> {
        	int bits = 0xe4288891 & 0x7f7d07dd;
            int expired;
            // A marker survives while the clock has not passed its deadline; this branch yields
            // zero, and the other yields a nonzero value that removes the entry.
            if (time <= entry.getValue().__ms)
            {
                bits &= 0xfeec958f;
                expired = 0x720c & ~0x728c;
            }
            else
            {
                expired = 0x2103 & 0x5041;
            }
            int mask = bits & 0x75616e4f;
            return expired != 0;
        });
        entries.forEach(this::renderEntry);

    }

    private void renderEntry(BlockPos pos, ArgbColor point)
    {
    	int flags = 0xab1238bb & 0xa3f3fd7f;
        GlStateManager.pushState();
        GlStateManager.enableBlend();
        GlStateManager.blendFuncSeparate(
        		BlendConstants.srcRgb, GlConstants.dstRgb,
        		BlendConstants.srcAlpha, GlConstants.dstAlpha
        		);
        GlStateManager.color(0.0f, 1.0f, 0.0f, 0.75f);
        // With depth testing off, the box and label draw over nearer geometry.
        GlStateManager.disableDepth();

        WorldRenderer.drawBox(new PackedVec3i(pos), 0.02f, point.getRed(), point.getGreen(), point.getBlue(), point.getAlpha());
        if (point.label.isEmpty())
        	;
        else
        {
            // The label sits over the block centre, 1.2 above its lower corner; an empty label
            // skips this step.
            double x = pos.getX() + 0.5;
            double y = pos.getY() + 1.2;
            double z = pos.getZ() + 0.5;
            WorldRenderer.drawLabelFull(point.label, x, y, z, -1, 0.01f, (0x1a49 & 0x433) != 0, 0.0f, (0x10b & 0x6245) != 0);
        }
        int masked = flags & 0xe182fbbb;

        GlStateManager.disableBlend();
        // Pops the state pushed at the top, which keeps the push and pop calls balanced for each
        // entry.
        GlStateManager.popState();
        GlStateManager.enableTexture();
    }

    public void drawPath(CurveSampler sampler, CurveFlattener Target22) {
    	int flags = 0xa2026a7e & 0xa6e79abe;
        // Without a tolerance the sampler is handed over in one call
        if (InterpolationSearch.tolerance == 0.0) {
        	InterpolationSearch.wrap(this, sampler);
        	return;
        }
        int startIndex = 0;
        int count = CurveSampler.count();
        double target = SampleTable.points[0];
        Profiler.mark();
        do {
        	double low = 0;
        	double high;
            int i;
            boolean advance;

            if (InterpolationSearch.phase == Phase.ACTIVE) {
            	// ACTIVE takes a window of toInt(tolerance) points: with tolerance 3 and
            	// startIndex 0, i is 2, high is points[0] and low is points[2].
            	i = MathUtil.toInt(InterpolationSearch.tolerance) + startIndex - 1;
            	high = SampleTable.points[startIndex];
            	if (i < count) {
            		low = SampleTable.points[i];
            	}
            }
            else {
            	// Otherwise i moves forward while the next point is below target, and low sits
            	// tolerance thousandths below target.
            	for (low = target - InterpolationSearch.tolerance * 0.001, i = startIndex; i < count - 1 && SampleTable.points[i + 1] < target; i++) {
                }
                high = target;
            }
        	// A window that runs past the end makes no call, but startIndex still moves on.
        	if (i >= count) {
        		advance = false;
        	} else {
        		// START uses low, CURRENT keeps high, and any other mode takes the midpoint of the
        		// two.
        		if (InterpolationSearch.mode == Mode.START) {
        			high = low;
        		} else if (InterpolationSearch.mode != Mode.CURRENT) {
        			high = 0.5 * (low + high);
        		}
        		advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[startIndex] < target;
        		if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
        			InterpolationSearch.wrap(sampler, high, startIndex, i);
        		} else {
        			InterpolationSearch.wrap(CurveSampler.current(), high, 0.0);
        		}
        	}
        	// The next segment starts behind the one just handled
        	if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
        		// An ACTIVE window of 3 starting at 0 sets startIndex to 3; otherwise the index
        		// moves by one, and the loop stops once it passes count - 1.
        		startIndex = i + 1;
        	} else {
        		startIndex++;
        	}
        } while (startIndex <= count - 1);
    }


}
