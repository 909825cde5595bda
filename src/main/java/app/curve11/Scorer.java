package app.curve11;

import app.codec2.Resolver;

import app.curve14.Context;

import app.pathing.BlockPos;
import app.pathing.PackedVec3i;

import app.render2.SpatialIndex;

import app2.Pathable;

import app2.Direction;

/**
 * Scores positions through a {@link Resolver}.
 */
public interface Scorer extends SpatialIndex {
	float cost(Pathable pathable, boolean flag);
	
	/**
	 * @return the resolver used for all measures of this scorer.
	 */
	Resolver getResolver();
	
	/**
	 * @param pos the position to rank.
	 * @param c the context of the ranking.
	 * @return the rank of the position.
	 */
	int rank(BlockPos pos, Context c);
	
	/**
	 * Perform a measure with the {@link Resolver} for the given direction.
	 */
	default int score(Direction dir, PackedVec3i pos) {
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
		// The resolver is fetched again on every call and nothing is cached here, so a resolver
		// replaced by the implementation applies from the next measure on.
		return getResolver().forDirection(dir)
			.measure(pos);
	}
	
	/** A measure with an offset via the {@link #getResolver() resolver}. */
	default int scoreWithOffset(PackedVec3i pos, int offset) {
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
		// Unlike score, no direction is selected; the offset is handed to the resolver unchanged.
		return getResolver().measureWithOffset(pos, offset);
	}
	
	/** Whether the {@link #score(Direction, PackedVec3i)} reaches the {@link #getMaxEntries() limit}. */
	default boolean isAtLimit(PackedVec3i pos) {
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
		// This goes through score, so an implementation that overrides score also changes this
		// check. The comparison is inclusive: a score of 8 against a limit of 8 already counts as
		// at the limit. getMaxEntries is not declared here and comes from the SpatialIndex
		// hierarchy.
		return score(Direction.DEFAULT, pos) >= getMaxEntries();
	}
}
