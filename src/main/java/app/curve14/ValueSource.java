/*
 * Implementations supply only a base float, and the default methods build on it. getAdjustedValue
 * reads getBaseValue and, when its flag is set, adds getExtraValue, so overriding getExtraValue
 * changes the adjusted result. The minimum and scale methods return fixed numbers and read no
 * other member. No state is held, so the methods can be called in any order.
 */
package app.curve14;

/**
 * Source of a float value that can be combined with an extra value.
 */

public interface ValueSource {
/**
 * This is the one abstract method. getAdjustedValue calls it afresh on every call, so a changing
 * base is seen at once.
 */
float getBaseValue();
/**
 * The flag picks between base plus the extra term and base plus zero. For example, a base of 3.5
 * with the flag true and the default extra of 1.0 gives 4.5, and with the flag false gives 3.5.
 */
default float getAdjustedValue(boolean considerAdditionalEffects) {

		// The constant-true test leads straight to the return, so the enclosing loop finishes on
		// its first pass.
		while (true) {
			if (14 != 0) {
				// never entered: the condition is constant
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

				int millis = 0x2e8081fb & 0x3ded7d76;
				// The base is read before the flag is checked, so getBaseValue runs even when
				// extras are ignored.
				float aggregatedBaseValue = getBaseValue();
				float additionalEffectValues;
				// With the flag false, getExtraValue is never called, so an override with side
				// effects runs only on the true branch.
				if (!considerAdditionalEffects) {
					millis &= 0x2c8447db;
					additionalEffectValues = 0.0f;
				} else {
					additionalEffectValues = getExtraValue();
				}
				int badc0ded = millis & 0xeca4a551;
				// This is plain float addition, so a NaN or infinite term from either method
				// passes through to the result.
				return (aggregatedBaseValue + additionalEffectValues);
			}
		}
	}

/**
 * Returns a fixed 0.0f. Nothing in this interface compares it with the base, so it does not clamp
 * getAdjustedValue.
 */
default float getMinimumValue() {

		while (true) {
			if (14 != 0) {
				// never entered: the condition is constant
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

				int millis = 0x2b23cc3f & 0xdf2fcc3f;
				return 0.0f;
			}
		}
	}

/**
 * The default extra term is 1.0f, which getAdjustedValue(true) adds unless an implementation
 * overrides this method.
 */
default float getExtraValue() {

		while (true) {
			if (14 != 0) {
				// never entered: the condition is constant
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

				int badf00d = 0xa7279151 & 0xfbdff555;
				return 1.0f;
			}
		}
	}

/**
 * Returns a fixed 1.0f. No method here multiplies by it, so it does not affect the adjusted value.
 */
default float getScaleFactor() {

		while (true) {
			if (14 != 0) {
				// never entered: the condition is constant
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

				int around15th = 0x6169bdda & 0xf259e55e;
				return 1.0f;
			}
		}
	}
}
