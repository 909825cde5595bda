/*
 * Holds a static integer remapping table, filled once at class load, and walks a sampled curve in
 * windows, handing each window or sample to InterpolationSearch. getCode looks a value up in the
 * table and passes unmapped values through unchanged. computeRange reads shared static state
 * (InterpolationSearch tolerance, phase and mode, plus SampleTable.points), so that state must be
 * set before it is called. Each pass of its loop picks a window from start to end, derives one
 * value from it, reports it and advances start until start passes the last sample.
 */
package app.geom;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import it.unimi.dsi.fastutil.ints.Int2IntMap;
import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;

import app4.SampleTable;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class IntCodeTable {

  /**
   * Filled only by the static initializer and shared by every instance.
   */
  private static final Int2IntMap codeMap = new Int2IntOpenHashMap(83);

  public IntCodeTable() {
  }

  static {
    // This default is what get returns for a missing key; getCode supplies its own fallback, so it
    // never sees -1.
    codeMap.defaultReturnValue(-1);
    putCode(1, 32);
    putCode(2, 22);
    putCode(3, 0);
    putCode(4, 15);
    putCode(5, 84);
    putCode(6, 71);
    putCode(7, 74);
    putCode(8, 35);
    putCode(9, 49);
    putCode(10, 2);
    putCode(11, 67);
    putCode(12, 34);
    putCode(13, 65);
    putCode(14, 75);
    putCode(15, 23);
    putCode(16, 77);
    putCode(17, 76);
    putCode(18, 33);
    putCode(19, 85);
    putCode(20, 55);
    putCode(21, 24);
    putCode(22, 25);
    putCode(23, 30);
    putCode(24, 68);
    putCode(25, 60);
    putCode(26, 13);
    putCode(27, 89);
    putCode(28, 63);
    putCode(29, 88);
    putCode(30, 1);
    putCode(31, 11);
    putCode(32, 46);
    putCode(33, 20);
    putCode(34, 21);
    putCode(35, 78);
    putCode(36, 81);
    putCode(37, 31);
    putCode(40, 41);
    putCode(41, 5);
    putCode(42, 39);
    putCode(43, 40);
    putCode(44, 42);
    putCode(45, 45);
    putCode(46, 43);
    putCode(47, 44);
    putCode(50, 10);
    putCode(51, 62);
    putCode(52, 69);
    putCode(53, 27);
    putCode(54, 87);
    putCode(55, 64);
    putCode(56, 26);
    putCode(57, 53);
    putCode(58, 18);
    putCode(59, 6);
    putCode(60, 61);
    putCode(61, 4);
    putCode(62, 38);
    putCode(63, 17);
    putCode(64, 83);
    putCode(65, 3);
    putCode(66, 82);
    putCode(67, 19);
    putCode(68, 28);
    putCode(69, 59);
    putCode(200, 16);
    putCode(90, 51);
    putCode(91, 58);
    putCode(92, 9);
    putCode(93, 7);
    putCode(94, 70);
    putCode(95, 86);
    putCode(96, 47);
    putCode(97, 66);
    putCode(98, 48);
    putCode(99, 80);
    putCode(100, 29);
    putCode(101, 56);
    putCode(102, 54);
    putCode(103, 36);
    putCode(104, 37);
    putCode(105, 50);
    putCode(120, 79);
  }

  private static void putCode(int kind, int code) {
    codeMap.put(kind, code);
  }

  /**
   * A missing key returns the argument itself: getCode(1) gives 32, while getCode(38) gives 38
   * because 38 has no entry.
   */
  public static int getCode(int code) {
    return codeMap.getOrDefault(code, code);
  }

  public void computeRange(CurveSampler curve, final CurveFlattener target) {
    // A zero tolerance hands the whole job to InterpolationSearch and skips the windowed walk.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, curve);
      return;
    }

    int start = 0;
    int count = CurveSampler.count();
    // The reference time is the first sample and stays fixed for the whole walk, so points must
    // not be empty.
    double time = SampleTable.points[0];
    Profiler.mark();

    while (true) {
      double next = 0.0;
      int end;
      double value;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // advance over all samples that lie before the reference time
        next = time - InterpolationSearch.tolerance * 0.001;
        end = start;
        // The bound count - 1 keeps end + 1 in range; end stays at start when the following sample
        // is not earlier than time.
        while (end < count - 1 && SampleTable.points[end + 1] < time) {
          end++;
        }
        value = time;
      } else {
        // fixed-size window of floor(tolerance) samples
        end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (end < count) {
          next = SampleTable.points[end];
        }
      }

      int nextStart;
      // When the window runs past the last sample in ACTIVE phase, nextStart = end + 1 exceeds
      // count - 1, so the loop ends without reporting the partial window.
      if (end >= count) {
        nextStart = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
      } else {
        // CURRENT keeps value and START takes next; any other mode takes the midpoint, so value
        // 2.0 and next 4.0 give 3.0.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            value = 0.5 * (next + value);
          } else {
            value = next;
          }
        }
        boolean before = InterpolationSearch.phase == Phase.PENDING
            && SampleTable.points[start] < time;
        // A window is reported whole and skipped past in ACTIVE phase, or in PENDING phase when
        // its first sample precedes time; otherwise only the current sample is reported and start
        // moves by one.
        if (InterpolationSearch.phase == Phase.ACTIVE || before) {
          InterpolationSearch.wrap(curve, value, start, end);
          nextStart = end + 1;
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
          nextStart = start + 1;
        }
      }

      start = nextStart;
      // The walk ends once start passes the last sample index.
      if (start > count - 1) {
        return;
      }
    }
  }
}
