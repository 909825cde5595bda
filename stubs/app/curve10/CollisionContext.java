// Stand-in for the host engine's collision context: who asks for a block's shape (an entity, or no one).
package app.curve10;

import app.curve14.VoxelShape;
import app.geom.BoundingBox;
import app.pathing.BlockPos;
import app.render.Entity;
import app.curve4.Node;
import app.search2.Bounds;

public interface CollisionContext {

    /** The context of a question that no entity asks. */
    static CollisionContext empty() {
        return EntityContext.EMPTY;
    }

    /** The context of a question that the entity asks. */
    static CollisionContext forEntity(Entity entity) {
        return new EntityContext(entity);
    }

    /** The entity that asks; null when no one does. */
    Entity getEntity();

    /**
     * Whether the entity that asks overlaps the shape placed at pos; with inclusive set, touching
     * counts too. No one asking overlaps nothing.
     */
    default boolean intersects(VoxelShape shape, BlockPos pos, boolean inclusive) {
        Entity entity = getEntity();
        if (entity == null || shape.isEmpty()) {
            return false;
        }
        BoundingBox box = entity.getBoundingBox();
        double margin = inclusive ? 1.0E-7D : 0.0D;
        for (BoundingBox part : shape.move(pos.getX(), pos.getY(), pos.getZ()).toAabbs()) {
            if (part.inflate(margin).intersects(box)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the entity that asks stands on the fluid state: it is of the fluid the entity walks on. No one asking stands on nothing. */
    default boolean canStand(Bounds state, Node fluid) {
        Entity entity = getEntity();
        return entity != null && entity.walksOn == fluid && state.getType() == fluid;
    }

    /** The context of an entity, or of no one: the shape context under either name, so a block's BlockGetter forms answer it. */
    class EntityContext implements BlockGetter {

        static final EntityContext EMPTY = new EntityContext(null);

        private final Entity entity;

        public EntityContext(Entity entity) {
            this.entity = entity;
        }

        @Override
        public Entity getEntity() {
            return entity;
        }
    }
}
