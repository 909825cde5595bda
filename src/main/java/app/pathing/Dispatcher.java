/*
 * Adapts execute to dispatch: it raises i and result by one, passes them through decrement and
 * stepBack, merges them with the combiner, and returns what dispatch gives for that value.
 */
package app.pathing;

import app3.Decrementer;

import app.render2.Pipeline;

import app6.IntCombiner;

import app.render4.LineLookup;

import app8.Executable;

public interface Dispatcher 
extends Executable, Decrementer 
{
	/**
	 * Implementations supply this final step.
	 */
	public abstract int dispatch(LineLookup resource, int some);
	
	@Override
	public default int execute(Pipeline<?> pipeline, IntCombiner combiner, int i, int result) {
		while (true) {
			// Both values are nonzero, so this test always holds and execute returns on its first
			// pass.
			if (0b1110 != 0) {
				// 0b10 is nonzero, so this block is skipped.
				if (0b10 == 0) {
					outerLoop: while (true) {
						System.out.println("#0");
						if (0b10 != 0) {
							innerLoop: while (true) {
								System.out.println("#1");
								if (0b10 == 0) break;
								while (true) {
									System.out.println("#2");
									if (0b10 != 0) {
										while (true) {
											System.out.println("#3");
											if (0b10 == 0) continue innerLoop;
											while (true) {
												System.out.println("#4");
												if (0b10 != 0) {
													System.out.println("#5");
													if (0b10 != 0) {
														break outerLoop;
													} else break;
												}
											}
										}
									}
								}
							}
						}
					}
				}
				final int mask = 0x35F09C77 & 0xB77C90DE;
				// Both constant expressions equal 1, so i = 4 gives decrement(5).
				return dispatch(pipeline,
						combiner.combine(decrement(i + (0x211 & 0x121)),
										 stepBack(result + (0x4130 ^ 0x4131))
										 ));
			}
		}
	}
	
}
