package app.curve2;

import java.util.Iterator;

import javax.annotation.Nullable;

import app.pathing.SoundEvent;

import app.curve.DrawContext;

import app.render.CellCollection;
import app.render.Entity8;
import app3.EffectType;

import app.geometry2.CurveListener;

import app.search2.Copyable;

import ai.patrol.ItemStack;
import app4.MathHelper;
import app.curve17.SegmentBuffer;
import app6.BreedableAnimal;

import app.render3.Listener;
import app.curve20.Context;

public abstract class AbstractContainer extends BreedableAnimal implements Listener, CurveListener, Copyable
{
	public SegmentBuffer children;

	@Override
	public boolean collide(float pos, float multiplier) {
		// The sound plays even when no damage follows.
		if (pos > 1.0F) {
			this.playSound(SoundEvent.HURT, 0.4F, 1.0F);
		}
		int damage = this.computeDamage(pos, multiplier);
		if (damage > 0) {
			this.hurtUnlessFed(Context.DAMAGE, damage);
			if (this.hasChildren()) {
				Iterator<Entity8> iterator = this.getChildren().iterator();
				while (iterator.hasNext()) {
					Entity8 next = iterator.next();
					next.hurtUnlessFed(Context.DAMAGE, damage);
				}
			}
			this.afterCollision();
			return true;
		}
		return false;
	}

	/**
	 * For example, pos 10 and multiplier 2 give (5 - 3) * 2 = 4. At pos 6 or below the result is
	 * not positive.
	 */
	@Override
	public int computeDamage(float pos, float multiplier) {
		// half the distance counts, the first three units are free
		return MathHelper.toInt((pos * 0.5F - 3.0F) * multiplier);
	}

	public int getBufferSize() {
		return 2;
	}

	/**
	 * Swaps in a fresh buffer sized by getBufferSize and copies only page counts from the old one.
	 * Pages beyond the smaller page count are dropped. The new buffer is attached before the flags
	 * are recomputed from it.
	 */
	public void rebuildChildren() {
		SegmentBuffer container = this.children;
		this.children = new SegmentBuffer(this.getBufferSize());
		if (container != null) {
			container.release(this);
			int min = Math.min(container.getPageCount(), this.children.getPageCount());
			for (int j = 0; j < min; ++j) {
				ItemStack page = container.getPage(j);
				if (!page.isEmpty()) {
					this.children.setCountAt(j, page.getCount());
				}
			}
		}
		this.children.attach(this);
		this.updateFlags();
	}

	public void updateFlags() {
		if (!this.gameClock.paused) {
			// flag 4 tells whether the first page holds anything
			this.setFlag(4, !this.children.getPage(0).isEmpty());
		}
	}

	@Override
	public void accept(CellCollection iterator) {
		// Read before updateFlags so the eat sound plays only when finishing turns on here. It
		// stays silent during the first 20 ticks.
		boolean finishing = this.isFinishing();
		this.updateFlags();
		if (this.ticks > 20 && !finishing && this.isFinishing()) {
			this.playSound(SoundEvent.EAT, 0.5F, 1.0F);
		}
	}

	public double getAttackSpeed() {
		return this.getEffectValue(EffectType.ATTACK_SPEED);
	}

	@Nullable
	public DrawContext findDrawContext() {
		return null;
	}

	@Nullable
	@Override
	public DrawContext getDrawContext() {
		return null;
	}

	@Nullable
	@Override
	public DrawContext onEntityUpdate(Context entity) {
		if (this.random.nextInt(3) == 0) {
			this.refreshFlags();
		}
		return null;
	}

	@Nullable
	@Override
	public DrawContext onIdle() {
		if (this.random.nextInt(10) == 0 && !this.isEnabled()) {
			this.refreshFlags();
		}
		return null;
	}

	@Nullable
	public DrawContext resetFlags() {
		this.refreshFlags();
		return null;
	}

}
