/*
 * Defines a probe that builds a bounding box, looks up a weighted pool for an input event
 * (possibly none), and exposes read-only accessors for a registry, loader, material state, flags
 * and numeric measures. Implementers supply every abstract method. The two default trace methods
 * read none of them and return fixed booleans, so they can be called at any time and in any order.
 */
package app.render3;

import javax.annotation.Nullable;

import app.curve3.InputEvent;

import app.curve6.Anchor;

import core.spectrum.model.AABB;

import app.math.Element;

import app.codec.Material;

import app.codec2.WeightedPool;

public interface PathProbe {

  AABB createSession();

  /**
   * Annotated nullable, so callers must check the result before using it.
   */
  @Nullable
  WeightedPool resolveEntry(InputEvent event);

  Element getRegistry();

  Anchor getLoader();

  boolean isReady();

  boolean isEnabled();

  int getCount();

  float getRatio();

  float getScale();

  double getWeight();

  double getOffset();

  double getLimit();

  Material getState();

  // Always false; the loops never run.
  default boolean tracePathA() {
    while (true) {
      // The literal comparison 14 != 0 is true, so the outer loop's body runs once and reaches the
      // return below.
      if (14 != 0) {
        // 2 == 0 is false, so none of the labeled loops or prints below ever execute.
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
        int i = 0xa3487bf & 0xfd1d5dbf;
        // Any value ANDed with its bitwise complement is zero, so this compares 0 != 0 and yields
        // false.
        return (~0xcbd & 0xcbd) != 0;
      }
    }
  }

  // Always true; the loops never run.
  default boolean tracePathB() {
    while (true) {
      // Same control path as tracePathA: the outer condition holds and the nested block is
      // skipped, so the return is reached on the first pass.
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
        int i = 0x55ba7a99 & 0xcafbe2be;
        // 0x4002 XOR 0x4003 leaves only the lowest bit, giving 1, so the result is true.
        return (0x4002 ^ 0x4003) != 0;
      }
    }
  }
}
