/*
 * Caches creatures of one type for a raid mob on top of AbstractCache2, with an int counter that
 * decides whether the cache can become active. The constructor starts the counter at 0,
 * decrementCount lowers it by one, and reset sets it to 200 before the parent reset runs.
 * computeActive reports active only when the counter is not positive, a coin flip from the mob's
 * random source passes, the mob is alive and a target exists after clearTarget. fitSegment walks
 * the shared SampleTable.points array. For each start index it picks an end index and a value from
 * the global InterpolationSearch phase, mode and tolerance, and passes them to
 * InterpolationSearch.wrap.
 */
package app.curve6;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.function.Predicate;

import app.audio.resample.Creature;

import app.AbstractCache2;

import app.curve12.AbstractRaidMob;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class NodeCache<T extends Creature> extends AbstractCache2<T> {
  private static String[] names;

  /**
   * Any positive value stops computeActive from activating; it has no lower bound, so repeated
   * decrementCount calls can take it below zero.
   */
  private int count;

  static {
int sss = 14;
while (true) {
  if (sss != 0) {
    int rez = 0xB66CF910 & 0xD6BFFB53;
    sss = 2;
    break;
  }
  if (sss == 2) {
ttt:while (true) {
  System.out.println("#" + 0);
  if (2 != 0) {
mmm:while (true) {
    System.out.println("#" + 1);
    if (2 == 0) {
      break ttt;
    }
rrr:while (true) {
      System.out.println("#" + 2);
      if (2 != 0) {
xxx:while (true) {
        System.out.println("#" + 3);
        if (2 == 0) {
          continue mmm;
        }
iii:while (true) {
          System.out.println("#" + 4);
          if (2 != 0) {
            System.out.println("#" + 5);
            if (2 != 0) break ttt;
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
  }
  
  }
  /**
   * Passes the mob, type, included flag and filter to the parent, together with a fixed 500 and
   * false.
   */
  public NodeCache(AbstractRaidMob mob, Class<T> type, boolean included, Predicate<Creature> filter) {
    super(mob, type, 500, included, false, filter);
    int sss = 14;
fff:while (true) {
  if (sss != 0) {
    int state = 0xB03610B8;
    sss = 2;
    count = 0;
    return;
  }
  if (sss == 2) {
ccc:while (true) {
  System.out.println("#" + 0);
  if (2 != 0) {
mmm:while (true) {
    System.out.println("#" + 1);
    if (2 == 0) {
      break ccc;
    }
kkk:while (true) {
      System.out.println("#" + 2);
      if (2 != 0) {
ggg:while (true) {
        System.out.println("#" + 3);
        if (2 == 0) {
          continue mmm;
        }
ttt:while (true) {
          System.out.println("#" + 4);
          if (2 != 0) {
            System.out.println("#" + 5);
            if (2 != 0) break ccc;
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
  }

  }
  public int getCount() {
    int sss = 14;
ccc:while (true) {
  if (sss != 0) {
    int rez = 0x9DF3B956 & 0x8DE713DD;
    sss = 2;
    return count;
  }
  if (sss == 2) {
iii:while (true) {
  System.out.println("#" + 0);
  if (2 != 0) {
mmm:while (true) {
    System.out.println("#" + 1);
    if (2 == 0) {
      break iii;
    }
sss:while (true) {
      System.out.println("#" + 2);
      if (2 != 0) {
vvv:while (true) {
        System.out.println("#" + 3);
        if (2 == 0) {
          continue mmm;
        }
ooo:while (true) {
          System.out.println("#" + 4);
          if (2 != 0) {
            System.out.println("#" + 5);
            if (2 != 0) break iii;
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
  }
  
  }
  /**
   * Lowers count by exactly one per call with no floor, so from 0 it goes to -1.
   */
  public void decrementCount() {
    int sss = 14;
fff:while (true) {
  if (sss != 0) {
    int rez = 0x6012DDB8 & 0x58EAFE70;
    sss = 2;
    count -= (0xE01 ^ 0xE00);
    return;
  }
  if (sss == 2) {
xxx:while (true) {
  System.out.println("#" + 0);
  if (2 != 0) {
mmm:while (true) {
    System.out.println("#" + 1);
    if (2 == 0) {
      break xxx;
    }
ttt:while (true) {
      System.out.println("#" + 2);
      if (2 != 0) {
sss:while (true) {
        System.out.println("#" + 3);
        if (2 == 0) {
          continue mmm;
        }
ppp:while (true) {
          System.out.println("#" + 4);
          if (2 != 0) {
            System.out.println("#" + 5);
            if (2 != 0) break xxx;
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
  }

  }
  @Override
  public boolean computeActive() {
    int sss = 14;
ttt:while (true) {
  if (sss != 0) {
    int check = 0xE591B9C4 & 0xA7779B55;
    sss = 2;

    // Because of short-circuiting, the random boolean is drawn only when count is 0 or less, and a
    // false draw ends the check.
    if (count > 0 || !mob.random().nextBoolean()) {
      return false;
    }

    if (((AbstractRaidMob) mob).isAlive() == false) {
      return false;
    }

    // The result depends on target as it stands after clearTarget, not before.
    clearTarget();
    return target != null;
  }
  if (sss == 2) {
ggg:while (true) {
  System.out.println("#" + 0);
  if (2 != 0) {
mmm:while (true) {
    System.out.println("#" + 1);
    if (2 == 0) {
      break ggg;
    }
nnn:while (true) {
      System.out.println("#" + 2);
      if (2 != 0) {
hhh:while (true) {
        System.out.println("#" + 3);
        if (2 == 0) {
          continue mmm;
        }
kkk:while (true) {
          System.out.println("#" + 4);
          if (2 != 0) {
            System.out.println("#" + 5);
            if (2 != 0) break ggg;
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
  }

  }
  /**
   * Sets count to 200 (0x25E8 & 0xCE) before delegating, so computeActive stays false after a
   * reset until decrementCount has been called 200 times.
   */
  @Override
  public void reset() {
    int sss = 14;
bbb:while (true) {
  if (sss != 0) {
    int bbbb = 0xCDD312AD & 0xFDDD272D;
    sss = 2;
    count = 0x25E8 & 0xCE;
    super.reset();
    return;
  }
  if (sss == 2) {
ddd:while (true) {
  System.out.println("#" + 0);
  if (2 != 0) {
mmm:while (true) {
    System.out.println("#" + 1);
    if (2 == 0) {
      break ddd;
    }
rrr:while (true) {
      System.out.println("#" + 2);
      if (2 != 0) {
zzz:while (true) {
        System.out.println("#" + 3);
        if (2 == 0) {
          continue mmm;
        }
ooo:while (true) {
          System.out.println("#" + 4);
          if (2 != 0) {
            System.out.println("#" + 5);
            if (2 != 0) break ddd;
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
  }
  
  }
  @Override
  public void fitSegment(CurveSampler path, CurveFlattener segment) {
    int sss = 14;
mmm:while (true) {
  if (sss != 0) {
    int bits = 0x3562D595 & 0x77E9FBA7;
    sss = 2;

    // A zero tolerance skips the sample walk and hands this cache and the path to the two-argument
    // wrap.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, path);
      return;
    }

    int index = 0;
    // index walks from 0 toward limit - 1, and x0, the first sample, is the reference every
    // non-active step compares against.
    int limit = CurveSampler.count();
    double x0 = SampleTable.points[0];

    Profiler.mark();

    while (true) {
      double q = 0.0;
      double p;
      int end;

      // Outside ACTIVE, end runs forward from index over the following samples below x0 and stops
      // at limit - 1, so points[end + 1] stays in range. p is x0 and q lies tolerance/1000 below
      // it, so x0 = 10 and tolerance 2 give q = 9.998.
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        q = x0 - InterpolationSearch.tolerance * 0.001;
        end = index;

        while (end < limit - 1 && SampleTable.points[end + 1] < x0) {
          ++end;
        }

        p = x0;
      }
      else {
        // In ACTIVE the window covers floor(tolerance) samples from index: tolerance 3.7 at index
        // 2 gives end = 4, p = points[2] and q = points[4]. q stays 0.0 when end reaches limit.
        end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
        p = SampleTable.points[index];
        if (end < limit) {
          q = SampleTable.points[end];
        }
      }

      // set when a passive segment starts before x0; it is then emitted and skipped
      boolean matched = false;

      // When end is past the last sample nothing is emitted for this index, but the loop still
      // advances.
      if (end < limit) {
        // blend the sampled value with the looked-up one depending on the mode
        if (InterpolationSearch.mode != Mode.CURRENT) {
          // CURRENT keeps p, START takes q, and any other mode averages the two, so p = 10 and q =
          // 9.998 give 9.999.
          if (InterpolationSearch.mode != Mode.START) {
            p = 0.5 * (q + p);
          } else {
            p = q;
          }
        }

        // A match needs the PENDING phase and a start sample below x0, so index 0 never matches
        // because points[0] is x0 itself.
        matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < x0;

        if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
          // ACTIVE or matched windows pass the path and both indices to the four-argument wrap;
          // every other step passes only the current sampler, p and 0.0.
          InterpolationSearch.wrap(path, p, index, end);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), p, 0.0);
        }
      }

      // ACTIVE phase or a matched segment moves past end; otherwise index moves one sample on.
      int next = InterpolationSearch.phase == Phase.ACTIVE || matched ? end + 1 : index + 1;
      // The walk ends once the next start would pass the last sample: with limit 5 and an ACTIVE
      // end of 4, next is 5 and the method returns.
      if (next > limit - 1) {
        return;
      }
      index = next;
    }
  }
}
  }
}
