/*
 * Keeps a tameable animal's tamed state, sitting state and owner in two synced data entries: a
 * flags byte (mask 1 for sitting, mask 4 for tamed) and an optional owner UUID, both registered in
 * defineSynchedData. Save data writes the owner and a sitting boolean, and loading restores both
 * into the synced entries. Once an owner is resolved from its UUID, it drives team lookup,
 * alliance checks, the refusal to attack it, and a per-tick call to the owner. travel walks a
 * shared sample table in windows and hands each window to InterpolationSearch.
 */
package app.curve19;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import app.audio.resample.Creature;

import app.curve5.UuidAdapter;

import app.render.Entity8;

import app.curve7.Level5;

import app.geometry.ParticleType;

import app.sampling.BlockRef;

import app.codec.Interpolator2;

import app3.Callback;

import app.search2.EntityType;

import app.path.Clock;
import app.path.Renderer;

import app.curve15.Buffer2;

import app4.SampleTable;

import app.curve16.DataManager;

import app.geom.CacheKey;
import app.geom.Cursor;
import app.geom.CurveFlattener;

import app6.BreedableAnimal;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render3.Serializers;

import app.curve20.Context;

import app.render2.AbstractCurveFiller;

public abstract class TameableAnimal extends BreedableAnimal {
    public static final Cursor<Byte> DATA_FLAGS_ID;
    public static final Cursor<Optional<UUID>> DATA_OWNER_UUID;
    /**
     * Kept apart from the flags byte; setSitting changes only this field, and only
     * readAdditionalSaveData copies it into mask 1 of the byte.
     */
    private boolean sitting;

    static {
        DATA_FLAGS_ID = DataManager.defineId(TameableAnimal.class, Serializers.BYTE);
        DATA_OWNER_UUID = DataManager.defineId(TameableAnimal.class, Serializers.OPTIONAL_UUID);
    }

    public TameableAnimal(EntityType<? extends TameableAnimal> entityType, Level5 level) {
        super(entityType, level);
    }

    @Override
    public void defineSynchedData() {
        super.defineSynchedData();
        // Flags start at 0, so a new animal is neither tamed nor sitting until a setter or loaded
        // data changes the byte.
        this.entityData.define(DATA_FLAGS_ID, (byte) 0);
        this.entityData.define(DATA_OWNER_UUID, Optional.empty());
    }

    @Override
    public void addAdditionalSaveData(Callback tag) {
        super.addAdditionalSaveData(tag);
        // The owner tag is written only when a UUID is present, so loading an unowned animal takes
        // the string fallback below.
        if (this.getOwnerUUID() != null) {
            tag.putUUID("Owner", this.getOwnerUUID());
        }

        tag.putBoolean("Sitting", this.sitting);
    }

    @Override
    public void readAdditionalSaveData(Callback tag) {
        super.readAdditionalSaveData(tag);
        UUID uuid;
        if (tag.hasUUID("Owner")) {
            uuid = tag.getUUID("Owner");
        } else {
            // an owner stored as a plain string is converted to a UUID
            String name = tag.getString("Owner");
            // The stored string is converted using this animal's owner key; a null result leaves
            // the animal untamed and unowned.
            uuid = UuidAdapter.fromString(this.getOwnerKey(), name);
        }

        if (uuid != null) {
            // If storing the owner throws, the animal is marked untamed, though an owner set
            // before the failure is not cleared.
            try {
                this.setOwnerUUID(uuid);
                this.setTamed(true);
            } catch (Throwable e) {
                this.setTamed(false);
            }
        }

        this.sitting = tag.getBoolean("Sitting");
        // Copies the loaded sitting value into mask 1 so the synced byte agrees with the field.
        this.setSittingFlag(this.sitting);
    }

    @Override
    public boolean isInvulnerableTo(AbstractCurveFiller source) {
        return !this.isImmortal();
    }

    public void spawnTameParticles(boolean tame) {
        Interpolator2 particle = ParticleType.HEART;
        if (!tame) {
            particle = ParticleType.SMOKE;
        }

        // Seven particles are spawned, each at a random x and z within the body, half a block
        // above its y, with small Gaussian velocities (standard deviation 0.02).
        for (int i = 0; i < 7; i++) {
            double velocityX = this.random.nextGaussian() * 0.02D;
            double velocityY = this.random.nextGaussian() * 0.02D;
            double velocityZ = this.random.nextGaussian() * 0.02D;
            GameClock.addParticle(particle, this.getRandomX(1.0D), this.getY() + 0.5D, this.getRandomZ(1.0D), velocityX, velocityY, velocityZ);
        }
    }

    @Override
    public void handleStatusEvent(byte id) {
        // Status 7 shows hearts and status 6 shows smoke; every other id goes to the superclass.
        if (id != 7) {
            if (id == 6) {
                this.spawnTameParticles(false);
                return;
            }
            super.handleStatusEvent(id);
        } else {
            this.spawnTameParticles(true);
        }
    }

    // bit 4 of the flags byte
    public boolean hasOwner() {
        return (this.entityData.get(DATA_FLAGS_ID) & 4) != 0;
    }

    /**
     * Only mask 4 is changed, so the sitting bit in mask 1 keeps its value; goals are registered
     * again after every call.
     */
    public void setTamed(boolean tamed) {
        byte newFlags = this.entityData.get(DATA_FLAGS_ID);
        if (!tamed) {
            this.entityData.set(DATA_FLAGS_ID, (byte) (newFlags & ~4));
        } else {
            this.entityData.set(DATA_FLAGS_ID, (byte) (newFlags | 4));
        }

        this.registerGoals();
    }

    public void registerGoals() {
    }

    // bit 4 of the flags byte, as setTamed sets it
    public boolean isTamed() {
        // Reads the same mask as hasOwner, so the two always return the same value.
        return (this.entityData.get(DATA_FLAGS_ID) & 4) != 0;
    }

    public void setSittingFlag(boolean sit) {
        byte newFlags = this.entityData.get(DATA_FLAGS_ID);
        if (!sit) {
            this.entityData.set(DATA_FLAGS_ID, (byte) (newFlags & ~1));
        } else {
            this.entityData.set(DATA_FLAGS_ID, (byte) (newFlags | 1));
        }
    }

    @Nullable
    public UUID getOwnerUUID() {
        return this.entityData.get(DATA_OWNER_UUID).orElse(null);
    }

    /**
     * A null argument stores an empty Optional, which getOwnerUUID turns back into null.
     */
    public void setOwnerUUID(UUID uuidOwner) {
        this.entityData.set(DATA_OWNER_UUID, Optional.ofNullable(uuidOwner));
    }

    public void onDeath(AbstractCurveFiller source) {
        // Marks the animal tamed and makes the source's UUID its owner; the tame event is recorded
        // only when the source is a CacheKey.
        this.setTamed(true);
        this.setOwnerUUID(source.getUUID());
        if (source instanceof CacheKey) {
            Clock.TAME_EVENT.trackEntity((CacheKey) source, this);
        }
    }

    @Nullable
    public Creature getOwner() {
        try {
            UUID uuid = this.getOwnerUUID();
            if (uuid != null) {
                return GameClock.getEntityByUuid(uuid);
            }
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public boolean canAttack(Creature target) {
        // The owner can never be attacked; any other target is left to the superclass.
        if (!this.isOwner(target)) {
            return super.canAttack(target);
        }
        return false;
    }

    public boolean isOwner(Creature entityIn) {
        // Compares by reference; with no resolvable owner a null argument also counts as the
        // owner.
        return entityIn == this.getOwner();
    }

    public boolean areAllies(Creature entity1, Creature entity2) {
        // Returns true for any pair, whatever the two arguments are.
        return true;
    }

    @Override
    public BlockRef getTeam() {
        // The owner's team is used only when the tamed bit is set and the owner resolves;
        // otherwise the team comes from the superclass.
        if (this.hasOwner()) {
            Creature owner = this.getOwner();
            if (owner != null) {
                return owner.getTeam();
            }
        }

        return super.getTeam();
    }

    @Override
    public boolean isAlliedTo(Entity8 entityIn) {
        if (this.hasOwner()) {
            Creature owner = this.getOwner();
            // The owner itself and anything the owner is allied to count as allies.
            if (entityIn == owner) {
                return true;
            }
            if (owner != null) {
                return owner.isAlliedTo(entityIn);
            }
        }

        return super.isAlliedTo(entityIn);
    }

    @Override
    public void tickAi(Context minecraft) {
        // The owner is looked up twice, once for the CacheKey test and once for the call.
        if (!GameClock.isPaused && GameClock.getGameRules().contains(Buffer2.MOB_LOOT) && this.getOwner() instanceof CacheKey) {
            this.getOwner().sendInfo(this.getLevel().getRandom(), Renderer.DEFAULT_SENDER);
        }

        super.tickAi(minecraft);
    }

    public boolean isSitting() {
        return this.sitting;
    }

    public void setSitting(boolean sitting) {
        this.sitting = sitting;
    }

    @Override
    public void travel(CurveSampler sampler, CurveFlattener flattener) {
        // A tolerance of zero hands the whole sampler to InterpolationSearch in one call, with no
        // windowing.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // The first sample is read once and serves as the fixed reference for every window.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0D;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase, next sits just below the first sample; for example,
                // tolerance 2 and first 10.0 give next 9.998. The window then runs forward over
                // the following samples that are below first.
                next = first - InterpolationSearch.tolerance * 0.001D;
                end = start;
                // advance while the following sample is still below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In the ACTIVE phase the window covers floor(tolerance) samples; for example,
                // tolerance 3.7 at start 4 gives end 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            boolean below = false;
            // A window whose end is past the last index is not wrapped, but start still advances.
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Any mode other than CURRENT or START takes the midpoint; for example,
                        // value 1.0 and next 3.0 give 2.0.
                        value = 0.5D * (next + value);
                    } else {
                        value = next;
                    }
                }

                // In the PENDING phase, a window whose start sample is below the first sample is
                // wrapped as a range, just as in the ACTIVE phase.
                below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    // Other windows pass only the sampler's current value, the computed value and
                    // an offset of zero.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                }
            }

            // start moves past the window when a range was wrapped, otherwise one sample on, and
            // the loop ends once start passes the last index.
            if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                start = end + 1;
            } else {
                start++;
            }
            if (start > count - 1) {
                return;
            }
        }
    }
}
