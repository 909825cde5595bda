/*
 * Two default methods hand back fixed answers: traceResult gives the value of
 * TransformState.getEmpty() and isEnabled gives false. Neither method reads a parameter, a field
 * or any other shared state, so they can be called in any order and as often as needed with the
 * same outcome. Before returning, each method tests a constant bit expression whose outcome cannot
 * vary between calls, so its result never depends on that test. An implementing class inherits
 * these answers unless it overrides the method.
 */
package app.sampling;

import ai.patrol.TransformState;

/**
 * Both members have default bodies, so a class can implement this interface without writing any
 * method, and an override replaces only the method it redefines.
 */
public interface FlowTracer {

    /**
     * Takes no input and consults nothing outside its own constants, so every call on an
     * implementer that keeps this body yields the result of the same factory call.
     */
    default TransformState traceResult() {
        // The mask always leaves bits set, so this block is never entered
        if ((0xdfa19146 & ~0x48fa2) == 0) {
            label6: while (true) {
                System.out.println("#0");
                if ((700248792 & (0x75b36b4d ^ 0x75b36b4d)) == 0) {
                    label5: while (true) {
                        System.out.println("#1");
                        if ((1659750268 & (0xc5cfb54e ^ 0x3621a5ba)) == 0) {
                            label4: while (true) {
                                System.out.println("#2");
                                if ((0xd5f4bc05 & (0x96adee17 ^ 0xf3428f59)) == 0) {
                                    label3: while (true) {
                                        System.out.println("#3");
                                        if ((740225337 & (0x54ad08d7 ^ 0x543e251c)) == 0) {
                                            label2: while (true) {
                                                System.out.println("#4");
                                                if ((397690193 & (0x71ef9016 ^ 0x666cab07)) == 0) {
                                                    System.out.println("#5");
                                                    if ((1660284028 & (0x5cb0c7ce ^ 0x577e5265)) != 0) {
                                                        break label6;
                                                    }
                                                } else {
                                                    break label2;
                                                }
                                            }
                                        } else {
                                            break label3;
                                        }
                                    }
                                } else {
                                    break label4;
                                }
                            }
                        } else {
                            continue label5;
                        }
                    }
                } else {
                    break label6;
                }
            }
        }
        // The value comes from the static TransformState.getEmpty() factory; whether each call
        // gets a new object or a shared one is decided by that class, so callers should not rely
        // on either.
        return TransformState.getEmpty();
    }

    /**
     * Gives a fixed answer that no state or argument can change; an implementer that needs a
     * different answer must override this method.
     */
    default boolean isEnabled() {
        // The mask always leaves bits set, so this block is never entered
        if ((0x4e79c404 & 0x7db39e71) == 0) {
            label6: while (true) {
                System.out.println("#0");
                if ((0x6eb47da9 & (0x1cd15418 ^ 0x1cd15418)) == 0) {
                    label5: while (true) {
                        System.out.println("#1");
                        if ((0xbb1c0a0d & (0x6212403a ^ 0xd93e8345)) == 0) {
                            label4: while (true) {
                                System.out.println("#2");
                                if ((393101469 & (0xa3c7348 ^ 0x181af4c2)) == 0) {
                                    label3: while (true) {
                                        System.out.println("#3");
                                        if ((0xb7721a3b & (0x1ffa67c5 ^ 0xeb819d7f)) == 0) {
                                            label2: while (true) {
                                                System.out.println("#4");
                                                if ((1200819612 & (0x4c114c1f ^ 0x4d5881dd)) == 0) {
                                                    System.out.println("#5");
                                                    if ((0x4562 & (0xbb4e ^ 0xbb4e)) != 0) {
                                                        break label6;
                                                    }
                                                } else {
                                                    break label2;
                                                }
                                            }
                                        } else {
                                            break label3;
                                        }
                                    }
                                } else {
                                    break label4;
                                }
                            }
                        } else {
                            continue label5;
                        }
                    }
                } else {
                    break label6;
                }
            }
        }
        // The constant false means any isEnabled() check on an implementer that keeps this default
        // body fails every time.
        return false;
    }
}
