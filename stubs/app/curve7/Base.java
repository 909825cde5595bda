// Stand-in for the host engine's conditional loot function: changes a dropped stack when all its conditions hold.
package app.curve7;

import java.util.Set;

import com.google.common.collect.ImmutableSet;

import ai.patrol.GraphCache;
import ai.patrol.ItemStack;
import app.curve11.Effect;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.search2.EntityType;
import app3.Descriptor;
import app.ai.goal.ValueCombiner;

public abstract class Base implements ValueCombiner {

    protected Base(Effect[] conditions) {
    }

    /** The registered type of this function. */
    public abstract Descriptor getKind();

    /** The registered type of this function, under the name item functions give it. */
    @Override
    public Descriptor getValue() {
        return getKind();
    }

    /** The loot parameters the function reads; none unless a function names some. */
    public Set<EntityType<?>> getDependencies() {
        return ImmutableSet.of();
    }

    /** The changed stack. */
    @Override
    public abstract ItemStack apply(ItemStack stack, GraphCache context);

    /** Without a walk of its own a function hands the whole sample table over at once. */
    public void render(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
