/*
 * An abstract door piece built on Anchor2 that keeps an Axis in its state field. It saves the name
 * of that Axis to a Callback under the key "EntryDoor", and the Callback constructor reads it
 * back. pickFacing draws a random Axis. generateSide, generateBack and generateFront each read the
 * facing from getLastSpawn, place a new piece one unit outside bounds on a chosen edge through
 * VillagePieceRegistry.addPiece, and return what it gives, or null when there is no facing.
 * isLarge is a static test on a Constraints height.
 */
package app.curve19;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import app.search.Constraints;

import app.curve.fit.AbstractLayoutEngine;
import app.curve.fit.Anchor2;

import app.curve11.PathFinder;
import app2.Direction;
import aac.spectrum.VillagePieceRegistry;

import app3.Callback;
import app4.Behaviors;
import app.codec2.Axis;

public abstract class AbstractDoor extends Anchor2 {

	/**
	 * Starts as Axis.DEFAULT and changes only through the Callback constructor or direct
	 * assignment. setSettings writes its name so that a later load restores it.
	 */
	public Axis state =Axis.DEFAULT;
	
	/**
	 * Builds a door without saved data, so state keeps its DEFAULT value.
	 */
	public AbstractDoor(Behaviors by, int value) {
		super(by, value);
	}

	public AbstractDoor(Behaviors by, Callback stream) {
		super(by, stream);
		// Key must match setSettings's; an unknown or missing name makes valueOf throw.
		state =Axis.valueOf(stream.getString("EntryDoor"));
	}

	@Override
	public void setSettings(Callback stream) {
		// Writes only the state name. The Callback constructor reads the same key back with
		// Axis.valueOf, so renaming an Axis constant stops earlier saved data from loading.
		stream.putString("EntryDoor", state.name());
	}

	public Axis pickFacing(Random rand) {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					l1: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							l2: while (true) {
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
												continue l2;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break l1;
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
				int mask = 0x11d0f4eb & 0x7e55d47f & 0xa56cdb6b;
				// The bound is 0x60c7 & 0x315, which is 5, so roll runs from 0 to 4. Rolls 2, 3
				// and 4 pick X, Y and Z, one time in five each, while 0 and 1 both fall to NONE,
				// two times in five.
				int roll = rand.nextInt(0x60c7 & 0x315);
				int maskedBits = mask & 0xfddfd56b;
				switch (roll) {
				case 2:
					return Axis.X;
				case 3:
					return Axis.Y;
				case 4:
					return Axis.Z;
				default:
					return Axis.NONE;
				}
			}
		}
	}

	/**
	 * Adds a piece on the side this one faces, and the new piece keeps that same direction. It
	 * sits one unit past the bounds edge on that side, is shifted along the edge by transX, and is
	 * raised by transY from bounds.height. Every offset expression here, such as 0x2211 & 0xc27 or
	 * 0xffff8200 ^ 0xffff8201, evaluates to 1.
	 */
	@Nullable
	public AbstractLayoutEngine generateSide(PathFinder start, List<AbstractLayoutEngine> pieces, Random rand, int transX, int transY) {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					l1: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							l2: while (true) {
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
												continue l2;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break l1;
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
				// This local int named state hides the state field for the rest of the method.
				int state = 0xc49e4be3 & 0xd9d58ae7 & 0xed34dee3;
				Direction direction = getLastSpawn();
				int nextState;
				// returns null when there is no facing
				while (true) {
					// From the starting value, bit 1 is set, so the first pass takes the else
					// branch and runs the null check. That check must come before the switch,
					// which would throw on a null direction.
					if ((state & 2) == 0) {
						nextState = state & 0xcc4cac4e;
					} else {
						nextState = state & 0xe3b8ffe7;
						if (direction == null) {
							return null;
						}
					}
					if ((nextState & 0x2000000) == 0) {
						break;
					}
					state = nextState & 0xbac8208;
				}
				int finalState = nextState & 0xa7fbeae7 & 0xf87b13f7;
				switch (direction) {
				case NORTH:
					// For NORTH, z is bounds.minZ - 1 and x is minX + transX. For example, minX
					// 10, transX 2 and minZ 40 place the piece at x 12, z 39.
					return VillagePieceRegistry.addPiece(start, pieces,
							rand, bounds.minX + transX,
							bounds.height + transY,
							bounds.minZ - (0x2211 & 0xc27), direction,
							getIndex());
				case SOUTH:
					return VillagePieceRegistry.addPiece(start, pieces,
							rand, bounds.minX + transX,
							bounds.height + transY,
							bounds.maxZ + (0xffff8200 ^ 0xffff8201),
							direction, getIndex());
				case WEST:
					return VillagePieceRegistry.addPiece(start, pieces,
							rand, bounds.minX - (0x4121 & 0x1855),
							bounds.height + transY, bounds.minZ + transX,
							direction, getIndex());
				case EAST:
					return VillagePieceRegistry.addPiece(start, pieces,
							rand, bounds.maxX + (0xe01 ^ 0xe00),
							bounds.height + transY, bounds.minZ + transX,
							direction, getIndex());
				default:
					break;
				}
				return null;
			}
		}
	}

	/**
	 * For NORTH or SOUTH the piece goes one unit before minX and faces WEST; for WEST or EAST it
	 * goes one unit before minZ and faces NORTH. Unlike generateSide, transY comes before transX
	 * in the parameter list, so callers must pass them in this order. Each offset, such as 0x4818
	 * ^ 0x4819, is 1.
	 */
	@Nullable
	public AbstractLayoutEngine generateBack(PathFinder start, List<AbstractLayoutEngine> pieces, Random rand, int transY, int transX) {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					l1: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							l2: while (true) {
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
												continue l2;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break l1;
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
				int state = 0xc8979f7c & 0xdfff4d7c & 0xafd42f7f;
				Direction direction = getLastSpawn();
				// returns null when there is no facing
				do {
					// From the starting value, bit 0x200000 is clear, so the null check runs on
					// the first pass, and the loop condition is then false.
					if ((state & 0x200000) == 0) {
						state &= 0xe6d51dcc;
						if (direction == null) {
							return null;
						}
					}
				} while ((state & 0x400000) != 0);
				int finalState = state & 0x9cd4efde & 0xa6bf8f6c;
				switch (direction) {
				case NORTH:
					return VillagePieceRegistry.addPiece(start, pieces,
							rand, bounds.minX - (0x4818 ^ 0x4819),
							bounds.height + transY, bounds.minZ + transX,
							Direction.WEST, getIndex());
				case SOUTH:
					return VillagePieceRegistry.addPiece(start, pieces,
							rand, bounds.minX - (0x2915 & 0x5641),
							bounds.height + transY, bounds.minZ + transX,
							Direction.WEST, getIndex());
				case WEST:
					return VillagePieceRegistry.addPiece(start, pieces,
							rand, bounds.minX + transX,
							bounds.height + transY,
							bounds.minZ - (0x2400 ^ 0x2401),
							Direction.NORTH, getIndex());
				case EAST:
					return VillagePieceRegistry.addPiece(start, pieces,
							rand, bounds.minX + transX,
							bounds.height + transY,
							bounds.minZ - (0x4001 & 0x1d11),
							Direction.NORTH, getIndex());
				default:
					break;
				}
				return null;
			}
		}
	}

	/**
	 * Mirrors generateBack on the far edges. NORTH or SOUTH puts the piece at maxX + 1 facing
	 * EAST, and WEST or EAST puts it at maxZ + 1 facing SOUTH. The parameter order is again transY
	 * then transX, and every offset expression evaluates to 1.
	 */
	@Nullable
	public AbstractLayoutEngine generateFront(PathFinder start, List<AbstractLayoutEngine> pieces, Random rand, int transY, int transX) {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					l1: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							l2: while (true) {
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
												continue l2;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break l1;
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
				int state = 0x4926b6b4 & 0x4f07b5af & 0x59f6bf85;
				Direction direction = getLastSpawn();
				// returns null when there is no facing
				while (true) {
					// From the starting value, bit 0x20000 is set, so the null check runs before
					// bit 0x1000000 ends the loop on the first pass.
					if ((state & 0x20000) != 0) {
						state &= 0x5156ecee;
						if (direction == null) {
							return null;
						}
					}
					if ((state & 0x1000000) != 0) {
						break;
					}
					state &= 0xcabf0441;
				}
				int finalState = state & 0x41eef5c5 & 0x1576ac9c;
				switch (direction) {
				case NORTH:
					return VillagePieceRegistry.addPiece(start, pieces,
							rand, bounds.maxX + (0x4604 ^ 0x4605),
							bounds.height + transY, bounds.minZ + transX,
							Direction.EAST, getIndex());
				case SOUTH:
					return VillagePieceRegistry.addPiece(start, pieces,
							rand, bounds.maxX + (0x4800 ^ 0x4801),
							bounds.height + transY, bounds.minZ + transX,
							Direction.EAST, getIndex());
				case WEST:
					return VillagePieceRegistry.addPiece(start, pieces,
							rand, bounds.minX + transX,
							bounds.height + transY,
							bounds.maxZ + (0x147 & 0x7089),
							Direction.SOUTH, getIndex());
				case EAST:
					return VillagePieceRegistry.addPiece(start, pieces,
							rand, bounds.minX + transX,
							bounds.height + transY,
							bounds.maxZ + (0x6021 & 0x44d),
							Direction.SOUTH, getIndex());
				default:
					break;
				}
				return null;
			}
		}
	}

	/**
	 * Reads only its argument. A null constraints gives false rather than an exception. For
	 * example, height 10 gives false and height 11 gives true.
	 */
	public static boolean isLarge(Constraints constraints) {
		while (true) {
			if (14 != 0) {
				if (2 == 0) {
					l1: while (true) {
						System.out.println("#0");
						if (2 != 0) {
							l2: while (true) {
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
												continue l2;
											}
											while (true) {
												System.out.println("#4");
												if (2 != 0) {
													System.out.println("#5");
													if (2 != 0) {
														break l1;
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
				int mask = 0x4c69ff94 & 0xceeaff3e;
				int flag;
				// true only for a box whose height is above 10
				if (constraints == null || constraints.height <= 10) {
					mask &= 0x6d6cf93c;
					// ~0x163 & 0x163 is 0, so this branch returns false. The other branch's 0x1040
					// ^ 0x1041 is 1, which returns true.
					flag = ~0x163 & 0x163;
				} else {
					flag = 0x1040 ^ 0x1041;
				}
				int maskedBits = mask & 0x6c69ff17;
				return flag != 0;
			}
		}
	}
}
