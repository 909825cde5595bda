/*
 * Gives a tree node a required tag, its prev and next links, a value type, open and visible flags,
 * and an optional render override. shouldRender combines these to decide whether the node is
 * drawn. update walks the shared SampleTable points in windows and passes each window or point to
 * InterpolationSearch.wrap. It reads InterpolationSearch's static tolerance, phase and mode, so
 * those must be set before it is called.
 */
package app.geometry2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve7.Renderer;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve8.Tag;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.Link;

public abstract class TreeNode {
  private Tag 	 tag;
  private Link 	 prev;
  public  Link   next;

  private Class<? extends Object> valueType;
  private boolean open;
  public  boolean visible;

  public Boolean renderFlag;

  /**
   * setTag throws on a null tag, so no node is ever built without one; valueType starts at
   * Object.class, which shouldRender treats as not yet typed.
   */
  public TreeNode(final Tag tag, final Link prev,
      final Link next) {
    setTag(tag);
    this.prev = prev;
    this.next = next;
    this.valueType = Object.class;
    open = false;
    visible = !(0xffffe801 == (0xffffe800 ^0xffffe801));
    renderFlag = null;
  }

  public Tag getTag() {
    return tag;
  }

  public Link getNext() {
    return next;
  }

  public abstract Renderer getCreatedKind();

  public Link getPrev() {
    return prev;
  }

  public void setTag(final Tag tag) {
    if (tag == null) {
      throw new NullPointerException("tag in a Node is required.");
    }
    this.tag = tag;
  }

  /**
   * Both equals and hashCode are final and keep Object's identity semantics, so two nodes are
   * equal only if they are the same instance.
   */
  @Override
  public final boolean equals(final Object o) {
    return super.equals(o);
  }

  public Class<? extends Object> getValueType() {
    return valueType;
  }

  /**
   * The type is replaced only when the current type is not already a subtype of it: from Integer,
   * passing Number keeps Integer, while from Object, passing String sets String; a null argument
   * throws.
   */
  public void setValueType(final Class<? extends Object> type)
  {
    if (!type.isAssignableFrom(valueType)) {
      this.valueType = type;
    }
  }

  public void setOpen(boolean open) {
    this.open = open;
  }

  public boolean isOpen() {
    return open;
  }

  @Override
  public final int hashCode() {
    return super.hashCode();
  }

  public boolean shouldRender() {
    // An explicit renderFlag overrides every other rule.
    if (renderFlag != null) {
      return renderFlag;
    }

    if (!tag.isInternal() && visible
        && !Object.class.equals(valueType)
        && !tag.equals(Tag.ROOT)) {
      return true;
    }

    // Nodes that miss any of the above conditions are rendered only if their tag accepts the value
    // type.
    Class<? extends Object> type = getValueType();
    if (!tag.accepts(type)) {
      return false;
    }

    return true;
  }

  public void setRenderFlag(Boolean b) {
    this.renderFlag = b;
  }

  public void update(final CurveSampler sampler , final CurveFlattener flattener) {
    // With zero tolerance the whole node is handed to wrap in a single call and no sampling
    // happens.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }

    int start = 0;
    int count = CurveSampler.count();
    double first = SampleTable.points[0];
    Profiler.mark();

    while (true) {
      double target = 0.0;
      // index of the sample range end, later reused as a flag
      int end;
      double value;
      int last;

      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // Outside the active phase, target sits just below the first sample, and end advances past
        // the samples that lie below it.
        target = first - InterpolationSearch.tolerance * 0.001;
        end = start;
        // skip the samples that still lie below the first one
        while (end < count - 1 && SampleTable.points[end + 1] < first) {
          end++;
        }
        value = first;
        last = end;
      } else {
        // In the active phase the window spans toInt(tolerance) samples: tolerance 4 and start 0
        // give end 3 and target points[3].
        end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        last = end;
        if (end < count) {
          target = SampleTable.points[end];
        }
      }

      // A window that runs past the samples wraps nothing, and the loop steps ahead by one.
      if (last >= count) {
        end = 0;
      } else {
        // CURRENT keeps value, START takes target, and any other mode takes the midpoint: value 2
        // and target 6 give 4.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            value = 0.5 * (target + value);
          } else {
            value = target;
          }
        }

        if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) {
          end = 1;
        } else {
          end = 0;
        }

        if (InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
          InterpolationSearch.wrap(sampler, value, start, last);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }

      int nextStart;
      // After a range wrap the next start jumps past last; otherwise it advances by one, and the
      // loop stops once start passes count - 1.
      if (InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
        nextStart = last + 1;
      } else {
        nextStart = start + 1;
      }

      start = nextStart;
      if (start > count - 1) {
        return;
      }
    }
  }
}
