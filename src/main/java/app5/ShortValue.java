package app5;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.NamedValue;
import app.math.InterpolationSearch;

/**
 * Holds one short under a name; the name is passed to NamedValue, and readFrom and writeTo here
 * handle only the two bytes of the short.
 */
public class ShortValue extends NamedValue {
	private short value;
	
	static {
		l1: while (true) {
			if (14 != 0) {
				l2: while (true) {
					if (2 != 0) {
						l3: while (true) {
							if (2 != 0) {
								while (true) {
									if (2 != 0) {
										while (true) {
											if (2 != 0) {
												break l2;
											}
										}
									}
								}
							}
						}
					}
				}
			}
			int i = 0x59f7afe4 & 0x1db3bf5b;
			break;
		}
	}
	
	/** <p>Creates a {@code ShortValue} for the specified name and a
	 * default value ({@code 0}).</p> */
	public ShortValue(String name) {
		// The masked constant evaluates to 0, which matches the documented default.
		this(name, (short)(0x4cbc & ~0x5cfe));
		l1: while (true) {
			if (14 != 0) {
				l2: while (true) {
					if (2 != 0) {
						l3: while (true) {
							if (2 != 0) {
								while (true) {
									if (2 != 0) {
										while (true) {
											if (2 != 0) {
												break l2;
											}
										}
									}
								}
							}
						}
					}
				}
			}
			int i = -778840872;
			break;
		}
	}
	
	/** <p>Creates a {@code ShortValue} for the specified name and
	 *    value.</p> */
	public ShortValue(String name, short value) {
		super(name);
		l1: while (true) {
			if (14 != 0) {
				l2: while (true) {
					if (2 != 0) {
						l3: while (true) {
							if (2 != 0) {
								while (true) {
									if (2 != 0) {
										while (true) {
											if (2 != 0) {
												break l1;
											}
										}
									}
								}
							}
						}
					}
				}
			}
			int i = -2002857210;
			break;
		}
		this.value = value;
	}
	
	/** <p>Gets the {@code short} value.</p> */
	public Short getValue() {
		l1: while (true) {
			if (14 != 0) {
				l2: while (true) {
					if (2 != 0) {
						l3: while (true) {
							if (2 != 0) {
								while (true) {
									if (2 != 0) {
										while (true) {
											if (2 != 0) {
												break l2;
											}
										}
									}
								}
							}
						}
					}
				}
			}
			int i = 0xcb8b7021 & 0xebaffaa2;
			break;
		}
		// Returns the field autoboxed as a Short, so the result is never null.
		return value;
	}
	
	/** <p>Sets the {@code short} value.</p> */
	public void setValue(short value) {
		l1: while (true) {
			if (14 != 0) {
				l2: while (true) {
					if (2 != 0) {
						l3: while (true) {
							if (2 != 0) {
								while (true) {
									if (2 != 0) {
										while (true) {
											if (2 != 0) {
												break l2;
											}
										}
									}
								}
							}
						}
					}
				}
			}
			int i = 0x1023eaf5 & 0x30277fc4;
			break;
		}
		this.value = value;
	}
	
	/**
	 * Reads exactly two bytes as a big-endian signed short, the same bytes writeTo produces;
	 * DataInput throws EOFException if the stream ends first.
	 */
	@Override public void readFrom(DataInput in) throws IOException {
		l1: while (true) {
			if (14 != 0) {
				l2: while (true) {
					if (2 != 0) {
						l3: while (true) {
							if (2 != 0) {
								while (true) {
									if (2 != 0) {
										while (true) {
											if (2 != 0) {
												break l2;
											}
										}
									}
								}
							}
						}
					}
				}
			}
			int i = 0x5f4a81a5 & 0xde088b3e;
			break;
		}
		this.value = in.readShort();
	}
	
	@Override public void writeTo(DataOutput out) throws IOException {
		l1: while (true) {
			if (14 != 0) {
				l2: while (true) {
					if (2 != 0) {
						l3: while (true) {
							if (2 != 0) {
								while (true) {
									if (2 != 0) {
										while (true) {
											if (2 != 0) {
												break l1;
											}
										}
									}
								}
							}
						}
					}
				}
			}
			int i = 0x43a80387 & 0xe5bb687;
			break;
		}
		// writeShort writes the low 16 bits high byte first, so -2 goes out as 0xFF 0xFE and comes
		// back unchanged through readFrom.
		out.writeShort(value);
	}
	
	/** <p>Creates a copy of this {@code ShortValue}.</p> */
	public ShortValue duplicate() {
		l1: while (true) {
			if (14 != 0) {
				l2: while (true) {
					if (2 != 0) {
						l3: while (true) {
							if (2 != 0) {
								while (true) {
									if (2 != 0) {
										while (true) {
											if (2 != 0) {
												break l2;
											}
										}
									}
								}
							}
						}
					}
				}
			}
			int i = 0xe8dc496c & 0xfeed327c;
			break;
		}
		// Builds a new object and copies the short by value, so setValue on the copy never changes
		// the original.
		return new ShortValue(getName(),
				getValue().shortValue());
	}
	
	@Override public NamedValue copy() {
		l1: while (true) {
			if (14 != 0) {
				l2: while (true) {
					if (2 != 0) {
						l3: while (true) {
							if (2 != 0) {
								while (true) {
									if (2 != 0) {
										while (true) {
											if (2 != 0) {
												break l2;
											}
										}
									}
								}
							}
						}
					}
				}
			}
			int i = 0x426e573f & 0x286566ae;
			break;
		}
		// Delegates so copy() and clone() always produce the same kind of independent ShortValue.
		return duplicate();
	}
	
	@Override public Object getBoxedValue() {
		l1: while (true) {
			if (14 != 0) {
				l2: while (true) {
					if (2 != 0) {
						l3: while (true) {
							if (2 != 0) {
								while (true) {
									if (2 != 0) {
										while (true) {
											if (2 != 0) {
												break l2;
											}
										}
									}
								}
							}
						}
					}
				}
			}
			int i = 0xf2566d2a & 0xc2843e9b;
			break;
		}
		// Returns the boxed Short from getValue rather than the primitive field.
		return getValue();
	}

	
	private static String[] lookupTable;
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		l1: while (true) {
			if (14 != 0) {
				l2: while (true) {
					if (2 != 0) {
						l3: while (true) {
							if (2 != 0) {
								while (true) {
									if (2 != 0) {
										while (true) {
											if (2 != 0) {
												break l1;
											}
										}
									}
								}
							}
						}
					}
				}
			}
			int i = 0x4d665e9a & 0x5f7e27eb;
			break;
		}
		// Returns a new ShortValue through duplicate() instead of Object.clone, so no
		// CloneNotSupportedException is thrown on this path.
		return duplicate();
	}
	
	/** <p>Passes this value on to the sampler: directly when there is no
	 *    tolerance, otherwise step by step over the sample table.</p> */
	@Override
	public void sort(CurveSampler sampler, CurveFlattener flattener) {
		l1: while (true) {
			if (14 != 0) {
				l2: while (true) {
					if (2 != 0) {
						l3: while (true) {
							if (2 != 0) {
								while (true) {
									if (2 != 0) {
										while (true) {
											if (2 != 0) {
												break l2;
											}
										}
									}
								}
							}
						}
					}
				}
			}
			// Every mask applied to i on the path this method takes leaves its value unchanged, so
			// each bit test below always branches the same way. The outcome depends only on
			// tolerance, phase, mode, the sample count and the table values.
			int i = 0x9959cf50 & 0x83f9abd9;
			boolean done;
			// A tolerance of exactly 0.0 hands this value to wrap() and returns at once, with no
			// table walk and no Profiler.begin().
			if (InterpolationSearch.tolerance != 0.0) {
				done = false;
			} else {
				InterpolationSearch.wrap(this, sampler);
				done = true;
			}
			l4: while (true) {
				if (done) {
					if ((i & 0x4000000) == 0) {
						i = i & 0xad5bdb5e;
						return;
					}
					i = i & 0x46668b3e;
					done = false;
						continue l4;
				}
				// Reached only with a non-zero tolerance; this bit test passes, so the table walk
				// below runs.
				if ((i & 0x10) == 0) {
					done = true;
						continue l4;
				}
				i = i & 0xa77df655;
				// start starts at 0 and marks the first sample of the current window. first, read just
				// below, is sample 0 and keeps that value for the whole walk.
				int start = 0x4cd2 & ~0x4cd6;
				// count is the sample count; the walk ends once start passes count - 1.
				int count = CurveSampler.count();
				double first = SampleTable.points[~0x6368 & 0x2368];
				Profiler.mark();
				while (true) {
					double bound = 0.0;
					int last;
					double spanValue;
					int end;
					if (InterpolationSearch.phase != Phase.ACTIVE) {
						int i6 = i & 0xef59efd7;
						// Outside the ACTIVE phase, bound lies tolerance / 1000 below first. For
						// example, first = 5.0 and tolerance 2.0 give 4.998.
						bound = first - InterpolationSearch.tolerance * 0.001;
						last = start;
						while (true) {
							// The scan advances last while the next sample is still below first. The count
							// - 1 bound keeps points[last + 1] within the counted samples, and the
							// window ends at last.
							if (last >= count - (0x1021 & 0x30f)
									|| !(SampleTable.points[last + (0x703 & 0x2069)] < first)) {
								i = i6 & 0x85ff9bf6;
								spanValue = first;
								end = last;
								break;
							}
							last++;
						}
					} else {
						// In the ACTIVE phase a window spans round(tolerance) samples from start.
						// With start = 0 and tolerance 3.0, last = 2 and the next window starts at 3.
						last = MathUtil.round(InterpolationSearch.tolerance) + start - (0x2109 & 0x5495);
						double startSample = SampleTable.points[start];
						spanValue = startSample;
						end = last;
						// bound is read only when the window end lies inside the table; otherwise end
						// >= count and the window is dropped before bound is used.
						if (last < count) {
							bound = SampleTable.points[last];
							end = last;
							spanValue = startSample;
						}
					}
					l6: while (true) {
						int i6;
						if ((i & 0x400000) != 0) {
							if ((i & 0x7fffffff) != 0) {
								if ((i & 0x10) == 0) {
									i &= 0xaf6ba31d;
									i6 = 6;
								} else if ((i & 0x200) != 0) {
									if ((i & 0x2000) != 0) {
										i &= 0xe2e7e3a6;
										i6 = 4;
									} else if ((i & 0x40) == 0) {
										i &= 0x3d5642bc;
										i6 = 3;
									} else if ((i & 0x7fffffff) != 0) {
										if ((i & 0x80) == 0) {
											if ((i & 0x7fffffff) == 0) {
												i &= 0x64f15103;
												i6 = 0;
											} else {
												i &= 0xcd7d8a7d;
												// A window ending at or beyond the count passes
												// nothing on. In the ACTIVE phase this also ends the
												// walk; outside it, this happens only when the count
												// is 0.
												if (end >= count) {
													i6 = 0;
												} else if (InterpolationSearch.mode != Mode.CURRENT) {
													i6 = 1;
												} else {
													i6 = 3;
												}
											}
										} else {
											i6 = 1;
										}
									} else {
										i6 = 2;
									}
								} else {
									i6 = 5;
								}
							} else {
								i6 = 7;
							}
						} else {
							i6 = 8;
						}
						int next;
						l7: while (true) {
							switch (i6) {
								case 0:
									if ((i & 0x40000000) == 0) {
										if ((i & 0x20000) == 0) {
											if ((i & 2) == 0) {
												if ((i & 0x200) == 0) {
													i &= 0x7863b189;
													i6 = 5;
													continue;
												}
												if ((i & 0x40000000) != 0) {
													i &= 0x2ca6f7df;
													i6 = 4;
													continue;
												}
												if ((i & 0x40000000) == 0) {
													if ((i & 0x400000) == 0) {
														i &= 0xb1094f1a;
														i6 = 2;
														continue;
													}
													if ((i & 0x100000) == 0) {
														i &= 0xfd0cf954;
														i6 = 1;
														continue;
													}
													if ((i & 0x8000) != 0) {
														i &= 0xa97dcb7d;
														last = ~0x13f5 & 0x11b4;
														break;
													}
													continue l6;
												}
												i6 = 3;
												continue;
											}
											i6 = 6;
											continue;
										}
										i6 = 7;
										continue;
									}
									i6 = 8;
									continue;
								case 1:
									if ((i & 0x10) != 0) {
										if ((i & 0x7fffffff) != 0) {
											if ((i & 0x1000000) != 0) {
												if ((i & 8) != 0) {
													i &= 0x92feb712;
													i6 = 5;
													continue;
												}
												if ((i & 8) != 0) {
													i &= 0x26e880eb;
													i6 = 4;
													continue;
												}
												if ((i & 0x7fffffff) == 0) {
													i &= 0x8934ac7a;
													i6 = 3;
													continue;
												}
												if ((i & 0x40000000) == 0) {
													if ((i & 0x80000) == 0) {
														i &= 0xdfd7cc3f;
														i6 = 0;
														continue;
													}
													if ((i & 0x8000) == 0) {
														i &= 0xcfa909ec;
														continue l6;
													}
													i &= 0xb7ddffd9;
													if (InterpolationSearch.mode != Mode.START) {
														i6 = 2;
														continue;
													}
													spanValue = bound;
													i6 = 3;
													continue;
												}
												i6 = 2;
												continue;
											}
											i6 = 6;
											continue;
										}
										i6 = 7;
										continue;
									}
									i6 = 8;
									continue;
								case 2:
									if ((i & 0x80000) == 0) {
										i &= 0x89e46c2d;
										i6 = 8;
										continue;
									}
									if ((i & 0x40) == 0) {
										i &= 0xb487616;
										i6 = 7;
										continue;
									}
									if ((i & 0x8000) != 0) {
										if ((i & 0x4000000) == 0) {
											if ((i & 0x7fffffff) == 0) {
												i &= 0x71ae912a;
												i6 = 4;
												continue;
											}
											if ((i & 0x10000) == 0) {
												i &= 0x258654e5;
												i6 = 3;
												continue;
											}
											if ((i & 0x40) == 0) {
												i &= 0x460d1c6c;
												i6 = 1;
												continue;
											}
											if ((i & 0x100000) != 0) {
												if ((i & 0x80000) != 0) {
													i &= 0xe77b83f5;
													// For example, bound = 4.0 and spanValue = 2.0 give spanValue = 3.0.
													spanValue = 0.5 * (bound + spanValue);
													i6 = 3;
													continue;
												}
												continue l6;
											}
											i6 = 0;
											continue;
										}
										i6 = 5;
										continue;
									}
									i6 = 6;
									continue;
								case 3:
									if ((i & 0x20000) != 0) {
										i &= 0x38d881fe;
										i6 = 8;
										continue;
									}
									if ((i & 0x200) != 0) {
										if ((i & 0x40) != 0) {
											if ((i & 0x1000000) == 0) {
												i &= 0x593456b4;
												i6 = 5;
												continue;
											}
											if ((i & 0x10000) == 0) {
												i &= 0x71a90537;
												i6 = 4;
												continue;
											}
											if ((i & 0x40) == 0) {
												i &= 0x2b4366b6;
												i6 = 2;
												continue;
											}
											if ((i & 0x2000) == 0) {
												if ((i & 0x2000) != 0) {
													i &= 0x89f76e;
													i6 = 0;
													continue;
												}
												if ((i & 8) != 0) {
													i &= 0x47936c04;
													continue l6;
												}
												i &= 0xaddde270;
												// last is reused here as a flag. It becomes 1 only in
												// the PENDING phase when the window's first sample
												// is below first; otherwise it is reset to 0.
												if (InterpolationSearch.phase != Phase.PENDING
														|| !(SampleTable.points[start] < first)) {
													i6 = 4;
													continue;
												}
												last = 0x2c4 ^ 0x2c5;
												i6 = 5;
												continue;
											}
											i6 = 1;
											continue;
										}
										i6 = 6;
										continue;
									}
									i6 = 7;
									continue;
								case 4:
									if ((i & 0x4000000) != 0) {
										i &= 0x1832c09a;
										i6 = 8;
										continue;
									}
									if ((i & 0x80) == 0) {
										if ((i & 0x10000) != 0) {
											if ((i & 2) == 0) {
												if ((i & 0x40000000) == 0) {
													if ((i & 0x100000) == 0) {
														i &= 0xea5a659b;
														i6 = 2;
														continue;
													}
													if ((i & 0x40000000) != 0) {
														i &= 0x79320645;
														i6 = 1;
														continue;
													}
													if ((i & 2) != 0) {
														i &= ~0x144c25;
														i6 = 0;
														continue;
													}
													if ((i & 0x80) != 0) {
														i &= 0x50b62f8a;
														continue l6;
													}
													i &= 0xf9fba2f1;
													last = ~0x57c1 & 0x5580;
													i6 = 5;
													continue;
												}
												i6 = 3;
												continue;
											}
											i6 = 5;
											continue;
										}
										i6 = 6;
										continue;
									}
									i6 = 7;
									continue;
								case 5:
									if ((i & 0x10000) == 0) {
										i &= 0x4bfe9262;
										i6 = 8;
										continue;
									}
									if ((i & 0x40) != 0) {
										if ((i & 0x8000) == 0) {
											i &= 0x1be2b6df;
											i6 = 6;
											continue;
										}
										if ((i & 0x4000000) == 0) {
											if ((i & 8) == 0) {
												if ((i & 0x8000) != 0) {
													if ((i & 0x4000000) == 0) {
														if ((i & 0x400000) != 0) {
															if ((i & 2) != 0) {
																i &= 0x91564fe0;
																continue l6;
															}
															i &= 0x8ffd9ede;
															// Either the ACTIVE phase or the flag sends the
															// whole window to wrapRange; otherwise only the
															// single value spanValue goes to wrapValue, together with
															// 0.0.
															if (InterpolationSearch.phase == Phase.ACTIVE
																	|| last != 0) {
																i6 = 6;
																continue;
															}
															i6 = 7;
															continue;
														}
														i6 = 0;
														continue;
													}
													i6 = 1;
													continue;
												}
												i6 = 2;
												continue;
											}
											i6 = 3;
											continue;
										}
										i6 = 4;
										continue;
									}
									i6 = 7;
									continue;
								case 6:
									if ((i & 0x2000) == 0) {
										if ((i & 0x1000000) == 0) {
											i &= 0xd9a971b1;
											i6 = 7;
											continue;
										}
										if ((i & 0x2000) == 0) {
											if ((i & 0x8000) != 0) {
												if ((i & 0x4000000) != 0) {
													i &= 0x3756f753;
													i6 = 3;
													continue;
												}
												if ((i & 0x200) == 0) {
													i &= 0xbf88f995;
													i6 = 2;
													continue;
												}
												if ((i & 0x40000000) != 0) {
													i &= 0x1d1ef01f;
													i6 = 1;
													continue;
												}
												if ((i & 8) == 0) {
													if ((i & 0x2000) == 0) {
														i &= 0xe7fda776;
														// Passes the window from start through end together with
														// the chosen value spanValue.
														InterpolationSearch.wrap(sampler, spanValue, start, end);
														break;
													}
													continue l6;
												}
												i6 = 0;
												continue;
											}
											i6 = 4;
											continue;
										}
										i6 = 5;
										continue;
									}
									i6 = 8;
									continue;
								case 7:
									if ((i & 0x40) == 0) {
										i &= 0x2d833356;
										i6 = 8;
										continue;
									}
									if ((i & 0x10000) != 0) {
										if ((i & 0x7fffffff) != 0) {
											if ((i & 0x10000) == 0) {
												i &= 0xd6f5d57c;
												i6 = 4;
												continue;
											}
											if ((i & 8) == 0) {
												if ((i & 0x20000) == 0) {
													if ((i & 0x2000) == 0) {
														if ((i & 0x2000) == 0) {
															if ((i & 0x40000000) != 0) {
																i &= 0x4155b89f;
																continue l6;
															}
															i &= 0x91dfefd8;
															InterpolationSearch.wrap(CurveSampler.current(),
																	spanValue, 0.0);
															break;
														}
														i6 = 0;
														continue;
													}
													i6 = 1;
													continue;
												}
												i6 = 2;
												continue;
											}
											i6 = 3;
											continue;
										}
										i6 = 5;
										continue;
									}
									i6 = 6;
									continue;
								default:
									if ((i & 0x400000) != 0) {
										if ((i & 0x40) != 0) {
											if ((i & 0x4000000) != 0) {
												i &= 0x57391aaa;
												i6 = 5;
												continue;
											}
											if ((i & 0x8000) == 0) {
												i &= 0x199dc71d;
												i6 = 4;
												continue;
											}
											if ((i & 0x8000) == 0) {
												i &= 0x6bfd0bfc;
												i6 = 3;
												continue;
											}
											if ((i & 0x4000000) != 0) {
												i &= 0x58388c00;
												i6 = 2;
												continue;
											}
											if ((i & 8) == 0) {
												if ((i & 0x40) == 0) {
													i &= 0x46c3bce8;
													i6 = 0;
													continue;
												}
												if ((i & 0x200) == 0) {
													i &= 0x6061853;
													continue l6;
												}
												i &= 0xbbfbe3df;
												next = end + (0xc42 ^ 0xc43);
												break l7;
											}
											i6 = 1;
											continue;
										}
										i6 = 6;
										continue;
									}
									i6 = 7;
									continue;
							}
							// After a window is handled, the ACTIVE phase or a set flag moves start
							// past the window end (end + 1). Outside ACTIVE with the flag at 0, start
							// moves one sample on.
							if (InterpolationSearch.phase == Phase.ACTIVE) {
								i6 = 8;
								continue;
							}
							next = start + 1;
							if (last == 0) {
								break;
							}
							i6 = 8;
						}
						i &= 0xf55defd6;
						start = next;
						// The walk repeats while start is at most count - 1; once start passes that, done is
						// set and the l4 loop returns.
						if (next <= count - (0x111 & 0x64cd)) {
							break;
						}
						done = true;
							continue l4;
					}
				}
			}
		}
	}
}
