/*
 * Walks an ObjectList2 as a ListIterator and turns sample points into calls to
 * InterpolationSearch.wrap. Each set and add writes to both the inherited items and the list
 * field, and lastReturned ties set to the element most recently returned. flatten reads
 * InterpolationSearch's tolerance, phase and mode on every pass to pick each span of
 * SampleTable.points.
 */
package app.curve18;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.ListIterator;
import java.util.NoSuchElementException;

import geometry.ListItrBase;

import lists.ObjectList2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

public class ListCursor extends ListItrBase implements ListIterator
{
  public final ObjectList2 list;

  public ListCursor(ObjectList2 list, int index) {
    super(list);
    this.list = list;
    // Assigned after super(list), so this starting index replaces any cursor value the base
    // constructor set.
    cursor = index;
  }

  @Override
  public boolean hasPrevious() {
    return (cursor > 0 ? true : false);
  }

  @Override
  public int nextIndex() {
    return cursor;
  }

  @Override
  public int previousIndex() {
    // At the start the cursor is 0, so this returns -1.
    return cursor - 0x1;
  }

  @Override
  public Object previous() {
    int index = cursor - 0x1;
    if (index >= 0) {
      cursor = index;
      ObjectList2 source = items;
      // Recording the index lets a following set replace this element.
      lastReturned = index;
      return source.get(index);
    } 
    throw new NoSuchElementException();
  }

  @Override
  public void set(Object element) {
    // add sets lastReturned to -1, so calling set right after add throws.
    if (lastReturned >= 0) {
      items.set(lastReturned, element);
      this.list.set(lastReturned, element);
    } else {
      throw new IllegalStateException();
    } 
  }

  @Override
  public void add(Object element) {
    int index = cursor;

    items.add(index, element);
    this.list.add(index, element);

    this.cursor = index + 0x1;
    this.lastReturned = -1;
  }

  @Override
  public void remove() {
    super.remove();
  }

  @Override
  public Object next() {
    return super.next();
  }

  @Override
  public boolean hasNext() {
    return super.hasNext();
  }

  @Override
  public void flatten(CurveSampler sampler, CurveFlattener flattener) {
    // With zero tolerance, the whole iterator and sampler are handed to wrap and no spans are
    // built.
    if (InterpolationSearch.tolerance == 0.0D) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }

    int start = 0;
    int count = sampler.count();
    double origin = SampleTable.points[0];

    Profiler.mark();

    while (true) {
      double bound = 0.0D;
      double value;
      int end;

      if (InterpolationSearch.phase != Phase.ACTIVE) {
        bound = origin - InterpolationSearch.tolerance * 0.001D;
        // Outside the ACTIVE phase, the span grows from start up to the last sample below origin.
        end = start;
        // skip ahead over the samples that lie below the origin
        while (end < count - 0x1 && SampleTable.points[end + 0x1] < origin) {
          end++;
        }
        value = origin;
      } else {
        // In the ACTIVE phase, the span is a fixed width, e.g. tolerance 4 and start 0 give end 3
        // and bound points[3].
        end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 0x1;
        value = SampleTable.points[start];
        if (end < count) {
          bound = SampleTable.points[end];
        }
      }

      boolean stepped = false;
      if (end < count) {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            // Modes other than CURRENT and START take the midpoint, e.g. value 2 and bound 6 give
            // 4.
            value = 0.5D * (bound + value);
          } else {
            value = bound;
          }
        }

        stepped = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < origin;

        if (InterpolationSearch.phase == Phase.ACTIVE || stepped) {
          InterpolationSearch.wrap(sampler, value, start, end);
        } else {
          InterpolationSearch.wrap(sampler.current(), value, 0.0D);
        }
      }

      // the phase is read again here, the emit calls may have changed it
      int next = (InterpolationSearch.phase == Phase.ACTIVE || stepped) ? end + 0x1 : start + 1;
      start = next;
      // Stops once the next start would be past the last sample.
      if (next > count - 0x1) {
        return;
      }
    }
  }
}
