/*
 * Keeps the state and behaviour of a tameable, breedable, rideable animal: one synched byte of bit
 * flags plus a synched optional owner UUID, and an inventory of slots in children. Feeding goes
 * through resolve, which calls update to heal, age a baby up, raise temper or start breeding
 * according to the held item, then uses one item; any effect starts the flag-64 animation that
 * tick times out. Riding runs through travel, which copies a Creature rider's rotation and input
 * once flag 4 is set, and launches a jump charged by setLevel. sweep writes inventory slots, and
 * the two save methods store and restore flags, temper, owner and saddle, ending with updateFlags.
 */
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


import app.search2.Copyable;
import app.search2.EntityType;
import app.render2.AbstractCurveFiller;
import app.render2.FilterHolder;
import app.curve16.DataManager;
import app.geom.Cursor;
import app.curve17.SegmentBuffer;
import app.curve17.WanderGoal;
import app6.BreedableAnimal;
import app.geometry2.PathFollower;

import app.render3.Listener;
import app.render3.Serializers;
import app.pathing.SoundEvent;
import app.pathing.PackedVec3i;
import app.curve11.InteractionResult;
import app3.EffectType;
import attribute.map.AttributeModifierMap;
import ai.patrol.ItemStack;
import app.path.World;
import aac.spectrum.BlockState;
import ai.memory.goal.BlendMode;
import app.geometry.ParticleType;
import aac.spectrum.Base2;
import app.audio.resample.MoveState;
import app.curve.DrawContext;
import app.path.Renderer;
import app4.MathHelper;
import app.geom.CacheKey;
import app.curve18.Vec3;
import app.curve5.timeline.UuidUtil;
import app.curve11.AgeableCreature;
import app3.Callback;
import java.util.Iterator;
import app.curve6.AnimationCurve;
import app.geom.PathNavigator;
import app.curve6.Anchor;
import app.render.Entity;
import app.curve10.MutableBlockPos;
import app2.Direction;
import app2.Dimensions;
import ai.memory.goal.TradeInventory;
import app.search2.SegmentTable;
import app.path.MenuAction;
import app.path.SearchMarker;
import app.geom.BoundingBox;
import app.geom.Region;
import app6.RenderContext;

public abstract class AbstractCollisionSweep extends BreedableAnimal implements Listener, CurveListener, Copyable {
   /**
    * Matches only other instances of this class whose flag 8 (saved as Bred) is set; attributes
    * uses it as its target filter.
    */
   private static final Predicate<Creature> targetSelector = entity ->
         entity instanceof AbstractCollisionSweep && ((AbstractCollisionSweep) entity).isPaused();
   /**
    * Built once in the static block with a range of 16 and targetSelector as its filter.
    */
   static final PathSearch attributes;

   /**
    * Filter over six results: sugar, the hay block, apple, golden carrot, golden apple and
    * enchanted golden apple, the same foods update reacts to.
    */
   static final FilterHolder entityType;

   /**
    * Single synched byte whose bits getFlag and setFlag read and write: 2 tame, 4 saddle, 8 bred,
    * 16 and 32 pose states, 64 the feeding animation.
    */
   private static final Cursor<Byte> sharedFlags;
   private static final Cursor<Optional<UUID>> ownerUuid;

   int idleTicks;
   /**
    * Started at 1 by pollClock; tick counts it up and clears flag 64 once it passes 30, while 0
    * means no animation is running.
    */
   private int attackTicks;
   /**
    * Started at 1 by refreshFlags; tick advances it only while flag 32 is set or the animal is
    * attacking, and ends flag 32 after 20 counting ticks.
    */
   private int breedTicks;
   /**
    * Once set positive, tick counts it up and puts it back to 0 on the tick it passes 8; at 0 it
    * stays idle.
    */
   public int experienceValue;
   /**
    * Same scheme as experienceValue, but reset once it passes 300.
    */
   public int maxHealthTicks;

   static{
      attributes = new PathSearch().setRange(16.0D).setStrength().setDepth().setSpeed().setTargetFilter(targetSelector);
      entityType = FilterHolder.create(new ResultSource[]{DefaultValues.SUGAR,Blocks.HAY_BLOCK.fetchResult(),DefaultValues.APPLE,DefaultValues.GOLDEN_CARROT,DefaultValues.GOLDEN_APPLE,DefaultValues.ENCHANTED_GOLDEN_APPLE});
      sharedFlags = DataManager.createKey(AbstractCollisionSweep.class, Serializers.BYTE);
      ownerUuid = DataManager.createKey(AbstractCollisionSweep.class, Serializers.OPTIONAL_UUID);

   }


   public boolean canBreed;
   public SegmentBuffer children;
   public int index;
   /**
    * Jump charge from 0.4 to 1 set by setLevel; travel spends it on launch and zeroes it whenever
    * the animal stands on the ground.
    */
   public float mouthOpenness;
   /**
    * Set true by setLevel for a non-negative charge; while flag 32 is on it stops travel from
    * freezing rider input, and tick clears it as soon as flag 32 is off.
    */
   private boolean hasTarget;
   private float fallDistance;
   private float minHealth;
   private float jumpStrength;
   private float lookSpeed;
   private float maxJump;
   private float minJump;

   public boolean persistent;
   /**
    * Step-sound counter for playStepSound; travel resets it to 0 whenever the rider gives no
    * forward input.
    */
   public int ambientTicks;
   public float scaleFactor;
   /** Its world, which tells watchers of its events. */
   public app.curve20.World scheduler;
   private boolean jumping;

   public AbstractCollisionSweep(EntityType<? extends AbstractCollisionSweep> type, Level5 level) {
      super(type, level);
      // With persistent set, client-side steps go through the ambientTicks rhythm in playStepSound
      // instead of the plain LAND or HURT sound.
      this.persistent = true;
      this.scaleFactor = 1.0F;
      this.scheduler = this.GameClock;
      // Runs after scheduler is assigned, so children exists before setAnchor, sweep, accept or
      // the save methods touch it.
      this.rebuildChildren();
   }

   @Override
   public void registerGoals() {
      this.goalSelector.addGoal(1, new MoveToBlockGoal(this, 1.2D));
      this.goalSelector.addGoal(1, new PathFollowTask((AbstractContainer) this, 1.2D));
      this.goalSelector.addGoal(2, new CurveBase(this, 1.0D, AbstractCollisionSweep.class));
      this.goalSelector.addGoal(4, new PathFollower(this, 1.0D));
      this.goalSelector.addGoal(6, new TemptGoal(this, 0.7D));
      this.goalSelector.addGoal(7, new NearestTargetGoal(this, AbstractCurveFiller.class, 6.0F));
      this.goalSelector.addGoal(8, new WanderGoal(this));
      // registerTargetGoals adds one more goal at priority 0; overriding it changes only that goal
      // and keeps the seven added here.
      this.registerTargetGoals();
   }

   public void registerTargetGoals() {
      this.goalSelector.addGoal(0, new FollowParentGoal(this));
   }

   @Override
   public void defineSynchedData() {
      super.defineSynchedData();
      // super registers its keys first; the flags byte then starts at 0, every state off, and the
      // owner starts empty.
      this.entityData.define(sharedFlags, (byte) 0);
      this.entityData.define(ownerUuid, Optional.empty());
   }

   public boolean getFlag(int mask) {
      // True when any bit of mask is set; with flags 0b0110, mask 4 gives true and mask 8 gives
      // false.
      return (this.entityData.get(sharedFlags) & mask) != 0;
   }

   public void setFlag(int mask, boolean value) {
      // Rewrites the whole byte: setting mask 8 on 0b0110 stores 0b1110, clearing mask 2 stores
      // 0b0100. The byte cast keeps only the low 8 bits.
      byte flags = this.entityData.get(sharedFlags);
      if (value) {
         this.entityData.set(sharedFlags, (byte)(flags | mask));
      } else {
         this.entityData.set(sharedFlags, (byte)(flags & ~mask));
      }
   }

   /**
    * Reads flag 2, the bit setTame writes and saves as Tame; update, accept, isReady and canBreed
    * all use it as the tame test.
    */
   public boolean isSaddled() {
      return this.getFlag(2);
   }

   @Nullable
   public UUID getOwnerUuid() {
      // An empty Optional comes back as null, so callers must check before use, as
      // addAdditionalSaveData does.
      return this.entityData.get(ownerUuid).orElse((UUID)null);
   }

   public void setOwnerUuid(@Nullable UUID uuid) {
      // A null UUID is stored as an empty Optional, which clears the owner.
      this.entityData.set(ownerUuid, Optional.ofNullable(uuid));
   }

   /** Flag 4: a saddle lies in the first slot (updateFlags sets it). */
   public boolean isFinishing() {
      return this.getFlag(4);
   }

   /** Flag 8, saved as "Bred". */
   public boolean isPaused() {
      return this.getFlag(8);
   }

   /**
    * Writes flag 8, the bit isPaused reads and targetSelector tests.
    */
   public void setMuted(boolean bred) {
      this.setFlag(8, bred);
   }

   /** Flag 16, saved as "EatingHaystack" (applyFlag sets it). */
   public boolean isLoudEnough() {
      return this.getFlag(16);
   }

   /** Flag 32, set by updateState. */
   public boolean isLooping() {
      return this.getFlag(32);
   }

   /** Flag 2, saved as "Tame" (isSaddled reads it). */
   public void setTame(boolean tame) {
      this.setFlag(2, tame);
   }

   /** A jump under way: set when it leaves the ground, cleared when it lands (travel). */
   public boolean isJumping() {
      return this.jumping;
   }

   public void setJumping(boolean jumping) {
      this.jumping = jumping;
   }

   /** Adds to the temper (saved as "Temper", read by getIndex). */
   public void advanceIndex(int amount) {
      // No ceiling here: temper 40 plus 5 gives 45. update checks getCapacity before calling, but
      // only against the starting value.
      this.setIndex(this.getIndex() + amount);
   }

   /** Whether a rider sits on it. */
   public boolean hasRoom() {
      return this.isBeingRidden();
   }

   public PathNavigator getCache() {
      return this.getNavigation();
   }

   public void stopMoving() {
      this.getNavigation().stop();
   }

   /** Tames it to the player. */
   public void consume(AbstractCurveFiller player) {
      // Goes through assignOwner, so it also sets flag 2, registers a CacheKey player and
      // broadcasts event 7.
      this.assignOwner(player);
   }

   /** The age from which it is grown. */
   public int getMinAge() {
      return 0;
   }

   /** The random terms that setOffspringAttributes adds to the parents' values: up to twice the attribute's default. */
   public double randomLifetime() {
      // Example: with a default of 20 and nextDouble 0.5, the term is 0.5 * 2 * 20 = 20.
      return this.random.nextDouble() * 2.0D * EffectType.MAX_HEALTH.getDefaultValue();
   }

   public double randomVelocity() {
      return this.random.nextDouble() * 2.0D * EffectType.MOVEMENT_SPEED.getDefaultValue();
   }

   public double randomSpread() {
      return this.random.nextDouble() * 2.0D * EffectType.JUMP_STRENGTH.getDefaultValue();
   }

   /** The second slot (index 401 of sweep): the plain mount takes nothing there; a kind that does overrides these. */
   public boolean acceptsSecondSlot() {
      return false;
   }

   public boolean fitsSecondSlot(ItemStack stack) {
      return false;
   }

   /** Whether it is fitted out: a saddle lies in the first slot. */
   @Override
   public boolean isLocked() {
      return this.isFinishing();
   }

   /** Whether it can be fitted out now: alive, grown and tame. */
   @Override
   public boolean isReady() {
      return this.isAlive() && !this.isBaby() && this.isSaddled();
   }

   /** Fits it out: a saddle goes into the first slot, whose listener (accept) sets the flag and plays the sound. */
   @Override
   public void setAnchor(Anchor anchor) {
      // Always a fresh single saddle, replacing whatever page 0 held before.
      this.children.setPage(0, new ItemStack(DefaultValues.SADDLE, 1));
   }

   /** The saddle inventory and the flags read from it (AbstractContainer). */
   public abstract void rebuildChildren();

   /**
    * Rereads the flags from the inventory; sweep calls it after writing slot 0 or 1, and
    * readAdditionalSaveData calls it last.
    */
   public abstract void updateFlags();


    public static AttributeModifierMap buildStyle() {
        // Max health at its default value, attack damage 53 and movement speed 0.225, added to the
        // attribute builder from World.
        return World.attributeBuilder()
                .add(EffectType.MAX_HEALTH)
                .add(EffectType.ATTACK_DAMAGE, 53.0)
                .add(EffectType.MOVEMENT_SPEED, (double)0.2250000f);
    }

    public int getCapacity() {
        // Temper ceiling: update stops raising temper once getIndex has reached 100 before the
        // raise.
        return 100;
    }
    @Override
    public void playStepSound(PackedVec3i pos, BlockState state) {
        // A step on air makes no sound at all.
        if (!state.getMaterial().isAir()) {
            BlockState above = GameClock.getBlockState(pos.above());
            BlendMode blendMode = state.getBlendMode();
            // When the looked-up state is not air, its blend mode replaces the one from the
            // incoming state.
            if (!above.is(Blocks.AIR)) {
                blendMode = above.getBlendMode();
            }

            if (GameClock.isRemote() && this.persistent) {
                // The first ticks play the plain sound, after that every third tick plays the hit sound
                this.ambientTicks += 1;
                // Example: ticks 1 to 5 play HURT; after that 6, 9, 12 play the step sound through
                // playHitSound, and 7, 8, 10, 11 stay silent.
                if (this.ambientTicks <= 5 || this.ambientTicks % 3 != 0) {
                    if (this.ambientTicks <= 5) {
                        this.renderPart(SoundEvent.HURT, blendMode.getVolume() * 0.15F, blendMode.getPitch());
                    }
                } else {
                    this.playHitSound(blendMode);
                }

            } else {
                // On the server, or when not persistent, each step plays LAND for a material with
                // a blend mode and HURT for NONE, both at 15% of its volume.
                if (blendMode != BlendMode.NONE) {
                    this.renderPart(SoundEvent.LAND, blendMode.getVolume() * 0.15F, blendMode.getPitch());
                } else {
                    this.renderPart(SoundEvent.HURT, blendMode.getVolume() * 0.15F, blendMode.getPitch());
                }

            }
        }
    }

    @Override
    public int getExperienceReward() {
        return 400;
    }

    public void playHitSound(BlendMode mat) {
        this.renderPart(SoundEvent.STEP, mat.getVolume() * 0.15F, mat.getPitch());
    }

    @Override
    public float getScale() {
        return 0.8f;
    }

    public void accept(AbstractCurveFiller server) {
        // Nothing happens while the world is paused. The server always goes on, the client only
        // when canInteract allows, and only a tame animal (flag 2) hands children to the player's
        // configure.
        if (!GameClock.paused) {
            if (!GameClock.isRemote() || this.canInteract(server)) {
                if (this.isSaddled()) {
                    server.configure(this, this.children);
                }
            }
        }
    }
    public InteractionResult resolve(AbstractCurveFiller filler, ItemStack itemStack) {
        // The update runs and one item of the stack is used even when paused, so a PASS result
        // can still leave the stack one short.
        boolean updated = this.update(filler, itemStack);
        // Creative players keep the whole stack.
        if (!filler.settings.creative) {
            itemStack.shrink(1);
        }
        if (GameClock.paused) {
            return InteractionResult.PASS;
        } else {
            // SUCCESS when update had an effect, CONSUME when the item was taken without any.
            return updated ? InteractionResult.SUCCESS : InteractionResult.CONSUME;
        }
    }
    public int getLimit() {
        return 6;
    }


	/**
	 * Applies the held item as food and returns whether anything happened. The item first picks a
	 * heal amount (threshold), growth ticks (iterations), a temper gain (timer) and, for golden
	 * carrot and golden apples, a try at breeding. The shared steps then run in a fixed order:
	 * heal when hurt, age a baby up, raise temper, and start the flag-64 animation through
	 * pollClock if any step acted. An item matched by no branch keeps all three values at 0, so
	 * nothing happens and the result is false.
	 */
	public boolean update(AbstractCurveFiller p, ItemStack s) {
		while (true) {
			if (14 != 0) {
				// Dummy loop:
				if (2 == 0) {
					noiseOuter: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							noiseInner: while (true) {
								System.out.println("#1");
								if (2 == 0) {
									break;
								}
								while (true) {
									System.out.println("#2");
									if (2 != 0) {
										while (true) {
											System.out.println("#3");
											if (2 == 0) {
												continue noiseInner;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break noiseOuter;
													}
													break;
												}
											}
										}
									}
								}
							}
						}
					}
				}
				int state = 0x2749bc99 & 0x23a9fced;
				// acted starts at 0; every step with an effect sets it to 1, and it becomes the
				// return value.
				int acted = ~0x6b3 & 0x6b3;
				// threshold, iterations and timer all start at 0 and are set at most once, by the
				// branch that matches the item.
				float threshold = 0.0F;
				int iterations = ~0x3e26 & 0x3824;
				int timer = 0x30b3 & ~0x70b3;
				// Each food branch compares this item by identity against one DefaultValues or
				// Blocks item.
				Base2 cursor = s.getCursor();
				int loop;
				// The NONE item takes its values here at once: heal 2, 20 growth ticks, temper 3
				// (0x4220 ^ 0x4223). Every other item goes through the comparison branches first.
				if (cursor != DefaultValues.NONE) {
					loop = 0;
				} else {
					threshold = 2.0F;
					iterations = 20;
					timer = 0x4220 ^ 0x4223;
					loop = 1;
				}
				stateLoop: while (true) {
					int index;
					if (loop != 0) {
						if ((state & 0x200) != 0) {
							state &= 0xd33a2e6e;
							index = 9;
						} else if ((state & 0x200) == 0) {
							if ((state & 0x2000000) == 0) {
								state &= 0xa1eeb2e6;
								index = 7;
							} else if ((state & 2) != 0) {
								state &= 0xa93a19ae;
								index = 6;
							} else if ((state & 0x80000) != 0) {
								if ((state & 0x200) == 0) {
									if ((state & 0x10000) == 0) {
										state &= 0x18aa944b;
										index = 3;
									} else if ((state & 0x7fffffff) == 0) {
										state &= 0xc6e75f14;
										index = 2;
									} else if ((state & 0x100000) == 0) {
										if ((state & 0x10000) != 0) {
											if ((state & 0x2000000) == 0) {
												loop = 0;
												continue;
											}
											state &= 0x175917b9;
											// heal(threshold) runs only when health is below max
											// and the item heals at all; it then sets acted.
											if (!(getHealth() < getMaxHealth()) || !(threshold > 0.0F)) {
												index = 5;
											} else {
												heal(threshold);
												acted = 0x72 ^ 0x73;
												index = 5;
											}
										} else {
											index = 0;
										}
									} else {
										index = 1;
									}
								} else {
									index = 4;
								}
							} else {
								index = 5;
							}
						} else {
							index = 8;
						}
					} else if ((state & 0x80000) != 0) {
						if ((state & 0x80000) == 0) {
							state &= 0xa2d0eb9d;
							index = 8;
						} else if ((state & 1) == 0) {
							state &= 0xda308e19;
							index = 7;
						} else if ((state & 0x40) == 0) {
							if ((state & 0x80000) == 0) {
								state &= 0x9b18f8ec;
								index = 5;
							} else {
								if ((state & 0x100) != 0) {
									loop = 1;
									continue;
								}
								if ((state & 0x4000) != 0) {
									state &= 0x9f30454c;
									index = 4;
								} else if ((state & 0x80) == 0) {
									state &= 0x90eb3637;
									index = 3;
								} else if ((state & 0x7fffffff) == 0) {
									state &= 0xe58a45a9;
									index = 2;
								} else if ((state & 0x400) != 0) {
									if ((state & 0x200) == 0) {
										state &= 0xc2ebd7a3;
										// Sugar: heal 1, 30 growth ticks, temper 3.
										if (cursor == DefaultValues.SUGAR) {
											threshold = 1.0F;
											iterations = 30;
											timer = 0x209f & 0x4043;
											loop = 1;
											continue;
										}
										index = 0;
									} else {
										index = 0;
									}
								} else {
									index = 1;
								}
							}
						} else {
							index = 6;
						}
					} else {
						index = 9;
					}
					while (true) {
						switch (index) {
							case 0:
								if ((state & 0x100) == 0) {
									if ((state & 0x80) != 0) {
										if ((state & 0x2000000) != 0) {
											if ((state & 0x400) == 0) {
												state &= 0xc4d0982f;
												index = 6;
												continue;
											}
											if ((state & 0x2000000) != 0) {
												if ((state & 0x80000) != 0) {
													if ((state & 0x1000) != 0) {
														if ((state & 4) == 0) {
															if ((state & 0x80) == 0) {
																state &= 0x49c8bf56;
																index = 2;
																continue;
															}
															if ((state & 0x10000) != 0) {
																if ((state & 0x2000000) != 0) {
																	state &= 0xc6afb7a7;
																	// Hay block: heal 20, 180 growth ticks (0x45bc &
																	// 0xb5); timer stays 0, so hay never raises temper.
																	if (cursor != Blocks.HAY_BLOCK.asItem()) {
																		index = 1;
																		continue;
																	}
																	threshold = 20.0F;
																	iterations = 0x45bc & 0xb5;
																	loop = 1;
																	continue stateLoop;
																}
																loop = 0;
																continue stateLoop;
															}
															index = 1;
															continue;
														}
														index = 3;
														continue;
													}
													index = 4;
													continue;
												}
												loop = 1;
												continue stateLoop;
											}
											index = 5;
											continue;
										}
										index = 7;
										continue;
									}
									index = 8;
									continue;
								}
								index = 9;
								continue;
							case 1:
								if ((state & 2) == 0) {
									if ((state & 2) == 0) {
										if ((state & 0x7fffffff) != 0) {
											if ((state & 0x200) == 0) {
												if ((state & 0x2000000) == 0) {
													state &= 0xf55ef52;
													index = 5;
													continue;
												}
												if ((state & 0x2000000) != 0) {
													if ((state & 1) != 0) {
														if ((state & 0x100000) == 0) {
															if ((state & 2) != 0) {
																state &= 0x9b891ac7;
																index = 2;
																continue;
															}
															if ((state & 2) == 0) {
																if ((state & 0x1000) == 0) {
																	state &= 0xcb7da6e6;
																	loop = 0;
																	continue stateLoop;
																}
																state &= 0x7aff74a9;
																// Apple: heal 3, 60 growth ticks, temper 3.
																if (cursor != DefaultValues.APPLE) {
																	index = 2;
																	continue;
																}
																threshold = 3.0F;
																iterations = 60;
																timer = 0x5080 ^ 0x5083;
																loop = 1;
																continue stateLoop;
															}
															index = 0;
															continue;
														}
														index = 3;
														continue;
													}
													index = 4;
													continue;
												}
												loop = 1;
												continue stateLoop;
											}
											index = 6;
											continue;
										}
										index = 7;
										continue;
									}
									index = 8;
									continue;
								}
								index = 9;
								continue;
							case 2:
								if ((state & 0x2000000) == 0) {
									state &= 0x8aac93b7;
									index = 9;
									continue;
								}
								if ((state & 0x100000) != 0) {
									state &= 0x298017d5;
									index = 8;
									continue;
								}
								if ((state & 2) == 0) {
									if ((state & 0x100) == 0) {
										if ((state & 2) == 0) {
											if ((state & 2) != 0) {
												state &= 0xe55ccfda;
												loop = 1;
												continue stateLoop;
											}
											if ((state & 0x4000) == 0) {
												if ((state & 0x80) == 0) {
													state &= 0xdf2440b6;
													index = 3;
													continue;
												}
												if ((state & 0x1000) != 0) {
													if ((state & 0x80) != 0) {
														if ((state & 0x1000) != 0) {
															state &= 0xd3df1f99;
															// Golden carrot: heal 4, 60 growth ticks, temper 5.
															if (cursor != DefaultValues.GOLDEN_CARROT) {
																index = 3;
																continue;
															}
															threshold = 4.0F;
															iterations = 60;
															timer = 0x105 & 0x3815;
															// Breeding starts only when not paused, tame (flag
															// 2), at age 0 and not yet ready to mate; setInLove
															// then sets acted. Otherwise the shared steps run
															// without it.
															if (GameClock.paused
																	|| !isSaddled() || getAge() != 0
																	|| isReadyToMate()) {
																loop = 1;
																continue stateLoop;
															}
															acted = 0x2068 ^ 0x2069;
															setInLove(p);
															loop = 1;
															continue stateLoop;
														}
														loop = 0;
														continue stateLoop;
													}
													index = 0;
													continue;
												}
												index = 1;
												continue;
											}
											index = 4;
											continue;
										}
										index = 5;
										continue;
									}
									index = 6;
									continue;
								}
								index = 7;
								continue;
							case 3:
								if ((state & 0x80000) != 0) {
									if ((state & 0x100000) == 0) {
										if ((state & 0x80) == 0) {
											state &= 0xb554396c;
											index = 7;
											continue;
										}
										if ((state & 0x400) == 0) {
											state &= 0xc5c70f06;
											index = 6;
											continue;
										}
										if ((state & 1) == 0) {
											state &= 0x899c7b50;
											index = 5;
											continue;
										}
										if ((state & 0x7fffffff) != 0) {
											if ((state & 0x2000000) == 0) {
												state &= 0x37423f94;
												index = 4;
												continue;
											}
											if ((state & 0x10000) != 0) {
												if ((state & 1) == 0) {
													state &= 0x7b7b8a12;
													index = 1;
													continue;
												}
												if ((state & 0x80000) == 0) {
													state &= 0xad453c32;
													index = 0;
													continue;
												}
												if ((state & 2) != 0) {
													state &= 0xd7bc1de2;
													loop = 0;
													continue stateLoop;
												}
												state &= 0x9efb54d3;
												// Golden and enchanted golden apples go on to their
												// own values; any other item reaches the shared
												// steps with all values still 0.
												if (cursor == DefaultValues.GOLDEN_APPLE
														|| cursor == DefaultValues.ENCHANTED_GOLDEN_APPLE) {
													index = 4;
													continue;
												}
												loop = 1;
												continue stateLoop;
											}
											index = 2;
											continue;
										}
										loop = 1;
										continue stateLoop;
									}
									index = 8;
									continue;
								}
								index = 9;
								continue;
							case 4:
								if ((state & 2) == 0) {
									if ((state & 0x40) != 0) {
										state &= 0xc8775d07;
										index = 8;
										continue;
									}
									if ((state & 0x200) == 0) {
										if ((state & 0x2000000) != 0) {
											if ((state & 0x100000) != 0) {
												state &= 0xa82152e7;
												index = 5;
												continue;
											}
											if ((state & 0x10000) == 0) {
												state &= 0x7546f55e;
												loop = 1;
												continue stateLoop;
											}
											if ((state & 0x1000) != 0) {
												if ((state & 0x4000) != 0) {
													state &= 0x6577ca1b;
													index = 2;
													continue;
												}
												if ((state & 0x10000) == 0) {
													state &= 0xa18a9dbe;
													index = 1;
													continue;
												}
												if ((state & 0x4000) == 0) {
													if ((state & 0x80) != 0) {
														state &= 0xce991f97;
														// Golden apples: heal 10, 240 growth ticks (0x40f8 &
														// 0x4f4), temper 10, and the same breeding test as
														// the golden carrot.
														threshold = 10.0F;
														iterations = 0x40f8 & 0x4f4;
														timer = 10;
														if (GameClock.paused || !isSaddled()
																|| getAge() != 0 || isReadyToMate()) {
															loop = 1;
															continue stateLoop;
														}
														acted = 0xe1 & 0x1407;
														setInLove(p);
														loop = 1;
														continue stateLoop;
													}
													loop = 0;
													continue stateLoop;
												}
												index = 0;
												continue;
											}
											index = 3;
											continue;
										}
										index = 6;
										continue;
									}
									index = 7;
									continue;
								}
								index = 9;
								continue;
							case 5:
								if ((state & 1) != 0) {
									if ((state & 0x40) == 0) {
										if ((state & 0x2000000) != 0) {
											if ((state & 0x400) == 0) {
												state &= 0xb496f433;
												index = 6;
												continue;
											}
											if ((state & 4) == 0) {
												if ((state & 0x40) != 0) {
													state &= 0x4189677c;
													index = 4;
													continue;
												}
												if ((state & 0x2000000) == 0) {
													state &= 0xde02c9fe;
													index = 3;
													continue;
												}
												if ((state & 0x2000000) == 0) {
													state &= 0x2513ae4c;
													index = 2;
													continue;
												}
												if ((state & 0x7fffffff) == 0) {
													state &= 0x21f44fd9;
													index = 1;
													continue;
												}
												if ((state & 0x80000) == 0) {
													state &= 0x46482150;
													index = 0;
													continue;
												}
												if ((state & 2) != 0) {
													state &= 0xf06e781e;
													loop = 0;
													continue stateLoop;
												}
												state &= 0xd26994ed;
												// Growth applies only to a baby when the item gives
												// growth ticks. The idea particle shows even while
												// paused, setAgeUnforced(iterations) runs only when
												// not paused, and the path then sets acted either
												// way before the temper step.
												if (!isBaby() || iterations <= 0) {
													index = 6;
													continue;
												}
												GameClock.spawnParticle(ParticleType.IDEA,
														getRandomX(1.0), getRandomY() + 0.5,
														getRandomZ(1.0), 0.0, 0.0, 0.0);
												if (GameClock.paused) {
													index = 9;
													continue;
												}
												setAgeUnforced(iterations);
												index = 9;
												continue;
											}
											loop = 1;
											continue stateLoop;
										}
										index = 7;
										continue;
									}
									index = 8;
									continue;
								}
								index = 9;
								continue;
							case 6:
								if ((state & 0x1000) != 0) {
									if ((state & 0x4000) != 0) {
										state &= 0x876e2b64;
										index = 8;
										continue;
									}
									if ((state & 4) != 0) {
										state &= 0xde142f6a;
										index = 7;
										continue;
									}
									if ((state & 0x100) == 0) {
										if ((state & 0x7fffffff) == 0) {
											state &= 0xa9870757;
											loop = 1;
											continue stateLoop;
										}
										if ((state & 4) != 0) {
											state &= 0x175117a6;
											index = 4;
											continue;
										}
										if ((state & 0x40) == 0) {
											if ((state & 0x100) == 0) {
												if ((state & 0x80000) != 0) {
													if ((state & 0x10000) == 0) {
														state &= 0x9962f743;
														index = 0;
														continue;
													}
													if ((state & 0x10000) == 0) {
														state &= 0xb90ce92a;
														loop = 0;
														continue stateLoop;
													}
													state &= 0xbfa976cd;
													// Temper rises only for a positive gain, when an
													// earlier step acted or the animal is not yet tame,
													// and only while below getCapacity. The check sets
													// acted even when paused, but advanceIndex runs only
													// when not paused. Example: temper 98 with gain 5
													// becomes 103, because only the starting value is
													// checked.
													if (timer <= 0 || acted == 0 && isSaddled()) {
														index = 7;
														continue;
													}
													state &= 0x3659dcc3;
													if (getIndex() >= getCapacity()) {
														index = 7;
														continue;
													}
													acted = 0x480c ^ 0x480d;
													if (GameClock.paused) {
														index = 7;
														continue;
													}
													advanceIndex(timer);
													index = 7;
													continue;
												}
												index = 1;
												continue;
											}
											index = 2;
											continue;
										}
										index = 3;
										continue;
									}
									index = 5;
									continue;
								}
								index = 9;
								continue;
							case 7:
								if ((state & 0x400) != 0) {
									if ((state & 1) == 0) {
										state &= 0x9bcedb7e;
										index = 8;
										continue;
									}
									if ((state & 0x100000) != 0) {
										state &= 0x7236b94e;
										index = 6;
										continue;
									}
									if ((state & 1) == 0) {
										state &= 0xdf7ee4fb;
										index = 5;
										continue;
									}
									if ((state & 0x2000000) != 0) {
										if ((state & 0x400) != 0) {
											if ((state & 0x200) == 0) {
												if ((state & 2) == 0) {
													if ((state & 4) != 0) {
														state &= 0x88c0e597;
														index = 1;
														continue;
													}
													if ((state & 4) == 0) {
														if ((state & 0x80) == 0) {
															state &= 0xdc8fd339;
															loop = 0;
															continue stateLoop;
														}
														state &= 0xeb2f7fe5;
														// pollClock() runs only when some earlier step set acted.
														if (acted == 0) {
															index = 8;
															continue;
														}
														pollClock();
														index = 8;
														continue;
													}
													index = 0;
													continue;
												}
												index = 2;
												continue;
											}
											index = 3;
											continue;
										}
										index = 4;
										continue;
									}
									loop = 1;
									continue stateLoop;
								}
								index = 9;
								continue;
							case 8:
								if ((state & 0x200) != 0) {
									state &= 0xe8565351;
									index = 9;
									continue;
								}
								if ((state & 0x40) == 0) {
									if ((state & 0x100) != 0) {
										state &= 0x9507d685;
										index = 6;
										continue;
									}
									if ((state & 0x7fffffff) != 0) {
										if ((state & 0x7fffffff) != 0) {
											if ((state & 0x200) != 0) {
												state &= 0x464cc1ff;
												index = 4;
												continue;
											}
											if ((state & 0x7fffffff) != 0) {
												if ((state & 2) != 0) {
													state &= 0x154a61b1;
													index = 2;
													continue;
												}
												if ((state & 0x4000) != 0) {
													state &= 0xc1d3c1b8;
													index = 1;
													continue;
												}
												if ((state & 0x2000000) != 0) {
													if ((state & 0x2000000) != 0) {
														int temp = state & 0x27ef5495;
														// The method's only exit: true when any step acted.
														return acted != 0;
													}
													loop = 0;
													continue stateLoop;
												}
												index = 0;
												continue;
											}
											index = 3;
											continue;
										}
										loop = 1;
										continue stateLoop;
									}
									index = 5;
									continue;
								}
								index = 7;
								continue;
							default:
								if ((state & 0x400) == 0) {
									state &= 0xb85991ac;
									index = 8;
									continue;
								}
								if ((state & 0x100000) == 0) {
									if ((state & 0x100000) != 0) {
										state &= 0x45d803b8;
										index = 6;
										continue;
									}
									if ((state & 0x80000) != 0) {
										if ((state & 0x10000) != 0) {
											if ((state & 0x4000) == 0) {
												if ((state & 0x7fffffff) != 0) {
													if ((state & 0x80000) == 0) {
														state &= 0xccc84e72;
														index = 2;
														continue;
													}
													if ((state & 0x80000) == 0) {
														state &= 0xa6312776;
														index = 1;
														continue;
													}
													if ((state & 0x10000) == 0) {
														state &= 0x2b75866b;
														index = 0;
														continue;
													}
													if ((state & 0x80000) != 0) {
														state &= 0x2ed9d7d1;
														acted = 0x2781 & 0x1873;
														index = 6;
														continue;
													}
													loop = 0;
													continue stateLoop;
												}
												index = 3;
												continue;
											}
											index = 4;
											continue;
										}
										loop = 1;
										continue stateLoop;
									}
									index = 5;
									continue;
								}
								index = 7;
								continue;
						}
					}
				}
			}
		}
	}

	private float poseAmount;
	private float prevPoseAmount;
	private float leanAmount;
	private float prevLeanAmount;
	private float flagAmount;
	private float prevFlagAmount;

	@Override
	public void tick() {
		super.tick();

		// pollClock starts the count at 1, and flag 64 drops on the tick the count passes 30, so
		// the animation lasts 30 ticks.
		if (attackTicks > 0) {
			attackTicks++;
			if (attackTicks > 30) {
				attackTicks = 0;
				setFlag(64, false);
			}
		}

		// the breed counter only runs while one of these states is active
		if (isLooping() || isAttacking()) {
			if (breedTicks > 0) {
				breedTicks++;
				// refreshFlags starts the count at 1, so updateState(false) clears flag 32 after
				// 20 counting ticks.
				if (breedTicks > 20) {
					breedTicks = 0;
					updateState(false);
				}
			}
		}

		// Any positive start counts up and is reset on the tick it passes 8.
		if (experienceValue > 0) {
			experienceValue++;
			if (experienceValue > 8) {
				experienceValue = 0;
			}
		}

		// Likewise reset on the tick it passes 300.
		if (maxHealthTicks > 0) {
			maxHealthTicks++;
			if (maxHealthTicks > 300) {
				maxHealthTicks = 0;
			}
		}

		// eased progress values, each kept with its value from the last tick
		prevPoseAmount = poseAmount;
		if (isLoudEnough()) {
			// Moves 40% of the remaining gap plus 0.05 per tick, clamped: from 0 it reads 0.45,
			// 0.72, 0.882, 0.979, then 1 on the fifth tick. The else branch mirrors this down to
			// 0.
			poseAmount += (1.0F - poseAmount) * 0.4F + 0.05F;
			if (poseAmount > 1.0F) {
				poseAmount = 1.0F;
			}
		} else {
			poseAmount += (0.0F - poseAmount) * 0.4F - 0.05F;
			if (poseAmount < 0.0F) poseAmount = 0.0F;
		}

		prevLeanAmount = leanAmount;
		if (isLooping()) {
			// leaning cancels the pose
			poseAmount = 0.0F;
			prevPoseAmount = poseAmount;
			leanAmount += (1.0F - leanAmount) * 0.4F + 0.05F;
			if (leanAmount > 1.0F) {
				leanAmount = 1.0F;
			}
		} else {
			// hasTarget only survives while flag 32 stays on.
			hasTarget = false;
			// Decays through a cubic term, clamped at 0: from 1 it drops by 0.6 * (0.8 - 1) - 0.05
			// = -0.17 to 0.83, and from 0.5 by 0.29 to 0.21.
			leanAmount += (0.8F * leanAmount * leanAmount * leanAmount - leanAmount) * 0.6F - 0.05F;
			if (leanAmount < 0.0F) leanAmount = 0.0F;
		}

		prevFlagAmount = flagAmount;
		if (getFlag(64)) {
			// Faster easing at 70%: from 0 it reads 0.75, 0.975, then 1.
			flagAmount += (1.0F - flagAmount) * 0.7F + 0.05F;
			if (flagAmount > 1.0F) {
				flagAmount = 1.0F;
			}
		} else {
			flagAmount += (0.0F - flagAmount) * 0.7F - 0.05F;
			if (flagAmount < 0.0F) flagAmount = 0.0F;
		}
	}

	private void pollClock() {
		// Skipped while the world's isPaused is set; otherwise it restarts the 30-tick flag-64
		// period that tick counts down.
		if (!GameClock.isPaused) {
			attackTicks = 1;
			setFlag(64, true);
		}
	}

	/**
	 * Flag 16 drives poseAmount in tick and is saved as EatingHaystack.
	 */
	public void applyFlag(boolean flag) {
		setFlag(16, flag);
	}

	



	
    public void updateState(boolean input) {
        // Turning flag 32 on also stops sprinting; turning it off leaves sprinting as it was.
        if (input) {
            boolean lethal = false;
            setSprinting(lethal);
        }
        setFlag(32, input); 
    }
	
	public void refreshFlags() {
        // While controlled or crouching, each call restarts the 20-tick flag-32 period.
        if (isControlled() || isCrouching()) {
            breedTicks = 1;
            updateState(true);
        }
	}
	
	public void tickMovement() {
        // Only while flag 32 is off: this may start it through refreshFlags, then draws when a
        // draw context exists.
        if (!isLooping()) {
        	refreshFlags();
            DrawContext context = getDrawContext();
            if (context != null) renderPart(context, getScale(), getYOffset());
        }
	}
	
	public boolean assignOwner(AbstractCurveFiller owner) {
		// Owner first, then the tame flag, then optional registration and event 7; the result is
		// true in every case.
		setOwnerUuid(owner.getUuid());
		setTame(true);
		if (owner instanceof CacheKey) {
            Renderer.registry.register((CacheKey)owner, this);
		}
        GameClock.broadcastEntityEvent(this, (byte) 7);
		return true;
	}
	
	@Override
	public void travel(Vec3 dir) {
		// An inactive animal does not move at all, ridden or not.
		if (!this.isActive()) {
			return;
		}
		// Rider control needs a Creature as the first passenger (hasChest) and flag 4, the saddle;
		// otherwise the plain movement at the end runs.
		if (isBeingRidden() && hasChest() && this.isFinishing()) {
			// Steered by the rider: take over its rotation and input.
	        Creature rider = (Creature)this.getCollidingEntity();
	        this.yaw = rider.yaw;
	        this.prevYaw = this.yaw;
	        this.pitch = rider.pitch * 0.5F;
	        this.setRotation(this.yaw, this.pitch);
	        this.bodyYaw = this.yaw;
	        this.headYaw = this.bodyYaw;
	        float strafe = 0.5F * rider.sidewaysSpeed;
	        float forward = rider.forwardSpeed;
	        // Backward input moves at a quarter of its speed and restarts the step-sound rhythm in
	        // playStepSound.
	        if (forward <= 0.0F) {
	        	forward *= 0.25F;
	            this.ambientTicks = 0;
	        }
	        
	        boolean conditionSum;
	        // On the ground with no charged jump, while flag 32 is on and setLevel has not set
	        // hasTarget, all rider input is dropped for this tick.
	        conditionSum = onGround && mouthOpenness == 0.0F && isLooping() && !hasTarget;
	        
	        if (conditionSum) {
	            strafe = 0.0F;
	        	forward = 0.0F;
	        } 
	        
	        if (mouthOpenness > 0.0F && !isJumping() && onGround) {
	            // Launch height scales with the charge: getSpeed 0.7, charge 0.6 and power factor
	            // 1 give 0.42; an active SPEED effect of value 1 adds (1 + 1) * 0.1 = 0.2.
	            double jumpHeight = getSpeed() * (double)this.mouthOpenness * getPowerFactor();
	            double motionY;
	            if (!hasKey(EffectType.SPEED)) {
	                motionY = jumpHeight;
	            } else {
	                motionY = jumpHeight + (this.getAttributeInstance(EffectType.SPEED).getValue() + 1) * 0.1F;
	            }
	
	            Vec3 motion = this.getMotion();
	            this.setVelocity(motion.x, motionY, motion.z);
	            this.setJumping(true);
	            this.hasImpulse = true;
	            if (forward > 0.0F) {
	                // Push forward along the current yaw.
	                float sinYaw = MathHelper.sin(this.yaw * 0.017453292F);
	                float cosYaw = MathHelper.cos(this.yaw * 0.017453292F);
	                this.addVelocity(this.getMotion().add(-0.4F * sinYaw * this.mouthOpenness, 0.0,
	                		0.4F * cosYaw * this.mouthOpenness));
	            }
	            // The charge is spent here, so one setLevel gives at most one jump.
	            this.mouthOpenness = 0.0F;
	        }

	        // Ridden step height comes from getStepFactor, while unridden it is fixed at 0.02.
	        this.stepHeight = this.getStepFactor() * 0.1F;
	        // With a controlling rider, SPEED_FACTOR sets the speed and the rider's strafe and
	        // forward replace dir's x and z, while dir.y is kept.
	        if (this.isControlled()) {
	            this.setSpeed((float)this.getAttribute(EffectType.SPEED_FACTOR));
	            super.travel(new Vec3((double) strafe, dir.y, (double) forward));
	        } else if (rider instanceof AbstractCurveFiller) {
	            this.addVelocity(Vec3.ZERO);
	        }

	        // Any tick on the ground clears the charge and the jumping state.
	        if (onGround) {
	            this.mouthOpenness = 0.0F;
	            this.setJumping(false);
	        }

	        stopPlaying(this, false);
	        return;
	    }
		
		this.stepHeight = 0.02F;
		super.travel(dir);
	}
	
	public void playSound() {
	     renderPart(SoundEvent.STEP, 0.4F, 1.0F);
	}

	private float maxHealth;

	@Override
	public void addAdditionalSaveData(Callback nbt) {
		int flags = 0x31f32dee;
		flags &= 0x17e7decf;
		super.addAdditionalSaveData(nbt);
		nbt.putBoolean("EatingHaystack", this.isLoudEnough());
		nbt.putBoolean("Bred", this.isPaused());
		nbt.putInt("Temper", this.getIndex());
		nbt.putBoolean("Tame", this.isSaddled());
		// Owner is written only when set; SaddleItem only when page 0 is not empty.
		if (this.getOwnerUuid() != null) {
			nbt.putUUID("Owner", this.getOwnerUuid());
		}

		flags &= 0x91c399da;
		if (!this.children.getPage(0).isEmpty()) {
			nbt.put("SaddleItem", this.children.getPage(0).write(new Callback()));
		}

		flags &= 0x2ae65cc6;
	}

	@Override
	public void readAdditionalSaveData(Callback nbt) {
		int flags = 0x84360df6;
		flags &= 0xa3ab36bf;
		super.readAdditionalSaveData(nbt);
		// Each flag goes back through its setter, which rewrites the synched byte one bit at a
		// time.
		this.applyFlag(nbt.getBoolean("EatingHaystack"));
		this.setMuted(nbt.getBoolean("Bred"));
		this.setIndex(nbt.getInt("Temper"));
		this.setTame(nbt.getBoolean("Tame"));
		UUID uuid;
		// Without a stored UUID, the owner is taken from a string entry under the same key,
		// converted by the owner-name converter of its world.
		if (!nbt.hasUUID("Owner")) {
			flags &= 0xc5637e7e;
			String string = nbt.getString("Owner");
			uuid = UuidUtil.fromString(this.GameClock, string);
		} else {
			uuid = nbt.getUUID("Owner");
		}

		// The body runs exactly once: after the masks above, bit 0x10000 of flags is clear and bit
		// 0x20000 is set on both paths. A null uuid leaves the current owner as it was.
		do {
			if ((flags & 65536) == 0) {
				flags &= 0xae3257b6;
				if (uuid != null) {
					this.setOwnerUuid(uuid);
				}
			}
		} while ((flags & 131072) == 0);

		flags &= 0xea0fccbb;
		// Only an entry that passes contains(..., 10) and holds a saddle goes back into page 0;
		// anything else is dropped.
		if (nbt.contains("SaddleItem", 10)) {
			ItemStack itemStack = ItemStack.of(nbt.getCompound("SaddleItem"));
			if (itemStack.getItem() == DefaultValues.SADDLE) {
				this.children.setPage(0, itemStack);
			}
		}

		flags &= 0xe98b7f7e;
		// Runs after the saddle is restored, so the flags read from the inventory match what was
		// loaded.
		this.updateFlags();
	}

	@Override
	public boolean isMateFor(BreedableAnimal other) {
		int flags = 0x767f8039;
		flags &= 0x2e67da3f;
		// The expression is 0, so the result is false for every partner.
		return (0 & 0x198d) != 0;
	}

	public boolean canBreed() {
		int flags = 0x8215c4;
		flags &= 0xd19b7987;
		final int result;
		// True only out of water and lava, tame, not a baby, at least getMinAge (0) and ready to
		// mate; a tame adult in love that stands in water gives false.
		if (this.isInWater() || this.isInLava() || !this.isSaddled() || this.isBaby() || !(this.getAge() >= this.getMinAge()) || !this.isReadyToMate()) {
			flags &= 0xfdf2e6a4;
			result = 0 & 24757;
		} else {
			result = 0x129 & 0x2a81;
		}

		flags &= 0xf0a643de;
		return result != 0;
	}

	@Override
	@Nullable
	public AgeableCreature createChild(AgeableCreature partner) {
		int flags = 0xb6b5c2ff;
		flags &= 0x8ff9aa47;
		// Returns null for every partner, so no child is created at this level.
		return null;
	}

	public void setOffspringAttributes(AgeableCreature ageableEntity, AbstractCollisionSweep abstractHorseEntity) {
		int flags = 0xc63c5232;
		flags &= 0xc9bfab0e;
		// Each attribute is the mean of three terms, both parents and a random term: health 20 and
		// 24 with a random term of 10 gives (20 + 24 + 10) / 3 = 18.
		double healthTotal = this.getAttributeValue(EffectType.MAX_HEALTH) + ageableEntity.getAttributeValue(EffectType.MAX_HEALTH) + this.randomLifetime();
		abstractHorseEntity.getAttributeInstance(EffectType.MAX_HEALTH).setBaseValue(healthTotal / 3.0);
		double speedTotal = this.getAttributeValue(EffectType.MOVEMENT_SPEED) + ageableEntity.getAttributeValue(EffectType.MOVEMENT_SPEED) + this.randomVelocity();
		abstractHorseEntity.getAttributeInstance(EffectType.MOVEMENT_SPEED).setBaseValue(speedTotal / 3.0);
		double jumpTotal = this.getAttributeValue(EffectType.JUMP_STRENGTH) + ageableEntity.getAttributeValue(EffectType.JUMP_STRENGTH) + this.randomSpread();
		abstractHorseEntity.getAttributeInstance(EffectType.JUMP_STRENGTH).setBaseValue(jumpTotal / 3.0);
	}

	@Override
	public boolean hasChest() {
		int flags = 0x1733294b;
		flags &= 0x8f6e7f6b;
		// False with no passenger, since getCollidingEntity then returns null.
		return this.getCollidingEntity() instanceof Creature;
	}

	public float clampHealth(float value) {
		int flags = 0x1215b369;
		flags &= 0xb757d5db;
		// Bounds are minHealth and maxHealth; with bounds 15 and 30, 40 becomes 30 and 10 becomes
		// 15.
		return MathHelper.clamp(value, this.minHealth, this.maxHealth);
	}

	public float clampSpeed(float value) {
		int flags = 0xc1fc002e;
		flags &= 0xf5d2a4ee;
		return MathHelper.clamp(value, this.lookSpeed, this.jumpStrength);
	}

	public float clampJump(float value) {
		int flags = 0x34144425;
		flags &= 0xb71ef6a5;
		return MathHelper.clamp(value, this.minJump, this.maxJump);
	}

	@Override
	public void setLevel(int age) {
		int flags = 0x915865dd;
		flags &= 0x731baddf;
		// Acts only with flag 4 set. For age 0 to 89 the charge is 0.4 + 0.4 * age / 90, so 45
		// gives 0.6, and 90 or more gives 1. A non-negative age also sets hasTarget and calls
		// refreshFlags first; a negative age counts as 0, giving charge 0.4 without those two
		// steps.
		if (this.isFinishing()) {
			int state;
			if (age >= 0) {
				state = 1;
			} else {
				age = 0;
				state = 2;
			}

			// Dispatch loop: state 1 sets hasTarget, state 2 updates mouthOpenness, state 0 exits.
			while (true) {
				switch (state) {
					case 0:
						if ((flags & 128) != 0) {
							if ((flags & 1) != 0) {
								flags &= 0xfe4ef5ff;
								return;
							}

							flags &= 0x88eb26c1;
							state = 1;
							continue;
						}

						flags &= 0xa3cb360e;
						state = 2;
						continue;
					case 1:
						if ((flags & 16) == 0) {
							flags &= 0x7c11f9ab;
							state = 2;
							continue;
						}

						if ((flags & 64) == 0) {
							flags &= 0xe83550ad;
							state = 0;
							continue;
						}

						flags &= 0x8f532ddd;
						// (0x323 & 0x19) is 1, so hasTarget becomes true.
						this.hasTarget = (0x323 & 0x19) != 0;
						this.refreshFlags();
						state = 2;
						continue;
					default:
						if ((flags & 256) == 0) {
							flags &= 0x47166684;
							state = 1;
							continue;
						}

						if ((flags & 2097152) != 0) {
							flags &= 0xe522c1fa;
							state = 0;
							continue;
						}

						flags &= 0x12ac29dd;
						if (age < 90) {
							flags &= 0x804ff7fd;
							float f = 0.4F + 0.4F * age / 90.0F;
							this.mouthOpenness = f;
							state = 0;
							continue;
						}

						this.mouthOpenness = 1.0F;
						state = 0;
						continue;
				}
			}
		}
	}


    @Override
    public boolean sweep(int index, ItemStack itemStack)
    {
        // Indices from 400 address the first two slots
        int slot = index - 400;
        // Example: 400 writes page 0 and 401 page 1, the latter only when acceptsSecondSlot and
        // fitsSecondSlot agree, which both refuse here.
        if (slot >= 0 && slot < 2 && slot < children.getPageCount())
        {
            // Slot 0, the saddle slot, only accepts a saddle or an empty stack.
            if (slot == 0 && !itemStack.isEmpty() && itemStack.getItem() != DefaultValues.SADDLE)
            {
                return false;
            }
            if (slot == 1 && (!acceptsSecondSlot() || !fitsSecondSlot(itemStack)))
            {
                return false;
            }
            children.setPage(slot, itemStack);
            // Only writes to the first two slots rerun updateFlags; extra slots do not.
            updateFlags();
            return true;
        }
        // Indices from 500 address the slots after the first two
        int extraSlot = index - 500 + 2;
        if (extraSlot < 2 || extraSlot >= children.getPageCount())
        {
            return false;
        }
        children.setPage(extraSlot, itemStack);
        return true;
    }

    @Override
    @Nullable
    public Entity getCollidingEntity()
    {
        // Only the first entity of getEntities counts; null when there is none.
        if (!getEntities().isEmpty())
        {
            return (Entity) getEntities().get(0);
        }
        return null;
    }

    @Nullable
    private Vec3 findHit(Vec3 origin, Creature creature)
    {
        // The scan column sits at origin's x and z offset from this entity and starts at the
        // bottom of its box.
        double x = getX() + origin.x;
        double y = getBoundingBox().minY;
        double z = getZ() + origin.z;
        MutableBlockPos mutableBlockPos = new MutableBlockPos();
        // Poses are tried in the creature's order, and each pose rescans the column from the
        // bottom.
        Iterator iterator = creature.getDimensions().iterator();
        while (iterator.hasNext())
        {
            Dimensions pose = (Dimensions) iterator.next();
            mutableBlockPos.set(x, y, z);
            // The scan for a pose ends 0.75 above the top of this entity's box.
            double topY = getBoundingBox().maxY + 0.75;
            do
            {
                // A block whose floor rises above that limit ends the scan for this pose.
                double floorHeight = gameClock.getDistance(mutableBlockPos);
                if (mutableBlockPos.getY() + floorHeight > topY)
                {
                    break;
                }
                // Only a finite floor below one block counts; the creature's box for this pose is
                // then placed on it and must pass matchesAll.
                if (SegmentTable.isFiniteBelowOne(floorHeight))
                {
                    BoundingBox boundingBox = creature.getBoundingBox(pose);
                    Vec3 vec3 = new Vec3(x, mutableBlockPos.getY() + floorHeight, z);
                    if (SegmentTable.matchesAll(gameClock, creature, boundingBox.move(vec3)))
                    {
                        // A match puts the creature in that pose, and the method
                        // returns at once without advancing the iterator again.
                        creature.setPose(pose);
                        return vec3;
                    }
                }
                mutableBlockPos.move(Direction.UP);
            } while (mutableBlockPos.getY() < topY);
        }
        // Null when no pose fits at any height.
        return null;
    }

    @Override
    public Vec3 findClosestHit(Creature creature)
    {
        double width = getBbWidth();
        double creatureWidth = creature.getBbWidth();
        float offset;
        // A RIGHT main side tries +90 degrees from yaw first and then -90, LEFT tries -90 and then
        // +90, and any other value tries -90 both times.
        if (creature.getMainSide() != Region.RIGHT)
        {
            offset = -90.0F;
        }
        else
        {
            offset = 90.0F;
        }
        Vec3 hit = findHit(vectorOf(width, creatureWidth, yaw + offset), creature);
        if (hit == null)
        {
            double backWidth = getBbWidth();
            double backCreatureWidth = creature.getBbWidth();
            float backOffset;
            if (creature.getMainSide() != Region.LEFT)
            {
                backOffset = -90.0F;
            }
            else
            {
                backOffset = 90.0F;
            }
            Vec3 backHit = findHit(vectorOf(backWidth, backCreatureWidth, yaw + backOffset), creature);
            if (backHit == null)
            {
                // When neither side fits, getDefaultHit supplies the position.
                backHit = getDefaultHit();
            }
            return backHit;
        }
        return hit;
    }

    /**
     * Empty hook that finalizeSpawn calls before super.
     */
    public void reset()
    {
    }

    @Override
    @Nullable
    public SearchMarker finalizeSpawn(RenderContext context, AnimationCurve mob, MenuAction action, SearchMarker state, Callback callback)
    {
        // With no state passed in, a new TradeInventory with speed 0.2 becomes the state handed to
        // super.
        if (state == null)
        {
            state = new TradeInventory();
            ((TradeInventory) state).setSpeed(0.2F);
        }
        reset();
        return super.finalizeSpawn(context, mob, action, state, callback);
    }
}
