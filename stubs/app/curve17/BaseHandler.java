// Stand-in for the host engine's brain sensor: every so many ticks it looks around for a creature and writes what it finds to the creature's memory.
package app.curve17;

import app.audio.resample.Creature;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.Keys;
import app.search2.Context2;

import java.util.Collections;
import java.util.Set;

public class BaseHandler<T extends Creature> {

    private final int scanRate;

    private int timeToTick;

    public BaseHandler() {
        this(20);
    }

    /** A sensor that senses once every {@code scanRate} ticks. */
    public BaseHandler(int scanRate) {
        this.scanRate = scanRate;
        this.timeToTick = scanRate;
    }

    /** Counts a tick down; senses when the count runs out, then starts it again. */
    public final void tick(Context2 level, T entity) {
        if (--timeToTick <= 0) {
            timeToTick = scanRate;
            execute(level, entity);
        }
    }

    /**
     * Senses once. Subclasses override this or one of the names below it, which the plain sensor
     * hands on to in turn.
     */
    public void execute(Context2 level, T entity) {
        processNode(level, entity);
    }

    public void processNode(Context2 level, T entity) {
        collectCandidates(level, entity);
    }

    public void collectCandidates(Context2 level, T entity) {
        apply(level, entity);
    }

    public void apply(Context2 level, T entity) {
        update(level, entity);
    }

    /** The last of the names; the plain sensor finds nothing. */
    public void update(Context2 level, T entity) {
    }

    /** The memories this sensor writes; subclasses override this or one of the names it hands on to. */
    public Set<Keys<?>> getRequiredKinds() {
        return getKeys();
    }

    public Set<Keys<?>> getKeys() {
        return getDependencies();
    }

    public Set<Keys<?>> getDependencies() {
        return getSupportedKinds();
    }

    public Set<Keys<?>> getSupportedKinds() {
        return Collections.emptySet();
    }

    /** Hooks of the sampling walk; the plain sensor has nothing of its own to sample. */
    public void computeSegments(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void layoutChildren(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void applyCurve(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void searchRange(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void sampleCurve(CurveSampler sampler, CurveFlattener flattener) {
    }
}
