/*
 * Handles the two ways of using an item: on a block and in the air. It also has an update routine
 * that walks a sample table in windows. Using the item on an inactive obsidian block marks it
 * active, consumes one item, and may spawn a portal ringed with fire. Using it in the air refuses
 * obsidian targets, then tries to place a tree feature near the player and drops the held stack
 * there. The update routine passes each window to InterpolationSearch.wrap and leaves
 * `SampleTable.points` unchanged.
 */
package app.math;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.render.Entity;
import app.audio.resample.ItemEntity;
import app.audio.resample.FitContext;

import app.pathing.Alignment;
import app.pathing.PackedVec3i;
import app.pathing.SoundEvent;

import app.search.Block;

import app.curve3.ActionResult;

import app.curve6.Anchor;
import app.curve2.Feature;

import app.curve20.World;

import app.geometry.Blocks;

import app.curve10.BaseLayout;
import app.curve10.CollisionResult;

import app.curve11.InteractionResult;

import app.curve12.Context;

import app.curve14.Portal;

import app.ai.goal.Result;

import app.search2.Context2;

import ai.patrol.ItemStack;

import app.path.Renderer;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CacheKey;
import app.geom.CurveFlattener;

import app.curve17.PageLayout;

import aac.spectrum.BlockState;
import aac.spectrum.Base;

import app.curve18.CurveSampler;

import app.render3.CameraConfig;

import app.curve19.PortalResult;

public class ItemUseHandler extends Base{

	public ItemUseHandler(Context elem) {
		super(elem);
	}

	@Override
	public InteractionResult useOn(FitContext context) {
		World world = context.getLevel();
		PackedVec3i blockpos = context.getBlockPos();
		BlockState blockstate = world.getBlockState(blockpos);
		// Any block that is not obsidian, or obsidian that is already active, gives PASS, so
		// repeated use changes nothing.
		if (!blockstate.is(Blocks.OBSIDIAN) || blockstate.getValue(Portal.ACTIVE)) {
			return InteractionResult.PASS;
		} else if (world.isClientSide) {
			return InteractionResult.SUCCESS;
		} else {
			BlockState blockstate1 = blockstate.setValue(Portal.ACTIVE, true);
			// The shape update is given both the old and the new state, so it must run before
			// setBlock overwrites the old one.
			Block.updateShape(blockstate, blockstate1, world, blockpos);
			world.setBlock(blockpos, blockstate1, 2);
			world.updateNeighborsAt(blockpos, Blocks.OBSIDIAN);
			context.getItem().shrink(0xffff3d31 ^ 0xffff3d30);
			world.levelEvent(1503, blockpos, 0);
			PortalResult ahhshoulddoit = Portal.get().trySpawnPortal(world, blockpos);
			if (ahhshoulddoit != null) {
				// The fire square covers offsets -3 to -1 on both x and z from the portal origin,
				// so it sits diagonally outside the origin.
				PackedVec3i bp = ahhshoulddoit.getOrigin().offset(-3, 0, -3);
				// fill the 3x3 area starting at the shifted origin
				for(int i = 0; i < 3; ++i)
					for(int num = 0; num < 3; ++num) {
						world.setBlock(bp.offset(i, 0, num)
								, Blocks.FIRE.defaultState()
								, 2);
					}

				world.broadcastEvent(1038, bp.offset(1, 0, 8768 ^ 8769), (1967 ^ 7777 ^ 1967) ^ 7777);
			}
			return InteractionResult.CONSUME;
		}
	}
	
	@Override
	public Result<ItemStack> use(World level, AbstractCurveFiller player, ActionResult hand) {
		ItemStack itemstack = player.getItemInHand(hand);
		// An obsidian block hit returns fail here, which leaves that case to useOn.
		BaseLayout hitresult = raycast(level, player, CameraConfig.NONE);
		if (hitresult.getAlignment() == CollisionResult.BLOCK &&
				level.getBlockState(((PageLayout)hitresult).getRange()).is(Blocks.OBSIDIAN))
			return Result.fail(itemstack);

		player.startUsingItem(hand);
		if(level instanceof Context2) {
			PackedVec3i pos = ((Context2) level).getChunkSource().getGenerator().placeFeature( ((Context2) level), Feature.TREE, player.getBlockPos(),
					100, false);
			if(pos != null) {
				ItemEntity itementity = new ItemEntity(level, player.getX(), player.getEyeY(0.5D), player.getZ());
				itementity.setItem(itemstack);
				itementity.setPos(pos);
				level.addEntity(itementity);
				if(player instanceof CacheKey) {
					Renderer.INSTANCE.trackUse((CacheKey) player,pos);
				}
				level.playSound((AbstractCurveFiller) null, player.getX(), player.getY(), player.getZ(),
						SoundEvent.PICKUP, Anchor.PLAYERS,
						0.5F,
						0.4F / (RANDOM.nextFloat() * 0.4F + 0.8F));
				level.levelEvent((AbstractCurveFiller) null, 1003, player.getBlockPos(), 0);
				// Players in creative mode keep the stack unchanged.
				if (!player.abilities.creative) {
					itemstack.shrink(1);
				}
				player.addItem(Alignment.MOTION.statFor(this));
				player.completeUse(hand, true);
				return Result.success(itemstack);
			}
		}
		return Result.consume(itemstack);
	}

	@Override
	public void onUpdate(CurveSampler sampler, CurveFlattener flattener) {
		// With zero tolerance no windowing is done; the whole sampler goes to a single wrap call.
		if(InterpolationSearch.tolerance == 0.0){
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		// The reference value is read from index 0, so the table must not be empty.
		double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double bound = 0.0;
			int end;
			double value;
			int lastIndex;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// With first 2.0 and tolerance 50, the bound is 1.95.
				bound = first - InterpolationSearch.tolerance * 0.001D;
				end = start;
				// advance while the next sample is still below the first one
				while (end < count - 1
						&& SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
				lastIndex = end;
			} else {
				// The window is round(tolerance) samples wide. With start 4 and tolerance 3,
				// lastIndex is 6.
				end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				lastIndex = end;
				if (end < count) {
					bound = SampleTable.points[end];
				}
			}
			// A window that runs past the table end is not wrapped; it only moves start forward.
			if (lastIndex >= count) {
				end = 0;
			} else {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Any other mode uses the midpoint. With bound 1.95 and value 2.0 the
						// value becomes 1.975.
						value = 0.5 * (bound + value);
					} else {
						value = bound;
					}
				}
				if (InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < first) {
					// In the non-active phases, end now serves as a flag. It marks a PENDING
					// window whose start sample is below the first sample.
					end = 1;
				} else {
					end = 0;
				}
				if (InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
					InterpolationSearch.wrap(sampler, value, start, lastIndex);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			int j;
			// Active or flagged windows jump past their last index; all others advance by one
			// sample.
			if (InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
				j = lastIndex + 1;
			} else {
				j = start + 1;
			}
			start = j;
			if (j > count - 1) {
				return;
			}
		}
	}

}
