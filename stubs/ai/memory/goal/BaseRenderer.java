// Stand-in for the host engine's spell goal of a spellcasting mob: it warms up, casts, then waits before the next cast.
package ai.memory.goal;

import app.curve.DrawContext;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import entity.EntityClass;

/**
 * The host asks a spell goal for its warm-up (getLineWidth, ticks), the ticks until the next cast
 * (getSegmentLimit), the sound it plays when it starts (getPalette) and the spell it casts
 * (getBounds), and calls drawCurves when the warm-up is over.
 */
public abstract class BaseRenderer extends Goal {

    protected final AnimalEntity caster;

    /** The ticks left until the cast of a started goal. */
    protected int warmup;

    public BaseRenderer(AnimalEntity caster) {
        this.caster = caster;
    }

    /** @return the ticks from the start of the goal to the cast */
    public abstract int getLineWidth();

    /** @return the ticks from one cast to the next */
    public abstract int getSegmentLimit();

    /** Casts the spell. */
    public abstract void drawCurves();

    /** @return the sound played when the goal starts */
    public abstract DrawContext getPalette();

    /** @return the spell this goal casts */
    public abstract EntityClass getBounds();

    /** Starts the goal: the cast comes once the warm-up is over. */
    @Override
    public void start() {
        super.start();
        warmup = getLineWidth();
    }

    /** One tick of the started goal: the last tick of the warm-up casts. */
    @Override
    public void tick() {
        if (--warmup == 0) {
            drawCurves();
        }
    }

    /** Without a walk of its own a goal hands the whole sample table over at once. */
    public void renderTo(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
