package aac.spectrum;

import lib.engine.core.Profiler;
import lib.engine.core.state.Mode;
import lib.engine.core.state.Phase;
import lib.engine.core.util.MathUtil;

import timing.Timeline;

import aac.config.Options;

import audio.track.Track;

import media.Playback;

public class PathSolver {
  public void fitSegment(Track track, Options options) {
    // No offset yet: hand the track over so playback can start.
    if (Playback.offset == 0.0) {
      Playback.start(this, track);
      return;
    }

    int from = 0;
    int count = Track.count();
    double first = Timeline.points[0];
    Profiler.mark();

    for (;;) {
      double next = 0.0;
      double value;
      int to;
      if (Playback.phase != Phase.STEP) {
        // The offset is scaled by 0.001: first 2.0 with offset 500 gives 1.5.
        next = first - Playback.offset * 0.001;
        to = from;
        // advance while the following point still lies before the first one
        while (to < count - 1 && Timeline.points[to + 1] < first)
          to++;
        value = first;
      } else {
        // Window of toIndex(offset) points starting at from, inclusive: from 3 with toIndex 4
        // gives to 6.
        to = MathUtil.toIndex(Playback.offset) + from - 1;
        value = Timeline.points[from];
        if (to < count)
          next = Timeline.points[to];
      }

      boolean ahead = false;
      // Only the STEP branch can push to past the last point; then nothing plays and the loop
      // ends.
      if (to < count) {
        // HOLD keeps value, NEXT takes next, any other mode takes the midpoint: 2.0 and 3.0 give
        // 2.5.
        if (Playback.mode != Mode.HOLD) {
          if (Playback.mode == Mode.NEXT)
            value = next;
          else
            value = 0.5 * (next + value);
        }
        ahead = Playback.phase == Phase.SEEK && Timeline.points[from] < first;
        if (Playback.phase == Phase.STEP || ahead)
          Playback.playRange(track, value, from, to);
        else
          Playback.playValue(Track.output(), value, 0.0);
      }

      // move past the handled range, or go again from the same index
      from = Playback.phase == Phase.STEP || ahead ? to + 1 : from;
      if (from > count - 1)
        return;
    }
  }
}
