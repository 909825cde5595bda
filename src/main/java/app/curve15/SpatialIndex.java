/*
 * Default methods here build collision checks, shape streams and nearest-target searches on three
 * abstract queries: findInBox, findInBoxOfType2 and getAllMarkers. The collision and shape helpers
 * ask findInBox for a region and then filter or expand what comes back. The marker helpers scan
 * the full getAllMarkers list and compare squared distances. The type-filtered searches take
 * candidates from a box query and pass them to pickClosest, which keeps only those the PathSearch
 * can see.
 */
package app.curve15;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import app.audio.resample.Creature;

import app.curve3.RegionOps;

import app.render.Entity;

import app.curve11.PathSearch;
import app.curve11.Mode;

import app.curve14.VoxelShape;

import app.render2.AbstractCurveFiller;

import app.geom.BoundingBox;
import aac.spectrum.RayFilters;

public interface SpatialIndex {
    List<Entity> findInBox(Entity entity, BoundingBox box, Predicate<? super Entity> predicate);
    <T extends Entity> List<T> findInBoxOfType2(Class<? extends T> type, BoundingBox box, Predicate<? super T> predicate);

    /**
     * The plain overload simply forwards to findInBoxOfType2. This is why findNearestOfType and
     * findNearestOfType2 give the same result unless an implementation overrides one of them
     * differently.
     */
    default <T extends Entity> List<T> findInBoxOfType(Class<? extends T> type, BoundingBox box, Predicate<? super T> predicate) {
        return findInBoxOfType2(type, box, predicate);
    }

    List<? extends AbstractCurveFiller> getAllMarkers();

    default List<Entity> findWithin(Entity entity, BoundingBox box) {
        return findInBox(entity, box, RayFilters.visibleFilter);
    }

    // Returns true when no collidable entity overlaps the shape, false as soon as one does.
    default boolean hasCollision(Entity entity, VoxelShape shape) {
        // An empty shape is reported as free without any query being made.
        if (shape.isEmpty()) {
            return true;
        }
        for (var candidate : findWithin(entity, shape.getBoundingBox())) {
            if (candidate.removed) {
                continue;
            }
            if (!candidate.collidable) {
                continue;
            }
            // The test asks whether the candidate ignores the acting entity. A null entity skips
            // no candidates.
            if (entity != null && candidate.ignores(entity)) {
                continue;
            }
            if (RegionOps.overlaps(shape, RegionOps.boxOf(candidate.getCollisionBox()), Mode.OVERLAP)) {
                return false;
            }
        }

        return true;
    }

    default <T extends Entity> List<T> findInBoxOfType2(Class<? extends T> type, BoundingBox box) {
        return findInBoxOfType2(type, box, RayFilters.visibleFilter);
    }

    default <T extends Entity> List<T> findInBoxOfType(Class<? extends T> type, BoundingBox box) {
        return findInBoxOfType(type, box, RayFilters.visibleFilter);
    }

    default Stream<VoxelShape> streamNearby(Entity entity, BoundingBox box, Predicate<Entity> predicate) {
        // A box whose size is under 1.0E-7 yields no shapes. Otherwise the box is shrunk by that
        // same amount, and the shrunk box is used both for the query and for the intersection test
        // below.
        if (box.getSize() < 1.0E-7) {
            return Stream.empty();
        }

        BoundingBox inner = box.contract(1.0E-7);
        // The filter here asks whether the acting entity ignores the candidate, the reverse
        // direction of the check in hasCollision.
        var candidates = findInBox(entity, inner, predicate.and(candidate -> {
            boolean ignored = entity != null && entity.ignores(candidate);
            return !ignored;
        }));

        return candidates.stream().flatMap(candidate -> {
            if (entity == null) {
                return Stream.of(candidate.getBoundingBox());
            }
            // With an entity, each candidate contributes its own box. It also contributes the box
            // from getBoxFor, but only when that box is non-null and intersects the shrunk query
            // box. Null boxes are dropped by the nonNull filter before mapping.
            var expanded = entity.getBoxFor(candidate);
            if (expanded == null || !expanded.intersects(inner)) {
                return Stream.of(candidate.getBoundingBox());
            }
            return Stream.of(candidate.getBoundingBox(), expanded);
        }).filter(Objects::nonNull).map(RegionOps::boxOf);
    }

    @Nullable
    default AbstractCurveFiller findNearest(double x, double y, double z, double max, Predicate<Entity> predicate) {
        // The value -1.0 marks that nothing has matched yet. Distances are compared squared, so
        // max is squared too. For example, with max 4 a marker at squared distance 9 (distance 3)
        // passes because 9 < 16. Among equal distances the first marker found is kept, and a
        // negative max removes the limit.
        double minDistance = -1.0;
        AbstractCurveFiller result = null;
        for (var marker : getAllMarkers()) {
            // A null predicate lets every marker through.
            if (predicate != null && !predicate.test(marker)) {
                continue;
            }

            double distance = marker.distanceSq(x, y, z);
            if (max < 0.0 || distance < max * max) {
                if (minDistance == -1.0 || distance < minDistance) {
                    minDistance = distance;
                    result = marker;
                }
            }
        }
        return result;
    }

    @Nullable
    default AbstractCurveFiller findNearest(Entity entity, double max) {
        // This overload delegates with living set to false, so only visibleFilter applies.
        return findNearest(entity.getX(), entity.getY(), entity.getZ(), max, false);
    }

    @Nullable
    default AbstractCurveFiller findNearest(double x, double y, double z, double max, boolean living) {
        Predicate<Entity> predicate;
        if (living) {
            predicate = RayFilters.livingFilter;
        } else {
            predicate = RayFilters.visibleFilter;
        }
        return findNearest(x, y, z, max, predicate);
    }

    /**
     * A marker must pass both visibleFilter and targetFilter. The method returns at the first one
     * in range rather than looking for the nearest.
     */
    default boolean hasMarkerWithin(double x, double y, double z, double max) {
        for (var marker : getAllMarkers()) {
            if (!RayFilters.visibleFilter.test(marker)) continue;
            if (!RayFilters.targetFilter.test(marker)) continue;

            double distance = marker.distanceSq(x, y, z);
            if (max < 0.0 || distance < max * max) {
                return true;
            }
        }

        return false;
    }

    @Nullable
    default AbstractCurveFiller findNearest(PathSearch pathSearch, Creature origin) {
        return pickClosest(getAllMarkers(), pathSearch, origin, origin.getX(), origin.getY(), origin.getZ());
    }

    @Nullable
    default AbstractCurveFiller findNearest(PathSearch pathSearch, Creature origin, double x, double y, double z) {
        return pickClosest(getAllMarkers(), pathSearch, origin, x, y, z);
    }

    @Nullable
    default AbstractCurveFiller findNearest(PathSearch pathSearch, double x, double y, double z) {
        // No origin is given here, so null is passed on to PathSearch.canSee.
        return pickClosest(getAllMarkers(), pathSearch, (Creature)null, x, y, z);
    }

    @Nullable
    default <T extends Creature> T findNearestOfType(Class<? extends T> type, PathSearch pathSearch, Creature origin,
                                                     double x, double y, double z, BoundingBox box) {
        // The predicate is null, so any filtering beyond the type and the box is left to the
        // implementation and to canSee.
        var candidates = findInBoxOfType2(type, box, null);
        return pickClosest(candidates, pathSearch, origin, x, y, z);
    }

    @Nullable
    default <T extends Creature> T findNearestOfType2(Class<? extends T> type, PathSearch pathSearch, Creature origin,
                                                      double x, double y, double z, BoundingBox box) {
        var candidates = findInBoxOfType(type, box, null);
        return pickClosest(candidates, pathSearch, origin, x, y, z);
    }

    @Nullable
    default <T extends Creature> T pickClosest(List<? extends T> from, PathSearch pathSearch, Creature origin,
                                               double x, double y, double z) {
        // There is no distance cap. Entries that canSee rejects are skipped. Distance is measured
        // from (x, y, z), which need not be the origin's own position. An empty list returns null.
        double lowest = -1;
        T prev = null;
        for (var entry : from) {
            if (!pathSearch.canSee(origin, entry)) {
                continue;
            }
            double distance = entry.distanceSq(x, y, z);
            if (lowest == -1 || distance < lowest) {
                lowest = distance;
                prev = entry;
            }
        }
        return prev;
    }

    default List<AbstractCurveFiller> findMarkersMatching(PathSearch pathSearch, Creature origin, BoundingBox box) {
        List<AbstractCurveFiller> filtered = Lists.newArrayList();
        for (var marker : getAllMarkers()) {
            // Only the marker's position point has to lie inside the box, not its whole extent.
            if (box.contains(marker.getX(), marker.getY(), marker.getZ()) && pathSearch.canSee(origin, marker)) {
                filtered.add(marker);
            }
        }
        return filtered;
    }

    default <T extends Creature> List<T> findMatchingOfType(Class<? extends T> type, PathSearch pathSearch, Creature origin, BoundingBox box) {
        List<T> filtered = Lists.newArrayList();
        for (var candidate : findInBoxOfType2(type, box, null)) {
            if (pathSearch.canSee(origin, candidate)) {
                filtered.add(candidate);
            }
        }
        return filtered;
    }

    @Nullable
    default AbstractCurveFiller findById(UUID id) {
        // The list is fetched again on every step, which assumes getAllMarkers returns the same
        // list throughout the loop. A null id throws from equals, and the first marker with a
        // matching id is returned.
        for (int i = 0; i < getAllMarkers().size(); i++) {
            var marker = getAllMarkers().get(i);
            if (id.equals(marker.getUuid())) {
                return marker;
            }
        }
        return null;
    }
}
