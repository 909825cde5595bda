// Stand-in for the host engine's collision view of a world: its source model and the slice of it at a column.
package app.curve;

import app.render2.SpatialIndex;
import app.curve14.VoxelShape;
import app.curve17.RouteModel;
import app.geom.BoundingBox;
import app.render.Entity;

import java.util.function.Predicate;
import java.util.stream.Stream;

public interface ItemQuery {

    /** The model the view reads from. */
    RouteModel getSource();

    /** The part of the view at the given column. */
    SpatialIndex slice(int x, int z);

    /**
     * The shapes of the entities in the box, other than the given one, that the filter lets through.
     * A view that holds no entity shapes gives none.
     */
    default Stream<VoxelShape> streamNearby(Entity entity, BoundingBox bounds, Predicate<Entity> filter) {
        return Stream.empty();
    }

    /** All collision shapes in the box for the entity: by default those of the entities near it. */
    default Stream<VoxelShape> streamDeep(Entity entity, BoundingBox bounds, Predicate<Entity> filter) {
        return streamNearby(entity, bounds, filter);
    }

    /** Whether the entity fits where it stands: no other entity's shape lies in its box. */
    default boolean accepts(Entity entity) {
        return streamShallow(entity, entity.getBoundingBox()).allMatch(VoxelShape::isEmpty);
    }

    /** The shapes of every entity near the given one in the box. */
    default Stream<VoxelShape> streamShallow(Entity entity, BoundingBox bounds) {
        return streamNearby(entity, bounds, other -> true);
    }
}
