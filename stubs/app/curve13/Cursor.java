// Stand-in for the host engine's game rule value: the value of one rule, made by its rule type, which it tells when it changes.
package app.curve13;

import java.util.function.BiConsumer;

import com.mojang.brigadier.context.CommandContext;

import aac.spectrum.GameRule;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.ItemBatch;

public abstract class Cursor<T extends Cursor<T>> {

    /** The rule type that made this value. */
    protected final ItemBatch<T> batch;

    public Cursor(ItemBatch<T> batch) {
        this.batch = batch;
    }

    /** Reads the value from a command argument of the given name. */
    public abstract void parseValue(CommandContext context, String name);

    /** The value as text, as a rule list shows it. */
    public abstract String describe();

    /** Sets the value from its text form. */
    public abstract void setFromString(String str);

    /** The value as a number, as a redstone comparator reads it. */
    public abstract int toInt();

    public abstract T self();

    public abstract T copy();

    /** Takes the value of another of the same type and tells the rule type's change callback. */
    public abstract void copyFrom(T value, GameRule rule);

    /** Tells the rule type's change callback that the value changed in the given rules. */
    @SuppressWarnings("unchecked")
    protected void notifyChanged(GameRule rule) {
        if (rule != null && batch != null && batch.getChangeCallback() != null) {
            ((BiConsumer<GameRule, T>) batch.getChangeCallback()).accept(rule, self());
        }
    }

    @Override
    public String toString() {
        return describe();
    }

    /** The sampling walk that values override; the value itself adds nothing to it. */
    public void traceCurve(CurveSampler sampler, CurveFlattener flattener) {
    }
}
