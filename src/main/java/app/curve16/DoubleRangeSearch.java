/*
 * Scans SampleTable.points window by window and passes each window's level and bounds to
 * InterpolationSearch.wrap, as one kind of layout node. If InterpolationSearch.tolerance is
 * exactly 0.0, search hands the node and sampler to wrap once and returns. Otherwise it starts at
 * index 0 with points[0] as the reference value. For each window, InterpolationSearch.phase, mode
 * and tolerance decide the end index, the level hy and which wrap overload is called. A bit mask
 * set on entry steers a nested state machine, and the bits it tests do not change along the path
 * it takes, so the cases run in a fixed order. The other overrides build a default stack, report
 * themselves valid or throw.
 */
package app.curve16;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.geometry.Blocks;

import ai.patrol.ItemStack;

import app4.SampleTable;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import aac.spectrum.BaseLayoutNode;
import app.curve17.ItemList;

import app.math.InterpolationSearch;

/**
 * Keeps no fields of its own. All state that search reads or changes lives in static members of
 * InterpolationSearch, SampleTable and CurveSampler, so two nodes searching at once would share
 * it.
 */
public final class DoubleRangeSearch extends BaseLayoutNode
              {
  /**
   * Passes id and name to BaseLayoutNode unchanged and does no other setup, so an instance is
   * ready to use as soon as it is built.
   */
  public DoubleRangeSearch(int id, String name)
                  {
    super(id, name);
  }
  /* ------------------------------------------------------------------------ */
  public @Override ItemStack createStack()
                  {
    int mask = 0xE6114BB5 & 0x27B74BCE;
    // Builds a new ItemStack of Blocks.DEFAULT on every call. No state of this node or of the
    // search is read, so every instance gives an equal stack.
    return new ItemStack(Blocks.DEFAULT);
  }
  /* ------------------------------------------------------------------------ */
  public @Override void loadItems(
    final ItemList < ItemStack > items)
                  {
    int mask = 0x5E109A8B & 0xA371AB7B;
    // Adds nothing to items. Every call throws this RuntimeException, so any caller that loads
    // items through this node must expect the exception.
    throw new RuntimeException("Implement exception client-side.");
  }
  /* ------------------------------------------------------------------------ */
  public @Override boolean isValid()
                  {
    int mask = 0xD77B2E5C & 0x57F36B8E;
    // 1 & 0x416F is 1, because the lowest bit of 0x416F is set. So isValid returns true on every
    // call, whatever the search state.
    return (1 & 0x416F) != 0;
  }
  /* ------------------------------------------------------------------------ */
  public @Override void search(final CurveSampler sampler,
    final CurveFlattener target)
                  {
    // The mask evaluates to 0x02F7DB86 byte by byte: 3B&C2 is 02, F7&F7 is F7, FB&DB is DB and
    // A7&9E is 86. Its bits pick the branches below, and each later AND only clears bits.
    int mask = 0x3BF7FBA7 & 0xC2F7DB9E;
    boolean init;
    // The test is exact equality with 0.0. A tolerance of exactly zero skips the scan: wrap gets
    // this node and the sampler, and init is set so that the first turn of the outer loop returns.
    // Any other value, negative included, leads into the window scan.
    if(InterpolationSearch.tolerance != 0.0)
      init = false;
    else
      {
        InterpolationSearch.wrap(this, sampler);
        init = true;
      }
    // The outer loop is the exit path. A turn with init set ends the method, so the scan below
    // runs at most once per call. Leaving the inner loops with continue outer after init is set is
    // how the scan finishes.
    outer:
    for(; ; ) // Begin search.
      {
        if(init)
          {
            // Only a mask with no bits below the sign bit would clear init and loop again. The
            // masks on entry and after the scan keep bits there, so a turn with init set reaches
            // the return.
            if((mask & 0x7FFFFFFF) == 0)
              {
                mask &= 0x774DD53B;
                init = false;
                continue;
              }
            // The only return in search. It is reached after the zero-tolerance wrap and after the
            // last window moves low past high - 1.
            return;
          }
        // Bit 0x400000 is set in 0x02F7DB86, so the scan runs. ANDing with 0x22DEFFB5 leaves the
        // mask at 0x02D6DB84: 02&22 is 02, F7&DE is D6, DB&FF is DB and 86&B5 is 84.
        if((mask & 0x400000) != 0)
          {
            mask &= 0x22DEFFB5;
            // low is where the current window starts and moves forward after each window. It
            // begins at 0 however the sampler was set up.
            int low = 0;
            // The sample count is read once, so samples added during the scan are not visited.
            // Windows stop once low passes high - 1.
            final int high = CurveSampler.count();
            // ~0x54FB & 0x54FB is 0, so tmpPoint is points[0], read before any bounds check. It is
            // never reassigned, so every window is compared against the first sample.
            double tmpPoint = SampleTable.points[~0x54FB & 0x54FB];
            // Profiler.mark is called once, after the bounds and reference are read and before the
            // first window is processed.
            Profiler.mark();
            // Each turn of this loop handles one window from low. It sets index, hy and minimumY,
            // calls wrap at most once and moves low to the next start. It ends only through the
            // continue outer below.
            for(; ; )
              {
                // minimumY keeps 0.0 on the ACTIVE branch when the computed end ix is at or past
                // high, because that branch reads points[ix] only when ix < high.
                double minimumY = 0.0;
                int ix;
                double hy;
                int index;
                // phase is read again on every window. A phase change made by a wrap call in one
                // window therefore changes how the next window is measured.
                if
                (
                  InterpolationSearch.phase != Phase.ACTIVE
                )
                  {
                    // mask2 is the entry mask with the low byte cut to 80, giving 0x02D6DB80. It
                    // is narrowed again once the run is found.
                    int mask2 = mask & 0xA3D7FB88;
                    // The lower level lies tolerance thousandths below the reference. For example,
                    // tmpPoint 5.0 and tolerance 200 give minimumY 4.8.
                    minimumY = tmpPoint -
                      InterpolationSearch.tolerance * 0.001;
                    ix = low;
                    // (0xD02 ^ 0xD03) and (0x91 & 0x121) are both 1. ix walks from low while the
                    // next sample is below tmpPoint and stops at high - 1, so ix + 1 stays inside
                    // the count. For points {3, 1, 2, 4}, low 0 and high 4, it reads 1 and 2,
                    // stops at 4 and ends with ix 2.
                    for( ; ix < (high - (0xD02 ^ 0xD03)); ++ix)
                      {
                        if(! (SampleTable.points[ix + (0x91 & 0x121)] < tmpPoint))
                          break;
                      }
                    // 0x02D6DB80 & 0x27C7DF94 is 0x02C6DB80. Every case below ANDs this value with
                    // a constant that keeps all its set bits, so it stays the same for the whole
                    // scan.
                    mask = mask2 & 0x27C7DF94;
                    // On this branch the window's level starts at the reference value and its end
                    // is the last index of the run below it, or low itself when points[low + 1] is
                    // not below tmpPoint.
                    hy = tmpPoint;
                    index = ix;
                  }
                else
                  {
                    // (0x111 - 0x110) is 1, so the end index is low + floor(tolerance) - 1. For
                    // low 4 and tolerance 2.7, floor gives 2 and ix is 5. hy is the sample at the
                    // window start.
                    ix = (MathUtil.floor(InterpolationSearch.tolerance) +
                      low) - (0x111 - 0x110);
                    hy =
                      SampleTable.points[low];
                    index = ix;
                    // Guards only against reading at or past high. When ix is high or more,
                    // minimumY keeps 0.0 and the state machine sends the window to the default
                    // case.
                    if(ix < high)
                      minimumY =
                        SampleTable.points[ix];
                  }
                // State machine driven by the flag bits in mask.
                state:
                for(; ; )
                  {
                    // With either mask value, every test on the way passes down to the 0x20000
                    // branch. So the first cond comes from the expression there, and the other
                    // values are reached only through the dispatch loop.
                    int cond;
                    if((mask & 0x800000) != 0)
                      {
                        if((mask & 0x40) != 0)
                          {
                            mask &= 0x3F13F6CE;
                            cond = 7;
                          }
                        else if((mask & 0x800000) != 0)
                          {
                            if((mask & 0x80000) == 0)
                              {
                                if((mask & 0x400000) != 0)
                                  {
                                    if((mask & 0x200) != 0)
                                      {
                                        if((mask & 0x4000) != 0)
                                          {
                                            if((mask & 0x4000000) != 0)
                                              {
                                                mask &= 0x7E3E5796;
                                                cond = 1;
                                              }
                                            else if((mask & 0x20000) != 0)
                                              {
                                                mask &= 0xCFDFFBC0;
                                                // Clears only bits already clear, so the mask is the
                                                // same afterwards. An index at or past high picks
                                                // case 0. Otherwise mode CURRENT goes straight to
                                                // case 3 with hy kept, and any other mode goes to
                                                // case 1.
                                                cond =
                                                  (index >= high) ? 0 :
                                                    InterpolationSearch.mode != Mode.CURRENT ?
                                                      1 : 3;
                                              }
                                            else
                                              cond = 0;
                                          }
                                        else
                                          cond = 2;
                                      }
                                    else
                                      cond = 3;
                                  }
                                else
                                  cond = 4;
                              }
                            else
                              cond = 5;
                          }
                        else
                          cond = 6;
                      }
                    else
                      cond = 8;

                    int next;
                    // Each case tests mask bits, sets cond and continues. Control leaves the
                    // switch only by break, which runs the code after it. It leaves the loop by
                    // break dispatch, which jumps past that code, or by continue state, which
                    // rebuilds cond from scratch.
                    dispatch:
                    for(; ; )
                      {
                        switch(cond)
                          {
                          case 0:
                            // With the traced mask, the tests in case 0 pass down to the 0x20000
                            // branch. ~0x5D8E & 0x1D0E is 0, so ix is set to 0 and the switch is
                            // left without any wrap call.
                            if((mask & 0x800000) == 0)
                              {
                                mask &= 0xEE740F98;
                                cond = 8;
                                continue;
                              }
                            if((mask & 0x200) == 0)
                              {
                                mask &= 0x3C1385D8;
                                cond = 7;
                                continue;
                              }
                            if((mask & 0x400000) != 0)
                              {
                                if((mask & 0x4000) != 0)
                                  {
                                    if((mask & 0x800000) != 0)
                                      {
                                        if((mask & 0x7FFFFFFF) != 0)
                                          {
                                            if((mask & 0x4000000) == 0)
                                              {
                                                if((mask & 0x20000) == 0)
                                                  {
                                                    mask &= 0x68A995CB;
                                                    cond = 1;
                                                    continue;
                                                  }
                                                if((mask & 0x20000) != 0)
                                                  {
                                                    mask &= 0x8FE6FFD2;
                                                    // On the non-ACTIVE branch, index reaches high only
                                                    // when high is 0 or less. For high 0, low 0 gives
                                                    // index 0, this branch, next 1 and then the return.
                                                    ix = ~0x5D8E & 0x1D0E;
                                                    break;
                                                  }
                                                continue state;
                                              }
                                            else
                                              {
                                                cond = 2;
                                                continue;
                                              }
                                          }
                                        else
                                          {
                                            cond = 3;
                                            continue;
                                          }
                                      }
                                    else
                                      {
                                        cond = 4;
                                        continue;
                                      }
                                  }
                                else
                                  {
                                    cond = 5;
                                    continue;
                                  }
                              }
                            else
                              {
                                cond = 6;
                                continue;
                              }
                          case 1:
                            // With the traced mask, the tests in case 1 pass down to the mode
                            // check after the 0x8AD7DBFF AND. Only mode START changes hy before
                            // case 3; every other non-CURRENT mode goes through case 2.
                            if((mask & 0x10) == 0)
                              {
                                if((mask & 0x400000) == 0)
                                  {
                                    mask &= 0xF1DEF6E7;
                                    cond = 7;
                                    continue;
                                  }
                                if((mask & 0x8000) != 0)
                                  {
                                    if((mask & 0x400000) != 0)
                                      {
                                        if((mask & 0x80000) != 0)
                                          {
                                            mask &= 0x254FB547;
                                            cond = 4;
                                            continue;
                                          }
                                        if((mask & 0x40) != 0)
                                          {
                                            mask &= 0x6C3FB16D;
                                            cond = 3;
                                            continue;
                                          }
                                        if((mask & 0x4000) != 0)
                                          {
                                            if((mask & 0x20000) == 0)
                                              {
                                                mask &= 0x0CCEF218;
                                                cond = 0;
                                                continue;
                                              }
                                            if((mask & 0x400000) == 0)
                                              {
                                                mask &= 0xF54B25F1;
                                                continue state;
                                              }
                                            mask &= 0x8AD7DBFF;
                                            if(InterpolationSearch.mode != Mode.START)
                                              {
                                                cond = 2;
                                                continue;
                                              }
                                            // START puts the window level at the lower bound. For
                                            // tmpPoint 5.0 and tolerance 200 on the non-ACTIVE
                                            // branch, hy becomes 4.8.
                                            hy = minimumY;
                                            cond = 3;
                                            continue;
                                          }
                                        else
                                          {
                                            cond = 2;
                                            continue;
                                          }
                                      }
                                    else
                                      {
                                        cond = 5;
                                        continue;
                                      }
                                  }
                                else
                                  {
                                    cond = 6;
                                    continue;
                                  }
                              }
                            else
                              {
                                cond = 8;
                                continue;
                              }
                          case 2:
                            // With the traced mask, the tests in case 2 pass down to the midpoint
                            // step after the 0x97F7DFC0 AND. Bit 0x8 is clear, so neither of its
                            // branches is taken.
                            if((mask & 0x800000) != 0)
                              {
                                if((mask & 0x40) != 0)
                                  {
                                    mask &= 0x4AE7DAE0;
                                    cond = 7;
                                    continue;
                                  }
                                if((mask & 0x40000) != 0)
                                  {
                                    if((mask & 0x7FFFFFFF) == 0)
                                      {
                                        mask &= 0x2B0F2F11;
                                        cond = 5;
                                        continue;
                                      }
                                    if((mask & 0x1000) == 0)
                                      {
                                        mask &= 0x6E3D3DA7;
                                        cond = 4;
                                        continue;
                                      }
                                    if((mask & 0x4000) != 0)
                                      {
                                        if((mask & 0x40) != 0)
                                          {
                                            mask &= 0x05B905DA;
                                            cond = 1;
                                            continue;
                                          }
                                        if((mask & 0x8) != 0)
                                          {
                                            cond = 0;
                                            continue;
                                          }
                                        if((mask & 0x8) != 0)
                                          {
                                            continue state;
                                          }
                                        mask &= 0x97F7DFC0;
                                        // The level moves halfway to the lower bound. For minimumY
                                        // 4.8 and hy 5.0 it becomes 4.9. On the ACTIVE branch, hy
                                        // = points[low] and minimumY = points[ix] average the same
                                        // way.
                                        hy = 0.5 * (minimumY + hy);
                                        cond = 3;
                                        continue;
                                      }
                                    else
                                      {
                                        cond = 3;
                                        continue;
                                      }
                                  }
                                else
                                  {
                                    cond = 6;
                                    continue;
                                  }
                              }
                            else
                              {
                                cond = 8;
                                continue;
                              }
                          case 3:
                            // With the traced mask, the tests in case 3 pass down to the phase
                            // check after the 0x82D7FFBA AND. That check decides whether ix ends
                            // as 1 or is reset to 0 by case 4.
                            if((mask & 0x400000) != 0)
                              {
                                if((mask & 0x400000) == 0)
                                  {
                                    mask &= 0x9CA929C4;
                                    cond = 7;
                                    continue;
                                  }
                                if((mask & 0x4000000) == 0)
                                  {
                                    if((mask & 0x8) != 0)
                                      {
                                        mask &= 0x18209B59;
                                        cond = 5;
                                        continue;
                                      }
                                    if((mask & 0x80000) == 0)
                                      {
                                        if((mask & 0x40) != 0)
                                          {
                                            mask &= 0x4D548960;
                                            cond = 2;
                                            continue;
                                          }
                                        if((mask & 0x8) == 0)
                                          {
                                            if((mask & 0x20000) == 0)
                                              {
                                                mask &= 0xC3E4AC58;
                                                cond = 0;
                                                continue;
                                              }
                                            if((mask & 0x7FFFFFFF) != 0)
                                              {
                                                mask &= 0x82D7FFBA;
                                                // ix becomes 1 only when phase is PENDING and the
                                                // window's first sample is below the reference.
                                                // ACTIVE always takes case 4, because it differs
                                                // from PENDING.
                                                if
                                                (
                                                  InterpolationSearch.phase !=
                                                    Phase.PENDING
                                                      ||
                                                  ! (
                                                    SampleTable.points[low] < tmpPoint
                                                  )
                                                )
                                                  {
                                                    cond = 4;
                                                    continue;
                                                  }
                                                // (0x89 ^ 0x88) is 1. Case 5 then picks case 6, and
                                                // after wrap that window's next start comes from
                                                // index + 1.
                                                ix = (0x89 ^ 0x88);
                                                cond = 5;
                                                continue;
                                              }
                                            continue state;
                                          }
                                        else
                                          {
                                            cond = 1;
                                            continue;
                                          }
                                      }
                                    else
                                      {
                                        cond = 4;
                                        continue;
                                      }
                                  }
                                else
                                  {
                                    cond = 6;
                                    continue;
                                  }
                              }
                            else
                              {
                                cond = 8;
                                continue;
                              }
                          case 4:
                            // With the traced mask, the tests in case 4 pass down to the step
                            // after the 0x3BEFDBE7 AND. ~0x2AB7 & 0x2AA6 is 0, so ix is cleared
                            // before case 5.
                            if((mask & 0x80) != 0)
                              {
                                if((mask & 0x400000) == 0)
                                  {
                                    mask &= 0xA47666D7;
                                    cond = 7;
                                    continue;
                                  }
                                if((mask & 0x2000000) != 0)
                                  {
                                    if((mask & 0x2000000) != 0)
                                      {
                                        if((mask & 0x7FFFFFFF) != 0)
                                          {
                                            if((mask & 0x40000) == 0)
                                              {
                                                mask &= 0x14D819BC;
                                                cond = 2;
                                                continue;
                                              }
                                            if((mask & 0x8) != 0)
                                              {
                                                mask &= 0xA3C607D0;
                                                cond = 1;
                                                continue;
                                              }
                                            if((mask & 0x4000) == 0)
                                              {
                                                mask &= 0x4D5C2200;
                                                cond = 0;
                                                continue;
                                              }
                                            if((mask & 0x1000) == 0)
                                              {
                                                mask &= 0x7CF9E497;
                                                continue state;
                                              }
                                            mask &= 0x3BEFDBE7;
                                            ix = ~0x2AB7 & 0x2AA6;
                                            cond = 5;
                                            continue;
                                          }
                                        else
                                          {
                                            cond = 3;
                                            continue;
                                          }
                                      }
                                    else
                                      {
                                        cond = 5;
                                        continue;
                                      }
                                  }
                                else
                                  {
                                    cond = 6;
                                    continue;
                                  }
                              }
                            else
                              {
                                cond = 8;
                                continue;
                              }
                          case 5:
                            // With the traced mask, the tests in case 5 pass down to the choice
                            // after the 0x33EEDF99 AND. Bits 0x10 and 0x40 are clear and 0x100 and
                            // 0x4000 are set.
                            if((mask & 0x10) == 0)
                              {
                                if((mask & 0x10) != 0)
                                  {
                                    mask &= 0x7658D090;
                                    cond = 7;
                                    continue;
                                  }
                                if((mask & 0x40) != 0)
                                  {
                                    mask &= 0xFE932EF5;
                                    cond = 6;
                                    continue;
                                  }
                                if((mask & 0x100) != 0)
                                  {
                                    if((mask & 0x4000) == 0)
                                      {
                                        mask &= 0xD63AF44E;
                                        cond = 3;
                                        continue;
                                      }
                                    if((mask & 0x100) != 0)
                                      {
                                        if((mask & 0x40) == 0)
                                          {
                                            if((mask & 0x800000) == 0)
                                              {
                                                mask &= 0x0B43CA41;
                                                cond = 0;
                                                continue;
                                              }
                                            if((mask & 0x10) != 0)
                                              {
                                                mask &= 0xA3F77199;
                                                continue state;
                                              }
                                            mask &= 0x33EEDF99;
                                            // ACTIVE, or ix 1, takes case 6, which calls wrap with
                                            // the window bounds. Only non-ACTIVE with ix 0 takes
                                            // case 7.
                                            cond =
                                              (
                                                InterpolationSearch.phase == Phase.ACTIVE ||
                                                  ix != 0
                                              ) ?
                                                6 : 7;
                                            continue;
                                          }
                                        else
                                          {
                                            cond = 1;
                                            continue;
                                          }
                                      }
                                    else
                                      {
                                        cond = 2;
                                        continue;
                                      }
                                  }
                                else
                                  {
                                    cond = 4;
                                    continue;
                                  }
                              }
                            else
                              {
                                cond = 8;
                                continue;
                              }
                          case 6:
                            // With the traced mask, the tests in case 6 pass down to the 0x800
                            // branch. Bit 0x1000 is set, so the two 0x1000 == 0 branches are
                            // skipped.
                            if((mask & 0x2000000) == 0)
                              {
                                mask &= 0xB1116680;
                                cond = 8;
                                continue;
                              }
                            if((mask & 0x8000) == 0)
                              {
                                mask &= 0x5C0B49DB;
                                cond = 7;
                                continue;
                              }
                            if((mask & 0x4000) != 0)
                              {
                                if((mask & 0x80) != 0)
                                  {
                                    if((mask & 0x8000) != 0)
                                      {
                                        if((mask & 0x1000) == 0)
                                          {
                                            mask &= 0x6A1417F7;
                                            cond = 2;
                                            continue;
                                          }
                                        if((mask & 0x1000) == 0)
                                          {
                                            mask &= 0x6CE70002;
                                            cond = 1;
                                            continue;
                                          }
                                        if((mask & 0x100) != 0)
                                          {
                                            if((mask & 0x800) != 0)
                                              {
                                                mask &= 0x3FFFDB9D;
                                                // Reports the window to wrap with the passed
                                                // sampler, its level hy, start low and end index.
                                                // The break then runs the code after the switch,
                                                // which reads phase again.
                                                InterpolationSearch.wrap(sampler,
                                                  hy, low, index);
                                                break;
                                              }
                                            continue state;
                                          }
                                        else
                                          {
                                            cond = 0;
                                            continue;
                                          }
                                      }
                                    else
                                      {
                                        cond = 3;
                                        continue;
                                      }
                                  }
                                else
                                  {
                                    cond = 4;
                                    continue;
                                  }
                              }
                            else
                              {
                                cond = 5;
                                continue;
                              }
                          case 7:
                            // With the traced mask, the tests in case 7 pass down to the 0x10 == 0
                            // branch. Bits 0x200, 0x1000, 0x800000, 0x8000 and 0x2000000 are set
                            // and 0x8 is clear.
                            if((mask & 0x200) == 0)
                              {
                                mask &= 0x6314D335;
                                cond = 8;
                                continue;
                              }
                            if((mask & 0x1000) != 0)
                              {
                                if((mask & 0x800000) == 0)
                                  {
                                    mask &= 0x787D03E4;
                                    cond = 5;
                                    continue;
                                  }
                                if((mask & 0x1000) == 0)
                                  {
                                    mask &= 0x56A031F0;
                                    cond = 4;
                                    continue;
                                  }
                                if((mask & 0x8) == 0)
                                  {
                                    if((mask & 0x800000) == 0)
                                      {
                                        mask &= 0x041C3BBA;
                                        cond = 2;
                                        continue;
                                      }
                                    if((mask & 0x8000) == 0)
                                      {
                                        mask &= 0x7FFB1392;
                                        cond = 1;
                                        continue;
                                      }
                                    if((mask & 0x2000000) == 0)
                                      {
                                        mask &= 0x73CAF855;
                                        cond = 0;
                                        continue;
                                      }
                                    if((mask & 0x10) == 0)
                                      {
                                        mask &= 0x4ED6FBEA;
                                        // This overload gets CurveSampler.current() instead of the
                                        // sampler argument, the level hy and 0.0, but no window
                                        // bounds. The break then leads to next = low + 1 unless
                                        // wrap has set phase to ACTIVE.
                                        InterpolationSearch.wrap(
                                          CurveSampler.current(),
                                            hy, 0.0);
                                        break;
                                      }
                                    continue state;
                                  }
                                else
                                  {
                                    cond = 3;
                                    continue;
                                  }
                              }
                            else
                              {
                                cond = 6;
                                continue;
                              }
                          default:
                            // With the traced mask, the tests in the default case pass down to the
                            // step after the 0xB7D7DFA1 AND. Bits 0x100, 0x8000 and 0x800 are set
                            // and 0x80000 and 0x40 are clear.
                            if((mask & 0x800000) == 0)
                              {
                                mask &= 0x45EA583C;
                                cond = 7;
                                continue;
                              }
                            if((mask & 0x400000) == 0)
                              {
                                mask &= 0x9962F615;
                                cond = 6;
                                continue;
                              }
                            if((mask & 0x800000) == 0)
                              {
                                mask &= 0x0F86FA23;
                                cond = 5;
                                continue;
                              }
                            if((mask & 0x400000) != 0)
                              {
                                if((mask & 0x100) == 0)
                                  {
                                    mask &= 0xBD546D12;
                                    cond = 3;
                                    continue;
                                  }
                                if((mask & 0x8000) != 0)
                                  {
                                    if((mask & 0x800) == 0)
                                      {
                                        mask &= 0xEBF51E98;
                                        cond = 1;
                                        continue;
                                      }
                                    if((mask & 0x80000) == 0)
                                      {
                                        if((mask & 0x40) != 0)
                                          {
                                            mask &= 0x41A7B9BF;
                                            continue state;
                                          }
                                        mask &= 0xB7D7DFA1;
                                        // 0x423 & 0x2009 is 1, so the next window starts just past
                                        // this window's end. break dispatch skips the code after
                                        // the switch, so this value is not replaced.
                                        next = index + (0x423 & 0x2009);
                                        break dispatch;
                                      }
                                    else
                                      {
                                        cond = 0;
                                        continue;
                                      }
                                  }
                                else
                                  {
                                    cond = 2;
                                    continue;
                                  }
                              }
                            else
                              {
                                cond = 4;
                                continue;
                              }
                          }
                        // Cases 0, 6 and 7 arrive here. phase is read again after the wrap call.
                        // ACTIVE always goes through default to index + 1. Otherwise ix 0 sets
                        // next to low + 1, one sample on, and ix 1 goes on to index + 1.
                        if(InterpolationSearch.phase == Phase.ACTIVE)
                          {
                            cond = 8;
                            continue;
                          }
                        // For low 3 and index 7, ix 0 gives next 4 and ix 1 goes on to next 8. The
                        // ix test comes after next is set, so the ix 1 value is replaced by the
                        // default case.
                        next = low + 1;
                        if(ix == 0)
                          break;
                        cond = 8;
                      }
                    // 0x02C6DB80 & 0x67DFDFD3 is 0x02C6DB80, because the low byte 80 & D3 is 80.
                    // The mask the next window starts from is the same.
                    mask &= 0x67DFDFD3;
                    // low moves on before the bound test, even on the last window, so the final
                    // start is not visited.
                    low = next;
                    // (0x30C ^ 0x30D) is 1, so windows go on while the start is at most high - 1.
                    // For high 10, next 9 gives another window, and next 10 ends the scan.
                    if(next <= high - (0x30C ^ 0x30D))
                      break;
                    // Going back to the outer loop with init set reaches the return there. The
                    // scan does not restart from index 0.
                    init = true;
                    continue outer;
                  }
              }
          }
        // Reached only when bit 0x400000 was clear before the scan. Setting init makes the next
        // outer turn return without scanning.
        init = true;
      }
  }
/* ------------------------------------------------------------------------ */
  }
