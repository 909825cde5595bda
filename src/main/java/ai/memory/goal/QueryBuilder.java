/*
 * Collects the values of added expressions and builds a Chain from the builder's children and
 * those values. The paint method walks the shared sample table in index ranges. The search phase
 * sets each range's end and target, and the mode sets its value. Each range is then passed to
 * InterpolationSearch.
 */
package ai.memory.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Lists;

import java.util.List;

import app.audio.resample.Item;

import interp.Chain;

import expressions.Expression;

import app.curve14.ChainBuilder;

import app.ai.goal.ValueCombiner;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class QueryBuilder extends ChainBuilder {
	
	private static String[] labels;
	
	private final List<Item> items;
	
	public QueryBuilder() {
		
		items = Lists.newArrayList();
	}
	
	public QueryBuilder selfQuery() {
		
		return this;
	}
	
	public QueryBuilder addExpression(Expression<?> expression) {
		
		// Keeps only the value returned when the expression is added, not the expression itself.
		items.add(expression.getValue());
		
		return this;
	}
	
	@Override
	public ValueCombiner build() {
		
		return new Chain(getChildren(), items, null);
	}
	
	@Override
	public ChainBuilder self() {
		
		return selfQuery();
	}
	
	@Override
	public void paint(CurveSampler sampler, CurveFlattener flattener) {
		
		// With zero tolerance, the whole builder and sampler go to one wrap call and no ranges are
		// walked.
		if (InterpolationSearch.tolerance == 0.0D) {
			
			InterpolationSearch.wrap(this, sampler);
			
			return;
		}
		
		/** start index */
		int start = 0;
		
		int sampleCount = CurveSampler.count();
		
		double threshold = SampleTable.points[0];
		
		Profiler.mark();
		
		while (true) {
			
			double target = 0.0D;
			
			/** end index of the current range */
			int end;
			
			double value;
			
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				
				// Target sits tolerance thousandths below the threshold, e.g. threshold 2.0 and
				// tolerance 5 give 1.995.
				target = threshold - InterpolationSearch.tolerance * 1.0E-3D;
				
				// advance while the next sample is still below the threshold
				for (end = start; end < sampleCount - 1 && SampleTable.points[end + 1] < threshold; end++) {
				}
				
				value = threshold;
				
			} else {
				
				// Active ranges span floor(tolerance) samples, e.g. tolerance 3.7 and start 4 give
				// end 6.
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				
				value = SampleTable.points[start];
				
				// If the range runs past the table, target stays 0.0 and the range below is
				// skipped.
				if (end < sampleCount) {
					
					target = SampleTable.points[end];
				}
			}
			
			// whether the range is handed on and the start moves past it
			boolean matched = false;
			
			if (end < sampleCount) {
				
				if (InterpolationSearch.mode != Mode.CURRENT) {
					
					if (InterpolationSearch.mode != Mode.START) {
						
						// Modes other than CURRENT and START use the midpoint of target and value.
						value = 0.5D * (target + value);
						
					} else {
						
						value = target;
					}
				}
				
				matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < threshold;
				
				if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
					
					InterpolationSearch.wrap(sampler, value, start, end);
					
				} else {
					
					// Otherwise only the value and a zero go to the current sampler.
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
				}
			}
			
			// Start moves past end in the active phase or after a range was handed on, otherwise one sample on.
			if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
				
				start = end + 1;
			} else {
				
				start++;
			}
			
			// Stops after the last sample; an empty table ends after one pass.
			if (start > sampleCount - 1) {
				
				return;
			}
		}
	}
}
