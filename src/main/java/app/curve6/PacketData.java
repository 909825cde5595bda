/*
 * Holds one packet's id, type id, level, capped amount and three flag bits, and moves them to and
 * from a DataStream. The two-argument constructor fills the fields from an EnchantmentData. write
 * reads the fields from a stream and flush writes them in the same order, so a flushed packet
 * reads back field for field. The flag getters test bit values 1, 2 and 4 of the flags byte.
 * dispatch is separate from the packet fields: it walks the shared static SampleTable.points and
 * passes runs of samples to InterpolationSearch.
 */
package app.curve6;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.io.IOException;

import app.curve3.Visitor3;

import app4.SampleTable;

import app5.Event;
import app.geom.CurveFlattener;

import app.geometry2.Handler;
import app.geometry2.packet.Packet;

import app.curve18.DataStream;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * As a Packet, flush and write form the stream pair, and accept(Handler) is routed through the
 * accept(Visitor3) overload.
 */
public class PacketData implements Packet {

	private static String[] stringTable;
	/**
	 * Sent with writePackedInt and read with readPackedInt, unlike the three byte fields.
	 */
	private int id;
	/**
	 * Only the low eight bits of the event id are kept: an id of 300 (0x12C) is stored as 0x2C.
	 * Ids from 128 to 255 read back as negative bytes.
	 */
	private byte typeId;
	/**
	 * Masked to eight bits like typeId, so a level of 256 is stored as 0.
	 */
	private byte level;
	/**
	 * Never above 32767 when built from EnchantmentData, but a value read by write is taken as the
	 * stream gives it.
	 */
	private int amount;
	// bit 1: first flag, bit 2: second flag, bit 4: third flag
	private byte flags;

	static {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					outer: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							inner: while (true) {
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
												continue inner;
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
				int state = 0x35502c85 & 0x3eba06b6;
				break;
			}
		}
	}

	public PacketData() {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					outer: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							inner: while (true) {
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
												continue inner;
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
				int state = 346624439;
				break;
			}
		}
	}

	public PacketData(int id, EnchantmentData data) {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					outer: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							inner: while (true) {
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
												continue inner;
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
				int state = 1629182105;
				this.id = id;
				// The id is masked with 0xFF before the byte cast, so only its low byte reaches
				// the stream.
				this.typeId = (byte) (Event.getId(data
						.getType()) & (0x4ff & 0x18ff));
				// The level is masked with 0xFF in the same way as the type id.
				this.level = (byte) (data.getLevel()
						& (0x22f6 ^ 0x2209));
				// Clamps only from above: 40000 becomes 32767, while 100 or a negative amount is
				// kept as is.
				if (data.getAmount() <= (0x7fff & 0x7fff)) {
					this.amount = data.getAmount();
				} else {
					this.amount = (0x7fff & 0x7fff);
				}
				// The flags start at zero, so each bit set below comes only from the matching
				// EnchantmentData flag.
				this.flags = (byte) (~0x521d & 0x521d);
				// The first flag sets bit value 1, the second 2 and the third 4. These are the
				// same masks that hasFirstFlag, hasSecondFlag and hasThirdFlag test.
				if (data.hasFirstFlag()) {
					this.flags |= (0x802 ^ 0x803);
				}
				if (data.hasSecondFlag()) {
					this.flags |= (2 & 0x6503);
				}
				if (data.hasThirdFlag()) {
					this.flags |= (0xe & 0xd45);
				}
				break;
			}
		}
	}

	@Override
	public void write(DataStream stream) throws IOException {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					outer: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							inner: while (true) {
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
												continue inner;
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
				int state = 0x41d2eca1 & 0x4c9e6af3;
				// Reads id, type, level, amount and flags in the same order that flush writes
				// them. Changing either sequence makes every later field read the wrong bytes.
				this.id = stream.readPackedInt();
				this.typeId = stream.readByte();
				this.level = stream.readByte();
				this.amount = stream.readPackedInt();
				this.flags = stream.readByte();
				break;
			}
		}
	}

	@Override
	public void flush(DataStream stream) throws IOException {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					outer: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							inner: while (true) {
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
												continue inner;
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
				int state = 0xf85145d0 & 0x9df34f4b;
				// Uses packed ints for id and amount and single bytes for the rest. The order must
				// stay in step with write.
				stream.writePackedInt(this.id);
				stream.writeByte(typeId);
				stream.writeByte(level);
				stream.writePackedInt(amount);
				stream.writeByte(flags);
				break;
			}
		}
	}

	public boolean isLimited() {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					outer: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							inner: while (true) {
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
												continue inner;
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
				int state = 0x87c6199b & 0x8fb6b619;
				// Returns true only when amount equals 32767, the constructor's cap. An input of
				// exactly 32767 and a clamped larger one both report true, and any other value
				// reports false.
				if (this.amount != (0x7b8d ^ 0x472)) {
					state &= 0xfdbe2c3b;
					return (~0x95f & 0x85f) != 0;
				}
				return (0x20b0 ^ 0x20b1) != 0;
			}
		}
	}

	public void dispatch(CurveSampler sampler, CurveFlattener flattener) {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					outer: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							inner: while (true) {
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
												continue inner;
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
				int state = 0x74f27217 & 0x77f2531d;
				// A zero tolerance skips the sample walk and hands this packet and the sampler to
				// the search in a single call.
				if (InterpolationSearch.tolerance == 0.0) {
					InterpolationSearch.wrap(this, sampler);
					return;
				}
				int start = 0;
				int count = CurveSampler.count();
				// limit is the first sample and stays fixed for the whole walk, so the table needs
				// at least one point for this read.
				double limit = SampleTable.points[0];
				Profiler.mark();
				// Walks the sample table in runs, handing each run to the search
				do {
					double previous = 0.0;
					int end;
					double value;
					// Outside ACTIVE, a run grows from start while each following sample is below
					// limit. For example, points 5, 3, 4, 7 with start 0 give end 2 and value 5;
					// with tolerance 2, previous is 5 - 0.002 = 4.998.
					if (InterpolationSearch.phase != Phase.ACTIVE) {
						previous = limit - InterpolationSearch.tolerance * 0.001;
						end = start;
						while (end < count - 1 && SampleTable.points[end + 1] < limit) {
							end++;
						}
						value = limit;
					} else {
						// In ACTIVE, a run spans floor(tolerance) samples. Tolerance 3.0 at start
						// 0 gives end 2, value points[0] and previous points[2].
						end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
						value = SampleTable.points[start];
						// previous is read only when end is inside the table. Otherwise it stays
						// 0.0, and the end < count check below skips the search call for this
						// pass.
						if (end < count) {
							previous = SampleTable.points[end];
						}
					}
					boolean advance = false;
					if (end < count) {
						// Mode CURRENT keeps value and START replaces it with previous. Any other
						// mode takes the midpoint, for example 0.5 * (4.998 + 5) = 4.999.
						if (InterpolationSearch.mode != Mode.CURRENT) {
							if (InterpolationSearch.mode != Mode.START) {
								value = 0.5 * (previous + value);
							} else {
								value = previous;
							}
						}
						// advance needs PENDING and a run whose first sample is below limit. At
						// start 0 it is always false, because points[0] is limit itself.
						advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < limit;
						// ACTIVE and advancing runs pass the sampler with the run's start and end
						// indices. Every other run passes CurveSampler.current() with the value
						// and 0.0.
						if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
							InterpolationSearch.wrap(sampler, value, start, end);
						} else {
							InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
						}
					}
					// Start moves past end after a STEP run or an advancing RANGE run. Otherwise
					// the next pass begins one sample on.
					if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
						// With points 5, 3, 4, 7 in PENDING, start 0 calls the current-sample form
						// and moves to 1. Start 1 forms run 1..2 with advance and jumps to 3.
						// Start 3 calls the current-sample form once more, and the loop ends at 4.
						start = end + 1;
					} else {
						start++;
					}
				} while (start <= count - 1);
				break;
			}
		}
	}

	public void accept(Visitor3 visitor) {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					outer: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							inner: while (true) {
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
												continue inner;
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
				int state = 0x65586215 & 0x7f1e7676;
				// The visitor chooses its own handling for a PacketData, so this method adds no
				// logic of its own.
				visitor.visit(this);
				break;
			}
		}
	}

	public int getId() {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					outer: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							inner: while (true) {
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
												continue inner;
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
				int state = 0xfcb8d644 & 0xbf29fcef;
				return this.id;
			}
		}
	}

	public byte getTypeId() {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					outer: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							inner: while (true) {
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
												continue inner;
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
				int state = 0x49a4e2c & 0xbc4bc5e4;
				// Returns the masked byte as signed, so a stored 0xC8 comes back as -56; masking
				// with 0xFF recovers 200.
				return this.typeId;
			}
		}
	}

	public byte getLevel() {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					outer: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							inner: while (true) {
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
												continue inner;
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
				int state = 0x64b41dc0 & 0xd2f43dde;
				// Signed like getTypeId, so levels from 128 to 255 come back negative.
				return this.level;
			}
		}
	}

	public int getAmount() {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					outer: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							inner: while (true) {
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
												continue inner;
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
				int state = 0xded827a1 & 0xfee0afa9;
				// This is either the clamped constructor value or whatever packed int write read
				// from the stream.
				return this.amount;
			}
		}
	}

	public boolean hasSecondFlag() {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					outer: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							inner: while (true) {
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
												continue inner;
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
				int state = 0xd11059 & 0x7a7f7ff3;
				// Tests bit value 2: a flags byte of 6 (bits 2 and 4) returns true, and 5 (bits 1
				// and 4) returns false.
				if ((flags & (0x312 & 0x2086)) != (0x243 & 0x308a)) {
					state &= 0x85fdb67d;
					return (0x764 & ~0x764) != 0;
				}
				return (0x127 & 0x3a09) != 0;
			}
		}
	}

	public boolean hasFirstFlag() {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					outer: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							inner: while (true) {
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
												continue inner;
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
				int state = 0xcc22fc05 & 0xefa3da0f;
				// Tests bit value 1: a flags byte of 5 returns true, and 6 returns false.
				if ((flags & (0x44a0 ^ 0x44a1)) != (0x4c15 & 0x281)) {
					state &= 0x9fb3ce3d;
					return (~0x6e83 & 0x6483) != 0;
				}
				return (0x1911 & 0x420f) != 0;
			}
		}
	}

	public boolean hasThirdFlag() {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					outer: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							inner: while (true) {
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
												continue inner;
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
				int state = 0x5f8d2a32 & 0x7ddb06e7;
				// Tests bit value 4: a flags byte of 4 or 5 returns true, and 3 returns false.
				if ((flags & (0x6204 & 0x1c54)) != (0x2064 & 0x4004)) {
					state &= 0xdd938b72;
					return (~0xcbb & 0xc9b) != 0;
				}
				return (0x279 & 0x4807) != 0;
			}
		}
	}

	@Override
	public void accept(Handler handler) {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					outer: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							inner: while (true) {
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
												continue inner;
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
				int state = 0xd688c9f8 & 0xeeff549e;
				// The cast throws ClassCastException when the handler is not also a Visitor3.
				// Otherwise the call reaches visitor.visit(this) through the overload above.
				accept((Visitor3) handler);
				break;
			}
		}
	}

}
