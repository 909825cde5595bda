/*
 * Swing action listener that copies a check box's selected state onto a controller's enabled flag.
 * It also carries a flatten routine that walks the shared SampleTable.points array in consecutive
 * runs, picks a value and range for each run, and hands them to InterpolationSearch.wrap. That
 * routine's behaviour is driven by the static tolerance, phase and mode fields held on
 * InterpolationSearch.
 */
package app.geometry;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import app2.Controller;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app8.Document;

public class TextureToggleListener implements ActionListener {
   
   private static String[] labels;
   
   public final Controller target;
   public final JCheckBox checkBox;
   
   public final Document context;
   
   public TextureToggleListener(
      Document context,
      Controller   target,
      JCheckBox    checkBox) {
      
      this.context  = context;
      this.target   = target;
      this.checkBox = checkBox;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      // Each action makes the target follow the box: selected enables it, cleared disables it.
      target.setEnabled(
         checkBox.isSelected());
   }
   
   public void flatten(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance bypasses the run loop and hands the whole job to wrap at once.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }
      int start = 0;
      int count = CurveSampler.count();
      // Every run is measured against this first sample, so points must not be empty.
      double first = SampleTable.points[0];
      Profiler.mark();
      while (true) {
         double other = 0.0;
         int index;
         double value;
         int end;
         // Outside ACTIVE, a run grows while the next samples stay below first. Other is first
         // lowered by tolerance thousandths, so first 10 with tolerance 5 gives 9.995.
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            other = first - InterpolationSearch.tolerance * 0.001;
            index = start;
            // advance while the following sample is still below the first one
            while (index < count - 1
               && SampleTable.points[index + 1] < first) {
               index++;
            }
            value = first;
            end = index;
         } 
         else {
            // In ACTIVE, a run spans tolerance samples, so tolerance 4 from start 2 ends at index
            // 5.
            index = MathUtil.toInt(
               InterpolationSearch.tolerance
            ) + start - 1;
            value = SampleTable.points[start];
            end = index;
            if (index < count) {
               other = SampleTable.points[index];
            }
         }
         // Only the ACTIVE branch can overrun the array; nothing is wrapped, and the loop then
         // ends because next exceeds the last index.
         if (end >= count) {
            index = 0;
         } 
         else {
            // CURRENT keeps value, START takes other, and any other mode averages the two, so 4
            // and 6 give 5.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode == Mode.START) {
                  value = other;
               } 
               else {
                  value = 0.5 * (other + value);
               }
            }
            // Index is reused as a flag: it is 1 when PENDING and the run's first sample lies
            // below first.
            if (InterpolationSearch.phase == Phase.PENDING
               && SampleTable.points[start] < first) {
               index = 1;
            } 
            else {
               index = 0;
            }
            // ACTIVE or flagged runs wrap the range start to end; others wrap a single point on
            // the current sampler.
            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } 
            else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }
         int next;
         // Ranged runs resume after their end, while the others advance by one sample.
         if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
            next = end + 1;
         } 
         else {
            next = start + 1;
         }
         start = next;
         if (next > count - 1) {
            return;
         }
      }
   }
}
