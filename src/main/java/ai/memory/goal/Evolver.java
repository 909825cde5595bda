/*
 * Turns a target's kind into one randomly varied Individual, which it appends to the inherited
 * population. Separately, search walks SampleTable.points through InterpolationSearch.wrap. The
 * ConfigHolder overload of evolve casts its config to Target and calls the Target overload. That
 * overload settles a Phase5 and some Params fields from t.kind and random draws, picks a resource
 * variant, builds a piece through cfg.createBuilder, places it with Placement.place at a level
 * taken from g.spreadAt, adds the Individual and then calls finish. search reads the static
 * tolerance, phase and mode of InterpolationSearch, takes points[0] as its goal and steps a start
 * index from 0 until the index passes count - 1.
 */
package ai.memory.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import ai.patrol.ChunkGenerator;
import patrol.Target;

import app.audio.resample.Cell;
import app.codec2.BaseRenderer;
import curve10.Placement;
import curve15.Individual;
import app.curve2.Feature;
import app.search.BlockSetter;

import app.geom.CurveFlattener;
import app10.Params;
import aac.spectrum.ResourceLocation;

import app11.Builder2;

import app4.BaseFeature;
import app4.ConfigHolder;
import shapes.Phase5;
import app4.SampleTable;

import app7.Bounds2;
import app.curve18.CurveSampler;
import segments.TargetKind;

import app.ai.goal.Kind;
import app.curve11.Context2;
import inventory.Offset2;
import app.math.InterpolationSearch;
import app.path.Clock;
import app.pathing.PackedVec3i;

/**
 * Both entry points keep their working values in locals. The state they touch lives in inherited
 * members such as random and population, and in static members of InterpolationSearch,
 * SampleTable, Placement and CurveSampler.
 */
public class Evolver
extends BaseRenderer
{
	private static String[] names;

	static
	{
		int mask = 0x1ad4939f & 0x1f77a91f;
		l0:
		for (;;)
		{
			if (14 != 0)
			{
				if (2 == 0)
				{
					l1:
					for (;;)
					{
						System.out.println("#0");
						if (2 != 0)
						{
							l2:
							for (;;)
							{
								System.out.println("#1");
								if (2 == 0)
									break;
								for (;;)
								{
									System.out.println("#2");
									if (2 != 0)
									{
										l3:
										for (;;)
										{
											System.out.println("#3");
											if (2 == 0)
												continue l2;
											for (;;)
											{
												System.out.println("#4");
												if (2 != 0)
												{
													System.out.println("#5");
													if (2 != 0)
														break l1;
													break;
												}
											}
											continue l3;
										}
									}
								}
							}
						}
					}
				}
				break l0;
			}
		}
	}

	public Evolver (Feature f, int x, int y, BlockSetter d, int index,
			long seed)
	{
		// Every argument goes unchanged to BaseRenderer, and the constructor sets no field
		// declared in this class. So random, population and finish, which evolve relies on, come
		// from the superclass.
		super (f, x, y, d, index, seed);
		int seedBits = 889508997;
		l0:
		for (;;)
		{
			if (14 != 0)
			{
				if (2 == 0)
				{
					l1:
					for (;;)
					{
						System.out.println("#0");
						if (2 != 0)
						{
							l2:
							for (;;)
							{
								System.out.println("#1");
								if (2 == 0)
									break;
								for (;;)
								{
									System.out.println("#2");
									if (2 != 0)
									{
										l3:
										for (;;)
										{
											System.out.println("#3");
											if (2 == 0)
												continue l2;
											for (;;)
											{
												System.out.println("#4");
												if (2 != 0)
												{
													System.out.println("#5");
													if (2 != 0)
														break l1;
													break;
												}
											}
											continue l3;
										}
									}
								}
							}
						}
					}
				}
				break l0;
			}
		}
	}

	/**
	 * Only casts and delegates. config must be a Target at runtime, or the cast throws
	 * ClassCastException before anything is drawn or added. A null config passes the cast and then
	 * fails with a NullPointerException when the Target overload reads t.kind.
	 */
	@Override
	public void evolve (ChunkGenerator g, Context2 cfg, int offsetX,
			int offsetZ, BaseFeature args, ConfigHolder config)
	{
		int mixed = 0x88f6c88c & 0xd8b68fcc;
		l0:
		for (;;)
		{
			if (14 != 0)
			{
				if (2 == 0)
				{
					l1:
					for (;;)
					{
						System.out.println("#0");
						if (2 != 0)
						{
							l2:
							for (;;)
							{
								System.out.println("#1");
								if (2 == 0)
									break;
								for (;;)
								{
									System.out.println("#2");
									if (2 != 0)
									{
										l3:
										for (;;)
										{
											System.out.println("#3");
											if (2 == 0)
												continue l2;
											for (;;)
											{
												System.out.println("#4");
												if (2 != 0)
												{
													System.out.println("#5");
													if (2 != 0)
														break l1;
													break;
												}
											}
											continue l3;
										}
									}
								}
							}
						}
					}
				}
				// The cast picks the Target overload explicitly; without it this call would
				// resolve to this same ConfigHolder method.
				evolve (g, cfg, offsetX, offsetZ, args, (Target) config);
				return;
			}
		}
	}

	/**
	 * Each call that returns normally appends exactly one Individual to population and then calls
	 * finish. Every path out of the kind selection reaches the shared tail that draws the variant,
	 * builds, places and adds. At most two random draws decide the phase and useSmooth. Then come
	 * the variant draw, Clock.pick and the cell draw, in that order. t must be non-null, since
	 * t.kind is read first.
	 */
	public void evolve (ChunkGenerator g, Context2 cfg, int offsetX,
			int offsetZ, BaseFeature args, Target t)
	{
		int flags = 0xec3d1b35 & 0x8f1cdd63;
		l0:
		for (;;)
		{
			if (14 != 0)
			{
				if (2 == 0)
				{
					l1:
					for (;;)
					{
						System.out.println("#0");
						if (2 != 0)
						{
							l2:
							for (;;)
							{
								System.out.println("#1");
								if (2 == 0)
									break;
								for (;;)
								{
									System.out.println("#2");
									if (2 != 0)
									{
										l3:
										for (;;)
										{
											System.out.println("#3");
											if (2 == 0)
												continue l2;
											for (;;)
											{
												System.out.println("#4");
												if (2 != 0)
												{
													System.out.println("#5");
													if (2 != 0)
														break l1;
													break;
												}
											}
											continue l3;
										}
									}
								}
							}
						}
					}
				}
				// A new Params is made on each call. The branches below set only some of its
				// fields, so any field a path leaves alone keeps whatever new Params() gives it.
				// For example, scaleFactor is never set on the THIRD path or for kinds with no
				// case of their own.
				Params params = new Params ();
				Phase5 phase;
				// Choose the phase and the smoothing settings from the target kind
				if (t.kind != TargetKind.NONE)
				{
					// flags enters as 0x8c1c1921 (0xec3d1b35 & 0x8f1cdd63). With those bits the
					// chain below lands on the FIRST test, and each switch case then lands on one
					// kind test. So kinds are tried in the order FIRST, SECOND, THIRD, FOURTH,
					// FIFTH, and any other kind ends in case 4.
					l4:
					for (;;)
					{
						Params cand;
						int smooth;
						int route;
						l5:
						{
							int pick;
							l6:
							{
								int sel;
								if ((flags & 0x8000000) == 0)
								{
									flags &= ~0x54f336;
									sel = 6;
								}
								else if ((flags & 0x1000000) != 0)
								{
									flags &= 0xd835a6c4;
									sel = 5;
								}
								else if ((flags & 0x80) == 0)
								{
									if ((flags & 0x400000) != 0)
									{
										flags &= 0xb2be2913;
										sel = 3;
									}
									else if ((flags & 0x8000000) == 0)
									{
										flags &= 0xb5fe7b6f;
										sel = 2;
									}
									else if ((flags & 0x100000) != 0)
									{
										if ((flags & 0x1000000) != 0)
										{
											flags &= 0xfd1c23e7;
											sel = 0;
										}
										else
										{
											flags &= 0xbefafdb9;
											// FIRST gives phase FIRST. A draw below 0.5 sets
											// smooth to 1 directly. Any other draw goes through
											// the pick loop, which sets smooth to 0. Both continue
											// on route 0, so FIRST always ends with scaleFactor
											// 0.8, decorated and clamp true, and useSmooth true
											// with probability one half.
											if (t.kind == TargetKind.FIRST)
											{
												phase = Phase5.FIRST;
												cand = params;
												if (!(random.nextFloat () < 0.5f))
												{
													pick = 0;
													break l6;
												}
												// 0xffff8488 and 0xffff8489 differ only in bit 0, so
												// smooth is 1 here.
												smooth = 0xffff8488 ^ 0xffff8489;
												route = 0;
												break l5;
											}
											sel = 0;
										}
									}
									else
									{
										sel = 1;
									}
								}
								else
								{
									sel = 4;
								}
								l7:
								for (;;)
								{
									int forced;
									int lane;
									switch (sel)
									{
									case 0:
										if ((flags & 0x7fffffff) != 0)
										{
											if ((flags & 0x800000) == 0)
											{
												if ((flags & 0x800000) != 0)
												{
													flags &= 0xc3501ba9;
													sel = 4;
													continue;
												}
												if ((flags & 0x40) == 0)
												{
													if ((flags & 0x80) == 0)
													{
														if ((flags & 0x2000) == 0)
														{
															if ((flags & 0x2000000) != 0)
															{
																flags &= 0x33f1f5ea;
																continue l4;
															}
															flags &= 0x6d7af7f1;
															// SECOND gives phase SECOND with useSmooth false,
															// since every bit of 0x3b82 also lies in 0x7b82 and
															// the expression is 0. It also gives scaleFactor 0.5
															// and clamp true, since 0x6101 and 0x14d7 share bit
															// 0. No random draw is made.
															if (t.kind != TargetKind.SECOND)
															{
																sel = 1;
																continue;
															}
															phase = Phase5.SECOND;
															params.useSmooth = (~0x7b82 & 0x3b82) != 0;
															params.scaleFactor = 0.5f;
															params.clamp = (0x6101 & 0x14d7) != 0;
															break l4;
														}
														sel = 1;
														continue;
													}
													sel = 2;
													continue;
												}
												sel = 3;
												continue;
											}
											sel = 5;
											continue;
										}
										sel = 6;
										continue;
									case 1:
										if ((flags & 0x7fffffff) == 0)
										{
											flags &= 0xbc0593a5;
											sel = 6;
											continue;
										}
										if ((flags & 0x400000) != 0)
										{
											flags &= 0xf5639ab2;
											sel = 5;
											continue;
										}
										if ((flags & 1) == 0)
										{
											flags &= 0x5466cef1;
											sel = 4;
											continue;
										}
										if ((flags & 0x80) != 0)
										{
											flags &= 0x7642ff5f;
											sel = 3;
											continue;
										}
										if ((flags & 0x2000000) == 0)
										{
											if ((flags & 0x80000) != 0)
											{
												if ((flags & 0x400) != 0)
												{
													flags &= 0xf367b0a7;
													continue l4;
												}
												flags &= 0xed581a83;
												// THIRD makes one draw here. Below 0.5, forced is 1
												// with lane 0. Otherwise the default case sets
												// forced 0 with lane 0. The lane loop below turns
												// these into phase FOURTH or FIRST.
												if (t.kind != TargetKind.THIRD)
												{
													sel = 2;
													continue;
												}
												if (!(random.nextFloat () < 0.5f))
												{
													sel = 6;
													continue;
												}
												// 0x5280 ^ 0x5281 is 1, which marks the choice as
												// forced, so the later draw is skipped.
												forced = 0x5280 ^ 0x5281;
												lane = 0;
												break;
											}
											sel = 0;
											continue;
										}
										sel = 2;
										continue;
									case 2:
										if ((flags & 0x80000) != 0)
										{
											if ((flags & 0x80) != 0)
											{
												flags &= 0x17d57890;
												sel = 5;
												continue;
											}
											if ((flags & 0x2000000) != 0)
											{
												flags &= 0x35766bf4;
												sel = 4;
												continue;
											}
											if ((flags & 0x4000000) != 0)
											{
												if ((flags & 0x100000) == 0)
												{
													flags &= 0xbd0c6c80;
													sel = 1;
													continue;
												}
												if ((flags & 0x100000) != 0)
												{
													if ((flags & 0x100000) != 0)
													{
														flags &= 0x9d79f5cb;
														// FOURTH also yields phase SECOND, not FOURTH.
														// useSmooth is false because 0x261a lies wholly
														// inside 0x263e, and scaleFactor is 0.8. clamp and
														// decorated are not touched on this path.
														if (t.kind != TargetKind.FOURTH)
														{
															sel = 3;
															continue;
														}
														phase = Phase5.SECOND;
														params.useSmooth = (~0x263e & 0x261a) != 0;
														params.scaleFactor = 0.8f;
														break l4;
													}
													continue l4;
												}
												sel = 0;
												continue;
											}
											sel = 3;
											continue;
										}
										sel = 6;
										continue;
									case 3:
										if ((flags & 0x80) != 0)
										{
											flags &= 0x124581c8;
											sel = 6;
											continue;
										}
										if ((flags & 0x80000) == 0)
										{
											flags &= 0x674f0cc3;
											sel = 5;
											continue;
										}
										if ((flags & 1) != 0)
										{
											if ((flags & 0x80) == 0)
											{
												if ((flags & 0x80) != 0)
												{
													flags &= 0x738ba8c5;
													sel = 1;
													continue;
												}
												if ((flags & 0x800000) != 0)
												{
													flags &= 0x47337276;
													sel = 0;
													continue;
												}
												if ((flags & 0x2000000) == 0)
												{
													flags &= 0x7d3a5eb1;
													// FIFTH gives phase FIFTH. A draw below 0.5 sets
													// smooth 1 and route 1 here. Otherwise pick 1
													// reaches the pick loop, which sets smooth 0 and
													// route 1. Route 1 then sets scaleFactor 0.0 and
													// buried true.
													if (t.kind != TargetKind.FIFTH)
													{
														sel = 4;
														continue;
													}
													phase = Phase5.FIFTH;
													cand = params;
													if (!(random.nextFloat () < 0.5f))
													{
														pick = 1;
														break l7;
													}
													// 0x423 and 0x14d share only bit 0, so smooth is 1.
													smooth = 0x423 & 0x14d;
													route = 1;
													break l5;
												}
												continue l4;
											}
											sel = 2;
											continue;
										}
										sel = 4;
										continue;
									case 4:
										if ((flags & 0x400) != 0)
										{
											flags &= 0x9d597dd1;
											sel = 6;
											continue;
										}
										if ((flags & 0x40) != 0)
										{
											flags &= 0x59c3ab6d;
											sel = 5;
											continue;
										}
										if ((flags & 0x7fffffff) == 0)
										{
											flags &= 0x96bffbc7;
											sel = 3;
											continue;
										}
										if ((flags & 0x7fffffff) != 0)
										{
											if ((flags & 0x10000000) == 0)
											{
												if ((flags & 0x100000) == 0)
												{
													flags &= 0x3710c550;
													sel = 0;
													continue;
												}
												if ((flags & 0x400000) == 0)
												{
													flags &= ~0x44adb4;
													// Any kind without its own case arrives here. A draw
													// below 0.5 sets forced 1, and that becomes phase
													// THIRD with useSmooth true. Otherwise case 5 sets
													// forced 0, and the phase becomes FIRST with
													// useSmooth decided by one more draw.
													if (!(random.nextFloat () < 0.5f))
													{
														sel = 5;
														continue;
													}
													// 0x5005 & 0x2419 keeps only bit 0, giving forced =
													// 1.
													forced = 0x5005 & 0x2419;
													lane = 1;
													break;
												}
												continue l4;
											}
											sel = 1;
											continue;
										}
										sel = 2;
										continue;
									case 5:
										if ((flags & 0x80) == 0)
										{
											if ((flags & 0x10000000) != 0)
											{
												flags &= 0x6c2e0e2;
												sel = 4;
												continue;
											}
											if ((flags & 0x8000000) != 0)
											{
												if ((flags & 0x400) == 0)
												{
													if ((flags & 0x2000000) == 0)
													{
														if ((flags & 0x40) != 0)
														{
															flags &= 0x56b324d2;
															sel = 0;
															continue;
														}
														if ((flags & 2) == 0)
														{
															flags &= 0xbd5e3e7f;
															// Every bit of 0x10cb lies in 0x11cb, so forced is 0
															// and the later step loop makes its own draw.
															forced = 0x10cb & ~0x11cb;
															lane = 1;
															break;
														}
														continue l4;
													}
													sel = 1;
													continue;
												}
												sel = 2;
												continue;
											}
											sel = 3;
											continue;
										}
										sel = 6;
										continue;
									default:
										if ((flags & 0x2000) != 0)
										{
											flags &= 0x5863fc56;
											sel = 5;
											continue;
										}
										if ((flags & 0x800000) != 0)
										{
											flags &= 0xc2915a4e;
											sel = 4;
											continue;
										}
										if ((flags & 0x7fffffff) == 0)
										{
											flags &= 0x4e625180;
											sel = 3;
											continue;
										}
										if ((flags & 0x7fffffff) != 0)
										{
											if ((flags & 0x40) == 0)
											{
												if ((flags & 0x1000) == 0)
												{
													flags &= 0x5488efd2;
													sel = 0;
													continue;
												}
												if ((flags & 0x80) == 0)
												{
													flags &= 0x1ddf9b73;
													// A value ANDed with its own complement is 0, so
													// this THIRD branch is unforced.
													forced = ~0x7c21 & 0x7c21;
													lane = 0;
													break;
												}
												continue l4;
											}
											sel = 1;
											continue;
										}
										sel = 2;
										continue;
									}
									int bits;
									int forcedFlag;
									Phase5 chosenPhase;
									int step;
									// Maps lane and forced to chosenPhase. Lane 1, used by the
									// other kinds, passes because bit 0x8000000 is set, and gives
									// THIRD when forced. Lane 0, used by THIRD, passes because bit
									// 0x1000000 is clear, and gives FOURTH when forced. When
									// forced is 0, both lanes fall into the side loop, which
									// yields FIRST. step keeps the lane, 1 or 0.
									for (;;)
									{
										int side;
										if (lane != 0)
										{
											if ((flags & 0x8000000) == 0)
											{
												lane = 0;
												continue;
											}
											bits = flags & 0xefd9b4a9;
											forcedFlag = forced;
											if (forcedFlag != 0)
											{
												chosenPhase = Phase5.THIRD;
												step = 1;
												break;
											}
											side = 1;
										}
										else
										{
											if ((flags & 0x1000000) != 0)
											{
												flags &= 0x62f0629;
												lane = 1;
												continue;
											}
											bits = flags & 0xe9d7217;
											forcedFlag = forced;
											if (forcedFlag != 0)
											{
												chosenPhase = Phase5.FOURTH;
												step = 0;
												break;
											}
											side = 0;
										}
										for (;;)
										{
											if (side != 0)
											{
												if ((bits & 0x80) != 0)
												{
													bits &= 0x56f5d7ad;
													side = 0;
													continue;
												}
												bits &= 0xbc799d11;
												chosenPhase = Phase5.FIRST;
												step = 1;
												break;
											}
											if ((bits & 0x2000000) == 0)
											{
												bits &= 0xacd813fb;
												chosenPhase = Phase5.FIRST;
												step = 0;
												break;
											}
											side = 1;
										}
										break;
									}
									int rest;
									Params holder;
									int sel2;
									// Turns step into the sel2 pair: 0 or 1 for step 0, and 2 or 3
									// for step 1. A forced choice short-circuits the draw and
									// takes the even value. Example: kind THIRD with a first draw
									// of 0.3 gives forced 1, phase FOURTH, step 0 and sel2 0.
									for (;;)
									{
										if (step != 0)
										{
											if ((bits & 0x80) != 0)
											{
												bits &= 0xf0592dcb;
												step = 0;
												continue;
											}
											rest = bits & 0x7d9afedf;
											phase = chosenPhase;
											holder = params;
											if (forcedFlag != 0 || random.nextFloat () < 0.5f)
												sel2 = 2;
											else
												sel2 = 3;
										}
										else
										{
											if ((bits & 0x2000000) != 0)
											{
												bits &= 0xfe0f15d0;
												step = 1;
												continue;
											}
											rest = bits & 0xeddddef;
											phase = chosenPhase;
											holder = params;
											if (forcedFlag != 0 || random.nextFloat () < 0.5f)
												sel2 = 0;
											else
												sel2 = 1;
										}
										break;
									}
									int smoothA;
									l8:
									for (;;)
									{
										int smoothB;
										// rest is 0x0c181001 on arrival, so each case reaches its
										// assignment on its first tests. Even sel2 values give
										// useSmooth true: smoothA is 1 from the xor, and smoothB
										// is 1 because 0x4521 & 0x1249 keeps bit 0. Odd values
										// give false.
										switch (sel2)
										{
										case 0:
											if ((rest & 0x2000000) == 0)
											{
												if ((rest & 0x80000) != 0)
												{
													if ((rest & 0x1000) != 0)
													{
														flags = rest & 0x3f7b71bd;
														smoothA = 0xffff8182 ^ 0xffff8183;
														break l8;
													}
													sel2 = 1;
													continue;
												}
												sel2 = 2;
												continue;
											}
											sel2 = 3;
											continue;
										case 1:
											if ((rest & 1) == 0)
											{
												rest &= 0x3d3796bd;
												sel2 = 3;
												continue;
											}
											if ((rest & 0x7fffffff) != 0)
											{
												if ((rest & 0x100000) == 0)
												{
													rest &= 0x32204974;
													sel2 = 0;
													continue;
												}
												flags = rest & 0xbe7b7f87;
												smoothA = 0x45cb & ~0x75ff;
												break l8;
											}
											sel2 = 2;
											continue;
										case 2:
											if ((rest & 0x80) != 0)
											{
												rest &= 0x73e613ae;
												sel2 = 3;
												continue;
											}
											if ((rest & 0x1000) == 0)
											{
												rest &= 0xb5ba2d32;
												sel2 = 1;
												continue;
											}
											if ((rest & 0x80000) == 0)
											{
												rest &= 0xa6331452;
												sel2 = 0;
												continue;
											}
											flags = rest & 0xbeb93ce1;
											smoothB = 0x4521 & 0x1249;
											break;
										default:
											if ((rest & 0x2000) == 0)
											{
												if ((rest & 0x2000) == 0)
												{
													if ((rest & 0x80) == 0)
													{
														flags = rest & 0x6f98fa53;
														smoothB = ~0x1c10 & 0x1c10;
														break;
													}
													sel2 = 0;
													continue;
												}
												sel2 = 1;
												continue;
											}
											sel2 = 2;
											continue;
										}
										holder.useSmooth = smoothB != 0;
										break l4;
									}
									holder.useSmooth = smoothA != 0;
									break l4;
								}
							}
							// Reached on the two draws at or above 0.5. For FIRST, pick 0 with bit
							// 0x40 clear gives smooth 0 and route 0, because 0x41e7 covers every
							// bit of 0x1e3. For FIFTH, pick 1 with bit 0 set gives smooth 0 and
							// route 1.
							for (;;)
							{
								if (pick != 0)
								{
									if ((flags & 1) != 0)
									{
										flags &= 0x6e3c15d9;
										smooth = ~0x1d9 & 0x1d9;
										route = 1;
										break;
									}
									pick = 0;
								}
								else
								{
									if ((flags & 0x40) == 0)
									{
										flags &= 0xccbc7515;
										smooth = 0x1e3 & ~0x41e7;
										route = 0;
										break;
									}
									pick = 1;
								}
							}
						}
						// route 0 finds bit 0x2000 clear on both FIRST paths and applies
						// scaleFactor 0.8, decorated and clamp, each true because of a shared bit
						// 0. route 1 finds bit 0x80000 set and applies scaleFactor 0.0 and buried
						// true.
						for (;;)
						{
							if (route == 0)
							{
								if ((flags & 0x2000) != 0)
								{
									flags &= 0xb6e90157;
									route = 1;
									continue;
								}
								flags &= 0x5c3b55c5;
								cand.useSmooth = smooth != 0;
								params.scaleFactor = 0.8f;
								params.decorated = (0xc25 & 0x301) != 0;
								params.clamp = (0x131 & 0x843) != 0;
								break;
							}
							if ((flags & 0x80000) != 0)
							{
								flags &= 0x1dda537b;
								cand.useSmooth = smooth != 0;
								params.scaleFactor = 0.0f;
								params.buried = (0x483 ^ 0x482) != 0;
								break;
							}
							route = 0;
						}
						break;
					}
				}
				else
				{
					// NONE gives phase SIXTH with useSmooth false, since 0x6907's bits all lie in
					// 0x6987, and scaleFactor 0.0. No draw is made.
					phase = Phase5.SIXTH;
					params.useSmooth = (~0x6987 & 0x6907) != 0;
					params.scaleFactor = 0.0f;
				}
				// Pick the variant, from the rare list first
				ResourceLocation location;
				// Bit 0x1000000 is clear on every path into this loop, so one draw below 0.05
				// takes a random entry of variantsA. Bit 0x1000 survives the 0x7d7d9ff5 mask, so
				// any other draw takes a random entry of variantsB on the same pass.
				for (;;)
				{
					if ((flags & 0x1000000) == 0)
					{
						flags &= 0x7d7d9ff5;
						if (random.nextFloat () < 0.05f)
						{
							location = new ResourceLocation (
									Placement.variantsA ()[random
											.nextInt (Placement.variantsA ().length)]);
							break;
						}
					}
					if ((flags & 0x1000) != 0)
					{
						flags &= 0x3f7bda8b;
						location = new ResourceLocation (
								Placement.variantsB ()[random
										.nextInt (Placement.variantsB ().length)]);
						break;
					}
					flags &= 0xe4243f58;
				}
				int budget = flags & 0x1dff76ed;
				Builder2 builder = cfg.createBuilder (location);
				// k is drawn from all Kind values by Clock.pick, after the variant draw, using the
				// same random source.
				Kind k = Clock.pick (Kind.values (), random);
				Cell cell;
				// The draw picks the side of the piece: at or above 0.5 gives Cell.RIGHT, below
				// gives Cell.LEFT.
				if (!(random.nextFloat () < 0.5f))
				{
					budget &= 0xdff9958b;
					cell = Cell.RIGHT;
				}
				else
					cell = Cell.LEFT;
				int reserve = budget & 0x1cde5a47;
				Cell p = cell;
				// Both divisors are 2: 0x5000 ^ 0x5002 = 2 and 0x5192 & 0x22 = 2. Integer division
				// truncates toward zero, so an x of 15 gives 7 and -3 gives -1. The y component is
				// 0, because 0x4119 lies inside 0x4519.
				int sizeX = builder.size ().x () / (0x5000 ^ 0x5002);
				int sizeZ = builder.size ().z () / (0x5192 & 0x22);
				PackedVec3i size = new PackedVec3i (sizeX, ~0x4519 & 0x4119, sizeZ);
				// min starts as the packed corner of the box at offsetX and offsetZ. Only its y is
				// later replaced by the placed height.
				Bounds2 box = new Bounds2 (offsetX, offsetZ);
				PackedVec3i min = box.toPacked ();
				// The piece is built from the unplaced min. Its center then feeds spreadAt, and
				// its height feeds Placement.place.
				BlockSetter d = builder.build (min, k, size, p);
				Offset2 off = d.center ();
				// level is the spread at the piece's center, weighted by Individual.weight(phase),
				// minus 1 (0x6631 & 0xf = 1). For example, a spread of 64 gives level 63.
				int level = g.spreadAt (off.x (), off.z (),
						Individual.weight (phase)) - (0x6631 & 0xf);
				// Placement.place gets the phase, useSmooth and level chosen above. Its return
				// value becomes the y of min, so those choices must be final before this call.
				int height = Placement.place (random, g, phase,
						params.useSmooth, level,
						d.height (), d);
				// min is replaced with a new value rather than changed, so d keeps the y it was
				// built with, while fit and the Individual see the placed height.
				min = new PackedVec3i (min.x (), height, min.z ());
				// The test reads the target's kind, not the chosen phase. SIXTH, for example, gets
				// a spec even though its phase may be THIRD or FIRST. fit runs after placement, so
				// it sees the placed min.
				if (t.kind == TargetKind.THIRD || t.kind == TargetKind.FOURTH
						|| t.kind == TargetKind.SIXTH)
				{
					reserve &= 0x3f1dde17;
					params.spec = Placement.fit (min, args);
				}
				int leftover = reserve & 0x3cd9f26b;
				// The Individual takes the same params object that was filled above, together with
				// the placed min. finish runs only after the add.
				population.add (new Individual (min, phase, params, location, builder,
						k, p, size));
				finish ();
				return;
			}
		}
	}

	/**
	 * When tolerance is exactly 0.0, this samples once through sec(this, sampler) and returns. Otherwise
	 * it walks SampleTable from index 0, making at most one sec call per step. It returns once the
	 * next start index passes count - 1.
	 */
	@Override
	public void search (CurveSampler sampler, CurveFlattener flattener)
	{
		// flags starts as 0x02221c16, with bit 0x40000 clear. Every later change to flags is an
		// AND, so the bit never comes back, and each time ready becomes 1 the loop below returns.
		int flags = 0x82621c16 & 0x46a2dd1f;
		l0:
		for (;;)
		{
			if (14 != 0)
			{
				if (2 == 0)
				{
					l1:
					for (;;)
					{
						System.out.println("#0");
						if (2 != 0)
						{
							l2:
							for (;;)
							{
								System.out.println("#1");
								if (2 == 0)
									break;
								for (;;)
								{
									System.out.println("#2");
									if (2 != 0)
									{
										l3:
										for (;;)
										{
											System.out.println("#3");
											if (2 == 0)
												continue l2;
											for (;;)
											{
												System.out.println("#4");
												if (2 != 0)
												{
													System.out.println("#5");
													if (2 != 0)
														break l1;
													break;
												}
											}
											continue l3;
										}
									}
								}
							}
						}
					}
				}
				int ready;
				// An exact 0.0 tolerance makes one wrap call with this and sampler, then sets
				// ready to 1, and the next pass returns. Any other value, negative included, goes
				// on to the walk.
				if (InterpolationSearch.tolerance != 0.0)
				{
					ready = 0;
				}
				else
				{
					InterpolationSearch.wrap (this, sampler);
					ready = 1;
				}
				l4:
				for (;;)
				{
					if (ready != 0)
					{
						if ((flags & 0x40000) == 0)
						{
							int spare = flags & 0x80aafd7b;
							return;
						}
						ready = 0;
						continue;
					}
					if ((flags & 0x10000000) != 0)
					{
						flags &= 0xc2bb364a;
						ready = 1;
						continue;
					}
					flags &= 0xcef13e3a;
					// start is 0, because 0x3424's bits all lie inside 0x3524.
					int start = ~0x3524 & 0x3424;
					int count = CurveSampler.count ();
					// goal is points[0], and it stays fixed for the whole walk while only start
					// moves.
					double goal = SampleTable.points[~0x3e22 & 0x3a22];
					// mark runs once per search, before any sample is taken.
					Profiler.mark ();
					// Find the sample index for the goal, either by scanning or from the tolerance
					for (;;)
					{
						double target0 = 0.0;
						int pos;
						double target1;
						int found;
						// Outside ACTIVE, target0 sits tolerance × 0.001 below goal, and the scan
						// moves pos forward while the next point is still below goal. With points
						// [2.0, 0.5, 1.5, 3.0] and start 0, it stops at found 2, because 3.0 is
						// not below 2.0.
						if (InterpolationSearch.phase != Phase.ACTIVE)
						{
							int masked = flags & 0xfdb69ff2;
							target0 = goal - InterpolationSearch.tolerance * 0.001;
							pos = start;
							for (;;)
							{
								// The bound is count - 1, since 0x1e0d & 0xc1 = 1. This keeps
								// points[pos + 1] in range. When count is 1 or less, the test
								// holds at once and found equals start.
								if (pos >= count - (0x1e0d & 0xc1)
										|| !(SampleTable.points[pos + (0x216 ^ 0x217)] < goal))
								{
									flags = masked & 0xc5799f97;
									target1 = goal;
									found = pos;
									break;
								}
								pos++;
							}
						}
						else
						{
							// In ACTIVE, pos is floor(tolerance) + start - 1, since 0x31 & 0x8cf =
							// 1. A tolerance of 3.7 with start 5 gives pos 7. target1 becomes
							// points[start].
							pos = MathUtil.floor (InterpolationSearch.tolerance) + start
									- (0x31 & 0x8cf);
							double first = SampleTable.points[start];
							target1 = first;
							found = pos;
							// target0 is read only when pos is inside the table. Past the end it
							// stays 0.0, and found still equals pos, so the found >= count test
							// takes the path that samples nothing.
							if (pos < count)
							{
								target0 = SampleTable.points[pos];
								found = pos;
								target1 = first;
							}
						}
						l6:
						for (;;)
						{
							// From the flags this loop sees, the routing works out as follows.
							// found at or beyond count samples nothing. Otherwise mode LOWER keeps
							// target1, UPPER replaces it with target0, and any other mode uses
							// their midpoint: 10 and 9.95 give 9.975. Phase ACTIVE, or phase
							// PENDING with values[start] below goal, then calls sec(sampler, target1,
							// start, found). Every other case calls sec on CurveSampler.output()
							// with target1 and 0.0.
							int sel;
							if ((flags & 0x200000) == 0)
							{
								flags &= 0xe2f0c003;
								sel = 8;
							}
							else if ((flags & 0x1000) != 0)
							{
								if ((flags & 0x8000) != 0)
								{
									flags &= 0x2cc854a9;
									sel = 6;
								}
								else if ((flags & 0x100000) == 0)
								{
									if ((flags & 0x200) == 0)
									{
										if ((flags & 0x200) == 0)
										{
											if ((flags & 0x200) != 0)
											{
												flags &= 0x370cf380;
												sel = 2;
											}
											else if ((flags & 2) == 0)
											{
												flags &= 0xe28dd3fd;
												sel = 1;
											}
											else if ((flags & 0x8000000) == 0)
											{
												flags &= 0x5e219b4a;
												// On the first pass, the flags reach this test.
												// found at or past count goes to case 0. A mode
												// other than CURRENT goes to case 1 to adjust
												// target1. CURRENT goes straight to case 3 with
												// target1 unchanged.
												if (found >= count)
													sel = 0;
												else if (InterpolationSearch.mode != Mode.CURRENT)
													sel = 1;
												else
													sel = 3;
											}
											else
												sel = 0;
										}
										else
											sel = 3;
									}
									else
										sel = 4;
								}
								else
									sel = 5;
							}
							else
								sel = 7;
							int next;
							l7:
							for (;;)
							{
								switch (sel)
								{
								case 0:
									if ((flags & 0x1000) != 0)
									{
										if ((flags & 2) != 0)
										{
											if ((flags & 0x200000) != 0)
											{
												if ((flags & 0x800) == 0)
												{
													flags &= 0x29737623;
													sel = 5;
													continue;
												}
												if ((flags & 0x10000000) == 0)
												{
													if ((flags & 0x1000000) != 0)
													{
														flags &= 0xd834c0f6;
														sel = 3;
														continue;
													}
													if ((flags & 2) != 0)
													{
														if ((flags & 0x1000) != 0)
														{
															if ((flags & 0x40000) == 0)
															{
																flags &= 0xde615f53;
																// pos is reset to 0 with no wrap call, so outside
																// ACTIVE the start moves on by exactly one sample.
																pos = 0x17 & ~0x17;
																break;
															}
															continue l6;
														}
														sel = 1;
														continue;
													}
													sel = 2;
													continue;
												}
												sel = 4;
												continue;
											}
											sel = 6;
											continue;
										}
										sel = 7;
										continue;
									}
									sel = 8;
									continue;
								case 1:
									if ((flags & 0x7fffffff) != 0)
									{
										if ((flags & 0x8000000) != 0)
										{
											flags &= 0x1eb6d44c;
											sel = 7;
											continue;
										}
										if ((flags & 0x7fffffff) == 0)
										{
											flags &= 0x2b6b4f3;
											sel = 6;
											continue;
										}
										if ((flags & 2) != 0)
										{
											if ((flags & 0x1000000) != 0)
											{
												flags &= 0xef275e24;
												sel = 4;
												continue;
											}
											if ((flags & 0x8000000) != 0)
											{
												flags &= 0xe0818a5;
												sel = 3;
												continue;
											}
											if ((flags & 0x7fffffff) == 0)
											{
												flags &= 0xe178d500;
												sel = 2;
												continue;
											}
											if ((flags & 0x10000000) != 0)
											{
												flags &= 0x868939ec;
												sel = 0;
												continue;
											}
											if ((flags & 2) != 0)
											{
												flags &= 0x2fbcde3f;
												// START replaces target1 with target0, the lower
												// bound outside ACTIVE. Every other mode goes to
												// case 2, which takes the midpoint.
												if (InterpolationSearch.mode != Mode.START)
												{
													sel = 2;
													continue;
												}
												target1 = target0;
												sel = 3;
												continue;
											}
											continue l6;
										}
										sel = 5;
										continue;
									}
									sel = 8;
									continue;
								case 2:
									if ((flags & 0x1000000) == 0)
									{
										if ((flags & 0x200) != 0)
										{
											flags &= 0xe5235a78;
											sel = 7;
											continue;
										}
										if ((flags & 0x100) != 0)
										{
											flags &= 0x9f2af81c;
											sel = 6;
											continue;
										}
										if ((flags & 0x1000) == 0)
										{
											flags &= 0x17f93a11;
											sel = 5;
											continue;
										}
										if ((flags & 0x800) == 0)
										{
											flags &= 0x207455d;
											sel = 4;
											continue;
										}
										if ((flags & 0x1000000) == 0)
										{
											if ((flags & 0x40000) != 0)
											{
												flags &= 0x101de919;
												sel = 1;
												continue;
											}
											if ((flags & 0x100000) != 0)
											{
												flags &= 0x86706975;
												sel = 0;
												continue;
											}
											if ((flags & 0x200000) == 0)
											{
												flags &= 0x6720f9e0;
												continue l6;
											}
											flags &= 0x486f7b76;
											// Example: goal 4.0 with tolerance 200 gives target0
											// 3.8, so target1 becomes 3.9. In ACTIVE the two ends
											// are points[pos] and points[start] instead.
											target1 = 0.5 * (target0 + target1);
											sel = 3;
											continue;
										}
										sel = 3;
										continue;
									}
									sel = 8;
									continue;
								case 3:
									if ((flags & 0x1000000) == 0)
									{
										if ((flags & 0x7fffffff) == 0)
										{
											flags &= 0x2fdeb19f;
											sel = 7;
											continue;
										}
										if ((flags & 0x8000000) != 0)
										{
											flags &= 0x96b3e60b;
											sel = 6;
											continue;
										}
										if ((flags & 0x40000) == 0)
										{
											if ((flags & 2) == 0)
											{
												flags &= 0x4aac6018;
												sel = 4;
												continue;
											}
											if ((flags & 0x100) != 0)
											{
												flags &= 0x4da2e497;
												sel = 2;
												continue;
											}
											if ((flags & 0x1000000) != 0)
											{
												flags &= 0x932dca3b;
												sel = 1;
												continue;
											}
											if ((flags & 2) != 0)
											{
												if ((flags & 0x1000) == 0)
												{
													flags &= 0x5158a643;
													continue l6;
												}
												flags &= 0xc2213d57;
												// Only PENDING with points[start] below goal sets
												// pos to 1 (0x5c45 & 0x20b1 = 1). At start 0 this
												// never holds, because goal is points[0] and a value
												// is never below itself.
												if (InterpolationSearch.phase != Phase.PENDING
														|| !(SampleTable.points[start] < goal))
												{
													sel = 4;
													continue;
												}
												pos = 0x5c45 & 0x20b1;
												sel = 5;
												continue;
											}
											sel = 0;
											continue;
										}
										sel = 5;
										continue;
									}
									sel = 8;
									continue;
								case 4:
									if ((flags & 0x8000000) != 0)
									{
										flags &= 0x4d6f0c24;
										sel = 8;
										continue;
									}
									if ((flags & 0x200000) != 0)
									{
										if ((flags & 0x200000) != 0)
										{
											if ((flags & 0x100) != 0)
											{
												flags &= 0xb06699e;
												sel = 5;
												continue;
											}
											if ((flags & 0x1000000) != 0)
											{
												flags &= 0x53caa396;
												sel = 3;
												continue;
											}
											if ((flags & 0x200000) != 0)
											{
												if ((flags & 1) != 0)
												{
													flags &= 0xe4c2f8de;
													sel = 1;
													continue;
												}
												if ((flags & 1) == 0)
												{
													if ((flags & 0x8000000) == 0)
													{
														flags &= 0x68a2bc83;
														// pos 0 makes case 5 choose the
														// CurveSampler.current() call, unless the phase is
														// ACTIVE.
														pos = ~0x261b & 0x261b;
														sel = 5;
														continue;
													}
													continue l6;
												}
												sel = 0;
												continue;
											}
											sel = 2;
											continue;
										}
										sel = 6;
										continue;
									}
									sel = 7;
									continue;
								case 5:
									if ((flags & 1) == 0)
									{
										if ((flags & 0x800) != 0)
										{
											if ((flags & 0x200) != 0)
											{
												flags &= 0x5e0d7cfd;
												sel = 6;
												continue;
											}
											if ((flags & 1) != 0)
											{
												flags &= 0xe20fbbc4;
												sel = 4;
												continue;
											}
											if ((flags & 0x7fffffff) != 0)
											{
												if ((flags & 0x100) == 0)
												{
													if ((flags & 0x8000000) == 0)
													{
														if ((flags & 0x7fffffff) != 0)
														{
															if ((flags & 0x40000) == 0)
															{
																flags &= 0xc47f3a2f;
																// ACTIVE, or pos 1 from the PENDING test, leads to
																// the four-argument wrap in case 6. Everything else
																// leads to case 7.
																if (InterpolationSearch.phase == Phase.ACTIVE
																		|| pos != 0)
																{
																	sel = 6;
																	continue;
																}
																sel = 7;
																continue;
															}
															continue l6;
														}
														sel = 0;
														continue;
													}
													sel = 1;
													continue;
												}
												sel = 2;
												continue;
											}
											sel = 3;
											continue;
										}
										sel = 7;
										continue;
									}
									sel = 8;
									continue;
								case 6:
									if ((flags & 1) == 0)
									{
										if ((flags & 0x800) == 0)
										{
											flags &= 0x5d20d058;
											sel = 7;
											continue;
										}
										if ((flags & 0x800) == 0)
										{
											flags &= 0xd09aed50;
											sel = 5;
											continue;
										}
										if ((flags & 1) == 0)
										{
											if ((flags & 0x100) != 0)
											{
												flags &= 0x8f5b242d;
												sel = 3;
												continue;
											}
											if ((flags & 0x200000) == 0)
											{
												flags &= 0xdad4a2ed;
												sel = 2;
												continue;
											}
											if ((flags & 0x10000000) != 0)
											{
												flags &= 0x6f2504b3;
												sel = 1;
												continue;
											}
											if ((flags & 0x1000) != 0)
											{
												if ((flags & 0x100) != 0)
												{
													flags &= 0xbeaf894;
													continue l6;
												}
												flags &= 0xa4e5bbd7;
												// Samples from the caller's sampler, with the chosen
												// target and the start..found index span.
												InterpolationSearch.wrap (sampler, target1, start, found);
												break;
											}
											sel = 0;
											continue;
										}
										sel = 4;
										continue;
									}
									sel = 8;
									continue;
								case 7:
									if ((flags & 0x800) == 0)
									{
										flags &= 0x94dcc1d4;
										sel = 8;
										continue;
									}
									if ((flags & 0x8000) != 0)
									{
										flags &= 0xd776020e;
										sel = 6;
										continue;
									}
									if ((flags & 0x40000) == 0)
									{
										if ((flags & 0x10000000) != 0)
										{
											flags &= 0xdbf6972e;
											sel = 4;
											continue;
										}
										if ((flags & 0x7fffffff) == 0)
										{
											flags &= 0x146428a7;
											sel = 3;
											continue;
										}
										if ((flags & 0x8000000) != 0)
										{
											flags &= 0x22152813;
											sel = 2;
											continue;
										}
										if ((flags & 0x1000000) != 0)
										{
											flags &= 0xf6cd67c7;
											sel = 1;
											continue;
										}
										if ((flags & 0x1000000) == 0)
										{
											if ((flags & 0x100) == 0)
											{
												flags &= 0x51b11f6f;
												// Samples from CurveSampler.current() instead of the
												// caller's sampler, with the chosen target and 0.0.
												InterpolationSearch.wrap (CurveSampler.current (),
														target1, 0.0);
												break;
											}
											continue l6;
										}
										sel = 0;
										continue;
									}
									sel = 5;
									continue;
								default:
									if ((flags & 2) != 0)
									{
										if ((flags & 0x10000000) == 0)
										{
											if ((flags & 0x800000) != 0)
											{
												flags &= 0xf135090f;
												sel = 5;
												continue;
											}
											if ((flags & 1) == 0)
											{
												if ((flags & 0x800000) != 0)
												{
													flags &= 0x2f8e87fe;
													sel = 3;
													continue;
												}
												if ((flags & 0x10000000) == 0)
												{
													if ((flags & 0x10000000) != 0)
													{
														flags &= 0x168ecd4c;
														sel = 1;
														continue;
													}
													if ((flags & 0x1000000) != 0)
													{
														flags &= 0x4dab8bee;
														sel = 0;
														continue;
													}
													if ((flags & 0x8000) != 0)
													{
														flags &= 0xcbc9ddc0;
														continue l6;
													}
													flags &= 0x1170fb2b;
													// 0xffff8148 ^ 0xffff8149 is 1, so the next start is
													// found + 1.
													next = found + (0xffff8148 ^ 0xffff8149);
													break l7;
												}
												sel = 2;
												continue;
											}
											sel = 4;
											continue;
										}
										sel = 6;
										continue;
									}
									sel = 7;
									continue;
								}
								// The phase is read again after the sec call. In ACTIVE the next
								// start is found + 1. Otherwise start moves one sample on when pos is 0,
								// which covers the output() call and the no-sample case, and moves
								// to found + 1 when pos is 1.
								if (InterpolationSearch.phase == Phase.ACTIVE)
								{
									sel = 8;
									continue;
								}
								next = start + 1;
								if (pos == 0)
									break;
								sel = 8;
							}
							// Continuing while next is at most count - 1 restarts the scan from
							// the new start. With [2.0, 0.5, 1.5, 3.0], PENDING and CURRENT, the
							// walk makes three calls: current() at start 0, which moves on to 1;
							// sampler over 1..2, which moves to 3; and current() at 3, after which
							// next is 4 and the method returns.
							flags &= 0x6ea9ff03;
							start = next;
							if (next <= count - (0x4400 ^ 0x4401))
								break;
							ready = 1;
							continue l4;
						}
					}
				}
			}
		}
	}
}
