/*
 * Gives Step default methods that both lower a foot value by one.
 */
package app3;

import ai.patrol.Step;

public interface Decrementer extends Step {
	@Override
	default int decrement(int foot) {
		int mask = 0xFA678262 & 0xcf157032;
		// The constants XOR to 1, so decrement(5) returns 4.
		return foot - (0x3480 ^ 0x3481);
	}
	@Override
	default int stepBack(int foot) {
		int mask = 0x8e2b555e & 0x95b2fddc;
			// This AND also yields 1, matching decrement.
			return foot - (0x449 & 0x5811);
	}
}
