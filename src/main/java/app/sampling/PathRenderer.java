/*
 * Handles a use action and a draw action on behalf of Base. use reads a stack from the filler and,
 * only when the world is not active, gives it to a new PathSearch that is queued on the world. It
 * then adds an aligned item to the filler, shrinks the stack outside creative and returns it. draw
 * walks SampleTable.points in windows and hands each window to InterpolationSearch.wrap, driven by
 * static state set elsewhere: InterpolationSearch tolerance, phase and mode, plus
 * CurveSampler.count().
 */
package app.sampling;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.Alignment;

import app.curve3.ActionResult;

import app.curve20.World;

import app.curve12.Context;

import app.ai.goal.Result;

import app.search.PathSearch;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import aac.spectrum.Base;

/**
 * Built from a Context passed straight to Base; it holds no instance fields of its own.
 */
public class PathRenderer extends Base
{

	private static String[] strings;

	static
	{
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					outer: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							middle: while (true) {
								System.out.println("#1");
								if (2 == 0)
									break;
								while (true) {
									System.out.println("#2");
									if (2 != 0) {
										while (true) {
											System.out.println("#3");
											if (2 == 0)
												continue middle;
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0)
														break outer;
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
				int flags = 0x213dda52 & 0xbdd9ff12;
				break;
			}
		}
	}

	public PathRenderer( Context context )
	{
		super( context );
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					outer: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							middle: while (true) {
								System.out.println("#1");
								if (2 == 0)
									break;
								while (true) {
									System.out.println("#2");
									if (2 != 0) {
										while (true) {
											System.out.println("#3");
											if (2 == 0)
												continue middle;
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0)
														break outer;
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
				int flags = 104772974;
				break;
			}
		}
	}

	@Override
	public Result< ItemStack > use( World world, AbstractCurveFiller filler, ActionResult result )
	{
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					outer: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							middle: while (true) {
								System.out.println("#1");
								if (2 == 0)
									break;
								while (true) {
									System.out.println("#2");
									if (2 != 0) {
										while (true) {
											System.out.println("#3");
											if (2 == 0)
												continue middle;
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0)
														break outer;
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
				int flags = 0xde3f3497 & 0xd3de75fc;
				// This one stack reference is given to the search, shrunk below and returned.
				ItemStack stack = filler.getStack( result );
				if ( !world.active )
				{
					PathSearch path = new PathSearch(world,filler);
					path.setStack(stack);
					// Configures the search from the filler and its origin coordinates, with the
					// trailing constants passed as they stand.
					path.configure( filler, filler.originX, filler.originY, (float) -20, 0.5f, 1 );
					world.addSearch(path);
				}
				flags = flags & 0xcafff51f;
				// Runs whether or not a search was queued above.
				filler.addItem( Alignment.DEFAULT.apply( this ) );
				// Outside creative the use takes one item from the returned stack, after the use
				// has already been counted.
				if ( !filler.settings.creative )
				{
					stack.shrink( 1 );
				}
				flags = flags & 0xc4d72416;
				// The second argument tells Result whether this world is client side.
				return Result.of( stack, world.isClientSide() );
			}
		}
		
	}

	@Override
	public void draw( CurveSampler sampler, CurveFlattener flattener )
	{
		
		while (true) {
			
			if (14 != 0) {
				if (2 == 0) {
					outer: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							middle: while (true) {
								System.out.println("#1");
								if (2 == 0)
									break;
								while (true) {
									System.out.println("#2");
									if (2 != 0) {
										while (true) {
											System.out.println("#3");
											if (2 == 0)
												continue middle;
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0)
														break outer;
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
				int flags = 0x98ad8a2a & 0x9ff997bb;
				// A zero tolerance skips the scan and hands this renderer and the sampler to wrap
				// in a single call.
				if ( InterpolationSearch.tolerance == 0.0 )
				{
					InterpolationSearch.wrap( this, sampler );
					return;
				}
				flags &= 0xdc3d27c1;
				int start = 0;
				int count = CurveSampler.count();
				// Every window is measured against the first sample, so points must hold at least
				// one entry even when count is zero.
				final double target = SampleTable.points[0];
				Profiler.mark();
				// Each pass handles one window from start to last and sets start for the next
				// pass; the loop ends only through a return.
				while (true)
				{
					double end = 0.0;
					int index;
					double value;
					int last;
					if ( InterpolationSearch.phase != Phase.ACTIVE )
					{
						// Outside ACTIVE the window closes just below the target: with target 10
						// and tolerance 500, end is 10 - 0.5 = 9.5.
						end = target - InterpolationSearch.tolerance * 0.001;
						index = start;
						// Skip ahead while the following samples stay below the first one
						while ( index < count - 1 && SampleTable.points[index + 1] < target )
						{
							index++;
						}
						// The scan stops at count - 1 at most, so here last stays inside the table
						// unless count is zero.
						value = target;
						last = index;
					}
					else
					{
						// Fixed-size window derived from the tolerance
						index = MathUtil.round( InterpolationSearch.tolerance ) + start - 1;
						// With tolerance 4 and start 2 the window covers samples 2 to 5; end is
						// read only if index 5 is inside the table, otherwise it keeps 0.0.
						value = SampleTable.points[start];
						last = index;
						if ( index < count )
						{
							end = SampleTable.points[index];
						}
					}
					int next;
					// In ACTIVE an overrun window gives next = last + 1, which passes count - 1
					// and ends the loop.
					if ( last >= count )
					{
						next = InterpolationSearch.phase == Phase.ACTIVE ? last + 1 : start;
					}
					else
					{
						// CURRENT keeps value as set above, START takes end, and any other mode
						// takes the midpoint, so value 10 and end 9.5 give 9.75.
						if ( InterpolationSearch.mode != Mode.CURRENT )
						{
							if ( InterpolationSearch.mode != Mode.START )
							{
								value = 0.5 * ( end + value );
							}
							else
							{
								value = end;
							}
						}
						// PENDING moves by whole windows only while the start sample lies below
						// the target.
						boolean advance = InterpolationSearch.phase == Phase.PENDING
								&& SampleTable.points[start] < target;
						if ( InterpolationSearch.phase == Phase.ACTIVE || advance )
						{
							InterpolationSearch.wrap( sampler, value, start, last );
						}
						else
						{
							// Otherwise only the sampler's current point is sent, with the chosen
							// value and 0.0.
							InterpolationSearch.wrap( sampler.current(), value, 0.0 );
						}
						// Window passes jump past last, while single-point passes step one sample,
						// so start 3 becomes 4.
						next = InterpolationSearch.phase == Phase.ACTIVE || advance ? last + 1 : start + 1;
					}
					start = next;
					// Stops once next passes the last index, count - 1.
					if ( next > count - 1 )
					{
						return;
					}
				}
			}
		}
	}

}
