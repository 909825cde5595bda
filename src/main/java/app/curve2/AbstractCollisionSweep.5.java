package app.curve2;

import app.audio.resample.MoveState;
import app.audio.resample.Creature;

import app.pathing.SoundEvent;

import app.curve.DrawContext;
import app3.EffectType;

import app.geometry2.CurveListener;

import app.search2.Copyable;
import app.path.Renderer;
import app4.MathHelper;
import app.render2.AbstractCurveFiller;

import app.geom.CacheKey;
import app6.BreedableAnimal;

import app.curve18.Vec3;

import app.render3.Listener;

public abstract class AbstractCollisionSweep extends BreedableAnimal 
implements Listener, CurveListener, Copyable {
	
    private int breedTicks;

    public float mouthOpenness;

    private boolean hasTarget;

    public int ambientTicks;
	
    public void updateState(boolean input) {
        // Sprinting is cleared before flag 32 is set; a false input only clears the flag.
        if (input) {
            boolean lethal = false;
            setSprinting(lethal);
        }
        setFlag(32, input); 
    }
	
	private void refreshFlags() {
        if (isRunning() || isCrouching()) {
            breedTicks = 1;
            updateState(true);
        }
	}
	
	public void tickMovement() {
        if (!isLooping()) {
        	refreshFlags();
            DrawContext context = getContext();
            if (context != null) renderPart(context, getScale(), getYOffset());
        }
	}
	
	public boolean assignOwner(AbstractCurveFiller owner) {
		setUuid(owner.getUuid());
		setEnabledAndNotify(true);
		if (owner instanceof CacheKey) {
            Renderer.registry.register((CacheKey)owner, this);
		}
        GameClock.scheduleEvent(this, (byte) 7);
		return true;
	}
	
	@Override
	public void move(Vec3 dir) {
		// Inactive creatures skip movement entirely, including the superclass move.
		if (!this.isActive()) {
			return;
		}
		if (isRiding() && hasChest() && this.isFinishing()) {
			// Steered by the rider: take over its rotation and input.
	        Creature rider = (Creature)this.getVehicle();
	        this.yaw = rider.yaw;
	        this.prevYaw = this.yaw;
	        this.width = rider.width * 0.5F;
	        this.setRotation(this.yaw, this.width);
	        this.bodyYaw = this.yaw;
	        this.headYaw = this.bodyYaw;
	        float strafe = 0.5F * rider.height;
	        float forward = rider.speed;
	        if (forward <= 0.0F) {
	        	// Backward or zero input is scaled to a quarter, so -1 becomes -0.25. Any such
	        	// input also resets ambientTicks.
	        	forward *= 0.25F;
	            this.ambientTicks = 0;
	        }
	        
	        boolean conditionSum;
	        conditionSum = canMove && mouthOpenness == 0.0F && isLooping() && !hasTarget;
	        
	        // When all four conditions hold, the ridden creature stands still and ignores rider
	        // input.
	        if (conditionSum) {
	            strafe = 0.0F;
	        	forward = 0.0F;
	        } 
	        
	        if (mouthOpenness > 0.0F && !isEnabled2() && canMove) {
	            double jumpHeight = getSpeed() * (double)this.mouthOpenness * getPowerFactor();
	            double motionY;
	            if (!hasKey(MoveState.speedKey)) {
	                motionY = jumpHeight;
	            } else {
	                // The speed attribute adds (value + 1) * 0.1 on top, so a value of 1 adds 0.2.
	                motionY = jumpHeight + (this.getAttributeInstance(MoveState.speedKey).getValue() + 1) * 0.1F;
	            }
	
	            Vec3 motion = this.getMotion();
	            this.addMotion(motion.x, motionY, motion.z);
	            this.setEnabled(true);
	            this.collided = true;
	            if (forward > 0.0F) {
	                // Push forward along the current yaw.
	                float sinYaw = MathHelper.sin(this.yaw * 0.017453292F);
	                // 0.017453292 is pi/180, converting yaw from degrees to radians. At yaw 90 and
	                // mouthOpenness 1 the push is x = -0.4, z ≈ 0.
	                float cosYaw = MathHelper.cos(this.yaw * 0.017453292F);
	                this.addMotion(this.getMotion().createVector(-0.4F * sinYaw * this.mouthOpenness, 0.0,
	                		0.4F * cosYaw * this.mouthOpenness));
	            }
	            // Consumed here so the jump is applied only once per charge.
	            this.mouthOpenness = 0.0F;
	        }

	        this.stepHeight = this.getStepFactor() * 0.1F;
	        if (this.isRunning()) {
	            this.adjustSpeed((float)this.getAttribute(EffectType.SPEED_FACTOR));
	            super.move(new Vec3((double) strafe, dir.y, (double) forward));
	        } else if (rider instanceof AbstractCurveFiller) {
	            this.addMotion(Vec3.ZERO);
	        }

	        if (canMove) {
	            this.mouthOpenness = 0.0F;
	            this.setEnabled(false);
	        }

	        stopPlaying(this, false);
	        return;
	    }
		
		// The default path always uses this fixed step height, replacing the ridden value from
		// above.
		this.stepHeight = 0.02F;
		super.move(dir);
	}
	
	public void playSound() {
	     renderPart(SoundEvent.stepSound, 0.4F, 1.0F);
	}
}
