/*
 * Draws a grid widget and forwards curve samples to InterpolationSearch. Each render may first
 * refresh the tile map on the timer, then draws a background, a rounded target tile and one tile
 * per range, all offset to the widget's position. Key events set the ranges' mode from four key
 * bindings. drawLayer walks SampleTable.points in windows whose size depends on
 * InterpolationSearch's tolerance, phase and mode, and passes each blended value to a wrap call.
 */
package app.render;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Iterator;

import org.lwjgl.opengl.GL11;

import app.curve.fit.Context5;
import app.curve.fit.TileMap;

import app.curve5.Widget;

import app.sampling.Container2;

import app.ai.goal.Mode4;

import app.search2.Range;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import app7.PaintSupport.Stopwatch;

import app.math.InterpolationSearch;

import app.render4.ShapeRenderer;

import app.codec2.Palette;

public class MapView extends Widget {

    public Context5 renderer;

    public TileMap map;

    public int tileSize;

    public Stopwatch timer;

    private static String[] TAG_NAMES;

    public MapView(Container2 container, String id, int x, int y, int cols, int rows,
            int tileSize) 
    {
        // The 100 by 100 size given to super is replaced below by the grid size; for example 20
        // cols with a 16 px tileSize gives a width of 320.
        super(container, id, x, y, 100, 100, false);
        this.renderer = Context5.create();
        this.timer = new Stopwatch();
        this.map = new TileMap(cols, rows);
        this.width = cols * tileSize;
        this.height = rows * tileSize;
        this.tileSize = tileSize;
        // Starting the timer here makes the first refresh interval count from construction.
        timer.start();
    }

    @Override
    public void render(float delta) {
        // advance the map every 70 ms
        if (timer.elapsed() > 70L) {
            // Resetting before the refresh makes the next interval start now, not from when the
            // refresh ends.
            timer.reset();
            map.refresh();
        }
        // The push/pop pair limits the translate to these shapes, so super.render runs in
        // untranslated coordinates.
        GL11.glPushMatrix();
        GL11.glTranslatef(x, y, 0.0F);
        ShapeRenderer.drawRectSized(0.0F, 0.0F, getWidth(), getHeight(), Palette.FILL.color);
        // Target grid coordinates are scaled to pixels relative to the widget origin; target (3,
        // 2) at tileSize 16 draws at (48, 32).
        ShapeRenderer.drawRoundedRectSmooth(map.getTarget().x * tileSize, map.getTarget().y * tileSize,
                tileSize, tileSize, 5.0F, Palette.EDGE.color);
        Iterator<Range> iterator = map.getRanges().items().iterator();
        while (iterator.hasNext()) {
            Range range = iterator
                    .next();
            ShapeRenderer.drawRectSized(range.x * tileSize, range.y * tileSize, tileSize, 
                    tileSize, Palette.DEFAULT.color);
        }
        GL11.glPopMatrix();
        super.render(delta);
    }

    /**
     * Counts the same range items that render draws one tile each for.
     */
    public int getEntityCount() {
        return map.getRanges().items().size();
    }

    @Override
    public void handleEvent(int event) {
        super.handleEvent(event);
        // Only the first matching binding takes effect; other keys reach only super.handleEvent.
        if (event == renderer.keyBindings.selectKey.binding.keyCode) {
            map.getRanges().setMode(Mode4.SELECT);
        } else if (event == renderer.keyBindings.dragKey.binding.keyCode) {
            map.getRanges().setMode(Mode4.DRAG);
        } else if (event == renderer.keyBindings.moveKey.binding.keyCode) {
            map.getRanges().setMode(Mode4.MOVE);
        } else if (event == renderer.keyBindings.idleKey.binding.keyCode) {
            map.getRanges().setMode(Mode4.IDLE);
        }
    }

    @Override
    public void drawLayer(CurveSampler sampler, CurveFlattener flattener) {
        // A tolerance of exactly zero skips the windowed walk and hands the whole sampler to a
        // single wrap call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int index = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        do {
            double target = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The target sits tolerance/1000 below first, so tolerance 5 gives first - 0.005.
                target = first - InterpolationSearch.tolerance * 0.001;
                int pos = index;
                // Finds the last sample before the first one at or above first, without passing
                // count - 1.
                while (pos < count - 1 && SampleTable.points[pos + 1] < first) {
                    pos++;
                }
                value = first;
                end = pos;
            } else {
                // The window ends round(tolerance) - 1 past index; tolerance 4 at index 10 gives
                // end 13, covering samples 10 to 13.
                end = MathUtil.round(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (end < count) {
                    target = SampleTable.points[end];
                }
            }
            boolean advance = false;
            // When the window ends past the table, no wrap call is made, but the index still moves
            // on below.
            if (end < count) {
                // blend the sampled value with the target depending on the mode
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Averages the sample with the target; value 4 and target 2 give 3.
                        value = 0.5 * (target + value);
                    } else {
                        value = target;
                    }
                }
                // In the pending phase the index moves past the window only while its sample lies below first.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // move past the handled range, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // The next window starts right after this one, so windows never overlap.
                index = end + 1;
            } else {
                index++;
            }
        } while (index <= count - 1);
    }
}
