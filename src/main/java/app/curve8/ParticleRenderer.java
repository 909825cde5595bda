/*
 * Renders the item held by a Cursor entity as one to five copies, then runs the inherited render
 * pass. doRender forwards to renderParticle, which reseeds the shared Random from the item and
 * gets the copy count from computeSampleCount. It pushes a SplinePath segment for the bob and
 * spin, and pushes and pops one more segment around each copy it hands to the ItemRenderer.
 * renderSegments is a separate entry point that walks SampleTable.points and makes
 * InterpolationSearch.wrap calls, steered by that class's static phase, mode and tolerance. In
 * computeSampleCount, renderParticle and renderSegments, a local flags word is masked and
 * bit-tested; traced from its starting value, each test resolves the same way on every call, so
 * only the inputs named in the comments below decide the path.
 */
package app.curve8;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Random;

import app.audio.resample.Creature;

import app.curve6.LivingShadowRenderer;

import aac.spectrum.RenderState;
import app.render.Entity;

import app.curve7.Cursor;

import app.curve9.PageProvider;

import app.curve10.Registry;

import ai.patrol.ItemStack;

import app.pathing.MathHelper;
import app4.SampleTable;

import curve.DisplayMode;

import app.geom.CurveFlattener;
import aac.spectrum.ResourceLocation;
import aac.spectrum.Base;

import app.curve17.ItemRenderer;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render3.BackgroundRenderer;


import app.search2.SplinePath;

public class ParticleRenderer extends LivingShadowRenderer 
{
	/**
	 * Used twice per frame: it builds the PageProvider whose model supplies the offsets and scale,
	 * then draws each copy with that provider.
	 */
	private final ItemRenderer dispatcher;
	/**
	 * Reseeded at the start of every renderParticle call, so it yields the same nextFloat sequence
	 * each frame for the same item.
	 */
	private final Random random;
	
	
	public ParticleRenderer(aac.spectrum.RenderState context, ItemRenderer renderer)
	{
		super(context);
		this.random = new Random();
		this.dispatcher = renderer;
		// These are assigned after the superclass constructor has run, so they replace any values
		// it gave the inherited shadow fields.
		this.shadowSize = 0.15F;
		this.shadowOpacity = 0.75F;
	}

	// Bit tests on flags pick the branch; the result depends only on the stack count.
	private int computeSampleCount(ItemStack stack)
	{
		// Traced from this starting flags value, a count above 48 gives 5, 33 to 48 gives 4, 17 to
		// 32 gives 3, 2 to 16 gives 2, and 1 or less keeps the initial 1.
		int flags = 0x7cd17ab7 & 0x6d35fb77;
		int count = 0x16c1 & 0x480b;

		if (stack.getCount() <= 48)
		{
			search:
			while (true)
			{
				boolean secondStage;

				if ((flags & 0x4000) != 0)
				{
					if ((flags & 0x4000000) == 0)
					{
						flags &= 0x86280b5e;
						secondStage = false;
					}
					else
					{
						flags &= ~0xee078f;

						// On the path the starting flags take, this is the first size test, so 33
						// to 48 copies stop here with 4.
						if (stack.getCount() > 32)
						{
							count = 0x104 & 0x22b4;
							break;
						}

						secondStage = false;
					}
				}
				else
				{
					secondStage = true;
				}

				while (true)
				{
					if (secondStage)
					{
						if ((flags & 0x10000) == 0)
						{
							flags &= 0x96c5c079;
							secondStage = false;
							continue;
						}

						if ((flags & 0x100000) != 0)
						{
							flags &= 0x7f3f7af8;

							// Second stage, reached only for counts of 16 or less: a count of 1 or
							// less keeps the initial 1, anything higher gets 2.
							if (stack.getCount() <= (0x2128 ^ 0x2129))
							{
								break search;
							}

							count = 0x4310 ^ 0x4312;
							break search;
						}

						break;
					}

					if ((flags & 0x800) == 0)
					{
						flags &= 0x201ae91;
						secondStage = true;
						continue;
					}

					if ((flags & 0x800) == 0)
					{
						break;
					}

					flags &= 0x3e5d79fb;

					// A count of 17 to 32 leaves with 3; a smaller one goes to the second stage.
					if (stack.getCount() <= 16)
					{
						secondStage = true;
						continue;
					}

					count = 0x4003 & 0x181b;
					break search;
				}
			}
		}
		else
		{
			// Large stacks are capped at five copies however big the count is.
			count = 0xc07 & 0xd;
		}
		flags &= 0xfed5fafa;
		return count;
	}

	
	/**
	 * Pushes one segment for the whole pile, then draws count copies inside their own segments,
	 * then pops the pile segment and calls super.doRender. Transforms added to the pile segment
	 * stack up across copies, while per-copy jitter is dropped after each draw.
	 */
	public void renderParticle(Cursor item, float angle, float delta, SplinePath stack, Registry buffer, int packedLight)
	{
		int flags = 0x568b5959 & 0xee0a197a;

		// The matching removeLastSegment comes just before super.doRender, so the bob, spin and z
		// offsets are gone again before the superclass pass runs.
		stack.extendSegment();
		ItemStack nativeStack = item.getStack();
		int seed;
		
		if(!nativeStack.isEmpty())
		{
			flags &= 0x4f696fdf;
			// The seed comes from the item id plus the damage value, so two stacks of the same
			// item and damage get the same jitter; an empty stack uses a fixed seed instead.
			seed = Base.getIdFromItem(nativeStack.getItem()) + nativeStack.getDamageValue();
		}
		else
		{
			seed = 0x178 ^ 0x1c3;
		}
		
		flags &= 0xef2fcbf3;
		// Because the seed is reset here, the copies land in the same jittered places each frame
		// instead of shaking.
		this.random.setSeed(seed);
		PageProvider pageProvider = this.dispatcher.createProvider(nativeStack, item.model, (Creature)null);
		boolean done = pageProvider.isDone();
		int count = this.computeSampleCount(nativeStack);
		float scale = 0.25F;
		// The sine term spans -0.1 to 0.1, so the bob lies between 0 and 0.2, plus a quarter of
		// the FIXED part's y position. For example, a sine of 0 and a position y of 0 give 0.1.
		float offsetY = MathHelper.sin((item.getAge() + delta) / 10.0F + item.hoverOffset) * 0.1F + 0.1F + 0.25F * pageProvider.getModel().getPart(DisplayMode.FIXED).position.getY();
		stack.addPoint(0.0, (double)offsetY, 0.0);
		float rotation = item.getRotation(delta);
		stack.addNode(MathHelper.yAxis.rotationDegrees(rotation));
		float scaleX = pageProvider.getModel().transform.scale.getX();
		float scaleY = pageProvider.getModel().transform.scale.getY();
		float scaleZ = pageProvider.getModel().transform.scale.getZ();

		flags &= 0xdf6929d3;
		
		// When the provider is not done, the copies are laid out along z, and this shift centres
		// the row. With count 3 and scaleZ 1, it moves by -0.09375 × 2 × 0.5 = -0.09375. The step
		// after each draw then places the copies at -0.09375, 0 and 0.09375. The x and y terms are
		// zero.
		if (!done)
		{
			stack.addPoint((double)(-0.0F * (float)(count - 1) * 0.5F * scaleX), (double)(-0.0F * (float)(count - 1) * 0.5F * scaleY), (double)(-0.09375F * (float)(count - 1) * 0.5F * scaleZ));
		}

		// The expression evaluates to 0, so k counts the copies drawn, starting from the first.
		int k = ~0x67d8 & 0x6718;

		while (true)
		{
			boolean draw;

			// Once every copy is drawn, draw=false sends the inner loop to the final pop and the
			// superclass pass.
			if (k >= count)
			{
				draw = false;
			}
			else
			{
				stack.extendSegment();

				// The first copy gets no jitter, so at least one copy sits exactly at the pile
				// origin.
				if (k <= 0)
				{
					draw = true;
				}
				else if (!done)
				{
					flags &= 0xd7facbdc;
					// The flat layout jitters only x and y, within ±0.075. For example, nextFloat
					// 0.75 gives (1.5 − 1) × 0.15 × 0.5 = 0.0375.
					float x = (this.random.nextFloat() * 2.0F - 1.0F) * 0.15F * 0.5F;
					float y = (this.random.nextFloat() * 2.0F - 1.0F) * 0.15F * 0.5F;
					stack.addPoint(x, y, 0.0);
					draw = true;
				}
				else
				{
					// When the provider is done, all three axes are jittered, each within ±0.15,
					// and there is no z stepping.
					float x = (this.random.nextFloat() * 2.0F - 1.0F) * 0.15F;
					float y = (this.random.nextFloat() * 2.0F - 1.0F) * 0.15F;
					float z = (this.random.nextFloat() * 2.0F - 1.0F) * 0.15F;
					stack.addPoint(x, y, z);
					draw = true;
				}
			}

			// Traced from the flags left above, draw=true renders once, pops the copy segment,
			// increments k and returns to the outer loop. draw=false pops the pile segment and
			// returns through super.doRender.
			while (true)
			{
				if (draw)
				{
					if ((flags & 0x1000000) != 0)
					{
						flags &= 0x5db1c20;
					}
					else
					{
						if ((flags & 0x40000) != 0)
						{
							flags &= 0x464a6180;
							draw = false;
							continue;
						}

						flags &= 0x470fbd5b;
						this.dispatcher.renderItem(nativeStack, DisplayMode.FIXED, false, stack, buffer, packedLight, BackgroundRenderer.packedSize, pageProvider);
						// This pops only the copy's own segment, so the next copy's jitter does
						// not build on this one.
						stack.removeLastSegment();

						if (!done)
						{
							// The step is added after the pop, so it lands on the pile segment and
							// adds up: copies end up 0.09375 × scaleZ apart.
							stack.addPoint((double)(0.0F * scaleX), (double)(0.0F * scaleY), (double)(0.09375F * scaleZ));
						}
					}
				}
				else if ((flags & 0x40000000) != 0)
				{
					if ((flags & 0x10) == 0)
					{
						flags &= 0x49ba0383;
						draw = true;
						continue;
					}

					flags &= 0xe6cbbb5f;
					stack.removeLastSegment();
					// This runs after both segments are popped, and the method returns without
					// touching the stack again.
					super.doRender(item, angle, delta, stack, buffer, packedLight);
					return;
				}

				if ((flags & 0x2000000) == 0)
				{
					flags &= 0x7c4a9b7b;
					draw = true;
					continue;
				}

				if ((flags & 0x100) != 0)
				{
					flags &= 0xdede8ffa;
					++k;
					break;
				}

				draw = false;
			}
		}
	}
	
	/**
	 * Always returns RenderState.DEFAULT_TEXTURE, whatever the entity.
	 */
	public ResourceLocation getRenderType(Cursor entity)
	{
		int flags = 0x5ea5d2f4 & 0xcfd5b16c;
		return RenderState.DEFAULT_TEXTURE;
	}
	
	/**
	 * The cast throws ClassCastException for any entity that is not a Cursor.
	 */
	@Override
	public ResourceLocation map(Entity entity)
	{
		int flags = 0x2892a6f4 & 0x20d73f52;
		return getRenderType((Cursor)entity);
	}
	
	/**
	 * renderParticle itself ends by calling super.doRender, so one call here runs the superclass
	 * pass exactly once. The cast has the same Cursor requirement as map.
	 */
	@Override
	public void doRender(Entity entity, float angle, float delta, SplinePath stack, Registry buffer, int packedLight)
	{
		int flags = 0xa891b5e0 & 0xf9f674f2;
		renderParticle((Cursor)entity, angle, delta, stack, buffer, packedLight);
	}
	
	// Walks the sample table from the start index; bit tests on flags select each next step.
	@Override
	public void renderSegments(CurveSampler path, CurveFlattener flattener)
	{
		int flags = 0xde7b7728 & 0xdbdbbfba;
		boolean flag;

		// With zero tolerance, this makes one wrap call on the renderer and path, sets flag, and
		// then the loop below returns without walking the table.
		if (InterpolationSearch.tolerance != 0.0)
		{
			flag = false;
		}
		else
		{
			InterpolationSearch.wrap(this, path);
			flag = true;
		}

		restart:
		while (true)
		{
			// flag marks the walk as finished. It is set on entry when tolerance is zero, or once
			// start runs past the last sample, and either way the method returns here.
			if (flag)
			{
				if ((flags & 0x7fffffff) != 0)
				{
					flags &= 0xfb9ab7e6;
					return;
				}

				flag = false;
				continue;
			}

			// This bit is clear in the starting flags, so the walk goes ahead.
			if ((flags & 0x800) != 0)
			{
				flags &= 0x8930cb7f;
				flag = true;
				continue;
			}

			flags &= 0x5eb737b4;

			// Both index expressions evaluate to 0: the walk starts at the first sample, and limit
			// is the value of that first sample. Profiler.mark runs once per walk, not once per
			// step.
			int start = 0x2e89 & ~0x6e99;
			int size = CurveSampler.count();
			double limit = SampleTable.points[~0x7fc5 & 0x745];
			Profiler.mark();

			while (true)
			{
				double next = 0.0;
				int index;
				double value;
				int end;

				// Outside ACTIVE, the range grows from start while the next sample stays below
				// limit. For example, with points 5, 3, 4, 6 and start 0, it takes 3 and 4 and
				// stops before 6, so end is 2; value is limit, and next is limit minus
				// tolerance/1000.
				if (InterpolationSearch.phase != Phase.ACTIVE)
				{
					flags &= 0x5f323ff2;
					next = limit - InterpolationSearch.tolerance * 0.001;
					index = start;

					while (true)
					{
						if (index >= size - 1 || !(SampleTable.points[index + 1] < limit))
						{
							flags &= 0x7a661f7c;
							value = limit;
							end = index;
							break;
						}

						++index;
					}
				}
				else
				{
					// In ACTIVE, the range covers ceil(tolerance) samples. For example, tolerance
					// 2.5 and start 4 give end 6 and value points[4]. next is read only when index
					// is in the table; otherwise it stays 0.0.
					index = MathUtil.ceil(InterpolationSearch.tolerance) + start - 1;
					value = SampleTable.points[start];
					end = index;

					if (index < size)
					{
						next = SampleTable.points[index];
					}
				}

				step:
				while (true)
				{
					// With the flags traced here, the choice comes down to three cases: state 0 if
					// end is past the table, state 1 if mode is not CURRENT, and state 3
					// otherwise.
					int state;

					if ((flags & 0x800000) == 0)
					{
						if ((flags & 0x800) != 0)
						{
							flags &= 0xcd2c953;
							state = 7;
						}
						else if ((flags & 1) == 0)
						{
							if ((flags & 0x7fffffff) != 0)
							{
								if ((flags & 0x800000) != 0)
								{
									flags &= ~0x5a2727;
									state = 4;
								}
								else if ((flags & 0x40000000) == 0)
								{
									flags &= 0xa44eba6a;
									state = 3;
								}
								else if ((flags & 0x400) != 0)
								{
									if ((flags & 0x40000) != 0)
									{
										flags &= 0xdce0af1c;
										state = 1;
									}
									else if ((flags & 0x800) != 0)
									{
										flags &= 0xf7409291;
										state = 0;
									}
									else
									{
										flags &= 0x7a82372d;

										if (end >= size)
										{
											state = 0;
										}
										else if (InterpolationSearch.mode != Mode.CURRENT)
										{
											state = 1;
										}
										else
										{
											state = 3;
										}
									}
								}
								else
								{
									state = 2;
								}
							}
							else
							{
								state = 5;
							}
						}
						else
						{
							state = 6;
						}
					}
					else
					{
						state = 8;
					}

					int nextStart;

					dispatch:
					while (true)
					{
						switch (state)
						{
							// This case is reached when the range runs off the table: it makes no
							// wrap call and sets index to 0, so outside ACTIVE start moves on by
							// one.
							case 0:
								if ((flags & 0x20000000) != 0)
								{
									flags &= 0xe2092ebf;
									state = 8;
									continue;
								}

								if ((flags & 0x7fffffff) == 0)
								{
									flags &= 0xb3fe43f5;
									state = 7;
									continue;
								}

								if ((flags & 0x20) == 0)
								{
									flags &= 0x99e66e33;
									state = 6;
									continue;
								}

								if ((flags & 0x8000000) != 0)
								{
									if ((flags & 0x1000) == 0)
									{
										flags &= 0x6ae2a36d;
										state = 4;
										continue;
									}

									if ((flags & 1) == 0)
									{
										if ((flags & 0x40000000) == 0)
										{
											flags &= 0xda677ad2;
											state = 2;
											continue;
										}

										if ((flags & 0x20000) != 0)
										{
											if ((flags & 0x8000) != 0)
											{
												flags &= 0xb49b5c6f;
												continue step;
											}

											flags &= 0x7fdb3f3b;
											index = ~0x5ba2 & 0x5ba0;
											break;
										}

										state = 1;
										continue;
									}

									state = 3;
									continue;
								}

								state = 5;
								continue;
							// In START mode, value is replaced by next before going to state 3;
							// any other non-CURRENT mode goes to state 2 instead.
							case 1:
								if ((flags & 0x20000000) == 0)
								{
									if ((flags & 0x20) != 0)
									{
										if ((flags & 0x10) != 0)
										{
											flags &= 0x915890b6;
											state = 6;
											continue;
										}

										if ((flags & 0x2000000) != 0)
										{
											if ((flags & 0x10000000) == 0)
											{
												flags &= 0xe6735f30;
												state = 4;
												continue;
											}

											if ((flags & 0x8000) != 0)
											{
												flags &= 0xc5eaf968;
												state = 3;
												continue;
											}

											if ((flags & 0x200) == 0)
											{
												flags &= 0x9900c81a;
												state = 2;
												continue;
											}

											if ((flags & 0x8000000) != 0)
											{
												if ((flags & 0x10000000) == 0)
												{
													flags &= 0xdbf33ff2;
													continue step;
												}

												flags &= 0x7bf3df7d;

												if (InterpolationSearch.mode != Mode.START)
												{
													state = 2;
													continue;
												}

												value = next;
												state = 3;
												continue;
											}

											state = 0;
											continue;
										}

										state = 5;
										continue;
									}

									state = 7;
									continue;
								}

								state = 8;
								continue;
							// Averages value and next; for example, value 4 and next 6 give 5.
							// Then it goes to state 3.
							case 2:
								if ((flags & 0x10) != 0)
								{
									flags &= 0x105ad811;
									state = 8;
									continue;
								}

								if ((flags & 0x2000000) == 0)
								{
									flags &= 0x6d02b522;
									state = 7;
									continue;
								}

								if ((flags & 0x2000000) == 0)
								{
									flags &= 0x7901c95c;
									state = 6;
									continue;
								}

								if ((flags & 0x10) != 0)
								{
									flags &= 0x83ec9e5d;
									state = 5;
									continue;
								}

								if ((flags & 0x7fffffff) == 0)
								{
									flags &= 0xad9df9b5;
									state = 4;
									continue;
								}

								if ((flags & 0x20000) == 0)
								{
									flags &= 0x9d5914e2;
									state = 3;
									continue;
								}

								if ((flags & 0x200) != 0)
								{
									if ((flags & 0x800000) != 0)
									{
										flags &= 0xba9f4d03;
										state = 0;
										continue;
									}

									if ((flags & 0x100) == 0)
									{
										flags &= 0x76f0d147;
										continue step;
									}

									flags &= 0x5bc617bb;
									value = 0.5 * (next + value);
									state = 3;
									continue;
								}

								state = 1;
								continue;
							// In the PENDING phase, with the first sample of the range still below
							// limit, index becomes 1 and the ranged wrap follows; every other case
							// goes to state 4.
							case 3:
								if ((flags & 1) == 0)
								{
									if ((flags & 0x2000000) != 0)
									{
										if ((flags & 0x400) == 0)
										{
											flags &= 0x556b9320;
											state = 6;
											continue;
										}

										if ((flags & 0x800) != 0)
										{
											flags &= 0x34cffde2;
											state = 5;
											continue;
										}

										if ((flags & 0x8000000) != 0)
										{
											if ((flags & 0x8000000) != 0)
											{
												if ((flags & 0x400) == 0)
												{
													flags &= 0xce75aa06;
													state = 1;
													continue;
												}

												if ((flags & 0x8000) == 0)
												{
													if ((flags & 0x2000000) == 0)
													{
														flags &= 0xfaa32317;
														continue step;
													}

													flags &= 0x7f5e3fb8;

													if (InterpolationSearch.phase != Phase.PENDING || !(SampleTable.points[start] < limit))
													{
														state = 4;
														continue;
													}

													index = 0xffffd001 ^ 0xffffd000;
													state = 5;
													continue;
												}

												state = 0;
												continue;
											}

											state = 2;
											continue;
										}

										state = 4;
										continue;
									}

									state = 7;
									continue;
								}

								state = 8;
								continue;
							// Sets index to 0 and moves to state 5, so later steps see no range
							// marker.
							case 4:
								if ((flags & 0x7fffffff) == 0)
								{
									flags &= 0xada39c66;
									state = 8;
									continue;
								}

								if ((flags & 0x1000) != 0)
								{
									if ((flags & 0x100) == 0)
									{
										flags &= 0xa44fd760;
										state = 6;
										continue;
									}

									if ((flags & 0x200) == 0)
									{
										flags &= 0x5ede8aa1;
										state = 5;
										continue;
									}

									if ((flags & 0x20000000) == 0)
									{
										if ((flags & 0x10000000) != 0)
										{
											if ((flags & 0x40000000) != 0)
											{
												if ((flags & 0x200) == 0)
												{
													flags &= 0x8243e962;
													state = 0;
													continue;
												}

												if ((flags & 0x40000000) != 0)
												{
													flags &= 0xdbbedf74;
													index = 0x52a6 & ~0x52a6;
													state = 5;
													continue;
												}

												continue step;
											}

											state = 1;
											continue;
										}

										state = 2;
										continue;
									}

									state = 3;
									continue;
								}

								state = 7;
								continue;
							// ACTIVE, or a marker of 1, picks the ranged wrap in state 6;
							// otherwise state 7 wraps the current sampler with value and 0.0.
							case 5:
								if ((flags & 0x40000000) == 0)
								{
									flags &= 0x400329a5;
									state = 8;
									continue;
								}

								if ((flags & 0x2000000) != 0)
								{
									if ((flags & 0x800000) != 0)
									{
										flags &= 0x6865d822;
										state = 6;
										continue;
									}

									if ((flags & 1) == 0)
									{
										if ((flags & 0x40000) != 0)
										{
											flags &= 0x7154cfd;
											state = 3;
											continue;
										}

										if ((flags & 0x10) == 0)
										{
											if ((flags & 0x1000) != 0)
											{
												if ((flags & 0x20000000) != 0)
												{
													flags &= 0xa5daf212;
													state = 0;
													continue;
												}

												if ((flags & 0x40000000) != 0)
												{
													flags &= 0x7bc71faa;

													if (InterpolationSearch.phase == Phase.ACTIVE || index != 0)
													{
														state = 6;
														continue;
													}

													state = 7;
													continue;
												}

												continue step;
											}

											state = 1;
											continue;
										}

										state = 2;
										continue;
									}

									state = 4;
									continue;
								}

								state = 7;
								continue;
							// Passes value together with the start and end indices of the range.
							case 6:
								if ((flags & 0x8000) == 0)
								{
									if ((flags & 0x10000000) == 0)
									{
										flags &= 0xd1b7a901;
										state = 7;
										continue;
									}

									if ((flags & 1) != 0)
									{
										flags &= 0x3079509e;
										state = 5;
										continue;
									}

									if ((flags & 0x20) == 0)
									{
										flags &= 0xe595d84a;
										state = 4;
										continue;
									}

									if ((flags & 0x10000000) != 0)
									{
										if ((flags & 0x400) == 0)
										{
											flags &= 0x45dd173d;
											state = 2;
											continue;
										}

										if ((flags & 0x7fffffff) == 0)
										{
											flags &= 0x92ef033c;
											state = 1;
											continue;
										}

										if ((flags & 0x20) != 0)
										{
											if ((flags & 0x7fffffff) != 0)
											{
												flags &= 0x5ad3ff6e;
												InterpolationSearch.wrap(path, value, start, end);
												break;
											}

											continue step;
										}

										state = 0;
										continue;
									}

									state = 3;
									continue;
								}

								state = 8;
								continue;
							// Makes the single-value wrap, which uses CurveSampler.current()
							// rather than the path argument.
							case 7:
								if ((flags & 0x8000) != 0)
								{
									flags &= 0x99cc01ab;
									state = 8;
									continue;
								}

								if ((flags & 0x400) == 0)
								{
									flags &= 0xc8621b2a;
									state = 6;
									continue;
								}

								if ((flags & 0x8000) != 0)
								{
									flags &= 0x262b3131;
									state = 5;
									continue;
								}

								if ((flags & 0x200) == 0)
								{
									flags &= 0x69c893bd;
									state = 4;
									continue;
								}

								if ((flags & 0x1000) != 0)
								{
									if ((flags & 0x200) == 0)
									{
										flags &= 0x2e0b7a45;
										state = 2;
										continue;
									}

									if ((flags & 1) == 0)
									{
										if ((flags & 0x200) != 0)
										{
											if ((flags & 0x40000000) == 0)
											{
												flags &= 0x9c71f2b3;
												continue step;
											}

											flags &= 0xde93572b;
											InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
											break;
										}

										state = 0;
										continue;
									}

									state = 1;
									continue;
								}

								state = 3;
								continue;
							// Traced flags reach this branch with nextStart = end + 1, jumping
							// past the whole range just handled.
							default:
								if ((flags & 0x10000000) != 0)
								{
									if ((flags & 0x8000) != 0)
									{
										flags &= 0xc364c899;
										state = 6;
										continue;
									}

									if ((flags & 0x20000) == 0)
									{
										flags &= 0x1fc37c44;
										state = 5;
										continue;
									}

									if ((flags & 0x8000000) != 0)
									{
										if ((flags & 0x10000000) == 0)
										{
											flags &= 0xafd4931;
											state = 3;
											continue;
										}

										if ((flags & 0x20) != 0)
										{
											if ((flags & 0x20000000) != 0)
											{
												flags &= 0xa9b77931;
												state = 1;
												continue;
											}

											if ((flags & 0x8000000) == 0)
											{
												flags &= 0xb9288ab4;
												state = 0;
												continue;
											}

											if ((flags & 0x20000) != 0)
											{
												flags &= ~0x1a889;
												nextStart = end + 1;
												break dispatch;
											}

											continue step;
										}

										state = 2;
										continue;
									}

									state = 4;
									continue;
								}

								state = 7;
								continue;
						}

						// After a wrap, the ACTIVE phase always advances. Other phases advance
						// past the range with marker 1; with 0, start moves one sample on.
						if (InterpolationSearch.phase == Phase.ACTIVE)
						{
							state = 8;
							continue;
						}

						nextStart = start + 1;

						if (index == 0)
						{
							break;
						}

						state = 8;
					}

					// start takes the new position. Once it passes size − 1, flag is set and the
					// restart loop returns; otherwise the outer loop builds the next range from
					// here.
					flags &= 0x5e5e7ff0;
					start = nextStart;

					if (nextStart <= size - 1)
					{
						break;
					}

					flag = true;
					continue restart;
				}
			}
		}
	}
}
