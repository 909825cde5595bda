package app.ai.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.ArrayList;

import app.curve6.AffineTransform2;

import app.curve10.Shape2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * A Shape2 whose coords hold its points as interleaved x,y floats. It also keeps an open/closed
 * flag and a selection flag, and both are set by the constructors as described there.
 */
public class Polyline
  extends Shape2
{
  private static String[] names;
  private boolean closed;
  private boolean selected;
  
  static
  {
    for (;;)
    {
      if (14 != 0)
      {
        if (2 == 0)
        {
          l1: for (;;)
          {
            System.out.println("#0");
            if (2 != 0)
            {
              l2: for (;;)
              {
                System.out.println("#1");
                if (2 == 0) {
                  break;
                }
                for (;;)
                {
                  System.out.println("#2");
                  if (2 != 0)
                  {
                    for (;;)
                    {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue l2;
                      }
                      for (;;)
                      {
                        System.out.println("#4");
                        if (2 != 0)
                        {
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
        int i = 0xcbef05d7 & 0xf36f6fff;
        break;
      }
    }
  }
  
  /**
   * Copies points as interleaved pairs, with even indices as x and odd indices as y, so {1, 2, 3,
   * 4} gives (1, 2) and (3, 4). In an odd-length array the last value is counted as an x. A new
   * instance starts open, since ~0xcdf & 0x85d is 0, and selected, since 0x1019 & 0x2043 is 1. A
   * null array throws NullPointerException at points.length.
   */
  public Polyline(float[] points)
  {
    for (;;)
    {
      if (14 != 0)
      {
        if (2 == 0)
        {
          l1: for (;;)
          {
            System.out.println("#0");
            if (2 != 0)
            {
              l2: for (;;)
              {
                System.out.println("#1");
                if (2 == 0) {
                  break;
                }
                for (;;)
                {
                  System.out.println("#2");
                  if (2 != 0)
                  {
                    for (;;)
                    {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue l2;
                      }
                      for (;;)
                      {
                        System.out.println("#4");
                        if (2 != 0)
                        {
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
        int i = 1363050792;
        this.closed = ((~0xcdf & 0x85d) != 0);
        this.selected = ((0x1019 & 0x2043) != 0);
        int length = points.length;
        this.coords = new float[length];
        this.maxX = -Float.MIN_VALUE;
        this.maxY = -Float.MIN_VALUE;
        this.minX = Float.MAX_VALUE;
        this.minY = Float.MAX_VALUE;
        this.secondMinX = Float.MAX_VALUE;
        this.secondMinY = Float.MAX_VALUE;
        // j starts at 0 (0x45c2 & ~0x77d6), so the loop visits every index exactly once.
        int j = 0x45c2 & ~0x77d6;
        for (;;)
        {
          if (j >= length)
          {
            // For an empty array the loop ends at once, leaving coords empty and the bounds at
            // their starting values when recomputeBounds runs.
            recomputeBounds();
            refreshLabels();
            // 0x1005 & 0x419 is 1, so dirty is set to true.
            this.dirty = ((0x1005 & 0x419) != 0);
            return;
          }
          this.coords[j] = points[j];
          if (j % 2 != 0)
          {
            if (points[j] > this.maxY) {
              this.maxY = points[j];
            }
            if (points[j] < this.minY) {
              this.minY = points[j];
            }
            if (points[j] < this.secondMinY) {
              this.secondMinY = points[j];
            }
          }
          else
          {
            if (points[j] > this.maxX) {
              this.maxX = points[j];
            }
            if (points[j] < this.minX) {
              this.minX = points[j];
            }
            if (points[j] < this.secondMinX) {
              this.secondMinX = points[j];
            }
          }
          j++;
        }
      }
    }
  }
  
  /**
   * Builds an empty polyline: coords has length 0, closed is false and selected is true (0x46c5 &
   * 0x100b is 1). This constructor does not set dirty, secondMinX or secondMinY.
   */
  public Polyline()
  {
    for (;;)
    {
      if (14 != 0)
      {
        if (2 == 0)
        {
          l1: for (;;)
          {
            System.out.println("#0");
            if (2 != 0)
            {
              l2: for (;;)
              {
                System.out.println("#1");
                if (2 == 0) {
                  break;
                }
                for (;;)
                {
                  System.out.println("#2");
                  if (2 != 0)
                  {
                    for (;;)
                    {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue l2;
                      }
                      for (;;)
                      {
                        System.out.println("#4");
                        if (2 != 0)
                        {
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
        int i = 2014601696;
        this.closed = ((0x47c0 & ~0x47c0) != 0);
        this.selected = ((0x46c5 & 0x100b) != 0);
        this.coords = new float[~0x34a0 & 0x34a0];
        this.maxX = -Float.MIN_VALUE;
        this.maxY = -Float.MIN_VALUE;
        this.minX = Float.MAX_VALUE;
        this.minY = Float.MAX_VALUE;
        return;
      }
    }
  }
  
  public void setClosed(boolean closed)
  {
    for (;;)
    {
      if (14 != 0)
      {
        if (2 == 0)
        {
          l1: for (;;)
          {
            System.out.println("#0");
            if (2 != 0)
            {
              l2: for (;;)
              {
                System.out.println("#1");
                if (2 == 0) {
                  break;
                }
                for (;;)
                {
                  System.out.println("#2");
                  if (2 != 0)
                  {
                    for (;;)
                    {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue l2;
                      }
                      for (;;)
                      {
                        System.out.println("#4");
                        if (2 != 0)
                        {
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
        int i = 0x98400463 & 0x8c19def6;
        this.closed = closed;
        return;
      }
    }
  }
  
  /**
   * Appends (x, y) to coords and widens the bounds to include it. On an open polyline, a point
   * that contains(x, y) accepts is dropped and nothing changes; a closed polyline always takes the
   * point. Each call copies every coordinate into a new array, so adding n points one at a time
   * copies on the order of n squared floats.
   */
  public void addPoint(float x, float y)
  {
    for (;;)
    {
      if (14 != 0)
      {
        if (2 == 0)
        {
          l1: for (;;)
          {
            System.out.println("#0");
            if (2 != 0)
            {
              l2: for (;;)
              {
                System.out.println("#1");
                if (2 == 0) {
                  break;
                }
                for (;;)
                {
                  System.out.println("#2");
                  if (2 != 0)
                  {
                    for (;;)
                    {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue l2;
                      }
                      for (;;)
                      {
                        System.out.println("#4");
                        if (2 != 0)
                        {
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
        int i = 0xc801be41 & 0x1fc598fb;
        if ((contains(x, y)) && (!this.closed)) {
          return;
        }
        int mask = i & 0x7a61fbfd;
        ArrayList values = new ArrayList();
        // j here and k below both evaluate to 0, so the copy covers the whole array. The new
        // coords hold the old values followed by x and then y, so 4 floats become 6.
        int j = ~0x5eac & 0x1ea8;
        for (;;)
        {
          if (j >= this.coords.length)
          {
            // the flag bits in state pick the order of the bound updates below
            int state = mask & 0xeb0f7ed1;
            values.add(new Float(x));
            values.add(new Float(y));
            int size = values.size();
            this.coords = new float[size];
            int k = ~0x10c4 & 0x10c4;
            for (;;)
            {
              if (k >= size)
              {
                // state is 0x08011841 here, and none of the masks along the way changes it. That
                // sends the machine through maxX, then maxY in step 0, minX in step 1 and minY in
                // the default case. It then calls recomputeBounds and refreshLabels and sets dirty
                // to true, since 0xffff9201 ^ 0xffff9200 is 1.
                l4: for (;;)
                {
                  int step;
                  if ((state & 0x80) == 0)
                  {
                    if ((state & 0x10000) == 0)
                    {
                      state &= 0xcc56235a;
                      step = 1;
                    }
                    else if ((state & 0x80) == 0)
                    {
                      state &= 0x9cd3d73;
                      if (!(x > this.maxX))
                      {
                        step = 0;
                      }
                      else
                      {
                        this.maxX = x;
                        step = 0;
                      }
                    }
                    else
                    {
                      step = 0;
                    }
                  }
                  else
                  {
                    step = 2;
                  }
                  for (;;)
                  {
                    switch (step)
                    {
                    case 0: 
                      if ((state & 0x1000) != 0)
                      {
                        if ((state & 0x2000000) == 0)
                        {
                          if ((state & 0x20000000) != 0)
                          {
                            state &= 0x8579ae90;
                            continue l4;
                          }
                          state &= 0xb7f1f63;
                          if (!(y > this.maxY))
                          {
                            step = 1;
                            continue;
                          }
                          this.maxY = y;
                          step = 1;
                          continue;
                        }
                        step = 1;
                        continue;
                      }
                      step = 2;
                      continue;
                    case 1: 
                      if ((state & 2) == 0)
                      {
                        if ((state & 0x1000000) != 0)
                        {
                          state &= 0xaee86a46;
                          step = 0;
                          continue;
                        }
                        if ((state & 0x100000) != 0)
                        {
                          state &= 0x8ce26c58;
                          continue l4;
                        }
                        state &= 0x8a537ef7;
                        if (!(x < this.minX))
                        {
                          step = 2;
                          continue;
                        }
                        this.minX = x;
                        step = 2;
                        continue;
                      }
                      step = 2;
                      continue;
                    default: 
                      if ((state & 0x200000) == 0)
                      {
                        if ((state & 0x100000) == 0)
                        {
                          if ((state & 0x800) != 0)
                          {
                            int masked = state & 0xa573c53;
                            if (y < this.minY) {
                              this.minY = y;
                            }
                            int rest = masked & 0x2daf5b69;
                            recomputeBounds();
                            refreshLabels();
                            this.dirty = ((0xffff9201 ^ 0xffff9200) != 0);
                            return;
                          }
                          continue l4;
                        }
                        step = 0;
                        continue;
                      }
                      step = 1;
                      continue;
                    }
                  }
                }
              }
              this.coords[k] = ((Float)values.get(k));
              k++;
            }
          }
          values.add(new Float(this.coords[j]));
          j++;
        }
      }
    }
  }
  
  /**
   * Returns a new Polyline with every x,y pair mapped by matrix. This instance's coords are left
   * as they are, although clearCache() runs on it first. Only selected carries over: the result
   * comes from the no-argument constructor and closed is not copied, so the result is always open.
   */
  @Override
  public Shape2 transform(AffineTransform2 matrix)
  {
    for (;;)
    {
      if (14 != 0)
      {
        if (2 == 0)
        {
          l1: for (;;)
          {
            System.out.println("#0");
            if (2 != 0)
            {
              l2: for (;;)
              {
                System.out.println("#1");
                if (2 == 0) {
                  break;
                }
                for (;;)
                {
                  System.out.println("#2");
                  if (2 != 0)
                  {
                    for (;;)
                    {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue l2;
                      }
                      for (;;)
                      {
                        System.out.println("#4");
                        if (2 != 0)
                        {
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
        int i = 0xa6360034 & 0xf3b9136;
        clearCache();
        Polyline result = new Polyline();
        float[] transformed = new float[this.coords.length];
        // Both offsets evaluate to 0 and the point count is coords.length / 2 (6 & 0x4e13 is 2),
        // one per x,y pair, so 6 floats are 3 points.
        matrix.transformPoints(this.coords, 0x25a6 & ~0x2da6, transformed, 0x313c & ~0x31bc, this.coords.length / (6 & 0x4e13));
        result.coords = transformed;
        result.recomputeBounds();
        result.selected = this.selected;
        return result;
      }
    }
  }
  
  /**
   * dirty is cleared after the superclass call, since 0x1595 & ~0x1595 is 0, so it ends false
   * whatever super.setTolerance did with it.
   */
  @Override
  public void setTolerance(float tolerance)
  {
    for (;;)
    {
      if (14 != 0)
      {
        if (2 == 0)
        {
          l1: for (;;)
          {
            System.out.println("#0");
            if (2 != 0)
            {
              l2: for (;;)
              {
                System.out.println("#1");
                if (2 == 0) {
                  break;
                }
                for (;;)
                {
                  System.out.println("#2");
                  if (2 != 0)
                  {
                    for (;;)
                    {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue l2;
                      }
                      for (;;)
                      {
                        System.out.println("#4");
                        if (2 != 0)
                        {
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
        int i = 0x872694b4 & 0x6f6ff0bc;
        super.setTolerance(tolerance);
        this.dirty = ((0x1595 & ~0x1595) != 0);
        return;
      }
    }
  }
  
  /**
   * ~0x1c9 & 0x1c9 is 0, so dirty ends false after super.setScale, whatever the superclass set.
   */
  @Override
  public void setScale(float scale)
  {
    for (;;)
    {
      if (14 != 0)
      {
        if (2 == 0)
        {
          l1: for (;;)
          {
            System.out.println("#0");
            if (2 != 0)
            {
              l2: for (;;)
              {
                System.out.println("#1");
                if (2 == 0) {
                  break;
                }
                for (;;)
                {
                  System.out.println("#2");
                  if (2 != 0)
                  {
                    for (;;)
                    {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue l2;
                      }
                      for (;;)
                      {
                        System.out.println("#4");
                        if (2 != 0)
                        {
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
        int i = 0xb96a1a60 & 0xd9fb91f1;
        super.setScale(scale);
        this.dirty = ((~0x1c9 & 0x1c9) != 0);
        return;
      }
    }
  }
  
  @Override
  public void invalidate()
  {
    for (;;)
    {
      if (14 != 0)
      {
        if (2 == 0)
        {
          l1: for (;;)
          {
            System.out.println("#0");
            if (2 != 0)
            {
              l2: for (;;)
              {
                System.out.println("#1");
                if (2 == 0) {
                  break;
                }
                for (;;)
                {
                  System.out.println("#2");
                  if (2 != 0)
                  {
                    for (;;)
                    {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue l2;
                      }
                      for (;;)
                      {
                        System.out.println("#4");
                        if (2 != 0)
                        {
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
        int i = 0x9af8d595 & 0x926e5fdf;
        return;
      }
    }
  }
  
  @Override
  public boolean isSelected()
  {
    for (;;)
    {
      if (14 != 0)
      {
        if (2 == 0)
        {
          l1: for (;;)
          {
            System.out.println("#0");
            if (2 != 0)
            {
              l2: for (;;)
              {
                System.out.println("#1");
                if (2 == 0) {
                  break;
                }
                for (;;)
                {
                  System.out.println("#2");
                  if (2 != 0)
                  {
                    for (;;)
                    {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue l2;
                      }
                      for (;;)
                      {
                        System.out.println("#4");
                        if (2 != 0)
                        {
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
        int i = 0xacb6839d & 0xfbd0f32f;
        return this.selected;
      }
    }
  }
  
  public void setSelected(boolean selected)
  {
    for (;;)
    {
      if (14 != 0)
      {
        if (2 == 0)
        {
          l1: for (;;)
          {
            System.out.println("#0");
            if (2 != 0)
            {
              l2: for (;;)
              {
                System.out.println("#1");
                if (2 == 0) {
                  break;
                }
                for (;;)
                {
                  System.out.println("#2");
                  if (2 != 0)
                  {
                    for (;;)
                    {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue l2;
                      }
                      for (;;)
                      {
                        System.out.println("#4");
                        if (2 != 0)
                        {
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
        int i = 0x83a9f94e & 0xebb5ab5c;
        this.selected = selected;
        return;
      }
    }
  }
  
  /**
   * Returns a Polyline with its own copy of coords. The copy is built through the array
   * constructor, so it is always open, selected and dirty, whatever the closed and selected state
   * of this instance.
   */
  public Polyline copy()
  {
    for (;;)
    {
      if (14 != 0)
      {
        if (2 == 0)
        {
          l1: for (;;)
          {
            System.out.println("#0");
            if (2 != 0)
            {
              l2: for (;;)
              {
                System.out.println("#1");
                if (2 == 0) {
                  break;
                }
                for (;;)
                {
                  System.out.println("#2");
                  if (2 != 0)
                  {
                    for (;;)
                    {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue l2;
                      }
                      for (;;)
                      {
                        System.out.println("#4");
                        if (2 != 0)
                        {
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
        int i = 0xa8085a93 & 0xac1d7bfb;
        float[] values = new float[this.coords.length];
        // Both offsets evaluate to 0, so all values.length floats are copied.
        System.arraycopy(this.coords, 0x3e0c & ~0x3e0f, values, 0x59e & ~0x7be, values.length);
        return new Polyline(values);
      }
    }
  }
  
  /**
   * Draws the polyline through the sampler. When InterpolationSearch.tolerance is zero, the whole
   * shape goes to a single wrap(this, sampler) call. Otherwise SampleTable.points is walked in
   * runs from index 0, each run is handed to InterpolationSearch.wrap, and the walk ends once
   * start passes count - 1.
   */
  @Override
  public void draw(CurveSampler sampler, CurveFlattener flattener)
  {
    for (;;)
    {
      if (14 != 0)
      {
        if (2 == 0)
        {
          l1: for (;;)
          {
            System.out.println("#0");
            if (2 != 0)
            {
              l2: for (;;)
              {
                System.out.println("#1");
                if (2 == 0) {
                  break;
                }
                for (;;)
                {
                  System.out.println("#2");
                  if (2 != 0)
                  {
                    for (;;)
                    {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue l2;
                      }
                      for (;;)
                      {
                        System.out.println("#4");
                        if (2 != 0)
                        {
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
        // the flag bits in i pick the next step of the state machine below
        int i = 0x5b420134 & 0x5371353d;
        int done;
        // A zero tolerance takes the single-call path. done = 1 then sends the loop below straight
        // to return, because i (0x53400134) has bit 0x20000000 clear.
        if (InterpolationSearch.tolerance != 0.0D)
        {
          done = 0;
        }
        else
        {
          InterpolationSearch.wrap(this, sampler);
          done = 1;
        }
        l4: for (;;)
        {
          if (done != 0)
          {
            if ((i & 0x20000000) != 0)
            {
              i &= 0xabb5f861;
              done = 0;
              continue;
            }
            int rest = i & 0xfbc0d7df;
            return;
          }
          // Bit 0x10 is set in the starting i, so any nonzero tolerance enters the run walk; after
          // this mask i is 0x53400114.
          if ((i & 0x10) != 0)
          {
            i &= 0xf354e714;
            int start = 0x20a4 & ~0x20a4;
            int count = CurveSampler.count();
            // first is read from index 0 before count is checked, so SampleTable.points must hold
            // at least one entry even when count is 0.
            double first = SampleTable.points[(0x58f0 & ~0x58f0)];
            Profiler.mark();
            for (;;)
            {
              double limit = 0.0D;
              int index;
              double value;
              int end;
              // Outside Phase.COUNT a run begins at start and grows while the next sample is below
              // first, stopping at count - 1 at the latest; end is the last index reached. value
              // is first and limit is first lowered by tolerance / 1000, so first 10.0 with
              // tolerance 2.0 gives limit 9.998.
              if (InterpolationSearch.phase != Phase.ACTIVE)
              {
                int masked = i & 0x6b7b61ff;
                limit = first - InterpolationSearch.tolerance * 0.001D;
                index = start;
                for (;;)
                {
                  // count - 1 (0x1242 ^ 0x1243 is 1) caps index + 1, so the look-ahead read never
                  // reaches count.
                  if ((index >= count - (0x1242 ^ 0x1243)) || (!(SampleTable.points[(index + (0xc00 ^ 0xc01))] < first)))
                  {
                    i = masked & 0x6bd4b1b6;
                    value = first;
                    end = index;
                    break;
                  }
                  index++;
                }
              }
              else
              {
                // In Phase.COUNT a run is a fixed toInt(tolerance) samples, because 0x401 & 0x59bb
                // is 1, so end = start + toInt(tolerance) - 1. For example, start 8 and a toInt
                // result of 4 give end 11. value is the sample at start and limit is the sample at
                // end; when end is at or past count, limit stays 0.0 and that sample is never
                // read.
                index = MathUtil.toInt(InterpolationSearch.tolerance) + start - (0x401 & 0x59bb);
                double startValue = SampleTable.points[start];
                value = startValue;
                end = index;
                if (index < count)
                {
                  limit = SampleTable.points[index];
                  end = index;
                  value = startValue;
                }
              }
              // Both branches above reach this point with i at 0x43400114, so the chain of bit
              // tests falls through to the last else. A run whose end is at or past count goes to
              // step 0, Mode.FIRST goes to step 3, and every other mode goes to step 1.
              l6: for (;;)
              {
                int step;
                if ((i & 0x100000) == 0)
                {
                  if ((i & 0x1000000) == 0)
                  {
                    i &= 0x635f3a6b;
                    step = 7;
                  }
                  else if ((i & 0x10) == 0)
                  {
                    i &= 0x86c7340c;
                    step = 6;
                  }
                  else if ((i & 0x100) == 0)
                  {
                    i &= 0x8489a88c;
                    step = 5;
                  }
                  else if ((i & 0x10) == 0)
                  {
                    i &= 0xc040bf44;
                    step = 4;
                  }
                  else if ((i & 0x200000) != 0)
                  {
                    i &= 0x9d8a7187;
                    step = 3;
                  }
                  else if ((i & 2) != 0)
                  {
                    i &= 0xf35640f8;
                    step = 2;
                  }
                  else if ((i & 0x200000) != 0)
                  {
                    i &= 0xfb86751b;
                    step = 1;
                  }
                  else if ((i & 2) != 0)
                  {
                    i &= 0x1411f41d;
                    step = 0;
                  }
                  else
                  {
                    i &= 0xc3c4d3b7;
                    if (end >= count) {
                      step = 0;
                    } else if (InterpolationSearch.mode != Mode.CURRENT) {
                      step = 1;
                    } else {
                      step = 3;
                    }
                  }
                }
                else
                {
                  step = 8;
                }
                int next;
                l7: for (;;)
                {
                  switch (step)
                  {
                  // Step 0 sets index to 0 and leaves the switch without calling wrap. In
                  // Phase.COUNT step 8 then makes next end + 1, which is past count - 1 and ends
                  // the walk, so a run that would reach past count is never passed to wrap.
                  // Outside Phase.COUNT this step is reached only when count is 0, and next = start + 1
                  // is then past count - 1.
                  case 0: 
                    if ((i & 0x40000000) == 0)
                    {
                      i &= 0xd26bc790;
                      step = 8;
                      continue;
                    }
                    if ((i & 0x800) != 0)
                    {
                      i &= 0x6bdfc2b1;
                      step = 7;
                      continue;
                    }
                    if ((i & 1) == 0)
                    {
                      if ((i & 0x40000000) == 0)
                      {
                        i &= 0xde5d8ee0;
                        step = 5;
                        continue;
                      }
                      if ((i & 0x800000) == 0)
                      {
                        if ((i & 1) != 0)
                        {
                          i &= 0x73e6be60;
                          step = 3;
                          continue;
                        }
                        if ((i & 0x100000) != 0)
                        {
                          i &= 0xf1006014;
                          step = 2;
                          continue;
                        }
                        if ((i & 0x800) != 0)
                        {
                          i &= 0x9e46e0fe;
                          step = 1;
                          continue;
                        }
                        if ((i & 0x100000) == 0)
                        {
                          i &= 0xdfe9d199;
                          index = ~0x29c7 & 0x29c7;
                          break;
                        }
                        continue l6;
                      }
                      step = 4;
                      continue;
                    }
                    step = 6;
                    continue;
                  // With i at 0x43400114 this case reaches the Mode.LAST test. Mode.LAST replaces
                  // value with limit and goes to step 3; any other mode goes to step 2.
                  case 1: 
                    if ((i & 0x10000) != 0)
                    {
                      i &= 0x1a0e2d3c;
                      step = 8;
                      continue;
                    }
                    if ((i & 0x800) == 0)
                    {
                      if ((i & 0x40000000) == 0)
                      {
                        i &= 0x7833ba2e;
                        step = 6;
                        continue;
                      }
                      if ((i & 0x800000) == 0)
                      {
                        if ((i & 0x2000) != 0)
                        {
                          i &= 0xb427b266;
                          step = 4;
                          continue;
                        }
                        if ((i & 0x10000) != 0)
                        {
                          i &= 0xde6955ca;
                          step = 3;
                          continue;
                        }
                        if ((i & 0x200000) != 0)
                        {
                          i &= 0xfbe104fc;
                          step = 2;
                          continue;
                        }
                        if ((i & 0x100) == 0)
                        {
                          i &= 0xec5b48ab;
                          step = 0;
                          continue;
                        }
                        if ((i & 0x7fffffff) == 0)
                        {
                          i &= 0x1a92ef30;
                          continue l6;
                        }
                        i &= 0x4bdc4993;
                        if (InterpolationSearch.mode != Mode.START)
                        {
                          step = 2;
                          continue;
                        }
                        value = limit;
                        step = 3;
                        continue;
                      }
                      step = 5;
                      continue;
                    }
                    step = 7;
                    continue;
                  // This case is reached for modes other than FIRST and LAST, and value becomes
                  // the midpoint of limit and value, e.g. 10.0 and 9.998 give 9.999.
                  case 2: 
                    if ((i & 0x2000000) != 0)
                    {
                      if ((i & 0x2000) == 0)
                      {
                        if ((i & 2) != 0)
                        {
                          i &= 0x8c095c15;
                          step = 6;
                          continue;
                        }
                        if ((i & 0x800000) == 0)
                        {
                          if ((i & 2) == 0)
                          {
                            if ((i & 0x2000) != 0)
                            {
                              i &= 0xf7ad59af;
                              step = 3;
                              continue;
                            }
                            if ((i & 1) == 0)
                            {
                              if ((i & 0x400000) == 0)
                              {
                                i &= 0x58e9df74;
                                step = 0;
                                continue;
                              }
                              if ((i & 0x40000000) == 0)
                              {
                                i &= 0x6607dea7;
                                continue l6;
                              }
                              i &= 0xdfdbdd98;
                              value = 0.5D * (limit + value);
                              step = 3;
                              continue;
                            }
                            step = 1;
                            continue;
                          }
                          step = 4;
                          continue;
                        }
                        step = 5;
                        continue;
                      }
                      step = 7;
                      continue;
                    }
                    step = 8;
                    continue;
                  // Every mode passes here once value is settled. In Phase.TIME, when the sample
                  // at start is below first, index is set to 1 (0x4ab3 & 9); otherwise step 4 sets
                  // index to 0.
                  case 3: 
                    if ((i & 0x80000) != 0)
                    {
                      i &= 0xda1c724c;
                      step = 8;
                      continue;
                    }
                    if ((i & 0x1000000) == 0)
                    {
                      i &= 0x5385404a;
                      step = 7;
                      continue;
                    }
                    if ((i & 0x80000) != 0)
                    {
                      i &= 0xe33979af;
                      step = 6;
                      continue;
                    }
                    if ((i & 0x400000) == 0)
                    {
                      i &= 0x626a70ce;
                      step = 5;
                      continue;
                    }
                    if ((i & 1) == 0)
                    {
                      if ((i & 0x100000) != 0)
                      {
                        i &= 0x5b02c203;
                        step = 2;
                        continue;
                      }
                      if ((i & 0x100000) == 0)
                      {
                        if ((i & 0x2000) != 0)
                        {
                          i &= 0x261568b8;
                          step = 0;
                          continue;
                        }
                        if ((i & 0x20000000) != 0)
                        {
                          i &= 0xbf507ede;
                          continue l6;
                        }
                        i &= 0xcbed1997;
                        if ((InterpolationSearch.phase != Phase.PENDING) || (!(SampleTable.points[start] < first)))
                        {
                          step = 4;
                          continue;
                        }
                        index = 0x4ab3 & 9;
                        step = 5;
                        continue;
                      }
                      step = 1;
                      continue;
                    }
                    step = 4;
                    continue;
                  case 4: 
                    if ((i & 1) == 0)
                    {
                      if ((i & 0x800) == 0)
                      {
                        if ((i & 0x100) != 0)
                        {
                          if ((i & 0x10000) == 0)
                          {
                            if ((i & 0x200000) == 0)
                            {
                              if ((i & 2) != 0)
                              {
                                i &= 0x86da40a3;
                                step = 2;
                                continue;
                              }
                              if ((i & 0x20000000) == 0)
                              {
                                if ((i & 0x20000000) == 0)
                                {
                                  if ((i & 0x2000000) != 0)
                                  {
                                    i &= 0x5b4fa1df;
                                    index = 0x439c & ~0x439d;
                                    step = 5;
                                    continue;
                                  }
                                  continue l6;
                                }
                                step = 0;
                                continue;
                              }
                              step = 1;
                              continue;
                            }
                            step = 3;
                            continue;
                          }
                          step = 5;
                          continue;
                        }
                        step = 6;
                        continue;
                      }
                      step = 7;
                      continue;
                    }
                    step = 8;
                    continue;
                  // Phase.COUNT, or index 1 from step 3, leads to step 6 and the ranged wrap call;
                  // every other case goes to step 7, which passes a single value to wrap.
                  case 5: 
                    if ((i & 1) == 0)
                    {
                      if ((i & 0x80000) == 0)
                      {
                        if ((i & 2) == 0)
                        {
                          if ((i & 0x100000) == 0)
                          {
                            if ((i & 0x20000000) != 0)
                            {
                              i &= ~0xd1f2fc;
                              step = 3;
                              continue;
                            }
                            if ((i & 0x20000000) == 0)
                            {
                              if ((i & 0x80000) == 0)
                              {
                                if ((i & 0x80000) != 0)
                                {
                                  i &= 0xd979876;
                                  step = 0;
                                  continue;
                                }
                                if ((i & 0x800) != 0)
                                {
                                  i &= 0x21015d48;
                                  continue l6;
                                }
                                i &= 0x4f63cbd9;
                                if ((InterpolationSearch.phase == Phase.ACTIVE) || (index != 0))
                                {
                                  step = 6;
                                  continue;
                                }
                                step = 7;
                                continue;
                              }
                              step = 1;
                              continue;
                            }
                            step = 2;
                            continue;
                          }
                          step = 4;
                          continue;
                        }
                        step = 6;
                        continue;
                      }
                      step = 7;
                      continue;
                    }
                    step = 8;
                    continue;
                  // After the ranged wrap call, next becomes end + 1 through step 8, so the
                  // following run begins right after this one.
                  case 6: 
                    if ((i & 0x1000000) == 0)
                    {
                      i &= 0xe1eb5722;
                      step = 8;
                      continue;
                    }
                    if ((i & 0x10000) != 0)
                    {
                      i &= 0x6d55cce2;
                      step = 7;
                      continue;
                    }
                    if ((i & 1) != 0)
                    {
                      i &= 0xce0f62fc;
                      step = 5;
                      continue;
                    }
                    if ((i & 0x20000000) == 0)
                    {
                      if ((i & 0x400000) != 0)
                      {
                        if ((i & 0x40000000) != 0)
                        {
                          if ((i & 0x2000) != 0)
                          {
                            i &= 0x64f9286e;
                            step = 1;
                            continue;
                          }
                          if ((i & 0x20000000) == 0)
                          {
                            if ((i & 0x2000000) == 0)
                            {
                              i &= 0xac569244;
                              continue l6;
                            }
                            i &= 0x7b479578;
                            InterpolationSearch.wrap(sampler, value, start, end);
                            break;
                          }
                          step = 0;
                          continue;
                        }
                        step = 2;
                        continue;
                      }
                      step = 3;
                      continue;
                    }
                    step = 4;
                    continue;
                  // After this single-value call next moves one sample on, to start + 1, because
                  // index is 0 on this path.
                  case 7: 
                    if ((i & 0x1000000) != 0)
                    {
                      if ((i & 0x2000) != 0)
                      {
                        i &= 0x3de7aa6c;
                        step = 6;
                        continue;
                      }
                      if ((i & 0x2000) == 0)
                      {
                        if ((i & 0x400000) == 0)
                        {
                          i &= 0xcaa6f533;
                          step = 4;
                          continue;
                        }
                        if ((i & 0x80) != 0)
                        {
                          i &= 0x2c875002;
                          step = 3;
                          continue;
                        }
                        if ((i & 1) != 0)
                        {
                          i &= 0x62f8e5e8;
                          step = 2;
                          continue;
                        }
                        if ((i & 0x10) == 0)
                        {
                          i &= 0x38779b9b;
                          step = 1;
                          continue;
                        }
                        if ((i & 0x40000000) == 0)
                        {
                          i &= 0x1676f961;
                          step = 0;
                          continue;
                        }
                        if ((i & 0x7fffffff) == 0)
                        {
                          i &= 0x9dcace06;
                          continue l6;
                        }
                        i &= 0xf3cf7bbc;
                        InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                        break;
                      }
                      step = 5;
                      continue;
                    }
                    step = 8;
                    continue;
                  // Step 8 closes a run by setting next to end + 1, since 0x1f & 0x2121 is 1.
                  default: 
                    if ((i & 0x800) == 0)
                    {
                      if ((i & 2) == 0)
                      {
                        if ((i & 0x20000000) != 0)
                        {
                          i &= 0x9569bc8;
                          step = 5;
                          continue;
                        }
                        if ((i & 0x20000000) == 0)
                        {
                          if ((i & 0x400000) != 0)
                          {
                            if ((i & 2) == 0)
                            {
                              if ((i & 0x800) == 0)
                              {
                                if ((i & 0x200000) == 0)
                                {
                                  if ((i & 0x10) != 0)
                                  {
                                    i &= 0xdf6ebd1a;
                                    next = end + (0x1f & 0x2121);
                                    break l7;
                                  }
                                  continue l6;
                                }
                                step = 0;
                                continue;
                              }
                              step = 1;
                              continue;
                            }
                            step = 2;
                            continue;
                          }
                          step = 3;
                          continue;
                        }
                        step = 4;
                        continue;
                      }
                      step = 6;
                      continue;
                    }
                    step = 7;
                    continue;
                  }
                  if (InterpolationSearch.phase == Phase.ACTIVE)
                  {
                    step = 8;
                    continue;
                  }
                  next = start + 1;
                  if (index == 0) {
                    break;
                  }
                  step = 8;
                }
                // This mask leaves i at 0x43400110, and the next run then takes the same branches.
                // The walk stops once next passes count - 1 (0x211 & 0x1423 is 1), e.g. next 20
                // with count 20.
                i &= 0x7f7097dc;
                start = next;
                if (next <= count - (0x211 & 0x1423)) {
                  break;
                }
                // done = 1 leads to the return at the top of the loop, because bit 0x20000000 is
                // still clear in i.
                done = 1;
                continue l4;
              }
            }
          }
          done = 1;
        }
      }
    }
  }
}
