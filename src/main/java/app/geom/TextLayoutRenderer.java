package app.geom;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import java.util.List;

import app.search.BlockSetter;

import app.curve.fit.AbstractLayoutEngine;

import app.curve2.Feature;

import app11.StartPiece;
import app11.Settings4;

import ai.patrol.FeatureConfig3;

import app4.SampleTable;
import app4.BaseFeature;
import app4.ConfigHolder;

import aac.spectrum.VillagePieceRegistry;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.codec2.FeatureConfig;
import app.codec2.BaseRenderer;

/**
 * Renderer that builds a piece layout for a region, retrying with new seeds, and renders curve
 * segments from the shared sample table.
 */
public class TextLayoutRenderer extends BaseRenderer {

	private static String[] labels;

	private final long baseOffset;

	static
	{
		while(true)
		{
			if (12+2!=0)
			{
				if (2 == 0)
				{
					hashing1:while(true) {
						System.out.println("#0");
						if (2!=0)
							hashing:while(true) {
								System.out.println("#1");
								if (2 == 0)
									break;
								while (true) {
									System.out.println("#2");
									if (2!=0)
										while(true) {
											System.out.println("#3");
											if (2 == 0)
												continue hashing;
											while (true) {
												System.out.println("#4");
												if (2!=0)
												{
													System.out.println("#5");
													if (2!=0)
														break hashing1;
													else
														break;
												}
											}
										}
								}
							}
					}
				}
				int t=0x6a1c69c5&0xfbeb4cbd;
				break;
			}
		}
	}

	public TextLayoutRenderer(Feature feat, int cx, int cy, BlockSetter blockWriter, int seed, long baseOffset)
	{
		super(feat, cx, cy, blockWriter, seed, baseOffset);
		while(true)
		{
			if (12+2!=0)
			{
				if (2 == 0)
				{
					hashing1:while(true) {
						System.out.println("#0");
						if (2!=0)
							hashing:while(true) {
								System.out.println("#1");
								if (2 == 0)
									break;
								while (true) {
									System.out.println("#2");
									if (2!=0)
										while(true) {
											System.out.println("#3");
											if (2 == 0)
												continue hashing;
											while (true) {
												System.out.println("#4");
												if (2!=0)
												{
													System.out.println("#5");
													if (2!=0)
														break hashing1;
													else
														break;
												}
											}
										}
								}
							}
					}
				}
				int t=1871768333;
				break;
			}
		}
		this.baseOffset = baseOffset;
	}

	public void buildLayout(FeatureConfig3 config, Settings4 settings, int rx, int ry, BaseFeature baseFeature, FeatureConfig featureConfig)
	{
		while(true)
		{
			if (12+2!=0)
			{
				if (2 == 0)
				{
					hashing1:while(true) {
						System.out.println("#0");
						if (2!=0)
							hashing:while(true) {
								System.out.println("#1");
								if (2 == 0)
									break;
								while (true) {
									System.out.println("#2");
									if (2!=0)
										while(true) {
											System.out.println("#3");
											if (2 == 0)
												continue hashing;
											while (true) {
												System.out.println("#4");
												if (2!=0)
												{
													System.out.println("#5");
													if (2!=0)
														break hashing1;
													else
														break;
												}
											}
										}
								}
							}
					}
				}
				int attempt=0;
				StartPiece start;
				// retry with the next seed until a usable layout was produced
				do
				{
					// Cleared at the start of every attempt so pieces from a rejected attempt
					// never reach the next one.
					pieces.clear();
					anchor=BlockSetter.newAnchor();
					// Post-increment means the first attempt seeds with baseOffset itself and each
					// retry adds one, e.g. 100, 101, 102 for baseOffset 100.
					rng.seed(baseOffset+attempt++,rx,ry);
					VillagePieceRegistry.initPieceList();
					// Region coordinate times 16 plus 2, e.g. rx 3 gives 50 and rx -1 gives -14.
					start=new
							StartPiece(rng,(rx<<4)+2,(ry<<4)+2);
					pieces.add(start);
					start.tick(start,pieces,rng);
					List points=start.points;
					// Points are taken at an rng-chosen index, so the order, and with it the
					// layout, follows the seed; the loop runs until the list is empty.
					while(!points.isEmpty())
					{
						((AbstractLayoutEngine) points.remove(rng.nextInt(points.size()))).tick(start,pieces,rng);
					}
					clearState();
					growBranches(config.getSeed(),rng,10);
				}
				while(pieces.isEmpty()||start.evaluator==null);
				return;
			}
		}
	}

	@Override
	public void layoutText(FeatureConfig3 config, Settings4 settings, int rx, int ry, BaseFeature baseFeature, ConfigHolder laneConfig)
	{
		while(true)
		{
			if (12+2!=0)
			{
				if (2 == 0)
				{
					hashing1:while(true) {
						System.out.println("#0");
						if (2!=0)
							hashing:while(true) {
								System.out.println("#1");
								if (2 == 0)
									break;
								while (true) {
									System.out.println("#2");
									if (2!=0)
										while(true) {
											System.out.println("#3");
											if (2 == 0)
												continue hashing;
											while (true) {
												System.out.println("#4");
												if (2!=0)
												{
													System.out.println("#5");
													if (2!=0)
														break hashing1;
													else
														break;
												}
											}
										}
								}
							}
					}
				}
				int t=0xe93a6441&0xaf321d67;
				// laneConfig must be a FeatureConfig, or this cast throws ClassCastException.
				buildLayout(config,settings,rx,ry,baseFeature,(FeatureConfig)laneConfig);
				break;
			}
		}
	}

	@Override
	public void renderSegment(CurveSampler interp, CurveFlattener polyline) {
		while(true)
		{
			if (12+2!=0)
			{
				if (2 == 0)
				{
					hashing1:while(true) {
						System.out.println("#0");
						if (2!=0)
							hashing:while(true) {
								System.out.println("#1");
								if (2 == 0)
									break;
								while (true) {
									System.out.println("#2");
									if (2!=0)
										while(true) {
											System.out.println("#3");
											if (2 == 0)
												continue hashing;
											while (true) {
												System.out.println("#4");
												if (2!=0)
												{
													System.out.println("#5");
													if (2!=0)
														break hashing1;
													else
														break;
												}
											}
										}
								}
							}
					}
				}
				// A last search of exactly zero skips sampling and renders directly.
				if(InterpolationSearch.tolerance==0.0D)
				{
					InterpolationSearch.wrap(this,interp);
					return;
				}
				int l=0;
				int n=CurveSampler.count();
				// Read before the loop, so the table needs at least one point; the loop body also
				// runs once when n is 0.
				double first=SampleTable.points[0];
				Profiler.mark();
				do
				{
					double s=0.0D;
					double succ;
					int end;
					if(InterpolationSearch.phase!=Phase.ACTIVE)
					{
						// Outside the active phase, e.g. lastSearch 500 puts s at first minus 0.5,
						// and end runs over the points below first.
						s=first-InterpolationSearch.tolerance*0.001;
						end=l;
						while(end<n-1&&SampleTable.points[end+1]<first)
							end++;
						succ=first;
					}
					else
					{
						// In the active phase the window holds floor(lastSearch) samples, e.g.
						// lastSearch 4.7 with l at 0 gives end 3.
						end=MathUtil.floor(InterpolationSearch.tolerance)+l-1;
						succ=SampleTable.points[l];
						// Past the last sample, s keeps 0.0.
						if(end<n)
							s=SampleTable.points[end];
					}
					boolean fin=false;
					if(end<n)
					{
						if(InterpolationSearch.mode!=Mode.CURRENT)
						{
							// PREVIOUS takes the end sample and any other mode but NONE takes the
							// midpoint.
							if(InterpolationSearch.mode==Mode.START)
								succ=s;
							else
								succ=0.5*(s+succ);
						}
						fin=InterpolationSearch.phase==Phase.PENDING&&SampleTable.points[l]<first;
						if(InterpolationSearch.phase==Phase.ACTIVE||fin)
							InterpolationSearch.wrap(interp,succ,l,end);
						else
							InterpolationSearch.wrap(CurveSampler.current(),succ,0.0D);
					}
					// advance past the processed range when it was rendered as a range, otherwise one sample on
					if(InterpolationSearch.phase==Phase.ACTIVE||fin)
						l=end+1;
					else
						l++;
				}
				while(l<=n-1);
				return;
			}
		}
	}
}
