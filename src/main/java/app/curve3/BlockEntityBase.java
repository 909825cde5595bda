/*
 * Base for objects bound to a position in a World, holding their type, level, position, a removed
 * flag and a lazily cached block state. save and getUpdateTag write the registry id plus x, y and
 * z into a Callback tag, and loadStatic reverses this by resolving the id through Holder.REGISTRY,
 * creating an instance and calling load. setLevelAndPosition must run before attachToLevel, which
 * otherwise does nothing. computeCurve walks SampleTable.points in ranges driven by the tolerance,
 * phase and mode held in InterpolationSearch.
 */
package app.curve3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import javax.annotation.Nullable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import app.audio.resample.Cell;

import app.pathing.PackedVec3i;

import app.curve.Holder;

import app.curve20.World;

import app3.Callback;

import app.ai.goal.Kind;

import app4.SampleTable;

import block.BlockEntityType;
import app.geom.CurveFlattener;
import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import math.Packet3;

public abstract class BlockEntityBase {
   private static final Logger LOGGER = LogManager.getLogger();
   private final BlockEntityType<?> type;
   public World level;
   public PackedVec3i worldPosition;
   public boolean removed;
   private BlockState blockState;
   /**
    * Guards warnInvalidState so each instance logs its warning at most once.
    */
   private boolean loggedInvalidState;

   public BlockEntityBase(BlockEntityType<?> type) {
      // The position stays ZERO until setLevelAndPosition, setPosition or load replaces it.
      this.worldPosition = PackedVec3i.ZERO;
      this.type = type;
   }

   @Nullable
   public World getLevel() {
      return this.level;
   }

   public void setLevelAndPosition(World level, PackedVec3i pos) {
      this.level = level;
      this.worldPosition = pos.toImmutable();
   }

   public boolean hasLevel() {
      return this.level != null;
   }

   /**
    * Only the coordinates are read here, because loadStatic has already used the id to pick the
    * type; the state argument is unused in this base version.
    */
   public void load(BlockState state, Callback tag) {
      this.worldPosition = new PackedVec3i(tag.getInt("x"), tag.getInt("y"), tag.getInt("z"));
   }

   public Callback save(Callback tag) {
      return this.saveWithIdAndPos(tag);
   }

   /**
    * A type with no registry key throws instead of writing a tag without an id, since loadStatic
    * could not resolve such a tag.
    */
   private Callback saveWithIdAndPos(Callback tag) {
      ResourceLocation resourcelocation = BlockEntityType.getKey(this.getType());
      if (resourcelocation == null) {
         throw new RuntimeException(this.getClass() + " is missing a mapping! This is a bug!");
      } else {
         tag.putString("id", resourcelocation.toString());
         tag.putInt("x", this.worldPosition.getX());
         tag.putInt("y", this.worldPosition.getY());
         tag.putInt("z", this.worldPosition.getZ());
         return tag;
      }
   }

   @Nullable
   public static BlockEntityBase loadStatic(BlockState state, Callback tag) {
      String id = tag.getString("id");
      // If create or load throws, the lambda returns null, which Optional.map turns into an empty
      // Optional, so orElseGet also logs the skip and null is returned.
      return Holder.REGISTRY.getOptional(new ResourceLocation(id)).map((entityType) -> {
         BlockEntityBase blockentity;
         try {
            blockentity = entityType.create();
         } catch (Throwable throwable) {
            LOGGER.error("Failed to create block entity {}", id, throwable);
            return null;
         }

         return blockentity;
      }).map((blockentity) -> {
         try {
            blockentity.load(state, tag);
         } catch (Throwable throwable) {
            LOGGER.error("Failed to load data for block entity {}", id, throwable);
            return null;
         }

         return blockentity;
      }).orElseGet(() -> {
         LOGGER.warn("Skipping BlockEntity with id {}", id);
         return null;
      });
   }

   /**
    * Without a level this does nothing; otherwise it caches the current state, registers this
    * object, and calls updateBlock only for non-air states.
    */
   public void attachToLevel() {
      if (this.level != null) {
         this.blockState = this.level.getBlockState(this.worldPosition);
         this.level.setBlockEntity(this.worldPosition, this);
         if (!this.blockState.isAir()) {
            this.level.updateBlock(this.worldPosition, this.blockState.getBlock());
         }
      }

   }

   public double getViewDistance() { return (double) 64;
   }

   public PackedVec3i getBlockPos() {
      return this.worldPosition;
   }

   /**
    * Fetched lazily and kept until clearCache; an empty cache with a null level fails here.
    */
   public BlockState getBlockState() {
      if (this.blockState == null) {
         this.blockState = this.level.getBlockState(this.worldPosition);
      }

      return this.blockState;
   }

   @Nullable
   public Packet3 getUpdatePacket() { return null;
   }

   public Callback getUpdateTag() { return this.saveWithIdAndPos(new Callback());
   }

   public boolean isRemoved() { return this.removed;
   }

   public void setRemoved() { this.removed = true;
   }

   public void clearRemoved() { this.removed = false;
   }

   public boolean triggerEvent(int id, int param) { return false;
   }

   public void clearCache() { this.blockState = null;
   }

   /**
    * Both the cached state and the live level state are added, so a stale cache shows up as two
    * differing entries.
    */
   public void addDetails(InfoCollector details) {
      details.setDetail("Name", () -> {
         return Holder.REGISTRY.getKeyName(this.getType()) + " // " + this.getClass().getCanonicalName();
      });
      if (this.level != null) {
         InfoCollector.addBlockDetails(details, this.worldPosition, this.getBlockState());
         InfoCollector.addBlockDetails(details, this.worldPosition, this.level.getBlockState(this.worldPosition));
      }

   }

   public void setPosition(PackedVec3i pos) {
      this.worldPosition = pos.toImmutable();
   }

   public boolean canSave() { return false;
   }

   public void handleKind(Kind kind) {
   }

   public void handleCell(Cell cell) {
   }

   public BlockEntityType<?> getType() { return this.type;
   }

   public void warnInvalidState() {
      if (!this.loggedInvalidState) {
         this.loggedInvalidState = true;
         // The suppliers defer the registry lookup and position until the logger actually formats
         // the message.
         LOGGER.warn("Block entity invalid: {} @ {}", () -> {
            return Holder.REGISTRY.getKeyName(this.getType());
         }, this::getBlockPos);
      }

   }

   public void computeCurve(CurveSampler sampler, CurveFlattener flattener) {
      // Zero tolerance skips the range walk entirely and hands the whole curve to wrap.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      double first = SampleTable.points[0];
      Profiler.mark();
      while (true) {
         double target = 0.0;
         int end;
         double value;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside the active phase, target sits just below the first point, e.g. tolerance 2
            // gives first minus 0.002, and end advances over following samples below the first.
            target = first - InterpolationSearch.tolerance * 0.001;
            end = start;
            while (end < count - 1 && SampleTable.points[end + 1] < first) {
               end++;
            }
            value = first;
         } else {
            // In the active phase the range spans tolerance samples, e.g. tolerance 3 and start 4
            // give end 6 and target points[6] when 6 is below count.
            end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            if (end < count) {
               target = SampleTable.points[end];
            }
         }

         boolean stepped = false;
         // A range running past the last sample makes no wrap call, but the loop still advances.
         if (end < count) {
            // CURRENT keeps the start value, START takes the target, and any other mode uses the
            // midpoint, e.g. value 1.0 and target 3.0 give 2.0.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  value = 0.5 * (target + value);
               } else {
                  value = target;
               }
            }

            // Stepped holds only in the pending phase, when the sample at start lies below the
            // first point.
            stepped = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || stepped) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         // An active phase or a stepped range moves the start past the current range; otherwise one
         // sample on.
         int next = InterpolationSearch.phase == Phase.ACTIVE || stepped ? end + 1 : start + 1;
         start = next;
         // The walk ends once start passes the last index, e.g. with count 10 it stops when start
         // reaches 10.
         if (start > count - 1) {
            return;
         }
      }
   }
}
