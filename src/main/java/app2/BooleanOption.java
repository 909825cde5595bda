/*
 * A boolean setting that owns a list of child settings and stores them with its own value as JSON.
 * Loading matches each saved entry to a child by name, and saving writes every child in list
 * order. updateCurve walks the shared SampleTable points, picking a segment end and a value at
 * each step from the static tolerance, phase and mode of InterpolationSearch, then hands them to
 * InterpolationSearch.wrap.
 */
package app2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.curve.OptionKind;

import setting.Setting;

import data.collection.JsonArray;

import app.search2.JsonValue;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.JsonUtils;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class BooleanOption extends Setting<Boolean> {
   /**
    * Holds the list passed in; the varargs constructor passes an Arrays.asList view, which is
    * fixed-size.
    */
   public List<Setting> children;

   public BooleanOption(String getter, String setter, OptionKind instruction, boolean min, List<Setting> arrow) {
      super(getter, setter, instruction, min);
      this.children = arrow;
   }

   public BooleanOption(String name, String description, OptionKind kind, boolean defaultValue, Setting... children) {
      this(name, description, kind, defaultValue, Arrays.asList(children));
   }

   @Override
   public JsonValue loadFrom(JsonValue json) {
      JsonArray entries = JsonUtils.getArray(json, "children");
      // Without a "children" array, no child is touched and only the value below is read.
      if (entries != null) {
         for (int index = 0; index < entries.size(); ++index) {
            JsonValue entry = entries.get(index);
            // An entry with no name gives null, which equals never matches, so that entry is
            // skipped.
            String name = JsonUtils.getString(entry, "name", null);
            Iterator iterator = this.getChildren().iterator();

            // only the first child with a matching name is loaded
            while (iterator.hasNext()) {
               Setting child = (Setting)iterator.next();
               if (child.getName().equals(name)) {
                  child.loadFrom(entry);
                  break;
               }
            }
         }
      }

      // A missing "value" falls back to the current value, so a partial document keeps it.
      this.value = JsonUtils.getBoolean(json, "value", this.getValue());
      return json;
   }

   @Override
   public JsonValue saveTo(JsonValue json) {
      JsonArray entries = new JsonArray();
      Iterator iterator = this.getChildren().iterator();

      while(iterator.hasNext()) {
         entries.add(((Setting)iterator.next()).saveTo(new JsonValue()));
      }

      json.put("children", entries);
      json.put("name", this.getName());
      return super.saveTo(json);
   }

   public List<Setting> getChildren() {
      return this.children;
   }

   @Override
   public void updateCurve(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance hands all the work to the two-argument wrap and skips the point walk.
      if (InterpolationSearch.tolerance == 0.0D) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int count = CurveSampler.count();
      double start = SampleTable.points[0];
      Profiler.mark();
      int index = 0;

      while (true) {
         double lower = 0.0D;
         double value;
         int end;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // For example, tolerance 5 and start 2.0 give lower 1.995.
            lower = start - InterpolationSearch.tolerance * 0.001D;
            end = index;
            // advance to the last point that still lies before the start value
            while (end < count - 1 && SampleTable.points[end + 1] < start) {
               ++end;
            }
            value = start;
         } else {
            // The segment covers floor(tolerance) points from index; tolerance 3.7 at index 4
            // gives end 6.
            end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
            value = SampleTable.points[index];
            if (end < count) {
               lower = SampleTable.points[end];
            }
         }

         boolean indexed = false;
         // In the active phase end can pass the last point; then nothing is wrapped for this step.
         if (end < count) {
            if (InterpolationSearch.mode != Mode.CURRENT) {
               // START takes the lower bound, CURRENT keeps value, and any other mode takes the
               // midpoint.
               if (InterpolationSearch.mode == Mode.START) {
                  value = lower;
               } else {
                  value = 0.5D * (lower + value);
               }
            }

            indexed = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < start;
            if (InterpolationSearch.phase == Phase.ACTIVE || indexed) {
               InterpolationSearch.wrap(sampler, value, index, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
            }
         }

         // the phase is read again, as the calls above may have changed it
         index = InterpolationSearch.phase == Phase.ACTIVE || indexed ? end + 1 : index + 1;
         if (index > count - 1) {
            return;
         }
      }
   }
}
