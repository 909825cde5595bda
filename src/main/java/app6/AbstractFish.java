/*
 * An abstract water-dwelling mob that installs a water move controller and path navigator,
 * registers three goals, and keeps a synced "from bucket" flag. That flag is defined in
 * initDataParameters, saved and read under "FromBucket", forces persistence and blocks despawning.
 * In water, movement adds small relative thrust, damps velocity and sinks slowly when untargeted.
 * On ground without swimming, tick adds a random hop before the parent tick. fillSegment walks
 * SampleTable.points in windows driven by the static tolerance, phase and mode of
 * InterpolationSearch.
 */
package app6;

import java.util.Random;

import app.curve3.ActionResult;
import audio.resample.WaterWanderGoal;
import control.WaterMoveController;
import app.curve.DrawContext;
import app3.Callback;
import app3.EffectType;
import attribute.map.AttributeModifierMap;
import app.curve12.DefaultValues;
import app.geometry.Blocks;
import app.geometry.PathView;
import app.MoveToBlockGoal;
import app.curve8.NearestTargetGoal;
import app.curve11.InteractionResult;
import ai.patrol.ItemStack;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import app.math.InterpolationSearch;
import app5.Mob2;
import app.geom.CacheKey;
import app.geom.CurveFlattener;
import app.geom.Cursor;
import app.geom.PathNavigator;
import aac.spectrum.BlockState;
import aac.spectrum.PoseSize;
import aac.spectrum.RayFilters;
import app.curve18.CurveSampler;
import app.curve18.Vec3;
import app.path.MenuAction;
import app5.Mob;
import app.path.Renderer;
import app.pathing.AnimationBase;
import app.pathing.BlockPos;
import app2.Dimensions;
import app.render3.Serializers;
import app4.SampleTable;
import app.render2.AbstractCurveFiller;
import app.curve16.DataManager;
import app.search2.DamageSource;
import app.search2.EntityType;
import app.curve20.World;

public abstract class AbstractFish extends Mob2 {
  /**
   * Registered in the static block, so it exists before any constructor reaches
   * initDataParameters.
   */
  private static final Cursor<Boolean> FROM_BUCKET;

  public AbstractFish(EntityType<? extends AbstractFish> entityType, World world) {
    super(entityType, world);
    this.moveControl = new WaterMoveController(this);
  }

  @Override
  public float getStandingEyeHeight(Dimensions dimensions, PoseSize poseSize) {
    // Eye height is 65% of the pose width, e.g. width 0.5 gives 0.325.
    return 0.65F * poseSize.width;
  }

  public static AttributeModifierMap createAttributes() {
    return Mob.attributeBuilder()
            .add(EffectType.ATTRIBUTE, 3.0D);
  }

  @Override
  public boolean requiresPersistence() {
    return super.requiresPersistence() || this.isFromBucket();
  }

  public static boolean checkSpawnRules(EntityType<? extends AbstractFish> entityType, RenderContext renderContext, MenuAction moveMode, BlockPos pos, Random random) {
    // Both the spawn position and the block directly below it must be SPAWN_BLOCK.
    return renderContext.toEntry(pos).is(Blocks.SPAWN_BLOCK) && renderContext.toEntry(pos.below()).is(Blocks.SPAWN_BLOCK);
  }

  @Override
  public boolean canDespawnAt(double distance) {
    // The distance argument is ignored; despawning needs both flags false.
    return !this.isFromBucket() && !shouldDespawn();
  }

  @Override
  public int getMaxHeadRotation() {
    return 8;
  }

  @Override
  public void initDataParameters() {
    super.initDataParameters();
    // Every instance starts with the flag false until setFromBucket or readAdditionalSaveData
    // changes it.
    this.entityData.define(FROM_BUCKET, false);
  }

  private boolean isFromBucket() {
    return this.entityData.get(FROM_BUCKET);
  }

  public void setFromBucket(boolean fromBucket) {
    this.entityData.set(FROM_BUCKET, fromBucket);
  }

  @Override
  public void addAdditionalSaveData(Callback tag) {
    super.addAdditionalSaveData(tag);
    tag.putBoolean("FromBucket", this.isFromBucket());
  }

  @Override
  public void readAdditionalSaveData(Callback tag) {
    super.readAdditionalSaveData(tag);
    this.setFromBucket(tag.getBoolean("FromBucket"));
  }

  @Override
  public void registerGoals() {
    super.registerGoals();
    // Goals are added at priorities 0, 2 and 4.
    this.goalSelector.addGoal(0, new MoveToBlockGoal(this, 1.25D));
    // Targets AbstractCurveFiller instances that pass the visibility filter.
    this.goalSelector.addGoal(2, new NearestTargetGoal<>(this, AbstractCurveFiller.class, 8.0F, 1.6D, 1.4D, RayFilters.visibleFilter::test));
    this.goalSelector.addGoal(4, new WaterWanderGoal(this));
  }

  @Override
  public PathNavigator createNavigation(World level) {
    return new PathView(this, level);
  }

  @Override
  public void moveWithInput(Vec3 vec) {
    if (this.isInWater() && this.canSwimNow()) {
      this.moveRelative(0.01F, vec);
      this.move(DamageSource.SELF_MOVE, this.getDeltaMovement());
      // Damping by 0.9 each call, e.g. a speed of 1.0 becomes 0.9, then 0.81.
      this.setDeltaMovement(this.getDeltaMovement().scale(0.9D));
      if (this.getTarget() == null) {
        // With no target, the vertical speed drops by a further 0.005 per call, giving a slow
        // sink.
        this.setDeltaMovement(this.getDeltaMovement().add(0.0D, -0.005D, 0.0D));
      }
    } else {
      super.moveWithInput(vec);
    }
  }

  @Override
  public void tick() {
    if (!this.canSwimNow() && this.onGround && this.verticalCollision) {
      // Adds a random horizontal push in [-0.05, 0.05) on each axis plus an upward push of about
      // 0.4.
      this.setDeltaMovement(this.getDeltaMovement().add((this.random.nextFloat() * 2.0F - 1.0F) * 0.05F, 0.4000000059604645, (this.random.nextFloat() * 2.0F - 1.0F) * 0.05F));
      // Marks the mob airborne and flags the impulse so the hop applies this tick.
      this.onGround = false;
      this.hasImpulse = true;
      this.renderPart(this.getDrawContext(), this.getSpeed(), this.getAmplitude());
    }
    super.tick();
  }

  @Override
  public InteractionResult mobInteract(AbstractCurveFiller player, ActionResult hand) {
    ItemStack itemstack = player.getHeldStack(hand);
    // Only an alive mob met by a hand holding the EMPTY item is bucketed; otherwise the parent
    // handles it.
    if (itemstack.getItem() == DefaultValues.EMPTY && this.isAlive()) {
      this.renderPart(AnimationBase.SWIM, 1F, 1F);
      itemstack.shrink(1);
      ItemStack bucketStack = this.getBucketItemStack();
      // The entity tag is copied only when shouldDespawn is true; otherwise the stack has no tag
      // set here.
      this.saveToBucketTag(bucketStack);

      if (!this.level.isClientSide) {
        Renderer.manager.showParticle((CacheKey) player, bucketStack);
      }

      // If the held stack ran out, the bucket fills that hand; otherwise it is added unless
      // children already contains it.
      if (itemstack.isEmpty()) {
        player.useOn(hand, bucketStack);
      } else if (!player.children.contains(bucketStack)) {
        player.spawnParticle(bucketStack, false);
      }

      this.notifyTrackers();
      return InteractionResult.fromBoolean(this.level.isClientSide);
    } else {
      return super.mobInteract(player, hand);
    }
  }

  public void saveToBucketTag(ItemStack stack) {
    if (this.shouldDespawn()) {
      stack.setTag(this.getEntityTag());
    }
  }

  public abstract ItemStack getBucketItemStack();

  public boolean canSwim() {
    return true;
  }

  public abstract DrawContext getDrawContext();

  @Override
  public DrawContext getSteeringType() {
    return AnimationBase.EMPTY_DRAW;
  }

  @Override
  public void onBlockPlaced(BlockPos pos, BlockState state) {
  }

  static {
    FROM_BUCKET = DataManager.register(AbstractFish.class, Serializers.BOOLEAN);
  }

  @Override
  public void fillSegment(CurveSampler sampler, CurveFlattener segment) {
    // With zero tolerance the whole segment is handed to wrap(this, sampler) and no window walk is
    // done.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int colorStart = 0;
    int searchCount = CurveSampler.count();
    double theta = SampleTable.points[0];
    Profiler.mark();
    while (true) {
      double searchValue = 0.0;
      double value;
      int searchIndex;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // Outside ACTIVE, searchValue sits just below theta, e.g. theta 2.0 and tolerance 5 give
        // 1.995. searchIndex then moves forward while the next point is still below theta.
        searchValue = theta - InterpolationSearch.tolerance * 0.001;
        searchIndex = colorStart;
        while (searchIndex < searchCount - 1 && SampleTable.points[searchIndex + 1] < theta) {
          searchIndex++;
        }
        value = theta;
      } else {
        // In ACTIVE, the window spans floor(tolerance) samples, e.g. tolerance 3.7 and colorStart
        // 4 give searchIndex 6.
        searchIndex = MathUtil.floor(InterpolationSearch.tolerance) + colorStart - 1;
        value = SampleTable.points[colorStart];
        if (searchIndex < searchCount) {
          searchValue = SampleTable.points[searchIndex];
        }
      }

      // set when the segment is drawn by index and the start moves past it
      boolean advance = false;
      if (searchIndex < searchCount) {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            // Any mode other than CURRENT or START takes the midpoint, e.g. 1.995 and 2.0 give
            // 1.9975.
            value = 0.5 * (searchValue + value);
          } else {
            value = searchValue;
          }
        }
        // theta stays at points[0] for the whole loop, so advance holds only for a start sample
        // below the first point.
        advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[colorStart] < theta;
        if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
          InterpolationSearch.wrap(sampler, value, colorStart, searchIndex);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }

      // The start moves past the window in count phase or after an advance; otherwise colorStart
      // moves one sample on.
      if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
        // Skips past the window just handed to wrap so no sample is drawn twice.
        colorStart = searchIndex + 1;
      } else {
        colorStart++;
      }
      // The loop ends once colorStart passes the last sample index.
      if (colorStart > searchCount - 1) {
        return;
      }
    }
  }
}
