// Stand-in for the host engine's status effect: a kind of effect with a category and a colour, known by a
// numeric id, that acts on a creature while it lasts.
package app5;

import java.util.ArrayList;
import java.util.List;

import app.audio.resample.Creature;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

/**
 * Each effect gets the next id when it is made. The base effect acts on no tick and does nothing
 * when it acts; subclasses say when and what.
 */
public abstract class Event {

    private static final List<Event> BY_ID = new ArrayList<>();

    private final int color;

    private final int id;

    protected Event(Object category, int color) {
        this.color = color;
        synchronized (BY_ID) {
            this.id = BY_ID.size();
            BY_ID.add(this);
        }
    }

    public static int getId(Event effect) {
        return effect.id;
    }

    /** The effect of the id, or null. */
    public static Event byId(int id) {
        synchronized (BY_ID) {
            return id >= 0 && id < BY_ID.size() ? BY_ID.get(id) : null;
        }
    }

    public int getColor() {
        return color;
    }

    /** Whether the effect acts all at once rather than over time; the base effect lasts. */
    public boolean isActive() {
        return false;
    }

    /** Whether the effect acts on this tick of its remaining duration at this amplifier. */
    public boolean isInRange(int duration, int amplifier) {
        return false;
    }

    /** Whether the effect acts on this tick of its remaining duration at this amplifier. */
    public boolean isCompatible(int duration, int amplifier) {
        return isInRange(duration, amplifier);
    }

    /** Acts on the creature at this amplifier. */
    public void onDetach(Creature creature, int amplifier) {
    }

    /** Hands the whole sample table to the sampler at once; subclasses walk it span by span. */
    public void refineSamples(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    /** Hands the whole sample table to the sampler at once; subclasses walk it span by span. */
    public void drawSegments(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
