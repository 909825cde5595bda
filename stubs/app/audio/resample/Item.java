// Stand-in for the host engine's loot pool entry: an entry with conditions that offers what it yields when they all pass.
package app.audio.resample;

import aac.spectrum.ItemVisitor;
import ai.patrol.GraphCache;
import app.curve11.Effect;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;

import java.util.function.Consumer;

public class Item {

    protected final Effect[] conditions;

    /** An entry without conditions. */
    public Item() {
        this(new Effect[0]);
    }

    public Item(Effect[] conditions) {
        this.conditions = conditions;
    }

    /** Whether every condition passes for the context. */
    public boolean matches(GraphCache context) {
        for (Effect condition : conditions) {
            if (!condition.test(context)) {
                return false;
            }
        }
        return true;
    }

    /** Checks each condition against the visitor's context. */
    public void describe(Visitor2 out) {
        for (int i = 0; i < conditions.length; i++) {
            conditions[i].accept(out.child(".conditions[" + i + "]"));
        }
    }

    /**
     * Hands what this entry yields to the consumer when the entry applies; true when it did. A
     * plain entry yields nothing of its own, so it hands nothing on.
     */
    public boolean offerVisitor(GraphCache context, Consumer<ItemVisitor> consumer) {
        return false;
    }

    /** Hook of the sampling walk; a plain entry has nothing of its own to sample. */
    public void sample(CurveSampler sampler, CurveFlattener flattener) {
    }
}
