/*
 * Configures Netty leak detection and Brigadier command exceptions once at class load, and offers
 * static helpers for filtering characters out of strings and for a lazily cached game version.
 * computeSpans walks SampleTable.points from index 0 up to CurveSampler.count(), picks the end of
 * each span, and hands the span to an InterpolationSearch.wrap overload. The settings in
 * InterpolationSearch (tolerance, phase and mode) decide how wide each span is and which value is
 * passed.
 */
package app8;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.mojang.bridge.game.GameVersion;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.netty.util.ResourceLeakDetector;

import java.time.Duration;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.geom.CommandExceptions;

import app6.VersionProvider;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class FileSanitizer {
  private static String[] reservedNames;

  public static final ResourceLeakDetector.Level leakLevel =
    ResourceLeakDetector.Level.DISABLED;

  /**
   * 300 ms expressed in nanoseconds, which is 300,000,000.
   */
  public static final long timeoutNanos = Duration.ofMillis(300).toNanos();
  public static boolean enabled = true;
  public static boolean active;

  public static final char[] invalidFileChars = new char[] {
    '/', '\n', '\r', '\t'
    , (char)0x0000, '\f'
    , '`', '?', '*', '\\', '<', '>', '|', '\"', ':'
  };

  private static GameVersion gameVersion;

  static {
    // Runs once at class initialization, so these settings are applied before any static member is
    // first used.
    ResourceLeakDetector.setLevel(FileSanitizer.leakLevel);

    CommandSyntaxException.ENABLE_COMMAND_STACK_TRACES = false;
    CommandSyntaxException.BUILT_IN_EXCEPTIONS = new CommandExceptions();
  }

  public FileSanitizer() {
  }

  // true for characters that stripInvalidChars keeps
  public static boolean isInvalidFileChar(char c) {
    return !(c == '\u00a7' || c < ' ' || c == '\u007f');
  }

  public static String stripInvalidChars(String s) {
    // An empty input gives an empty string, and a null input throws at toCharArray.
    StringBuilder builder = new StringBuilder();
    char[] chars = s.toCharArray();

    for (int i = 0; i < chars.length; ++i) {
      char c = chars[i];

      if (isInvalidFileChar(c)) {
        builder.append(c);
      }
    }

    return builder.toString();
  }

  public static GameVersion getGameVersion() {
    // The first call fetches the version and caches it, but a null result is fetched again on the
    // next call.
    if (gameVersion == null) {
      gameVersion = VersionProvider.current();
    }

    return gameVersion;
  }

  public void computeSpans(CurveSampler sampler, CurveFlattener flattener
                           ) {
    // A zero tolerance hands the whole job to InterpolationSearch, and no spans are walked here.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }

    int update = 0;
    int high = CurveSampler.count();
    // The first sample is the reference value for every pass, so points must be non-empty.
    double estimate = SampleTable.points[0];

    Profiler.mark();

    while (true) {
      double step = 0.0;
      double middleValue;
      int middle;

      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // For example, an estimate of 5.0 with a tolerance of 2.0 gives a step of 4.998.
        step = estimate
          - InterpolationSearch.tolerance * 0.001;

        // advance while the following sample is still below the first one
        middle = update;
        while (middle < high - 1
               && SampleTable.points[middle + 1] < estimate) {
          ++middle;
        }

        middleValue = estimate;
      }
      else {
        // Fixed-width span: a tolerance of 3.0 with update at 4 gives middle = 6, covering samples
        // 4 to 6.
        middle = update + MathUtil.round(InterpolationSearch.tolerance) - 1;
        middleValue = SampleTable.points[update];

        // Near the end, middle can run past the last index, so step stays 0.0 and no wrap is
        // called.
        if (middle < high) {
          step = SampleTable.points[middle];
        }
      }

      boolean advance = false;

      if (middle < high) {
        // START keeps the current value, END takes the step, others blend both
        if (InterpolationSearch.mode != Mode.CURRENT) {
          // In START mode the value becomes step, and in any other mode except CURRENT it is the
          // midpoint of step and the current value.
          if (InterpolationSearch.mode == Mode.START) {
            middleValue = step;
          }
          else {
            middleValue = 0.5 * (step + middleValue);
          }
        }

        // advance is true only in PENDING when the sample at update is below the first sample.
        advance = InterpolationSearch.phase == Phase.PENDING
          && SampleTable.points[update] < estimate;

        if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
          InterpolationSearch.wrap(sampler, middleValue, update, middle);
        }
        else {
          InterpolationSearch.wrap(CurveSampler.current(), middleValue, 0.0);
        }
      }

      // After a wrapped span the walk skips past middle (update 4 and middle 6 give 7), and
      // otherwise it moves one sample.
      int next = (InterpolationSearch.phase == Phase.ACTIVE || advance)
        ? middle + 1
        : update + 1;

      update = next;

      // The loop ends once next passes the last index, so it always terminates, even when high is
      // 0.
      if (next > high - 1) {
        return;
      }
    }
  }
}
