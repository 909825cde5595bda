package app.curve2;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;
import app.audio.resample.Creature;

import app.MoveToBlockGoal;

import app.curve7.Level5;

import app.curve8.NearestTargetGoal;
import app.geometry.Blocks;
import app.curve11.PathSearch;

import app.sampling.FollowParentGoal;

import app.curve12.DefaultValues;
import app3.ResultSource;
import app3.PathFollowTask;
import app.curve13.CurveBase;

import app.geometry2.CurveListener;

import app.search2.Copyable;
import app.search2.EntityType;
import app.render2.AbstractCurveFiller;
import ShapeCoords.board.TemptGoal;
import app.render2.FilterHolder;
import app.curve16.DataManager;
import app.geom.Cursor;
import app.curve17.SegmentBuffer;
import app.curve17.WanderGoal;
import app6.BreedableAnimal;
import app.geometry2.PathFollower;

import app.render3.Listener;
import app.render3.Serializers;

public abstract class AbstractCollisionSweep extends BreedableAnimal implements Listener, CurveListener, Copyable {
   /**
    * Matches only other AbstractCollisionSweep instances whose isPaused() is true; used as the
    * target filter of attributes.
    */
   private static final Predicate<Creature> targetSelector = entity ->
         entity instanceof AbstractCollisionSweep && ((AbstractCollisionSweep) entity).isPaused();
   private static final PathSearch attributes;

   private static final FilterHolder entityType;

   private static final Cursor<Byte> sharedFlags;
   private static final Cursor<Optional<UUID>> ownerUuid;

   private int idleTicks;
   private int attackTicks;
   private int breedTicks;
   public int experienceValue;
   public int maxHealthTicks;

   static{
      attributes = new PathSearch().setRange(16.0D).setStrength().setDepth().setSpeed().setTargetFilter(targetSelector);
      entityType = FilterHolder.create(new ResultSource[]{DefaultValues.STONE,DefaultValues.GRASS,Blocks.onAttach.fetchResult(),DefaultValues.SAND,DefaultValues.GLASS,DefaultValues.WOOD,DefaultValues.LEAVES});
      sharedFlags = DataManager.createKey(AbstractCollisionSweep.class, Serializers.BYTE);
      ownerUuid = DataManager.createKey(AbstractCollisionSweep.class, Serializers.OPTIONAL_UUID);

   }


   public boolean canBreed;
   public SegmentBuffer children;
   public int index;
   public float mouthOpenness;
   private boolean hasTarget;
   private float fallDistance;
   private float minHealth;
   private float jumpStrength;
   private float lookSpeed;
   private float maxJump;
   private float minJump;

   public boolean persistent;
   public int ambientTicks;

   public AbstractCollisionSweep(EntityType<? extends AbstractCollisionSweep> type, Level5 level) {
      super(type, level);
      this.persistent = true;
      this.scaleFactor = 1.0F;
      this.resetState();
   }

   @Override
   public void registerGoals() {
      // Both goals share priority 1.
      this.goalSelector.addGoal(1, new MoveToBlockGoal(this, 1.2D));
      this.goalSelector.addGoal(1, new PathFollowTask(this, 1.2D));
      this.goalSelector.addGoal(2, new CurveBase(this, 1.0D, AbstractCollisionSweep.class));
      this.goalSelector.addGoal(4, new PathFollower(this, 1.0D));
      this.goalSelector.addGoal(6, new TemptGoal(this, 0.7D));
      this.goalSelector.addGoal(7, new NearestTargetGoal(this, AbstractCurveFiller.class, 6.0F));
      this.goalSelector.addGoal(8, new WanderGoal(this));
      // Called last and public, so a subclass can override it to change the priority-0 goal
      // without touching the others.
      this.registerTargetGoals();
   }

   public void registerTargetGoals() {
      this.goalSelector.addGoal(0, new FollowParentGoal(this));
   }

   @Override
   public void defineSynchedData() {
      super.defineSynchedData();
      // Defaults are no flags set and no owner.
      this.entityData.define(sharedFlags, (byte) 0);
      this.entityData.define(ownerUuid, Optional.empty());
   }

   /**
    * True if any bit of mask is set, so a multi-bit mask does not require all of them.
    */
   public boolean getFlag(int mask) {
      return (this.entityData.get(sharedFlags) & mask) != 0;
   }

   /**
    * Read-modify-write of the shared byte, so bits outside mask keep their value. The result is
    * cast to byte, so mask bits above the lowest eight are dropped. Example: flags 0b101 with mask
    * 2 set gives 0b111; cleared gives 0b101.
    */
   public void setFlag(int mask, boolean value) {
      byte b0 = this.entityData.get(sharedFlags);
      if (value) {
         this.entityData.set(sharedFlags, (byte)(b0 | mask));
      } else {
         this.entityData.set(sharedFlags, (byte)(b0 & ~mask));
      }
   }

   public boolean isSaddled() {
      return this.getFlag(2);
   }

   @Nullable
   public UUID getOwnerUuid() {
      // An empty Optional is turned into null, hence @Nullable.
      return this.entityData.get(ownerUuid).orElse((UUID)null);
   }

}
