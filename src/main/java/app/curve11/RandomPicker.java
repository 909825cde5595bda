/*
 * Picks a random movement target for a navigator and fits sampled curve segments. findPath first
 * rolls a 30% chance to take a plain anchor near the entity. Otherwise it tries two sources in an
 * order set by a second roll: an anchor near a randomly chosen nearby agent, or an anchor near a
 * random node in a random nearby chunk. If both sources give null, it takes the plain anchor.
 * fitSegment steps through SampleTable.points in runs and hands each run to
 * InterpolationSearch.wrap, based on that class's tolerance, phase and mode.
 */
package app.curve11;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample2.Grid;
import app.curve.fit.MovingEntity;
import app7.AnchorFinder;
import app.curve18.CurveSampler;
import app.curve18.Vec3;
import app.geom.CurveFlattener;
import app.geom.PosConverter;
import app.math.InterpolationSearch;
import app.pathing.PackedVec3i;
import app.render3.Predicate2;
import app.search.ChunkPos;
import app.search2.Context2;
import app.search2.EntityType;
import app4.SampleTable;
import ai.patrol.EntityNavigator;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

public class RandomPicker extends EntityNavigator {
    private static String[] labels;

    public RandomPicker(MovingEntity agent, double speed) {
        super(agent, speed, 240, false);
    }

    @Nullable
    @Override
    public Vec3 findPath() {
        // roll is drawn before the 30% check but only used after it. With 70% left over, the agent
        // source goes first 49% of the time overall and the route source first 21%.
        float roll = level.world.random.nextFloat();
        if (level.world.random.nextFloat() < 0.3f) {
            return pickFallbackNode();
        }
        Vec3 anchor;
        if (roll < 0.7f) {
            anchor = pickCandidate();
            if (anchor == null) {
                anchor = pickFromRoute();
            }
        } else {
            anchor = pickFromRoute();
            if (anchor == null) {
                anchor = pickCandidate();
            }
        }
        // Falls back only when both sources returned null, and the fallback can itself return
        // null.
        return anchor == null ? pickFallbackNode() : anchor;
    }

    @Nullable
    private Vec3 pickFallbackNode() {
        return AnchorFinder.findAnchor(level, 10, 7);
    }

    @Nullable
    private Vec3 pickCandidate() {
        // Agents are searched in the level's bounding box grown by 32 on each side and filtered
        // through isValidOption.
        List<Grid> options = ((Context2) level.world)
            .findEntities(EntityType.AGENT, level.getBoundingBox().inflate(32.0), this::isValidOption);
        if (!options.isEmpty()) {
            Grid agent = options.get(level.world.random.nextInt(options.size()));
            return AnchorFinder.findAnchorNear(
                level, 10, 7, agent.getAnchor()
            );
        }
        return null;
    }

    @Nullable
    private Vec3 pickFromRoute() {
        // Two random stages: first a chunk, then a node within 8 of that chunk's centre; a null at
        // either stage ends with null.
        ChunkPos chunk = this.findNearbyEntry();
        if (chunk == null) {
            return null;
        }
        PackedVec3i node = this.pickEntryTarget(chunk);
        if (node != null) {
            return AnchorFinder.findAnchorNear(
                level, 10, 7, Vec3.of(node)
            );
        }
        return null;
    }

    @Nullable
    private ChunkPos findNearbyEntry() {
        Context2 world = (Context2) level.world;
        List<ChunkPos> candidates = ChunkPos.streamChunks(
            ChunkPos.chunksAround(level),
            2
        )
            // only chunks the world reports as zero
            .filter(chunk -> world.checkChunk(chunk) == 0)
            .collect(Collectors.toList());

        ChunkPos result = null;
        if (!candidates.isEmpty()) {
            // nextInt needs a positive bound, so the empty check above is what keeps this call
            // from throwing.
            int selectedIndex = world.random.nextInt(candidates.size());
            result = candidates.get(selectedIndex);
        }
        return result;
    }

    @Nullable
    private PackedVec3i pickEntryTarget(ChunkPos chunk) {
        Context2 world = (Context2) level.world;
        List<PackedVec3i> nodes = world.getNodes()
            .findNodes(
                candidate -> true,
                chunk.getCenter(), 8, Predicate2.DEFAULT
            )
            .map(PosConverter::convert)
            .collect(Collectors.toList());

        PackedVec3i selected = null;
        if (!nodes.isEmpty()) {
            int selectedIndex = world.random.nextInt(nodes.size());
            selected = nodes.get(selectedIndex);
        }
        return selected;
    }

    private boolean isValidOption(Grid option) {
        return option.canEnter(level.world.getDimension());
    }

    @Override
    public void fitSegment(CurveSampler sampler, CurveFlattener flattener) {
        // With zero tolerance the whole sampler is passed to wrap in one call and no runs are
        // built.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // The first sample stays the reference value for every run in this pass.
        double baseValue = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lowValue = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Puts lowValue a thousandth of the tolerance below the base, e.g. tolerance 50
                // gives a value 0.05 lower.
                lowValue = baseValue - InterpolationSearch.tolerance * 0.001;
                end = start;
                // extend the run while the following samples stay below the base value
                while (end < count - 1 && SampleTable.points[end + 1] < baseValue) {
                    end++;
                }
                value = baseValue;
            } else {
                // In the ACTIVE phase a run is a fixed window of floor(tolerance) samples, e.g.
                // start 0 and tolerance 4.7 give end 3.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // A window that runs past the last sample leaves lowValue at 0 and skips the wrap
                // below.
                if (end < count) {
                    lowValue = SampleTable.points[end];
                }
            }

            boolean pending = false;
            if (end < count) {
                // CURRENT keeps value, START takes lowValue, and any other mode uses the midpoint,
                // e.g. values 2 and 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lowValue + value);
                    } else {
                        value = lowValue;
                    }
                }
                // In the PENDING phase a full segment is only wrapped when the run's first sample
                // is below the base value.
                pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < baseValue;
                if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // the start index advances past the run when a segment was taken, otherwise one sample on
            int nextStart = InterpolationSearch.phase != Phase.ACTIVE && !pending ? start + 1 : end + 1;
            start = nextStart;
            // The loop ends once start passes the last index, so each call covers the table once.
            if (start > count - 1) {
                return;
            }
        }
    }
}
