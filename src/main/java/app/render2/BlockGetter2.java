/*
 * Gives read access to the block state, bounds and block entity at a grid position, and builds ray
 * tracing on top of them. findClosest hands a per-cell visitor to search, which walks the cells
 * crossed by the ray's segment in order and stops at the first cell where the visitor finds a hit.
 * At each cell the visitor clips both the block's shape and the bounds' shape and keeps the nearer
 * hit; pickCloser refines the block hit using the collision shape.
 */
package app.render2;

import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import app.pathing.PackedVec3i;

import app.curve3.BlockEntityBase;

import app.curve10.MutableBlockPos;

import app.curve11.RayTraceContext;

import app2.Direction;

import app.curve14.VoxelShape;

import app.search2.Bounds;

import app4.MathHelper;

import app.geom.BoundingBox;
import app.curve17.PageLayout;
import aac.spectrum.BlockState;

import app.curve18.Vec3;

public interface BlockGetter2 {
   @Nullable
   BlockEntityBase nearest(PackedVec3i pos);

   BlockState toEntry(PackedVec3i pos);

   Bounds boundsOf(PackedVec3i pos);

   default int toIndex(PackedVec3i pos) {
      return this.toEntry(pos).getIndex();
   }

   default int getMaxEntries() {
      return 15;
   }

   default int getMinEntries() {
      return 256;
   }

   /**
    * Lazily maps every position in the box through toEntry, so states are only looked up as the
    * stream is consumed.
    */
   default Stream<BlockState> wrapAll(BoundingBox bb) {
      return PackedVec3i.streamBoxOf(bb).map(this::toEntry);
   }

   /**
    * The visitor returns null only when neither shape is hit, which lets search move on to the
    * next cell.
    */
   default PageLayout findClosest(RayTraceContext ray) {
      return search(ray, (visitorCtx, pos) -> {
         BlockState state = this.toEntry(pos);
         Bounds bounds = this.boundsOf(pos);
         Vec3 from = visitorCtx.getFrom();
         Vec3 to = visitorCtx.getTo();
         PageLayout blockHit = this.pickCloser(from, to, pos, visitorCtx.getBlockShape(state, this, pos), state);
         PageLayout boundsHit = visitorCtx.getBoundsShape(bounds, this, pos).clip(from, to, pos);
         double blockDistance = blockHit != null ? visitorCtx.getFrom().distanceTo(blockHit.getLocation()) : Double.MAX_VALUE;
         double boundsDistance = boundsHit != null ? visitorCtx.getFrom().distanceTo(boundsHit.getLocation()) : Double.MAX_VALUE;
         // A missing hit counts as Double.MAX_VALUE, and on a tie the block hit wins over the
         // bounds hit.
         return blockDistance <= boundsDistance ? blockHit : boundsHit;
      }, (visitorCtx) -> {
         // nothing was hit: report a hit at the end point, facing back towards the start
         Vec3 offset = visitorCtx.getFrom().subtract(visitorCtx.getTo());
         return PageLayout.createHit(visitorCtx.getTo(), Direction.getNearest(offset.x, offset.y, offset.z), new PackedVec3i(visitorCtx.getTo()));
      });
   }

   /**
    * Returns null whenever the block shape is missed, even if the collision shape would be hit.
    * When the collision hit is strictly nearer, the location still comes from the block-shape hit
    * and only the pages come from the collision hit. Squared lengths are compared, which avoids
    * square roots.
    */
   @Nullable
   default PageLayout pickCloser(Vec3 from, Vec3 to, PackedVec3i pos, VoxelShape blockShape, BlockState state) {
      PageLayout hit = blockShape.clip(from, to, pos);
      if (hit != null) {
         PageLayout collisionHit = state.getCollisionShape(this, pos).clip(from, to, pos);
         if (collisionHit != null && collisionHit.getLocation().subtract(from).lengthSqr() < hit.getLocation().subtract(from).lengthSqr()) {
            return hit.withPages(collisionHit.getPages());
         }
      }

      return hit;
   }

   // walks the grid cells along the segment from start to end, returning the first non-null visitor result
   static <T> T search(RayTraceContext ctx, BiFunction<RayTraceContext, PackedVec3i, T> visitor, Function<RayTraceContext, T> missFactory) {
      Vec3 from = ctx.getFrom();
      Vec3 to = ctx.getTo();
      // With equal endpoints there is no direction to step, so the miss result is returned without
      // visiting any cell.
      if (from.equals(to)) {
         return missFactory.apply(ctx);
      } else {
         // Each endpoint is moved by a factor of 1e-7 of the segment along its own line before
         // cells and step distances are computed.
         double endX = MathHelper.lerp(-0.0000001D, to.x, from.x);
         double endY = MathHelper.lerp(-0.0000001D, to.y, from.y);
         double endZ = MathHelper.lerp(-0.0000001D, to.z, from.z);
         double startX = MathHelper.lerp(-0.0000001D, from.x, to.x);
         double startY = MathHelper.lerp(-0.0000001D, from.y, to.y);
         double startZ = MathHelper.lerp(-0.0000001D, from.z, to.z);
         int x = MathHelper.floor(startX);
         int y = MathHelper.floor(startY);
         int z = MathHelper.floor(startZ);
         // One mutable position is reused and overwritten for every cell, so a visitor must not
         // keep it after returning.
         MutableBlockPos mutablePos = new MutableBlockPos(x, y, z);
         T result = visitor.apply(ctx, mutablePos);
         if (result != null) {
            return result;
         } else {
            double dx = endX - startX;
            double dy = endY - startY;
            double dz = endZ - startZ;
            int stepX = MathHelper.signum(dx);
            int stepY = MathHelper.signum(dy);
            int stepZ = MathHelper.signum(dz);
            // Fraction of the segment needed to cross one whole cell on this axis, e.g. dx = 4
            // gives 0.25. For a zero component, MAX_VALUE keeps that axis from being chosen.
            double deltaX = stepX != 0 ? stepX / dx : Double.MAX_VALUE;
            double deltaY = stepY != 0 ? stepY / dy : Double.MAX_VALUE;
            double deltaZ = stepZ != 0 ? stepZ / dz : Double.MAX_VALUE;
            // Segment fraction at the first cell boundary on this axis, e.g. startX = 2.3 stepping
            // up with deltaX 0.25 gives 0.25 * 0.7 = 0.175.
            double nextX = deltaX * (stepX > 0 ? 1.0D - MathHelper.fract(startX) : MathHelper.fract(startX));
            double nextY = deltaY * (stepY > 0 ? 1.0D - MathHelper.fract(startY) : MathHelper.fract(startY));
            double nextZ = deltaZ * (stepZ > 0 ? 1.0D - MathHelper.fract(startZ) : MathHelper.fract(startZ));

            // Keeps stepping while any axis still has a boundary crossing within the segment
            // (fraction at most 1).
            while(nextX <= 1.0D || nextY <= 1.0D || nextZ <= 1.0D) {
               // Steps the axis whose crossing comes first; ties go to the later axis, so Z wins
               // over Y and Y over X.
               if (nextX < nextY) {
                  if (nextX < nextZ) {
                     x += stepX;
                     nextX += deltaX;
                  } else {
                     z += stepZ;
                     nextZ += deltaZ;
                  }
               } else if (nextY < nextZ) {
                  y += stepY;
                  nextY += deltaY;
               } else {
                  z += stepZ;
                  nextZ += deltaZ;
               }

               T stepResult = visitor.apply(ctx, mutablePos.set(x, y, z));
               if (stepResult != null) {
                  return stepResult;
               }
            }

            return missFactory.apply(ctx);
         }
      }
   }
}
