package app.curve2;

import app.pathing.SoundEvent;
import app.pathing.PackedVec3i;
import app.geometry.Blocks;

import app.curve11.InteractionResult;
import app3.EffectType;
import attribute.map.AttributeModifierMap;

import app.geometry2.CurveListener;

import app.search2.Copyable;

import ai.patrol.ItemStack;

import app.path.World;
import app.render2.AbstractCurveFiller;
import app.curve17.SegmentBuffer;
import aac.spectrum.BlockState;
import app6.BreedableAnimal;

import app.render3.Listener;

import ai.memory.goal.BlendMode;

public abstract class AbstractCollisionSweep extends BreedableAnimal implements Listener, CurveListener, Copyable {
    public SegmentBuffer children;
    public boolean persistent;
    public int ambientTicks;

    public static AttributeModifierMap buildStyle() {
        return World.builder()
                .add(EffectType.MAX_HEALTH)
                .add(EffectType.ATTACK_DAMAGE, 53.0)
                .add(EffectType.MOVEMENT_SPEED, (double)0.2250000f);
    }

    public int getCapacity() {
        return 100;
    }
    @Override
    public void applyEffect(PackedVec3i pos, BlockState state) {
        // Air states produce no sound at all.
        if (!state.getMaterial().isAir()) {
            BlockState above = GameClock.getBlockState(pos.getIndex());
            BlendMode blendMode = state.getBlendMode();
            // When the looked-up state is air, its blend mode replaces the one from the incoming
            // state.
            if (above.is(Blocks.AIR)) {
                blendMode = above.getBlendMode();
            }

            if (this.isRemote() && this.persistent) {
                // The first ticks play the plain sound, after that every third tick plays the hit sound
                this.ambientTicks += 1;
                // Worked example: ticks 1 to 5 play HURT, then ticks 6, 9, 12 play the step sound,
                // and ticks 7, 8, 10, 11 stay silent.
                if (this.ambientTicks <= 5 || this.ambientTicks % 3 != 0) {
                    if (this.ambientTicks <= 5) {
                        this.renderPart(SoundEvent.HURT, blendMode.getVolume() * 0.15F, blendMode.getPitch());
                    }
                } else {
                    this.playHitSound(blendMode);
                }

            } else {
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
        if (!GameClock.paused) {
            // On the remote side, configuring also needs canInteract to pass.
            if (!this.isRemote() || this.canInteract(server)) {
                if (this.isSaddled()) {
                    server.configure(this, this.children);
                }
            }
        }
    }
    public InteractionResult resolve(AbstractCurveFiller filler, ItemStack itemStack) {
        // The update runs and the stack may take damage even when paused, so a PASS result can
        // still leave the item worn.
        boolean updated = this.update(filler, itemStack);
        if (!filler.settings.active) {
            itemStack.damage(1);
        }
        if (GameClock.paused) {
            return InteractionResult.PASS;
        } else {
            return updated ? InteractionResult.SUCCESS : InteractionResult.CONSUME;
        }
    }
    @Override
    public int getLimit() {
        return 6;
    }
}
