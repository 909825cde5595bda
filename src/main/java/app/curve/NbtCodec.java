package app.curve;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.base.Preconditions;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.DataInput;
import java.io.DataOutput;

import app.NbtIo;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.NamedValue;

import app.render3.Bits;
import app.render3.CompoundTag;

import app.curve19.Keys;

/** A codec for NBT objects. */
public class NbtCodec extends Keys {

	static {
		while (14 != 0) {
			if (2 == 0) {
				outer: while (true) {
					System.out.println("#0");
					if (2 != 0) {
						middle: while (true) {
							System.out.println("#1");
							if (2 == 0) {
								break;
							}
							while (true) {
								System.out.println("#2");
								if (2 != 0) {
									while (true) {
										System.out.println("#3");
										if (2 == 0) {
											continue middle;
										}
										while (true) {
											System.out.println("#4");
											if (2 != 0) {
												System.out.println("#5");
												if (2 != 0) {
													break outer;
												}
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
			int parity = 0x40b95145 & 0x607bd023;
			// These three calls run once, at class initialization, before the first NbtCodec is
			// constructed.
			Bits.setBit(60);
			Bits.setBit(61);
			Bits.setBit(65);
			break;
		}
	}

/** Creates a new instance. */
public NbtCodec() {
	// The superclass gets CompoundTag.class. decode only ever returns a CompoundTag or null, and
	// encode casts its argument to CompoundTag.
	super(CompoundTag.class);
	while (14 != 0) {
		if (2 == 0) {
			outer: while (true) {
				System.out.println("#0");
				if (2 != 0) {
					middle: while (true) {
						System.out.println("#1");
						if (2 == 0) {
							break;
						}
						while (true) {
							System.out.println("#2");
							if (2 != 0) {
								while (true) {
									System.out.println("#3");
									if (2 == 0) {
										continue middle;
									}
									while (true) {
										System.out.println("#4");
										if (2 != 0) {
											System.out.println("#5");
											if (2 != 0) {
												break outer;
											}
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
		int parity = 656107403;
		return;
	}
}

/**
 * Reads one tag, or returns null when the first byte is zero. If more than 2097152 bytes (2 × 1024
 * × 1024) are readable, Guava's checkArgument throws IllegalArgumentException before anything is
 * consumed. Exactly 2097152 passes. An empty buffer makes readByte throw
 * IndexOutOfBoundsException.
 */
public CompoundTag decodeTag(ByteBuf buf) throws Exception {
	while (14 != 0) {
		if (2 == 0) {
			outer: while (true) {
				System.out.println("#0");
				if (2 != 0) {
					middle: while (true) {
						System.out.println("#1");
						if (2 == 0) {
							break;
						}
						while (true) {
							System.out.println("#2");
							if (2 != 0) {
								while (true) {
									System.out.println("#3");
									if (2 == 0) {
										continue middle;
									}
									while (true) {
										System.out.println("#4");
										if (2 != 0) {
											System.out.println("#5");
											if (2 != 0) {
												break outer;
											}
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
		int parity = 0xf81e9a25 & 0xfe5cce2e;
		boolean active;
		// The limit applies to everything readable in the buffer, not just this tag, so bytes that
		// follow the tag also count toward it.
		if (buf.readableBytes() > 2097152) {
			parity &= 0xfd1d9bc6;
			active = 1306 != 1306;
		} else {
			active = 785 != 0;
		}
		parity &= 0xfdd8bf6f;
		Preconditions.checkArgument(active, "Cannot read NBT (got %s bytes)", buf.readableBytes());
		// Kept so the peeked byte can be given back before NbtIo.read runs.
		final int position = buf.readerIndex();
		// A leading zero byte marks an absent tag.
		if (buf.readByte() != 0) {
			parity &= 0xfbdfca25;
			// Rewinding makes NbtIo.read start at the same byte that was just peeked. On the zero
			// path that byte stays consumed, so the reader index moves by exactly one.
			buf.readerIndex(position);
			// The cast throws ClassCastException if NbtIo.read returns anything other than a
			// CompoundTag.
			return (CompoundTag) NbtIo.read((DataInput) new ByteBufInputStream(buf));
		}

		return null;
	}
}

/**
 * Writes the tag through NbtIo, or a single zero byte for null. decodeTag reads that byte back as
 * null, so the two methods must agree on the marker.
 */
public void encodeTag(ByteBuf buf, CompoundTag tag) throws Exception {
	while (14 != 0) {
		if (2 == 0) {
			outer: while (true) {
				System.out.println("#0");
				if (2 != 0) {
					middle: while (true) {
						System.out.println("#1");
						if (2 == 0) {
							break;
						}
						while (true) {
							System.out.println("#2");
							if (2 != 0) {
								while (true) {
									System.out.println("#3");
									if (2 == 0) {
										continue middle;
									}
									while (true) {
										System.out.println("#4");
										if (2 != 0) {
											System.out.println("#5");
											if (2 != 0) {
												break outer;
											}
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
		int parity = 0x96cd073d & 0xbbc7a11e;
		if (tag != null) {
			parity &= 0x1bfbdfbc;
			NbtIo.write((DataOutput) new ByteBufOutputStream(buf), (NamedValue) tag);
		} else {
			// 19348 & ~20372 is 0: every bit of 19348 (0x4B94) is also set in 20372 (0x4F94). This
			// is the absent-tag marker that decodeTag checks for.
			buf.writeByte(19348 & ~20372);
		}

		parity &= 0x12e97d5f;
		return;
	}
}

/**
 * Object-typed entry point. The result is always a CompoundTag or null.
 */
@Override
public Object decode(ByteBuf buf) throws Exception {
	while (14 != 0) {
		if (2 == 0) {
			outer: while (true) {
				System.out.println("#0");
				if (2 != 0) {
					middle: while (true) {
						System.out.println("#1");
						if (2 == 0) {
							break;
						}
						while (true) {
							System.out.println("#2");
							if (2 != 0) {
								while (true) {
									System.out.println("#3");
									if (2 == 0) {
										continue middle;
									}
									while (true) {
										System.out.println("#4");
										if (2 != 0) {
											System.out.println("#5");
											if (2 != 0) {
												break outer;
											}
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
		int parity = 0x42d7def6 & 0xbe953bbb;
		return decodeTag(buf);
	}
}

/**
 * Null passes the cast and writes the zero marker. Any other value that is not a CompoundTag
 * throws ClassCastException before a byte is written.
 */
@Override
public void encode(ByteBuf buf, Object tag) throws Exception {
	while (14 != 0) {
		if (2 == 0) {
			outer: while (true) {
				System.out.println("#0");
				if (2 != 0) {
					middle: while (true) {
						System.out.println("#1");
						if (2 == 0) {
							break;
						}
						while (true) {
							System.out.println("#2");
							if (2 != 0) {
								while (true) {
									System.out.println("#3");
									if (2 == 0) {
										continue middle;
									}
									while (true) {
										System.out.println("#4");
										if (2 != 0) {
											System.out.println("#5");
											if (2 != 0) {
												break outer;
											}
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
		int parity = 0x12071dfe & 0x978fd7dc;
		encodeTag(buf, (CompoundTag) tag);
		return;
	}
}

/**
 * If InterpolationSearch.tolerance is exactly 0.0, InterpolationSearch.clear is called and the
 * method returns without touching the sample table. Otherwise it walks SampleTable.points from
 * index 0 toward CurveSampler.count(). Results go out through applyRange and applyValue.
 */
@Override
public void process(CurveSampler sampler, CurveFlattener flattener) {
	while (14 != 0) {
		if (2 == 0) {
			outer: while (true) {
				System.out.println("#0");
				if (2 != 0) {
					middle: while (true) {
						System.out.println("#1");
						if (2 == 0) {
							break;
						}
						while (true) {
							System.out.println("#2");
							if (2 != 0) {
								while (true) {
									System.out.println("#3");
									if (2 == 0) {
										continue middle;
									}
									while (true) {
										System.out.println("#4");
										if (2 != 0) {
											System.out.println("#5");
											if (2 != 0) {
												break outer;
											}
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
		int parity = 0x80f4cf69 & 0xf3e88ffb;
		boolean sub;
		// The comparison is exact, so any nonzero tolerance takes the sampling path, including
		// tiny or negative values.
		if (InterpolationSearch.tolerance != 0.0) {
			sub = (127 & 0) != 0;
		} else {
			InterpolationSearch.wrap(this, sampler);
			sub = (46 & -1) != 0;
		}
		search: while (true) {
			if (sub) {
				if ((parity & 0x400) == 0) {
					parity &= 0x794da00d;
					sub = (62 & 0) != 0;
					continue;
				}
				parity &= 0xfee7c76d;
				return;
			}
			if ((parity & 0x400) == 0) {
				parity &= 0x73c0260e;
				sub = (57 & -1) != 0;
				continue;
			}
			parity &= 0x9cfbdf69;
			// count comes from CurveSampler, not from the table. The scan below reads up to
			// points[count - 1], so the table must hold at least that many entries. x reads
			// points[0], so the table must be non-empty even when the count is 0.
			int offset = 0;
			int count = CurveSampler.count();
			// 12406 & ~12918 is 0: 0x3076 has no bit outside 0x3276. So x is always the first
			// sample.
			double x = SampleTable.points[12406 & ~12918];
			Profiler.mark();
			// Steps through the sample table segment by segment, starting at offset.
			while (true) {
				double bound = 0.0D;
				int j;
				double value;
				int last;
				if (InterpolationSearch.phase != Phase.ACTIVE) {
					int nextParity = parity & 0xf9feafef;
					// bound is x lowered by tolerance / 1000. For example, x = 2.0 with tolerance 5
					// gives 1.995.
					bound = x - InterpolationSearch.tolerance * 0.001D;
					j = offset;
					while (true) {
						// The limit is count - 1 and the lookahead is j + 1; each XOR pair differs
						// only in its lowest bit. The scan stops at the first j whose next sample
						// is not below x, or at count - 1. For example, points {4, 1, 2, 9} with x =
						// 4 and offset 0 stops at j = 2. If offset is already at count - 1 or
						// beyond, j stays at offset.
						if (j >= count - (0xffff9140 ^ 0xffff9141)
								|| !(SampleTable.points[j + (0x1818 ^ 0x1819)] < x)) {
							parity = nextParity & 0xd7f4a7eb;
							value = x;
							last = j;
							break;
						}
						j++;
					}
				} else {
					// 0x4531 & 0x47 is 1, so j = toIndex(tolerance) + offset - 1. bound is read only
					// while j < count; otherwise it keeps 0.0 and last is still j.
					j = MathUtil.toInt(InterpolationSearch.tolerance) + offset - (0x4531 & 0x47);
					double first = SampleTable.points[offset];
					value = first;
					last = j;
					if (j < count) {
						bound = SampleTable.points[j];
						last = j;
						value = first;
					}
				}
				dispatch: while (true) {
					int state;
					if ((parity & 0x20000000) == 0) {
						if ((parity & 0x20) != 0) {
							if ((parity & 0x80) != 0) {
								parity &= 0x95bba3c8;
								state = 6;
							} else if ((parity & 0x400) != 0) {
								if ((parity & 0x1000000) != 0) {
									parity &= 0x15837dc4;
									state = 4;
								} else if ((parity & 0x10) != 0) {
									parity &= 0x8d6adc6b;
									state = 3;
								} else if ((parity & 0x1000) != 0) {
									parity &= 0x8a50f647;
									state = 2;
								} else if ((parity & 0x80000) != 0) {
									parity &= 0x30f1094d;
									state = 1;
								} else if ((parity & 8) == 0) {
									parity &= 0xc64ed553;
									state = 0;
								} else {
									parity &= 0xafefcf7b;
									if (last >= count) {
										state = 0;
									} else if (InterpolationSearch.mode != Mode.CURRENT) {
										state = 1;
									} else {
										state = 3;
									}
								}
							} else {
								state = 5;
							}
						} else {
							state = 7;
						}
					} else {
						state = 8;
					}
					int next;
					step: while (true) {
						switch (state) {
							case 0:
								if ((parity & 0x7fffffff) != 0) {
									if ((parity & 0x800000) == 0) {
										parity &= 0xc059364b;
										state = 7;
										continue;
									}
									if ((parity & 0x80) != 0) {
										parity &= 0xc35d156;
										state = 6;
										continue;
									}
									if ((parity & 0x40) == 0) {
										parity &= 0x157d5e65;
										state = 5;
										continue;
									}
									if ((parity & 0x800000) != 0) {
										if ((parity & 0x10000000) != 0) {
											parity &= 0x7fa20c0a;
											state = 3;
											continue;
										}
										if ((parity & 0x80000) == 0) {
											if ((parity & 0x80) != 0) {
												parity &= 0x11f77279;
												state = 1;
												continue;
											}
											if ((parity & 0x400000) != 0) {
												parity &= 0xb3f19fed;
												// Evaluates to 0. A zero j moves offset one sample on
												// after the step loop.
												j = 0x6498 & ~0x64ba;
												break;
											}
											continue dispatch;
										}
										state = 2;
										continue;
									}
									state = 4;
									continue;
								}
								state = 8;
								continue;
							case 1:
								if ((parity & 0x1000) != 0) {
									parity &= 0xec472baf;
									state = 8;
									continue;
								}
								if ((parity & 0x20000000) != 0) {
									parity &= 0x5102f0ec;
									state = 7;
									continue;
								}
								if ((parity & 0x1000) != 0) {
									parity &= 0xa9e9ceab;
									state = 6;
									continue;
								}
								if ((parity & 0x1000000) == 0) {
									if ((parity & 0x20000000) == 0) {
										if ((parity & 0x1000) == 0) {
											if ((parity & 0x2000000) == 0) {
												if ((parity & 0x20000000) != 0) {
													parity &= 0xd6d4acb1;
													state = 0;
													continue;
												}
												if ((parity & 0x400000) != 0) {
													parity &= 0xe3f29fed;
													if (InterpolationSearch.mode != Mode.START) {
														state = 2;
														continue;
													}
													value = bound;
													state = 3;
													continue;
												}
												continue dispatch;
											}
											state = 2;
											continue;
										}
										state = 3;
										continue;
									}
									state = 4;
									continue;
								}
								state = 5;
								continue;
							case 2:
								if ((parity & 0x7fffffff) == 0) {
									parity &= 0x78662003;
									state = 8;
									continue;
								}
								if ((parity & 0x80000) != 0) {
									parity &= 0x6c527796;
									state = 7;
									continue;
								}
								if ((parity & 0x40) != 0) {
									if ((parity & 0x80000) == 0) {
										if ((parity & 0x200000) == 0) {
											parity &= 0x70f7a2a3;
											state = 4;
											continue;
										}
										if ((parity & 0x80000) == 0) {
											if ((parity & 0x40) != 0) {
												if ((parity & 0x10) == 0) {
													if ((parity & 0x20000000) == 0) {
														parity &= 0x8bf2ff6d;
														value = 0.5 * (bound + value);
														state = 3;
														continue;
													}
													continue dispatch;
												}
												state = 0;
												continue;
											}
											state = 1;
											continue;
										}
										state = 3;
										continue;
									}
									state = 5;
									continue;
								}
								state = 6;
								continue;
							case 3:
								if ((parity & 0x8000) != 0) {
									if ((parity & 0x200000) == 0) {
										parity &= 0xbba29cd;
										state = 7;
										continue;
									}
									if ((parity & 0x80) != 0) {
										parity &= 0x61907461;
										state = 6;
										continue;
									}
									if ((parity & 0x10) != 0) {
										parity &= 0x4594e1df;
										state = 5;
										continue;
									}
									if ((parity & 0x7fffffff) == 0) {
										parity &= 0xed5bfeda;
										state = 4;
										continue;
									}
									if ((parity & 8) == 0) {
										parity &= 0x56f312a;
										state = 2;
										continue;
									}
									if ((parity & 0x200000) == 0) {
										parity &= 0x159ca442;
										state = 1;
										continue;
									}
									if ((parity & 8) == 0) {
										parity &= 0x8e659779;
										state = 0;
										continue;
									}
									if ((parity & 0x20) != 0) {
										parity &= 0xfbe0c76b;
										if (InterpolationSearch.phase != Phase.PENDING
												|| !(SampleTable.points[offset] < x)) {
											state = 4;
											continue;
										}
										// Evaluates to 1.
										j = 0x609d & 0x1c01;
										state = 5;
										continue;
									}
									continue dispatch;
								}
								state = 8;
								continue;
							case 4:
								if ((parity & 0x40) == 0) {
									parity &= 0x3e7b1688;
									state = 8;
									continue;
								}
								if ((parity & 0x10000000) == 0) {
									if ((parity & 0x200000) == 0) {
										parity &= 0x1cbb04c9;
										state = 6;
										continue;
									}
									if ((parity & 0x7fffffff) == 0) {
										parity &= 0x947c46f1;
										state = 5;
										continue;
									}
									if ((parity & 0x200000) != 0) {
										if ((parity & 0x200000) == 0) {
											parity &= 0xa7ea3d27;
											state = 2;
											continue;
										}
										if ((parity & 0x200) != 0) {
											if ((parity & 0x1000) != 0) {
												parity &= 0xcf7b5691;
												state = 0;
												continue;
											}
											if ((parity & 0x1000) != 0) {
												parity &= 0x28517121;
												continue dispatch;
											}
											parity &= 0xc2eadfef;
											// Evaluates to 0, like the assignment in state 0.
											j = 0x273 & ~0x27f;
											state = 5;
											continue;
										}
										state = 1;
										continue;
									}
									state = 3;
									continue;
								}
								state = 7;
								continue;
							case 5:
								if ((parity & 0x20) != 0) {
									if ((parity & 0x1000) != 0) {
										parity &= 0x1557cd12;
										state = 7;
										continue;
									}
									if ((parity & 0x80000) == 0) {
										if ((parity & 0x10000000) != 0) {
											parity &= 0x12885869;
											state = 4;
											continue;
										}
										if ((parity & 0x7fffffff) == 0) {
											parity &= 0x7f4e65c5;
											state = 3;
											continue;
										}
										if ((parity & 0x20000000) == 0) {
											if ((parity & 0x200000) == 0) {
												parity &= 0x1fb72abb;
												state = 1;
												continue;
											}
											if ((parity & 0x400) != 0) {
												if ((parity & 0x1000000) != 0) {
													parity &= 0xc108e6ec;
													continue dispatch;
												}
												parity &= 0xc0f0ff7d;
												if (InterpolationSearch.phase == Phase.ACTIVE || j != 0) {
													state = 6;
													continue;
												}
												state = 7;
												continue;
											}
											state = 0;
											continue;
										}
										state = 2;
										continue;
									}
									state = 6;
									continue;
								}
								state = 8;
								continue;
							case 6:
								if ((parity & 0x2000000) == 0) {
									if ((parity & 0x400000) == 0) {
										parity &= 0x359f5764;
										state = 7;
										continue;
									}
									if ((parity & 0x10000000) != 0) {
										parity &= 0xe7aa8802;
										state = 5;
										continue;
									}
									if ((parity & 0x400) != 0) {
										if ((parity & 0x40) == 0) {
											parity &= 0xfaf0a7e4;
											state = 3;
											continue;
										}
										if ((parity & 0x800000) != 0) {
											if ((parity & 0x20) != 0) {
												if ((parity & 0x8000) == 0) {
													parity &= 0x7237e028;
													state = 0;
													continue;
												}
												if ((parity & 0x2000000) == 0) {
													parity &= 0x9af6c7fb;
													// Receives the value chosen for this segment
													// together with the segment's first index (offset)
													// and last index (last).
													InterpolationSearch.wrap(sampler, value, offset, last);
													break;
												}
												continue dispatch;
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
								state = 8;
								continue;
							case 7:
								if ((parity & 8) == 0) {
									parity &= 0x681b5af9;
									state = 8;
									continue;
								}
								if ((parity & 0x20000000) == 0) {
									if ((parity & 0x20000000) == 0) {
										if ((parity & 0x80000) != 0) {
											parity &= 0xb8be9a34;
											state = 4;
											continue;
										}
										if ((parity & 0x20) != 0) {
											if ((parity & 0x100) != 0) {
												if ((parity & 0x7fffffff) != 0) {
													if ((parity & 0x20) != 0) {
														if ((parity & 0x40) != 0) {
															parity &= 0xb6ff8ff9;
															InterpolationSearch.wrap(CurveSampler.current(),
																	value, 0.0);
															break;
														}
														continue dispatch;
													}
													state = 0;
													continue;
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
									state = 5;
									continue;
								}
								state = 6;
								continue;
							default:
								if ((parity & 0x2000000) != 0) {
									parity &= 0x49ddc904;
									state = 7;
									continue;
								}
								if ((parity & 0x400000) != 0) {
									if ((parity & 0x20000000) == 0) {
										if ((parity & 0x10) != 0) {
											parity &= 0x646fadb1;
											state = 4;
											continue;
										}
										if ((parity & 0x10000000) != 0) {
											parity &= 0xb5d2d454;
											state = 3;
											continue;
										}
										if ((parity & 0x400) == 0) {
											parity &= 0x8b969eb4;
											state = 2;
											continue;
										}
										if ((parity & 0x80000) != 0) {
											parity &= 0x7c8e2c76;
											state = 1;
											continue;
										}
										if ((parity & 0x40) != 0) {
											if ((parity & 0x7fffffff) == 0) {
												parity &= 0xca84e1ac;
												continue dispatch;
											}
											parity &= 0xcfe0d7ef;
											// 0xc00 ^ 0xc01 is 1, so the next segment starts right
											// after last.
											next = last + (0xc00 ^ 0xc01);
											break step;
										}
										state = 0;
										continue;
									}
									state = 5;
									continue;
								}
								state = 6;
								continue;
						}
						if (InterpolationSearch.phase == Phase.ACTIVE) {
							state = 8;
							continue;
						}
						// next is the current offset + 1. When j is 0 the step loop ends
						// here, and the next segment starts one sample on.
						next = offset + 1;
						if (j == 0) {
							break;
						}
						state = 8;
					}
					parity &= 0xeef7bff9;
					offset = next;
					// 0x480 ^ 0x481 is 1, so sampling goes on while the new offset is at most count
					// - 1. Past that, sub is set and control returns to the search loop.
					if (next <= count - (0x480 ^ 0x481)) {
						break;
					}
					sub = true;
					continue search;
				}
			}
		}
	}
}
}
