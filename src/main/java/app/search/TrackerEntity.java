/*
 * Defines a hanging entity fixed to the centre of one block, which mobs held by a player can be
 * linked to. Positions always snap to block centres. findOrCreate reuses an existing tracker in a
 * block before it spawns a new one. Interacting links nearby player-held mobs to the tracker; if
 * none are linked and the player's settings are dirty, it releases the mobs it holds instead.
 * moveWithCollision walks the sample table in windows and hands each window to
 * InterpolationSearch, whose static tolerance, phase and mode choose the window size and the
 * target.
 */
package app.search;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Iterator;
import java.util.List;

import app.EntitySpawnPacket;
import app.curve3.ActionResult;
import app.curve4.HangingTile;
import app.curve20.World;
import app.curve8.BlockTags;
import app.curve11.InteractionResult;
import app.geometry2.Handler;
import app.geom.BoundingBox;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.curve18.CurveSampler;
import app5.Mob;
import app.pathing.PackedVec3i;
import app.pathing.SoundEvent;
import app.render.Entity;
import app.render2.AbstractCurveFiller;
import app.search2.EntityType;
import app2.Dimensions;
import app2.Direction;
import app3.Callback;
import app4.MathHelper;
import app4.SampleTable;
import app.spectrum.DamageSource2;

public class TrackerEntity extends HangingTile
{
	private static String[] labels;
	
	public TrackerEntity(EntityType<? extends TrackerEntity> entityType2, World world) {
		super(entityType2, world);
	}

	public TrackerEntity(World world, PackedVec3i pos) {
		super(EntityType.TRACKER, world, pos);
		// Passing the block corner plus 0.5 through the overridden setPosition gives that block's
		// centre, so pos x=3 becomes 3.5.
		this.setPosition(
			(double) pos.getX() + 0.5,
			(double) pos.getY() + 0.5,
			(double) pos.getZ() + 0.5
		);
		float playerWidth = 0.1875F;
		float playerHeight = 0.25F;
		float eyeHeight = 0.125F;
		// For x=3 the box spans 3.3125 to 3.6875 horizontally and Y+0.375 to Y+0.875 vertically,
		// raising it 0.125 above the centre.
		this.setBoundingBox(new BoundingBox(
			this.getX() - (double) playerWidth,
			this.getY() - (double) playerHeight + (double) eyeHeight,
			this.getZ() - (double) playerWidth,
			this.getX() + (double) playerWidth,
			this.getY() + (double) playerHeight + (double) eyeHeight,
			this.getZ() + (double) playerWidth
		));
		this.noClip = true;
	}

	@Override
	public void setPosition(double x, double y, double z) {
		// Flooring and then adding 0.5 puts every coordinate at a block centre, so 3.1 and 3.9
		// both become 3.5.
		super.setPosition(
			(double) MathHelper.floor(x) + 0.5,
			(double) MathHelper.floor(y) + 0.5,
			(double) MathHelper.floor(z) + 0.5
		);
	}

	@Override
	public void updateBoundingBox() {
		// The box is rebuilt around the stored tile position rather than the current coordinates.
		this.setBoundsAt(
			(double) this.tilePos.getX() + 0.5,
			(double) this.tilePos.getY() + 0.5,
			(double) this.tilePos.getZ() + 0.5
		);
	}
	
	@Override
	public void setFacing(Direction facing) {
	}
	
	@Override
	public int getWidthPixels() {
		return 9;
	}
	
	@Override
	public int getHeightPixels() {
		return 9;
	}

	@Override
	public float getDamageOffset(Dimensions boundingBoxScale, DamageSource2 damageSource) {
		return (float) -(1.0 / 16.0);
	}
	
	@Override
	public boolean isWithinRenderDistance(double distanceToEntitySq) {
		int boolFlags;
		
		// The squared distance is compared with 32 squared, meaning within 32 units; a NaN
		// distance fails the comparison and gives false.
		if(!(distanceToEntitySq < (32.0 * 32.0))) {
			boolFlags = 0;
		}
		else {
			boolFlags = 1;
		}
		
		final boolean withinDistance = (boolFlags != 0);
		return withinDistance;	
	}
	
	@Override
	public void onBreak(Entity breakingEntity) {
		this.playSound(SoundEvent.BREAK, 1.0F, 1.0F);
	}
	
	@Override
	public void writeEntityToNBT(Callback tagCompound) {
	}
	
	@Override
	public void readEntityFromNBT(Callback tagCompound) {
	}

	@Override
	public InteractionResult processInteraction(AbstractCurveFiller player, ActionResult stack) {
		// Do not run while paused.
		if(GameClock.paused) {
			return InteractionResult.PASS;
		}

		// Mobs are gathered from a cube that reaches 7 units from the tracker along each axis.
		double distance = 7.0;
		List<Mob> elements = GameClock.getEntitiesOfClass(
			Mob.class,
			new BoundingBox(
				this.getX() - distance,
				this.getY() - distance,
				this.getZ() - distance,
				this.getX() + distance,
				this.getY() + distance,
				this.getZ() + distance
			)
		);

		boolean linked = false;
		Iterator<Mob> iterator = elements.iterator();
		// Link every element owned by the player to this tracker.
		while(iterator.hasNext()) {
			Mob element = iterator.next();
			// Only mobs whose leash holder is this exact player object are moved onto the tracker.
			if(element.getLeashHolder() == player) {
				element.linkTo(this, true);
				linked = true;
			}
		}

		// The release pass runs only when no mob was linked, so one interaction either attaches or
		// detaches, never both.
		if(!linked) {
			this.notifyTrackers();
			if(player.settings.dirty) {
				// Release every element still linked to this tracker.
				iterator = elements.iterator();
				while(iterator.hasNext()) {
					Mob element = iterator.next();
					if(element.isLinked() && element.getLeashHolder() == this) {
						element.unlink(true, false);
					}
				}
			}
		}

		return InteractionResult.SUCCESS;
	}
	
	@Override
	public boolean canPlaceHere() {
		// Placement is allowed only where the block at the tile position matches the SUPPORT tag.
		return GameClock.getBlockState(this.tilePos).getBlock().matches(BlockTags.SUPPORT);
	} 
	
	/**
	 * Gets an existing tracker entity in the same block location,
	 * or creates a new one if there isn't one there already.
	 */
	public static TrackerEntity findOrCreate(World world, PackedVec3i pos) {
		// The search box reaches one unit past pos on each side, but the exact tile-position check
		// keeps only a tracker in that same block, and the first match wins.
		for(Iterator<TrackerEntity> iterator = world.getEntitiesOfClass(
			TrackerEntity.class,
			new BoundingBox(
				(double) pos.getX() - 1,
				(double) pos.getY() - 1,
				(double) pos.getZ() - 1,
				(double) pos.getX() + 1,
				(double) pos.getY() + 1,
				(double) pos.getZ() + 1
			)
		).iterator(); iterator.hasNext();) {
			TrackerEntity trackerEntity = iterator.next();
			PackedVec3i trackerPos = trackerEntity.getTilePos();
			
			if(trackerPos.equals(pos)) {
				return trackerEntity;
			}
		}

		TrackerEntity trackerEntity = new TrackerEntity(world, pos);
		// The tracker is added to the world before onPlaced plays its placement sound.
		world.addEntity(trackerEntity);
		trackerEntity.onPlaced();
		return trackerEntity;
	}
	
	@Override
	public void onPlaced() {
		this.playSound(SoundEvent.PLACE, 1.0F, 1.0F);
	}

	/**
	 * Get the packet used to spawn the entity.
	 */
	@Override
	public Handler<?> createEntityTracker() {
		return new EntitySpawnPacket(
				this,
				this.getTypeId(),
				0,
				this.getTilePos()
			);
	}

	@Override
	public void moveWithCollision(CurveSampler curve, CurveFlattener flattener) {
		// A zero tolerance skips the windowed walk and wraps the whole curve in one call.
		if (InterpolationSearch.tolerance == 0.0d) {
			InterpolationSearch.wrap(this, curve);
			return;
		}

		int startIndex = 0;
		// The number of entries in the sample table.
		int endIndex = CurveSampler.count();

		// The position this actor will be at when it reaches the next waypoint.
		double movePos = SampleTable.points[0];

		Profiler.mark();

		// The loop returns only once startIndex passes endIndex - 1; startIndex moves past the window
		// in the ACTIVE phase or when reached is set, and otherwise one sample on.
		while(true) {
			double nextPos = 0.0;
			double targetPos;
			int searchIndex;

			if(InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE the window ends at the last sample before movePos, and nextPos
				// sits tolerance thousandths below movePos.
				nextPos = movePos - InterpolationSearch.tolerance * 0.001;
				searchIndex = startIndex;
				// Skip the samples that still lie before the move position.
				while(searchIndex < endIndex - 1 && SampleTable.points[searchIndex + 1] < movePos) {
					searchIndex++;
				}
				targetPos = movePos;
			}
			else {
				// In ACTIVE the window spans tolerance samples: tolerance 4 at startIndex 0 gives
				// searchIndex 3, targetPos points[0] and nextPos points[3].
				searchIndex = MathUtil.toInt(InterpolationSearch.tolerance) + startIndex - 1;
				targetPos = SampleTable.points[startIndex];
				if(searchIndex < endIndex) {
					nextPos = SampleTable.points[searchIndex];
				}
			}

			boolean reached = false;
			// Only in ACTIVE can the window run past the table end; then nothing is wrapped, and
			// startIndex jumps beyond the table, which ends the loop.
			if(searchIndex < endIndex) {
				// CURRENT keeps targetPos, START uses nextPos, and any other mode takes the
				// midpoint, so points[0]=2 and points[3]=6 give 4.
				if(InterpolationSearch.mode != Mode.CURRENT) {
					if(InterpolationSearch.mode != Mode.START) {
						targetPos = 0.5 * (nextPos + targetPos);
					}
					else {
						targetPos = nextPos;
					}
				}

				// reached requires the PENDING phase and a start sample below movePos; it decides
				// both the wrap call and how far startIndex jumps.
				reached = InterpolationSearch.phase == Phase.PENDING
					&& SampleTable.points[startIndex] < movePos;

				if(InterpolationSearch.phase == Phase.ACTIVE || reached) {
					InterpolationSearch.wrap(curve, targetPos, startIndex, searchIndex);
				}
				else {
					// Otherwise only the current sample is wrapped at targetPos, with 0.0 as the
					// last argument.
					InterpolationSearch.wrap(CurveSampler.current(), targetPos, 0.0);
				}
			}

			// Move past the handled samples, or one sample on if this pass stopped early.
			if(InterpolationSearch.phase == Phase.ACTIVE || reached) {
				startIndex = searchIndex + 1;
			}
			else {
				startIndex++;
			}

			// If it has reached the end, stop.
			if(startIndex > endIndex - 1) {
				return;
			}
		}
	}
}
