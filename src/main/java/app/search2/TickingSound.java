/*
 * A Sound tied to a Route that scatters trail particles, switches its volume on or off by distance
 * to a source point, and walks a sampled curve, passing interpolated values on through
 * InterpolationSearch. tick and updateVolume both advance the shared ticks counter, so the
 * particle spacing depends on how often each is called. updateVolume fetches the source position
 * the first time it is needed; getSound returns it, and reset clears it along with the counter.
 * followPath either hands the route and curve to InterpolationSearch in one call when the
 * tolerance is zero, or steps an index through SampleTable.points. For each index it builds a
 * window from index to end and a value, emits them, and moves index on until it passes the last
 * sample.
 */
package app.search2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import javax.annotation.Nullable;

import app.Route;
import app.Sound;

import app.geometry.ParticleType;

import app2.Factory;

import app.curve15.Kind;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.PathFeature;
import app.curve18.Vec3;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class TickingSound extends Sound
{
	static
	{
		while (true)
		{
			if (14 != 0)
			{
				if (2 == 0)
				{
					outer:
					while (true)
					{
						System.out.println("#0");
						if (2 != 0)
						{
							inner:
							while (true)
							{
								System.out.println("#1");
								if (2 == 0)
									break;

								while (true)
								{
									System.out.println("#2");
									if (2 != 0)
									{
										while (true)
										{
											System.out.println("#3");
											if (2 == 0)
												continue inner;

											while (true)
											{
												System.out.println("#4");
												if (2 != 0)
												{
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

				int mask = 0x73D2EDFD & 0xD7AFADFF;
				break;
			}
		}

	}

	private static String[] labels;

	/**
	 * Both tick and updateVolume add one to this counter, and reset sets it back to zero. tick
	 * reads it before adding, so a particle spawns whenever tick sees a multiple of 10.
	 */
	private int ticks;
	/**
	 * The position that updateVolume measures distance from. It stays null until the first
	 * updateVolume call fills it from the world offset, and reset nulls it again, so getSound can
	 * return null.
	 */
	private Vec3 sound;

	/**
	 * Hands the route to Sound and sets nothing else, so ticks starts at 0 and sound at null by
	 * Java defaults.
	 */
	public TickingSound(Route pathable)
	{
		super(pathable);

		while (true)
		{
			if (14 != 0)
			{
				if (2 == 0)
				{
					outer:
					while (true)
					{
						System.out.println("#0");
						if (2 != 0)
						{
							inner:
							while (true)
							{
								System.out.println("#1");
								if (2 == 0)
									break;

								while (true)
								{
									System.out.println("#2");
									if (2 != 0)
									{
										while (true)
										{
											System.out.println("#3");
											if (2 == 0)
												continue inner;

											while (true)
											{
												System.out.println("#4");
												if (2 != 0)
												{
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

				int mask = 1111344713;
				return;
			}
		}

	}

	@Override
	public void tick()
	{
		while (true)
		{
			if (14 != 0)
			{
				if (2 == 0)
				{
					outer:
					while (true)
					{
						System.out.println("#0");
						if (2 != 0)
						{
							inner:
							while (true)
							{
								System.out.println("#1");
								if (2 == 0)
									break;

								while (true)
								{
									System.out.println("#2");
									if (2 != 0)
									{
										while (true)
										{
											System.out.println("#3");
											if (2 == 0)
												continue inner;

											while (true)
											{
												System.out.println("#4");
												if (2 != 0)
												{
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

				int mask = 0xBC584BAA & 0x384CF7BD;
				mask &= 0xDF1F7EEA;
				// The count is read before the increment, so the first call sees 0 and spawns at
				// once. The increment 0x4205 ^ 0x4204 evaluates to 1.
				int tickCount = this.ticks;
				this.ticks += 0x4205 ^ 0x4204;
				// When only tick advances ticks, one call in ten spawns a particle. Because
				// updateVolume also adds one, calls that alternate with updateVolume show tick the
				// values 0, 2, 4 and so on, and it then spawns on every fifth tick call.
				if (tickCount % 10 == 0)
				{
					// nextFloat lies in [0, 1), so subtracting 0.5 and multiplying by 8 gives
					// offsets in [-4, 4) on x and z, and multiplying by 4 gives [-2, 2) on y.
					// Example: a nextFloat of 0.75 yields dx = 0.25 * 8 = 2.0.
					float dx = (route.getRandom().nextFloat() - 0.5F) * 8.0F;
					float dy = (route.getRandom().nextFloat() - 0.5F) * 4.0F;
					float dz = (route.getRandom().nextFloat() - 0.5F) * 8.0F;
					// The particle is raised 2 units plus dy, so its y falls in [getY(), getY() +
					// 4). All three velocity arguments are zero.
					route.world.spawnParticle(ParticleType.TRAIL, route.getX() + dx, route.getY() + 2.0D + dy,
						route.getZ() + dz, 0.0D, 0.0D, 0.0D);
				}

				return;
			}
		}

	}

	@Override
	public void updateVolume()
	{
		while (true)
		{
			if (14 != 0)
			{
				if (2 == 0)
				{
					outer:
					while (true)
					{
						System.out.println("#0");
						if (2 != 0)
						{
							inner:
							while (true)
							{
								System.out.println("#1");
								if (2 == 0)
									break;

								while (true)
								{
									System.out.println("#2");
									if (2 != 0)
									{
										while (true)
										{
											System.out.println("#3");
											if (2 == 0)
												continue inner;

											while (true)
											{
												System.out.println("#4");
												if (2 != 0)
												{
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

				int mask = 0xAB51F321 & 0xB955FFAB;
				// Adds one (0x4141 ^ 0x4140) to the same counter that tick uses to space its
				// spawns.
				this.ticks += 0x4141 ^ 0x4140;
				// The world offset is looked up once and then reused on later calls, until reset
				// clears it.
				if (this.sound == null)
					this.sound = Vec3.of(route.world.offset(Kind.SOURCE, PathFeature.ORIGIN));

				mask &= 0xFDD3F35D;
				// This is a squared distance, so no square root is taken. The bounds below are the
				// squares of 10 and 150.
				double dist = this.sound.distanceToSqr(route.getX(), route.getY(), route.getZ());
				// Muted when too close, too far, or when the route is removed or silent
				if ((dist < 100.0D) || (dist > 22500.0D) || (route.removed) || (route.silent))
				{
					mask &= 0xAF73F2F6;
					// Volume is all or nothing. Example: a route 12 units from the source gives
					// dist 144, which lies inside [100, 22500], so the volume is 1. At 9 units
					// dist is 81 and the volume drops to 0. A removed or silent route gets 0 at
					// any distance.
					route.setVolume(0.0F);
				}
				else
				{
					// A dist of exactly 100 or exactly 22500 lands here, because both bounds are
					// strict comparisons.
					route.setVolume(1.0F);
				}

				mask &= 0xF3DFF740;
				return;
			}
		}

	}

	@Override
	public void reset()
	{
		while (true)
		{
			if (14 != 0)
			{
				if (2 == 0)
				{
					outer:
					while (true)
					{
						System.out.println("#0");
						if (2 != 0)
						{
							inner:
							while (true)
							{
								System.out.println("#1");
								if (2 == 0)
									break;

								while (true)
								{
									System.out.println("#2");
									if (2 != 0)
									{
										while (true)
										{
											System.out.println("#3");
											if (2 == 0)
												continue inner;

											while (true)
											{
												System.out.println("#4");
												if (2 != 0)
												{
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

				int mask = 0xCF093614 & 0xDD4FEC48;
				// Clearing sound makes the next updateVolume fetch the source offset again, and
				// getSound returns null until then.
				this.sound = null;
				// 0x2864 & ~0x6C74 is 0, because every bit of 0x2864 is also set in 0x6C74. If
				// tick runs next, it sees 0 and spawns a particle.
				this.ticks = (0x2864 & ~0x6C74);
				return;
			}
		}

	}

	@Override
	public float getRange()
	{
		while (true)
		{
			if (14 != 0)
			{
				if (2 == 0)
				{
					outer:
					while (true)
					{
						System.out.println("#0");
						if (2 != 0)
						{
							inner:
							while (true)
							{
								System.out.println("#1");
								if (2 == 0)
									break;

								while (true)
								{
									System.out.println("#2");
									if (2 != 0)
									{
										while (true)
										{
											System.out.println("#3");
											if (2 == 0)
												continue inner;

											while (true)
											{
												System.out.println("#4");
												if (2 != 0)
												{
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

				int mask = 0x99277036 & 0x9DB3F97C;
				// The range is a fixed 3.0, whatever the state or distance.
				return 3.0F;
			}
		}

	}

	@Override
	@Nullable
	public Vec3 getSound()
	{
		while (true)
		{
			if (14 != 0)
			{
				if (2 == 0)
				{
					outer:
					while (true)
					{
						System.out.println("#0");
						if (2 != 0)
						{
							inner:
							while (true)
							{
								System.out.println("#1");
								if (2 == 0)
									break;

								while (true)
								{
									System.out.println("#2");
									if (2 != 0)
									{
										while (true)
										{
											System.out.println("#3");
											if (2 == 0)
												continue inner;

											while (true)
											{
												System.out.println("#4");
												if (2 != 0)
												{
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

				int mask = 0x306BB9BD & 0x3EF359BB;
				// Returns null before the first updateVolume call and after reset.
				return this.sound;
			}
		}

	}

	@Override
	public Factory<TickingSound> getType()
	{
		while (true)
		{
			if (14 != 0)
			{
				if (2 == 0)
				{
					outer:
					while (true)
					{
						System.out.println("#0");
						if (2 != 0)
						{
							inner:
							while (true)
							{
								System.out.println("#1");
								if (2 == 0)
									break;

								while (true)
								{
									System.out.println("#2");
									if (2 != 0)
									{
										while (true)
										{
											System.out.println("#3");
											if (2 == 0)
												continue inner;

											while (true)
											{
												System.out.println("#4");
												if (2 != 0)
												{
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

				int mask = 0x967F003F & 0x8C6BE0FF;
				// Every instance reports the same shared factory constant.
				return Factory.TICKING_SOUND;
			}
		}

	}

	@Override
	public void followPath(CurveSampler curve, CurveFlattener mapper)
	{
		while (true)
		{
			if (14 != 0)
			{
				if (2 == 0)
				{
					outer:
					while (true)
					{
						System.out.println("#0");
						if (2 != 0)
						{
							inner:
							while (true)
							{
								System.out.println("#1");
								if (2 == 0)
									break;

								while (true)
								{
									System.out.println("#2");
									if (2 != 0)
									{
										while (true)
										{
											System.out.println("#3");
											if (2 == 0)
												continue inner;

											while (true)
											{
												System.out.println("#4");
												if (2 != 0)
												{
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

				// The value set here is 0x0C0D0C95, and it steers every mask test below. Tracing
				// it through the chains gives one fixed route for each combination of phase, mode
				// and sample values, and the comments below follow that trace.
				int mask = 0x2C0D1CB5 & 0x4C2F2F9F;
				int state;
				// A zero tolerance skips the sample walk. The route and curve go to
				// InterpolationSearch.wrap in one call, and the scan loop then returns at once.
				if (InterpolationSearch.tolerance != 0.0)
				{
					state = 0;
				}
				else
				{
					InterpolationSearch.wrap(this, curve);
					state = 1;
				}

				// Walks the sample table and emits interpolated values; the mask bits pick the order of the steps
				scan:
				while (true)
				{
					// state 1 means finished. Bit 0x200 is clear in the traced mask, so this
					// branch returns. It is reached straight after the zero-tolerance call, or
					// once index runs past the last sample.
					if (state != 0)
					{
						if ((mask & 0x200) == 0)
						{
							mask &= 0x9D7D5DBF;
							return;
						}
						state = 0;
						continue;
					}
					// Bit 0x80000 is set in the traced mask, so a nonzero tolerance carries on
					// into the walk. The AND below leaves the mask at 0x0C0C0C85.
					if ((mask & 0x80000) == 0)
					{
						mask &= ~0x6073D9;
						state = 1;
						continue;
					}
					mask &= 0xCDCC8DEF;

					// index starts at 0, because every bit of 0x4315 is also set in 0x4B15, so the
					// AND yields 0. count comes from the sampler, and target is the first table
					// entry.
					int index = ~0x4B15 & 0x4315;
					int count = CurveSampler.count();
					double target = SampleTable.points[(0x2562 & ~0x2562)];

					// Runs once, before the per-index loop, not once per window.
					Profiler.mark();

					while (true)
					{
						double bound = 0.0D;
						int pos;
						double value;
						int end;
						if (InterpolationSearch.phase != Phase.ACTIVE)
						{
							// Outside ACTIVE, bound lies tolerance thousandths below target. pos
							// then scans forward from index while the next sample is still below
							// target; both constants in the loop test evaluate to 1. The scan
							// stops at count - 1, so end stays inside the table as long as index
							// does.
							mask &= 0xBE7E2BD7;

							bound = target - InterpolationSearch.tolerance * 0.001D;
							pos = index;

							// Example: with points {5, 3, 4, 9} and index 0, target is 5.
							// points[1] = 3 is below 5, so pos moves to 1; points[2] = 4 moves it
							// to 2; points[3] = 9 stops it, so end = 2. With count 0 the test
							// fails at once and end = 0, which equals count.
							while ((pos < count - (0xD03 & 0x2005)) && (SampleTable.points[(pos + (0xD01 & 0x283))] < target))
							{
								pos++;
							}

							mask &= 0xD1E79C5;
							// A window outside ACTIVE starts with value equal to target. The mode
							// steps may later replace it with bound or with the midpoint.
							value = target;
							end = pos;
						}
						else
						{
							// In ACTIVE the window width comes from the tolerance: end =
							// toInt(tolerance) + index - 1, where the last constant evaluates to
							// 1. Example: if toInt(tolerance) is 4, index 2 gives end 5.
							pos = MathUtil.toInt(InterpolationSearch.tolerance) + index - (0x180A ^ 0x180B);

							double left = SampleTable.points[index];
							value = left;
							end = pos;

							// bound is read only when end lies inside the table. Otherwise it
							// keeps 0.0, and the end >= count test below skips the emit.
							if (pos < count)
							{
								bound = SampleTable.points[pos];
								end = pos;
								value = left;
							}
						}

						pick:
						while (true)
						{
							int next;
							// In the traced mask, bits 0x1, 0x4, 0x80 and 0x8000000 are set and
							// bits 0x2, 0x20000 and 0x400000 are clear. This chain therefore falls
							// through to the innermost test: end >= count goes to step 0, a mode
							// other than CURRENT goes to step 1, and CURRENT goes straight to step
							// 3. The AND on that arm leaves the mask as it is.
							if ((mask & 0x1) == 0)
							{
								mask &= 0xD2E2C4ED;
								next = 8;
							}
							else if ((mask & 0x2) != 0)
							{
								mask &= 0xC6EBB6CD;
								next = 7;
							}
							else if ((mask & 0x20000) != 0)
							{
								mask &= 0x3C43CBCF;
								next = 6;
							}
							else if ((mask & 0x8000000) == 0)
							{
								mask &= 0x3258482;
								next = 5;
							}
							else if ((mask & 0x1) != 0)
							{
								if ((mask & 0x20000) == 0)
								{
									if ((mask & 0x400000) != 0)
									{
										mask &= 0x504B11FA;
										next = 2;
									}
									else if ((mask & 0x80) != 0)
									{
										if ((mask & 0x400000) == 0)
										{
											mask &= 0x4E8F9EF7;
											if (end >= count)
											{
												next = 0;
											}
											else if (InterpolationSearch.mode != Mode.CURRENT)
											{
												next = 1;
											}
											else
											{
												next = 3;
											}
										}
										else
										{
											next = 0;
										}
									}
									else
									{
										next = 1;
									}
								}
								else
								{
									next = 3;
								}
							}
							else
							{
								next = 4;
							}

							int nextIndex;
							run:
							while (true)
							{
								switch (next)
								{
									// Step 0 handles a window that runs past the table end. The
									// traced mask reaches pos = 0 and leaves the switch without
									// emitting. In ACTIVE, control then goes to the default step,
									// which sets nextIndex to end + 1, past the table, so the walk
									// ends.
									case 0:
										if ((mask & 0x200) != 0)
										{
											mask &= 0xB0628360;
											next = 8;
											continue;
										}
										if ((mask & 0x2) != 0)
										{
											mask &= 0x460FBDE4;
											next = 7;
											continue;
										}
										if ((mask & 0x400000) != 0)
										{
											mask &= 0x800161F4;
											next = 6;
											continue;
										}
										if ((mask & 0x1) == 0)
										{
											mask &= 0x5D6A008A;
											next = 5;
											continue;
										}
										if ((mask & 0x100000) != 0)
										{
											mask &= 0xD0D2829B;
											next = 4;
											continue;
										}
										if ((mask & 0x4000000) != 0)
										{
											if ((mask & 0x1) != 0)
											{
												if ((mask & 0x2000000) != 0)
												{
													mask &= 0x13E7DD0F;
													next = 1;
													continue;
												}
												if ((mask & 0x100000) != 0)
												{
													mask &= 0x1BE073C6;
													continue pick;
												}
												mask &= 0xBEDE8B8D;
												// ~0x7AD7 & 0x1295 is 0, because every bit of 0x1295
												// is set in 0x7AD7.
												pos = (~0x7AD7 & 0x1295);
												break;
											}
											next = 2;
											continue;
										}
										next = 3;
										continue;
									// Step 1 applies a mode other than CURRENT. START replaces
									// value with bound and goes to step 3; any other mode goes to
									// step 2 for the midpoint.
									case 1:
										if ((mask & 0x80000) == 0)
										{
											mask &= 0xB0BBD4E3;
											next = 8;
											continue;
										}
										if ((mask & 0x8000000) == 0)
										{
											mask &= 0x511120C6;
											next = 7;
											continue;
										}
										if ((mask & 0x80000) == 0)
										{
											mask &= 0xCE18224F;
											next = 6;
											continue;
										}
										if ((mask & 0x2000000) == 0)
										{
											if ((mask & 0x8000000) == 0)
											{
												mask &= 0xB72466EE;
												next = 4;
												continue;
											}
											if ((mask & 0x80) != 0)
											{
												if ((mask & 0x80000) != 0)
												{
													if ((mask & 0x7FFFFFFF) == 0)
													{
														mask &= 0x35D79E01;
														next = 0;
														continue;
													}
													if ((mask & 0x4) != 0)
													{
														mask &= 0x8ECD8DF7;
														if (InterpolationSearch.mode != Mode.START)
														{
															next = 2;
															continue;
														}
														// Under START, the emitted value is the window's
														// bound. Outside ACTIVE that is target minus
														// tolerance/1000; in ACTIVE it is points[end].
														value = bound;
														next = 3;
														continue;
													}
													continue pick;
												}
												next = 2;
												continue;
											}
											next = 3;
											continue;
										}
										next = 5;
										continue;
									// Step 2 averages bound and value, then passes on to step 3.
									case 2:
										if ((mask & 0x80000) == 0)
										{
											mask &= 0x94CEF260;
											next = 8;
											continue;
										}
										if ((mask & 0x4) == 0)
										{
											mask &= 0xF28D9D15;
											next = 7;
											continue;
										}
										if ((mask & 0x800) == 0)
										{
											mask &= 0xDBC117E0;
											next = 6;
											continue;
										}
										if ((mask & 0x4) != 0)
										{
											if ((mask & 0x80) != 0)
											{
												if ((mask & 0x4) != 0)
												{
													if ((mask & 0x7FFFFFFF) != 0)
													{
														if ((mask & 0x40000) == 0)
														{
															mask &= 0x160E2CE7;
															next = 0;
															continue;
														}
														if ((mask & 0x200) != 0)
														{
															mask &= 0xA91A61B2;
															continue pick;
														}
														mask &= 0x4F4D6AE5;
														// Example: outside ACTIVE with target 5 and
														// tolerance 200, bound is 5 - 0.2 = 4.8, and value
														// becomes 0.5 * (4.8 + 5) = 4.9.
														value = 0.5D * (bound + value);
														next = 3;
														continue;
													}
													next = 1;
													continue;
												}
												next = 3;
												continue;
											}
											next = 4;
											continue;
										}
										next = 5;
										continue;
									// Step 3 decides how the window is emitted. The PENDING test
									// below sets pos to 1 on the path that emits a full window;
									// every other case goes to step 4 first.
									case 3:
										if ((mask & 0x40000) == 0)
										{
											mask &= 0x8FAEF85;
											next = 8;
											continue;
										}
										if ((mask & 0x7FFFFFFF) == 0)
										{
											mask &= 0x35BDE298;
											next = 7;
											continue;
										}
										if ((mask & 0x100000) != 0)
										{
											mask &= 0x705F3D05;
											next = 6;
											continue;
										}
										if ((mask & 0x4) != 0)
										{
											if ((mask & 0x80000) == 0)
											{
												mask &= 0xE56465E2;
												next = 4;
												continue;
											}
											if ((mask & 0x8000000) != 0)
											{
												if ((mask & 0x1) != 0)
												{
													if ((mask & 0x4) != 0)
													{
														if ((mask & 0x80) == 0)
														{
															mask &= 0x3C425660;
															continue pick;
														}
														mask &= 0x2CEF7AD5;
														// Outside ACTIVE, only a PENDING phase with
														// points[index] below target emits for the window
														// and moves on. Target is points[0], so this test
														// never holds at index 0, and the walk moves one
														// sample on from there.
														if ((InterpolationSearch.phase != Phase.PENDING) || !(SampleTable.points[index] < target))
														{
															next = 4;
															continue;
														}
														// 0x379 & 0x2001 is 1, since the lowest bit is the
														// only one the two constants share.
														pos = (0x379 & 0x2001);
														next = 5;
														continue;
													}
													next = 0;
													continue;
												}
												next = 1;
												continue;
											}
											next = 2;
											continue;
										}
										next = 5;
										continue;
									// Step 4 sets pos to 0 (0x160A & ~0x560A is 0), so that step 5
									// can tell this path apart from the PENDING one.
									case 4:
										if ((mask & 0x100000) == 0)
										{
											if ((mask & 0x7FFFFFFF) == 0)
											{
												mask &= 0x5381BDF5;
												next = 7;
												continue;
											}
											if ((mask & 0x1) == 0)
											{
												mask &= 0xD187DD9F;
												next = 6;
												continue;
											}
											if ((mask & 0x4) == 0)
											{
												mask &= 0x33F5E8C;
												next = 5;
												continue;
											}
											if ((mask & 0x40000) != 0)
											{
												if ((mask & 0x2000000) == 0)
												{
													if ((mask & 0x7FFFFFFF) != 0)
													{
														if ((mask & 0x4) != 0)
														{
															if ((mask & 0x400000) != 0)
															{
																mask &= 0x5C651A26;
																continue pick;
															}
															mask &= 0xFE5C89B5;
															pos = (0x160A & ~0x560A);
															next = 5;
															continue;
														}
														next = 0;
														continue;
													}
													next = 1;
													continue;
												}
												next = 2;
												continue;
											}
											next = 3;
											continue;
										}
										next = 8;
										continue;
									// Step 5 chooses the kind of emit. In ACTIVE, or with pos 1
									// from the PENDING path, it goes to step 6 for a full window.
									// Outside ACTIVE with pos 0, it goes to step 7.
									case 5:
										if ((mask & 0x2) != 0)
										{
											mask &= 0x6616E11F;
											next = 8;
											continue;
										}
										if ((mask & 0x1) != 0)
										{
											if ((mask & 0x200) == 0)
											{
												if ((mask & 0x2000000) == 0)
												{
													if ((mask & 0x40000) == 0)
													{
														mask &= 0x825EB60F;
														next = 3;
														continue;
													}
													if ((mask & 0x2000000) == 0)
													{
														if ((mask & 0x2000000) != 0)
														{
															mask &= 0xA5D87141;
															next = 1;
															continue;
														}
														if ((mask & 0x80) != 0)
														{
															if ((mask & 0x4000000) != 0)
															{
																mask &= 0x7E4DFEB7;
																if ((InterpolationSearch.phase == Phase.ACTIVE) || (pos != 0))
																{
																	next = 6;
																	continue;
																}
																next = 7;
																continue;
															}
															continue pick;
														}
														next = 0;
														continue;
													}
													next = 2;
													continue;
												}
												next = 4;
												continue;
											}
											next = 6;
											continue;
										}
										next = 7;
										continue;
									case 6:
										if ((mask & 0x2) == 0)
										{
											if ((mask & 0x4000000) == 0)
											{
												mask &= 0x81507A9;
												next = 7;
												continue;
											}
											if ((mask & 0x4000000) != 0)
											{
												if ((mask & 0x80000) == 0)
												{
													mask &= 0x1D702B17;
													next = 4;
													continue;
												}
												if ((mask & 0x2000000) == 0)
												{
													if ((mask & 0x80000) != 0)
													{
														if ((mask & 0x4) == 0)
														{
															mask &= 0x17B8F92D;
															next = 1;
															continue;
														}
														if ((mask & 0x7FFFFFFF) == 0)
														{
															mask &= 0x1189F715;
															next = 0;
															continue;
														}
														if ((mask & 0x8000000) == 0)
														{
															mask &= 0x5EFA9951;
															continue pick;
														}
														mask &= 0x6C5DB98D;
														// Emits value with the window from index to end. The
														// default step then sets nextIndex to end + 1, so
														// the next window starts just after this one.
														// Example: index 0 and end 2 lead to index 3.
														InterpolationSearch.wrap(curve, value, index, end);
														break;
													}
													next = 2;
													continue;
												}
												next = 3;
												continue;
											}
											next = 5;
											continue;
										}
										next = 8;
										continue;
									// Under the traced mask, step 7 is entered from step 5 when
									// the phase is not ACTIVE and pos is 0. It passes the current
									// sampler point, value and 0.0 instead of a window.
									case 7:
										if ((mask & 0x100000) == 0)
										{
											if ((mask & 0x200) != 0)
											{
												mask &= 0xE9BC0678;
												next = 6;
												continue;
											}
											if ((mask & 0x20000) != 0)
											{
												mask &= 0x4F8EB18F;
												next = 5;
												continue;
											}
											if ((mask & 0x200) == 0)
											{
												if ((mask & 0x100000) == 0)
												{
													if ((mask & 0x80000) == 0)
													{
														mask &= 0x9B1AF02D;
														next = 2;
														continue;
													}
													if ((mask & 0x800) == 0)
													{
														mask &= 0x75EFAFEE;
														next = 1;
														continue;
													}
													if ((mask & 0x200) == 0)
													{
														if ((mask & 2) != 0)
														{
															mask &= 0x2DAF9930;
															continue pick;
														}
														mask &= 0x7E4DBFE7;
														// This emit carries no window. Index moves one
														// sample on, so the next pass re-reads the phase and
														// tries the following index.
														InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
														break;
													}
													next = 0;
													continue;
												}
												next = 3;
												continue;
											}
											next = 4;
											continue;
										}
										next = 8;
										continue;
									// The default step, reached as next = 8, sets nextIndex one
									// past end and leaves the run loop. Under the traced mask,
									// every emitted window and every ACTIVE window past the table
									// end arrive here.
									default:
										if ((mask & 0x80000) != 0)
										{
											if ((mask & 0x4000000) == 0)
											{
												mask &= 0x608F7AF9;
												next = 6;
												continue;
											}
											if ((mask & 0x4000000) != 0)
											{
												if ((mask & 0x80) == 0)
												{
													mask &= 0xF03C3856;
													next = 4;
													continue;
												}
												if ((mask & 0x2000000) != 0)
												{
													mask &= 0xABE8C917;
													next = 3;
													continue;
												}
												if ((mask & 0x40000) == 0)
												{
													mask &= 0x8158E279;
													next = 2;
													continue;
												}
												if ((mask & 0x200) != 0)
												{
													mask &= 0xC8E053C4;
													next = 1;
													continue;
												}
												if ((mask & 0x7FFFFFFF) != 0)
												{
													if ((mask & 0x2) != 0)
													{
														mask &= 0xD55F5A42;
														continue pick;
													}
													mask &= 0x8CEFBBED;
													// 0xD3 & 0x805 evaluates to 1.
													nextIndex = end + (0xD3 & 0x805);
													break run;
												}
												next = 0;
												continue;
											}
											next = 5;
											continue;
										}
										next = 7;
										continue;
								}

								// In ACTIVE, every window, emitted or not, goes on to the default
								// step, so index jumps to end + 1.
								if (InterpolationSearch.phase == Phase.ACTIVE)
								{
									next = 8;
									continue;
								}
								// Outside ACTIVE, pos 0 marks a window that did not emit, and that
								// moves index one sample on.
								nextIndex = index + 1;
								if (pos == 0)
									break;

								// The PENDING path, which carries pos 1, lands here and also moves
								// index past end.
								next = 8;
							}

							// On every path traced above the mask is 0x0C0C0885 by this point, and
							// this AND keeps it. Later windows therefore take the same branches as
							// the first.
							mask &= 0x8FCCD8A7;
							index = nextIndex;
							// The loop goes on while nextIndex is at most count - 1, since 0x3301
							// & 0x487 is 1. Past that, state 1 sends control back to the scan
							// loop, which returns.
							if (nextIndex <= count - (0x3301 & 0x487))
								break;

							state = 1;
							continue scan;
						}
					}
				}
			}
		}

	}
}
