package sampling;

import java.util.HashSet;
import java.util.Set;

import aac.spectrum.BlockState;
import app.curve17.Dependency;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app4.ResourceRegistry;

/**
 * Finds what a block depends on, for the blocks of one class: by default the block itself, when
 * it is of that class. The finder goes under several names; each is by default dependencies, so
 * a subclass overrides the one it uses.
 */
public abstract class SamplerBase {

    private final Class<?> blockClass;

    protected SamplerBase(Class<?> blockClass) {
        this.blockClass = blockClass;
    }

    /** The block at pos, when it is of the finder's class; nothing otherwise. */
    public Set<Dependency> dependencies(PackedVec3i pos, BlockState state, ResourceRegistry registry) {
        Set<Dependency> out = new HashSet<>();
        if (state != null && blockClass.isInstance(state.getBlock())) {
            out.add(new Dependency(pos, state));
        }
        return out;
    }

    public Set<Dependency> findMatches(PackedVec3i pos, BlockState state, ResourceRegistry registry) {
        return dependencies(pos, state, registry);
    }

    public Set<Dependency> collectDependencies(PackedVec3i pos, BlockState state, ResourceRegistry registry) {
        return dependencies(pos, state, registry);
    }

    public Set<Dependency> findDependencies(BlockPos pos, BlockState state, ResourceRegistry registry) {
        return dependencies(new PackedVec3i(pos), state, registry);
    }

    /** Without a walk of its own the whole sample table is handed over at once. */
    public void sample(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void renderSpline(CurveSampler sampler, CurveFlattener flattener) {
        sample(sampler, flattener);
    }

    public void smooth(CurveSampler sampler, CurveFlattener flattener) {
        sample(sampler, flattener);
    }
}
