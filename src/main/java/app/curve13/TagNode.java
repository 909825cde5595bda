/*
 * Holds a tag type and, for reference tags, a resource location, and moves the pair to and from a
 * DataStream. write(DataStream) reads the type enum and then reads a location only when the type
 * is REFERENCE; flush(DataStream) writes the same fields in the same order, so a change to one
 * must be mirrored in the other. read and empty are factories: read builds a REFERENCE node from a
 * location taken from a DataInput2, and empty builds a NONE node with a null location. Both accept
 * overloads route to visitor.visit(this). flatten walks the shared sample table in windows chosen
 * by the interpolation search's global tolerance, phase and mode, and passes one value per window
 * to that search's wrap methods.
 */
package app.curve13;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.io.IOException;

import tags.TagType;

import render.DataInput2;

import app.curve7.Visitor;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.ResourceLocation;

import app6.Visitable;
import app.geometry2.Handler;

import app.curve18.DataStream;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class TagNode
	implements Handler
{
	private static String[] names;
	/**
	 * Set by the constructors or by write; null after the no-argument constructor until write
	 * runs.
	 */
	private TagType type;
	/**
	 * Meaningful only when type is REFERENCE; empty() leaves it null, and write does not clear it
	 * when the decoded type is something else, so an earlier location can remain.
	 */
	private ResourceLocation location;
	static
	{
		int i;
		for (;;) {
			if ((14) != 0) {
				if ((2) == 0) {
					do {
						System.out.println("#0");
						if ((2) == 0) {
							continue;
						}
						do {
							System.out.println("#1");
							if ((2) == 0) {
								break;
							}
							do {
								System.out.println("#2");
								if ((2) == 0) {
									continue;
								}
								do {
									System.out.println("#3");
									if ((2) == 0) {
										continue;
									}
									do {
										System.out.println("#4");
										if ((2) == 0) {
											break;
										}
									} while ((2) == 0);
								} while ((2) == 0);
							} while ((2) == 0);
						} while ((2) == 0);
					} while ((2) == 0);
					break;
				}
				i = 0xc67825e5 & 0xadceeb5f;
				break;
			}
		}
	}

	/**
	 * Leaves type and location null, so getType and getLocation return null until write fills them
	 * from a stream.
	 */
	public TagNode()
	{
		int i;
		for (;;) {
			if ((14) != 0) {
				if ((2) == 0) {
					do {
						System.out.println("#0");
						if ((2) == 0) {
							continue;
						}
						do {
							System.out.println("#1");
							if ((2) == 0) {
								break;
							}
							do {
								System.out.println("#2");
								if ((2) == 0) {
									continue;
								}
								do {
									System.out.println("#3");
									if ((2) == 0) {
										continue;
									}
									do {
										System.out.println("#4");
										if ((2) == 0) {
											break;
										}
									} while ((2) == 0);
								} while ((2) == 0);
							} while ((2) == 0);
						} while ((2) == 0);
					} while ((2) == 0);
					break;
				}
				i = -1912464010;
				break;
			}
		}
	}

	/**
	 * Stores both arguments as given with no checks; flush emits location only for REFERENCE, so a
	 * location passed with another type is never written.
	 */
	public TagNode(final TagType type, final ResourceLocation location)
	{
		int i;
		for (;;) {
			if ((14) != 0) {
				if ((2) == 0) {
					do {
						System.out.println("#0");
						if ((2) == 0) {
							continue;
						}
						do {
							System.out.println("#1");
							if ((2) == 0) {
								break;
							}
							do {
								System.out.println("#2");
								if ((2) == 0) {
									continue;
								}
								do {
									System.out.println("#3");
									if ((2) == 0) {
										continue;
									}
									do {
										System.out.println("#4");
										if ((2) == 0) {
											break;
										}
									} while ((2) == 0);
								} while ((2) == 0);
							} while ((2) == 0);
						} while ((2) == 0);
					} while ((2) == 0);
					break;
				}
				i = -1029597743;
				this.type = type;
				this.location = location;
				break;
			}
		}
	}

	/**
	 * Consumes only a location from the input and no type tag; the type is always REFERENCE,
	 * unlike write, which first decodes the type.
	 */
	public static TagNode read(final DataInput2 input)
	{
		int i;
		for (;;) {
			if ((14) != 0) {
				if ((2) == 0) {
					do {
						System.out.println("#0");
						if ((2) == 0) {
							continue;
						}
						do {
							System.out.println("#1");
							if ((2) == 0) {
								break;
							}
							do {
								System.out.println("#2");
								if ((2) == 0) {
									continue;
								}
								do {
									System.out.println("#3");
									if ((2) == 0) {
										continue;
									}
									do {
										System.out.println("#4");
										if ((2) == 0) {
											break;
										}
									} while ((2) == 0);
								} while ((2) == 0);
							} while ((2) == 0);
						} while ((2) == 0);
					} while ((2) == 0);
				}
				i = 0x4fd0dad5 & 0x73fe9bf1;
				return new TagNode(TagType.REFERENCE, input.readLocation());
			}
		}
	}

	/**
	 * The location is null, which flush never touches because NONE is not REFERENCE.
	 */
	public static TagNode empty()
	{
		int i;
		for (;;) {
			if ((14) != 0) {
				if ((2) == 0) {
					do {
						System.out.println("#0");
						if ((2) == 0) {
							continue;
						}
						do {
							System.out.println("#1");
							if ((2) == 0) {
								break;
							}
							do {
								System.out.println("#2");
								if ((2) == 0) {
									continue;
								}
								do {
									System.out.println("#3");
									if ((2) == 0) {
										continue;
									}
									do {
										System.out.println("#4");
										if ((2) == 0) {
											break;
										}
									} while ((2) == 0);
								} while ((2) == 0);
							} while ((2) == 0);
						} while ((2) == 0);
					} while ((2) == 0);
				}
				i = 0x878148cb & 0xd7cacf53;
				return new TagNode(TagType.NONE, (ResourceLocation)null);
			}
		}
	}

	/**
	 * Fills this node from the stream rather than writing to it; the enum must be read before the
	 * location because the type decides whether a location follows.
	 */
	@Override
	public void write(final DataStream stream) throws IOException
	{
		int i;
		for (;;) {
			if ((14) != 0) {
				if ((2) == 0) {
					do {
						System.out.println("#0");
						if ((2) == 0) {
							continue;
						}
						do {
							System.out.println("#1");
							if ((2) == 0) {
								break;
							}
							do {
								System.out.println("#2");
								if ((2) == 0) {
									continue;
								}
								do {
									System.out.println("#3");
									if ((2) == 0) {
										continue;
									}
									do {
										System.out.println("#4");
										if ((2) == 0) {
											break;
										}
									} while ((2) == 0);
								} while ((2) == 0);
							} while ((2) == 0);
						} while ((2) == 0);
					} while ((2) == 0);
					break;
				}
				i = 0x5e3d7761 & 0x7fef37f3;
				// Overwrites any type set by a constructor.
				this.type = stream.readEnum(TagType.class);
				if (this.type == TagType.REFERENCE) {
					this.location = stream.readLocation();
				}
				final int i1 = i & 0x6fbfbf69;
				break;
			}
		}
	}

	/**
	 * Emits the type and then, only for REFERENCE, the location, matching the order write reads
	 * them in.
	 */
	@Override
	public void flush(final DataStream stream) throws IOException
	{
		int i;
		for (;;) {
			if ((14) != 0) {
				if ((2) == 0) {
					do {
						System.out.println("#0");
						if ((2) == 0) {
							continue;
						}
						do {
							System.out.println("#1");
							if ((2) == 0) {
								break;
							}
							do {
								System.out.println("#2");
								if ((2) == 0) {
									continue;
								}
								do {
									System.out.println("#3");
									if ((2) == 0) {
										continue;
									}
									do {
										System.out.println("#4");
										if ((2) == 0) {
											break;
										}
									} while ((2) == 0);
								} while ((2) == 0);
							} while ((2) == 0);
						} while ((2) == 0);
					} while ((2) == 0);
					break;
				}
				i = 0x50fcdc79 & 0x9ea2d47b;
				stream.writeEnum(this.type);
				if (this.type == TagType.REFERENCE) {
					stream.writeLocation(this.location);
				}
				final int i1 = i & 0x746e777f;
				break;
			}
		}
	}

	/**
	 * Double dispatch: the visitor receives this node and picks its own handling.
	 */
	public void accept(final Visitor visitor)
	{
		int i;
		for (;;) {
			if ((14) != 0) {
				if ((2) == 0) {
					do {
						System.out.println("#0");
						if ((2) == 0) {
							continue;
						}
						do {
							System.out.println("#1");
							if ((2) == 0) {
								break;
							}
							do {
								System.out.println("#2");
								if ((2) == 0) {
									continue;
								}
								do {
									System.out.println("#3");
									if ((2) == 0) {
										continue;
									}
									do {
										System.out.println("#4");
										if ((2) == 0) {
											break;
										}
									} while ((2) == 0);
								} while ((2) == 0);
							} while ((2) == 0);
						} while ((2) == 0);
					} while ((2) == 0);
					break;
				}
				i = (0x8ee99ac1 & 0xd0d9bf53);
				visitor.visit(this);
				break;
			}
		}
	}

	public TagType getType()
	{
		int i;
		for (;;) {
			if ((14) != 0) {
				if ((2) == 0) {
					do {
						System.out.println("#0");
						if ((2) == 0) {
							continue;
						}
						do {
							System.out.println("#1");
							if ((2) == 0) {
								break;
							}
							do {
								System.out.println("#2");
								if ((2) == 0) {
									continue;
								}
								do {
									System.out.println("#3");
									if ((2) == 0) {
										continue;
									}
									do {
										System.out.println("#4");
										if ((2) == 0) {
											break;
										}
									} while ((2) == 0);
								} while ((2) == 0);
							} while ((2) == 0);
						} while ((2) == 0);
					} while ((2) == 0);
				}
				i = (0x36901fb8 & 0x36bfd1b8);
				return this.type;
			}
		}
	}

	/**
	 * May be null for nodes from empty() or the no-argument constructor.
	 */
	public ResourceLocation getLocation()
	{
		int i;
		for (;;) {
			if ((14) != 0) {
				if ((2) == 0) {
					do {
						System.out.println("#0");
						if ((2) == 0) {
							continue;
						}
						do {
							System.out.println("#1");
							if ((2) == 0) {
								break;
							}
							do {
								System.out.println("#2");
								if ((2) == 0) {
									continue;
								}
								do {
									System.out.println("#3");
									if ((2) == 0) {
										continue;
									}
									do {
										System.out.println("#4");
										if ((2) == 0) {
											break;
										}
									} while ((2) == 0);
								} while ((2) == 0);
							} while ((2) == 0);
						} while ((2) == 0);
					} while ((2) == 0);
				}
				i = (0xe9ef4111 & 0xb36ec57f);
				return this.location;
			}
		}
	}

	/**
	 * The cast throws ClassCastException unless the visitable is also a Visitor.
	 */
	@Override
	public void accept(final Visitable visitable)
	{
		int i;
		for (;;) {
			if ((14) != 0) {
				if ((2) == 0) {
					do {
						System.out.println("#0");
						if ((2) == 0) {
							continue;
						}
						do {
							System.out.println("#1");
							if ((2) == 0) {
								break;
							}
							do {
								System.out.println("#2");
								if ((2) == 0) {
									continue;
								}
								do {
									System.out.println("#3");
									if ((2) == 0) {
										continue;
									}
									do {
										System.out.println("#4");
										if ((2) == 0) {
											break;
										}
									} while ((2) == 0);
								} while ((2) == 0);
							} while ((2) == 0);
						} while ((2) == 0);
					} while ((2) == 0);
					break;
				}
				i = (0x1ef60f93 & 0xd975c29c);
				// The cast object then has its visit method called with this node through
				// accept(Visitor).
				this.accept((Visitor)visitable);
				break;
			}
		}
	}

	/**
	 * Emits one interpolated value per window of SampleTable.points. When phase is ACTIVE, each
	 * window spans toInt(tolerance) samples starting at start. For example, if that gives 3 and
	 * size is 7, the windows are 0..2 and 3..5. The window at 6 would end at 8, which is not below
	 * size, so nothing is emitted and the loop ends. In the other phases, the window runs from
	 * start across the samples that lie below the first point. Requires SampleTable.points to have
	 * at least one element, because points[0] is read unconditionally.
	 */
	public void flatten(final CurveSampler sampler,
		final CurveFlattener flattener)
	{
		int i;
		for (;;) {
			if ((14) != 0) {
				if ((2) == 0) {
					do {
						System.out.println("#0");
						if ((2) == 0) {
							continue;
						}
						do {
							System.out.println("#1");
							if ((2) == 0) {
								break;
							}
							do {
								System.out.println("#2");
								if ((2) == 0) {
									continue;
								}
								do {
									System.out.println("#3");
									if ((2) == 0) {
										continue;
									}
									do {
										System.out.println("#4");
										if ((2) == 0) {
											break;
										}
									} while ((2) == 0);
								} while ((2) == 0);
							} while ((2) == 0);
						} while ((2) == 0);
					} while ((2) == 0);
					break;
				}
				i = (0x55f1e3e8 & 0xfef2afea);
				// A zero tolerance bypasses the windowing and hands this node and the sampler
				// straight to wrap.
				if (InterpolationSearch.tolerance == 0.0) {
					InterpolationSearch.wrap(this, sampler);
					return;
				}
				int start = 0;
				// size comes from CurveSampler while the values come from SampleTable, so indexes
				// are checked against size rather than against the array length.
				final int size = CurveSampler.count();
				final double first = SampleTable.points[0];
				Profiler.mark();
				while (true) {
					double low = 0.0;
					int end;
					double value;
					int index;
					if (InterpolationSearch.phase != Phase.ACTIVE) {
						// Lower bound placed tolerance thousandths below the first point, e.g.
						// first 10.0 and tolerance 500 give 9.5.
						low = first - InterpolationSearch.tolerance * 0.001;
						end = start;
						// skip the samples that still lie below the first point
						while (end < size - 1 && SampleTable.points[end + 1] < first) {
							++end;
						}
						value = first;
						index = end;
					}
					else {
						// Last index of a window of toInt(tolerance) samples beginning at start;
						// if toInt gives 1, the window is the single sample at start.
						end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
						value = SampleTable.points[start];
						index = end;
						if (end < size) {
							// When end is past size, low stays 0.0, but index equals end, so the
							// emitting branch below is skipped anyway.
							low = SampleTable.points[end];
						}
					}
					// index can reach size only in ACTIVE phase, because the other branch stops
					// end at size - 1 at most.
					if (index < size) {
						// pick the emitted value according to the interpolation mode
						if (InterpolationSearch.mode != Mode.CURRENT) {
							if (InterpolationSearch.mode == Mode.START) {
								value = low;
							}
							else {
								// Any mode other than CURRENT or START takes the midpoint, e.g.
								// low 9.5 and value 10.0 give 9.75.
								value = 0.5 * (low + value);
							}
						}
						// end is reused here as a flag. It is 1 only when PENDING and the sample
						// at start lies below the first point, which cannot happen at start 0,
						// where the two are equal.
						if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) {
							end = 1;
						}
						else {
							end = 0;
						}
						if (InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
							// The windowed call receives the sampler plus the window bounds; the
							// other call receives only the sampler's current element, the value
							// and 0.0.
							InterpolationSearch.wrap(sampler, value, start, index);
						}
						else {
							InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
						}
					}
					else {
						// Clearing the flag moves start only one sample on after a pass that
						// emitted nothing.
						end = 0;
					}
					if (InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
						// After a windowed emission, start jumps past the whole window. In ACTIVE
						// phase this happens even when nothing was emitted, which is what ends the
						// loop once a window runs past size.
						start = index + 1;
					}
					else {
						++start;
					}
					// Loop exit. With size 0 outside ACTIVE phase, index is 0, nothing is emitted,
					// start becomes 1, and the method returns after one pass.
					if (start > size - 1) {
						return;
					}
				}
			}
		}
	}
}
