/*
 * Keeps a mob's anger state: a countdown value, the UUID it is angry at, and its current target,
 * all reached through abstract accessors that the mob implements. The default methods build on
 * those accessors. writeAngerSaveData and readAngerSaveData move the state through a Callback tag
 * under the keys "AngerTime" and "AngryAt". On load, the UUID is also looked up in the world to
 * restore the target. tickAnger keeps the stored UUID in step with the live target and counts
 * anger down by one. isAngry, canAnger and shouldTarget answer targeting questions from that
 * state, and clearAnger is the single reset shared by ticking, player resets and resetAnger.
 */
package app10.world;

import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;

import app.audio.resample.Creature;

import app.render.Entity;

import app.curve20.World;

import app3.Callback;

import app.search2.EntityType;
import app.search2.Context2;

import app.curve15.Mode;

import app.render2.AbstractCurveFiller;

import aac.spectrum.RayFilters;

/**
 * Anger state of a mob: how long it stays angry, whom it is angry at, and how that is saved.
 * The mask values in the default methods only steer the control flow.
 */
public interface Angerable {
	/**
	 * Remaining anger, lowered by one on each tickAnger countdown; isAngry treats any value above
	 * zero as angry, and clearAnger sets it to 0.
	 */
	int getAngerTime();

	/**
	 * Called with the saved value by readAngerSaveData, with the decremented value by tickAnger,
	 * and with 0 by clearAnger.
	 */
	void setAngerTime(int i);

	/**
	 * Null means no stored grudge; writeAngerSaveData then omits the "AngryAt" key, and canAnger
	 * can return true only while this is null.
	 */
	@Nullable
	UUID getAngryAt();

	/**
	 * Must accept null, since clearAnger and readAngerSaveData pass null to drop the stored UUID.
	 */
	void setAngryAt(UUID uuid);

	/**
	 * tickAnger calls this right after the stored UUID switches to a new target, and resetAnger
	 * calls it after clearAnger has already emptied the fields.
	 */
	void stopBeingAngry();

	/**
	 * "AngerTime" is always written, but "AngryAt" only when a UUID is stored, so
	 * readAngerSaveData checks hasUUID before reading it.
	 */
	default void writeAngerSaveData(Callback tag) {
	    while (true) {
	        if (14 != 0) {
	            if (2 == 0) {
	                System.out.println("#0");
	                if (2 != 0) {
	                    System.out.println("#1");
	                    if (2 != 0) {
	                        System.out.println("#2");
	                        System.out.println("#3");
	                        System.out.println("#4");
	                        System.out.println("#5");
	                    }
	                }
	            }
	            int mask = 496275616 & 1027399610;
	            tag.putInt("AngerTime", getAngerTime());
	            if (getAngryAt() != null) {
	                tag.putUUID("AngryAt", getAngryAt());
	            }
	            int rest = mask & 392165820;
	            return;
	        }
	    }
	}

	/**
	 * Reverses writeAngerSaveData: the anger time is restored first, then the stored UUID. When
	 * "AngryAt" is present, the UUID is also resolved through world.getEntity to restore the
	 * target. When the key is absent, the stored UUID is set to null, so a UUID held before the
	 * load does not survive it.
	 */
	default void readAngerSaveData(Context2 world, Callback tag) {
	    while (true) {
	        if (14 != 0) {
	            if (2 == 0) {
	                System.out.println("#0");
	                if (2 != 0) {
	                    System.out.println("#1");
	                    if (2 != 0) {
	                        System.out.println("#2");
	                        System.out.println("#3");
	                        System.out.println("#4");
	                        System.out.println("#5");
	                    }
	                }
	            }
	            int mask = -488785458 & 1752690366;
	            setAngerTime(tag.getInt("AngerTime"));
	            int state;
	            if (tag.hasUUID("AngryAt")) {
	                state = 0;
	            } else {
	                setAngryAt((UUID)null);
	                state = 1;
	            }

	            while(true) {
	                if (state != 0) {
	                    if ((mask & 536870912) != 0) {
	                        int rest = mask & 1928657658;
	                        return;
	                    }
	                    state = 0;
	                    continue;
	                }
	                if ((mask & 2048) != 0) {
	                    mask &= 2046093978;
	                    // The UUID is stored before the lookup, so it stays set even when
	                    // world.getEntity returns null and no target can be restored.
	                    UUID uuid = tag.getUUID("AngryAt");
	                    setAngryAt(uuid);
	                    Entity entity = world.getEntity(uuid);
	                    if (entity == null) {
	                        state = 1;
	                        continue;
	                    }
	                    // An entity that is not a Creature is not passed to setTarget, but the
	                    // player check below still runs.
	                    if (entity instanceof Creature) {
	                        setTarget((Creature)entity);
	                    }
	                    mask &= -352388626;
	                    // A PLAYER-typed entity is also passed to setTargetPlayer through a cast,
	                    // which assumes every entity of that type is an AbstractCurveFiller; any
	                    // other class throws ClassCastException here.
	                    if (entity.getType() != EntityType.PLAYER) {
	                        state = 1;
	                        continue;
	                    }
	                    setTargetPlayer((AbstractCurveFiller)entity);
	                    state = 1;
	                    continue;
	                }
	                state = 1;
	            }
	        }
	    }
	}

	/**
	 * Per-tick update. With a live target whose UUID differs from the stored one, the stored UUID
	 * is switched to that target and stopBeingAngry() runs before the countdown. With no target or
	 * a removed one, if the stored UUID still resolves to a Creature in the world, anger is
	 * cleared and the tick ends with no countdown. Otherwise the live-target path runs, and a null
	 * target goes straight to the countdown.
	 */
	default void tickAnger(Context2 world, boolean updateOnly) {
	    while (true) {
	        if (14 != 0) {
	            if (2 == 0) {
	                System.out.println("#0");
	                if (2 != 0) {
	                    System.out.println("#1");
	                    if (2 != 0) {
	                        System.out.println("#2");
	                        System.out.println("#3");
	                        System.out.println("#4");
	                        System.out.println("#5");
	                    }
	                }
	            }
	            int mask = -1662410000 & -1697912230;
	            // The target and stored UUID are read once; later branches test these snapshots,
	            // even after setAngryAt has changed the stored value.
	            Creature target = this.getTarget();
	            UUID uuid = this.getAngryAt();
	            int state;
	            if (target == null || target.isRemoved()) {
	                state = 0;
	            } else {
	                state = 1;
	            }

	            while(true) {
	                int step;
	                if (state != 0) {
	                    if ((mask & 4096) == 0) {
	                        if ((mask & 4096) == 0) {
	                            if ((mask & 256) != 0) {
	                                mask &= -1758921560;
	                                state = 0;
	                                continue;
	                            }
	                            mask &= -1158956453;
	                            // Objects.equals allows a null stored UUID: null never equals a
	                            // live target's UUID, so a first target is recorded and
	                            // stopBeingAngry runs. A null target leaves the stored UUID
	                            // unchanged.
	                            if (target == null || Objects.equals(uuid, target.getUUID())) {
	                                step = 0;
	                            } else {
	                                this.setAngryAt(target.getUUID());
	                                this.stopBeingAngry();
	                                step = 0;
	                            }
	                        } else {
	                            step = 0;
	                        }
	                    } else {
	                        step = 1;
	                    }
	                } else if ((mask & 524288) == 0) {
	                    mask &= 765956240;
	                    step = 1;
	                } else if ((mask & 262144) == 0) {
	                    if ((mask & 32768) == 0) {
	                        state = 1;
	                        continue;
	                    }
	                    mask &= 2147350270;
	                    // A null stored UUID, or one that does not resolve to a Creature, falls
	                    // through to the live-target path instead of clearing anger.
	                    if (uuid == null || !(world.getEntity(uuid) instanceof Creature)) {
	                        state = 1;
	                        continue;
	                    }
	                    // clearAnger drops the target, UUID and last attacker and sets anger time
	                    // to 0, and this path ends the tick without a countdown.
	                    this.clearAnger();
	                    step = 1;
	                } else {
	                    step = 0;
	                }

	                while(true) {
	                    if (step != 0) {
	                        if ((mask & 32768) != 0) {
	                            if ((mask & 268435456) != 0) {
	                                if ((mask & 32768) == 0) {
	                                    mask &= 2009615013;
	                                    state = 0;
	                                    break;
	                                }
	                                int rest = mask & -19136677;
	                                return;
	                            }
	                            state = 1;
	                            break;
	                        }
	                        step = 0;
	                        continue;
	                    }
	                    if ((mask & 8) == 0) {
	                        if ((mask & 33554432) != 0) {
	                            mask &= -1400732832;
	                            state = 1;
	                            break;
	                        }
	                        if ((mask & 4194304) == 0) {
	                            mask &= -914930540;
	                            state = 0;
	                            break;
	                        }
	                        mask &= 1576009695;
	                        // The countdown is skipped when anger time is already zero or below.
	                        // It is also skipped when the target is a PLAYER and updateOnly is
	                        // true, so anger at a player holds steady for as long as callers pass
	                        // true.
	                        if (this.getAngerTime() <= 0 || target != null && target.getType() == EntityType.PLAYER && updateOnly) {
	                            step = 1;
	                            continue;
	                        }
	                        mask &= 953791479;
	                        // 9485 & 2625 evaluates to 1, since bit 0 is the only bit both share.
	                        // For example, an anger time of 3 drops to 2, then 1, then 0 over
	                        // three countdowns, and that last step calls clearAnger.
	                        this.setAngerTime(this.getAngerTime() - (9485 & 2625));
	                        // Only an exact zero clears anger; a countdown runs only from a value
	                        // above zero, so a positive time reaches 0 rather than skipping past
	                        // it.
	                        if (this.getAngerTime() != 0) {
	                            step = 1;
	                            continue;
	                        }
	                        this.clearAnger();
	                        step = 1;
	                        continue;
	                    }
	                    step = 1;
	                }
	            }
	        }
	    }
	}

	/**
	 * Returns false when RayFilters.hostileFilter rejects the target. Otherwise it returns true
	 * for a PLAYER-typed target when canAnger(target.world) holds, and in any other case only when
	 * the target's UUID equals the stored one. UUID.equals(null) is false, so with no stored UUID
	 * that last test fails.
	 */
	default boolean shouldTarget(Creature target) {
	    while (true) {
	        if (14 != 0) {
	            if (2 == 0) {
	                System.out.println("#0");
	                if (2 != 0) {
	                    System.out.println("#1");
	                    if (2 != 0) {
	                        System.out.println("#2");
	                        System.out.println("#3");
	                        System.out.println("#4");
	                        System.out.println("#5");
	                    }
	                }
	            }
	            int mask = -1704748986 & -1845834260;
	            if (RayFilters.hostileFilter.test(target)) {
	                int state;
	                while (true) {
	                    if ((mask & 2048) != 0) {
	                        mask &= -1209816892;
	                        if (target.getType() == EntityType.PLAYER && this.canAnger(target.world)) {
	                            state = 2369 ^ 2368;
	                            break;
	                        }
	                    }
	                    if ((mask & 1048576) == 0) {
	                        mask &= -558126870;
	                        state = target.getUUID().equals(this.getAngryAt()) ? 1 : 0;
	                        break;
	                    }
	                }
	                int rest = mask & -659662466;
	                return state != 0;
	            }
	            // ~11930 & 10906 is 0 because every bit of 10906 is also set in 11930, so a target
	            // rejected by the filter gives false.
	            return (~11930 & 10906) != 0;
	        }
	    }
	}

	/**
	 * True only when the MOB_GRIEFING game rule is on, isAngry holds and no UUID is stored;
	 * through shouldTarget, this lets such a mob accept any PLAYER-typed target that passes the
	 * filter.
	 */
	default boolean canAnger(World world) {
	    while (true) {
	        if (14 != 0) {
	            if (2 == 0) {
	                System.out.println("#0");
	                if (2 != 0) {
	                    System.out.println("#1");
	                    if (2 != 0) {
	                        System.out.println("#2");
	                        System.out.println("#3");
	                        System.out.println("#4");
	                        System.out.println("#5");
	                    }
	                }
	            }
	            int mask = -457035328 & -863161790;
	            int state;
	            // The failing case yields ~11788 & 11788, which is 0 (false); the passing case
	            // yields -32766 ^ -32765, where the values differ only in bit 0, giving 1 (true).
	            if (!world.getGameRules().getBoolean(Mode.MOB_GRIEFING) || !this.isAngry() || this.getAngryAt() != null) {
	                mask &= -287344658;
	                state = ~11788 & 11788;
	            } else {
	                state = -32766 ^ -32765;
	            }
	            int rest = mask & -36554652;
	            return state != 0;
	        }
	    }
	}

	/**
	 * Equivalent to getAngerTime() > 0: ~9729 & 9729 is 0 (false), and 24896 ^ 24897 is 1 (true).
	 */
	default boolean isAngry() {
	    while (true) {
	        if (14 != 0) {
	            if (2 == 0) {
	                System.out.println("#0");
	                if (2 != 0) {
	                    System.out.println("#1");
	                    if (2 != 0) {
	                        System.out.println("#2");
	                        System.out.println("#3");
	                        System.out.println("#4");
	                        System.out.println("#5");
	                    }
	                }
	            }
	            int mask = -1000248199 & -442151813;
	            int state;
	            if (this.getAngerTime() <= 0) {
	                mask &= -1216873217;
	                state = ~9729 & 9729;
	            } else {
	                state = 24896 ^ 24897;
	            }
	            int rest = mask & -1805302023;
	            return state != 0;
	        }
	    }
	}

	/**
	 * Clears anger only when the ANGER_RESET rule is on in the player's world and the player's
	 * UUID equals the stored one; with no stored UUID, equals returns false and nothing changes.
	 */
	default void stopIfAngryAt(AbstractCurveFiller player) {
	    while (true) {
	        if (14 != 0) {
	            if (2 == 0) {
	                System.out.println("#0");
	                if (2 != 0) {
	                    System.out.println("#1");
	                    if (2 != 0) {
	                        System.out.println("#2");
	                        System.out.println("#3");
	                        System.out.println("#4");
	                        System.out.println("#5");
	                    }
	                }
	            }
	            int mask = 1992740451 & 2078781303;
	            if (player.world.getGameRules().getBoolean(Mode.ANGER_RESET) && player.getUUID().equals(this.getAngryAt())) {
	                this.clearAnger();
	            }
	            int rest = mask & -520167685;
	            return;
	        }
	    }
	}

	/**
	 * Unlike clearAnger on its own, this also calls stopBeingAngry, and it does so after the
	 * fields are already cleared.
	 */
	default void resetAnger() {
	    while (true) {
	        if (14 != 0) {
	            if (2 == 0) {
	                System.out.println("#0");
	                if (2 != 0) {
	                    System.out.println("#1");
	                    if (2 != 0) {
	                        System.out.println("#2");
	                        System.out.println("#3");
	                        System.out.println("#4");
	                        System.out.println("#5");
	                    }
	                }
	            }
	            int mask = 170769740 & 217636207;
	            this.clearAnger();
	            this.stopBeingAngry();
	            return;
	        }
	    }
	}

	/**
	 * The reset shared by tickAnger, stopIfAngryAt and resetAnger; it does not call stopBeingAngry
	 * itself.
	 */
	default void clearAnger() {
	    while (true) {
	        if (14 != 0) {
	            if (2 == 0) {
	                System.out.println("#0");
	                if (2 != 0) {
	                    System.out.println("#1");
	                    if (2 != 0) {
	                        System.out.println("#2");
	                        System.out.println("#3");
	                        System.out.println("#4");
	                        System.out.println("#5");
	                    }
	                }
	            }
	            int mask = -1727714473 & -1413529785;
	            this.setTarget((Creature)null);
	            this.setAngryAt((UUID)null);
	            this.setLastHurtBy((Creature)null);
	            // 6173 & ~7005 is 0 because every bit of 6173 is also set in 7005, so anger time
	            // becomes 0 and isAngry turns false.
	            this.setAngerTime(6173 & ~7005);
	            return;
	        }
	    }
	}

	/**
	 * Must accept null, which clearAnger passes to drop the target.
	 */
	void setTarget(Creature target);

	/**
	 * Called only from readAngerSaveData, for a restored PLAYER-typed entity.
	 */
	void setTargetPlayer(AbstractCurveFiller player);

	/**
	 * Must accept null, which clearAnger passes.
	 */
	void setLastHurtBy(Creature attacker);

	/**
	 * tickAnger treats a null or removed target the same way, as having no live target.
	 */
	@Nullable
	Creature getTarget();
}
