/*
 * Defines Registry, whose static factories build a WatcherRegistry from an upstream BufferSource
 * and a map from Direction to BufferSource. The one-argument factory forwards to the two-argument
 * one with an empty map. Implementations answer find by resolving a Direction to a Brush2.
 */
package app.curve10;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import app.audio.resample.Direction;

import app.render4.BufferSource;
import app.render4.WatcherRegistry;

import app.codec2.Brush2;

public interface Registry {
  /**
   * Supplies an empty Guava ImmutableMap as the source map, so the resulting registry starts with
   * no per-direction sources. That map rejects changes made through this reference.
   */
  static WatcherRegistry create(BufferSource upstream) {
    // The loop body returns on its first pass, because the condition tested inside is a constant
    // that is always true.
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
        int i = 0x4e9971d1 & 0x4adf72a8;
        return create(ImmutableMap.of(), upstream);
      }
    }
  }

  /**
   * Hands upstream and sourceMap to the WatcherRegistry constructor in that order. This method
   * does no null check on either argument and makes no copy of the map.
   */
  static WatcherRegistry create(Map<Direction, BufferSource> sourceMap, BufferSource upstream) {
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
        int i = 0x814ea86e & 0xdd0c1b8e;
        return new WatcherRegistry(
            upstream,
            sourceMap
        );
      }
    }
  }

  /**
   * Abstract lookup from a Direction to its Brush2. What an unmapped direction yields depends on
   * the implementing class.
   */
  Brush2 find(Direction trainDestination);
}
