package app.curve13;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Sets;

import java.util.Set;

import app.pathing.BlockPos;

import app.search.Candidates;

import app.curve10.Registry;
import app.curve10.Renderer;

import app.curve14.GlStateManager;

import app.search2.SplinePath;

import app4.SampleTable;

import app.geom.WorldRenderer;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class TrailRenderer implements Renderer
{
/**
 * A hash set, so adding an equal item twice keeps one.
 */
private final Set<Candidates> items = Sets.newHashSet();

@Override
public void clear()
{
this.items.clear();
}

public void add(Candidates idx)
{
this.items.add(idx);
}

public void remove(Candidates idx)
{
this.items.remove(idx);
}

@Override
public void render(SplinePath matrices, Registry buffers, double x, double y, double z)
{
GlStateManager.pushMatrix();
GlStateManager.disableLighting();
GlStateManager.enableBlend();
GlStateManager.disableTexture2D();
this.renderNearby(x, y, z);
GlStateManager.enableTexture2D();
GlStateManager.disableBlend();
GlStateManager.popMatrix();
}

private void renderNearby(double x, double y, double z)
{
BlockPos cameraPos = new BlockPos(x, y, z);
this.items.forEach((idx) ->
{
// Only items within 60 of the camera are drawn.
if (cameraPos.isWithinDistance(idx.getPos(), 60.0D))
{
drawMarker(idx);
}
});
}

private static void drawMarker(Candidates idx)
{
float size = 1.0F;
BlockPos pos = idx.getPos();
// The box is 2 units wide on each axis, centred on the position.
app.geom.WorldRenderer.drawBoxBetween(pos.offset(-size, -size, -size), pos.offset(size, size, size), 0.2F, 1.0F, 0.2F, 0.15F);
}

public void tracePath(CurveSampler sampler, CurveFlattener flattener)
{
// A zero progress hands the whole renderer to InterpolationSearch and skips the sample scan.
if (InterpolationSearch.tolerance == 0.0D)
{
InterpolationSearch.wrap(this, sampler);
return;
}
int start = 0;
int count = CurveSampler.count();
double first = SampleTable.points[0];
Profiler.mark();
while (true)
{
double target = 0.0D;
int end;
double value;
if (InterpolationSearch.phase != Phase.ACTIVE)
{
target = first - InterpolationSearch.tolerance * 0.001D;
int index = start;
// Stops at count - 1 at most, so the lookahead read never leaves the table.
while (index < count - 1 && SampleTable.points[index + 1] < first)
{
index++;
}
value = first;
end = index;
}
else
{
// the progress counts whole samples past the current start
end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
value = SampleTable.points[start];
if (end < count)
{
target = SampleTable.points[end];
}
}
boolean ahead;
// An end past the table makes no wrap call and clears ahead.
if (end >= count)
{
ahead = false;
}
else
{
if (InterpolationSearch.mode != Mode.CURRENT)
{
if (InterpolationSearch.mode == Mode.START)
{
value = target;
}
else
{
// Midpoint of the two values, e.g. target 2.0 and value 4.0 give 3.0.
value = 0.5D * (target + value);
}
}
ahead = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
if (InterpolationSearch.phase == Phase.ACTIVE || ahead)
{
InterpolationSearch.wrap(sampler, value, start, end);
}
else
{
InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
}
}
int next;
if (InterpolationSearch.phase == Phase.ACTIVE || ahead)
{
// An indexed or ahead pass resumes after its end sample; the loop returns once start passes the
// last index.
next = end + 1;
}
else
{
next = start + 1;
}
start = next;
if (next > count - 1)
{
return;
}
}
}

}
