/*
 * An abstract graph node that holds input and output counts and a set of ValueCombiner functions,
 * from which the constructor derives one combiner through SampleMode. It describes itself by
 * passing each function an indexed child of the visitor, and offers its single NodeVisitor only to
 * caches it matches. Sampling walks SampleTable.points in segments, steered by the static
 * tolerance, phase and mode on InterpolationSearch, so that shared state must be set before sample
 * is called.
 */
package app.curve2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.function.BiFunction;
import java.util.function.Consumer;

import app.audio.resample.Item;
import app.audio.resample.Visitor2;

import app.curve5.NodeProducer;

import app.curve7.SampleMode;

import app.audio.resample2.NodeDefinition;

import app.curve11.Effect;

import app2.NodeVisitor;

import app.ai.goal.ValueCombiner;

import ai.patrol.ItemStack;
import ai.patrol.GraphCache;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.ItemVisitor;

import app6.Producer;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class FunctionNode extends Item 
{
    public final int inputCount;
    public final int outputCount;
    public final ValueCombiner[] functions;
    private final BiFunction<ItemStack, GraphCache, ItemStack> combiner;
    private final ItemVisitor visitor;

    public FunctionNode(int inputCount, int outputCount, Effect[] effects, ValueCombiner[] functions)
    {
        super(effects);
        this.visitor = new NodeVisitor(this);
        this.inputCount = inputCount;
        this.outputCount = outputCount;
        this.functions = functions;
        // The combiner is derived once here; getCombiner hands back this same instance.
        this.combiner = SampleMode.combinerFor(functions);
    }

    @Override
    public void describe(final Visitor2 out)
    {
        super.describe(out);
        for(int index = 0; index < functions.length; index++)
        {
            // Each function gets its own child named by its position, for example ".functions[0]"
            // for the first.
            functions[index].describeTo(out.child(".functions[" + index + "]"));
        }
    }

    public abstract void produce(Consumer<ItemStack> commander, GraphCache node);

    @Override
    public boolean offerVisitor(final GraphCache node, final Consumer<ItemVisitor> consumer)
    {
        // When the cache does not match, the consumer is never called and false tells the caller
        // the visitor was not offered.
        if(!matches(node)) { return false; }
        consumer.accept(visitor);
        return true;
    }

    public static Producer<?> createProducer(final NodeDefinition node)
    {
        return new NodeProducer(node);
    }
    
    public static BiFunction getCombiner(final FunctionNode node)
    {
        return node.combiner;
    }

    @Override
    public void sample(final CurveSampler path, final CurveFlattener consumer)
    {
        // A tolerance of zero hands the whole path to wrap and skips the segment loop.
        if(InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, path);
            return;
        }
        int start = 0;
        int count = path.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        for(;;)
        {
            double other = 0.0;
            double value;
            int end;
            if(InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Other lies tolerance thousandths below first, so tolerance 2 with first 1.0
                // gives 0.998; the scan stops at count - 1 at the latest.
                other = first - InterpolationSearch.tolerance * .001;
                int index = start;
                while(index < count - 1 && SampleTable.points[index + 1] < first)
                {
                    index++;
                }
                value = first;
                end = index;
            }
            else
            {
                // In the active phase a segment spans tolerance points, so tolerance 4 from start
                // 0 gives end 3; other stays 0.0 when end reaches count.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if(end < count)
                {
                    other = SampleTable.points[end];
                }
            }

            int next;
            if(end >= count)
            {
                // Past the last point the active phase jumps beyond end, while other phases keep
                // start.
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
            }
            else
            {
                // START keeps the segment's own value, END takes the other end, any other mode the midpoint
                if(InterpolationSearch.mode != Mode.CURRENT)
                {
                    value = InterpolationSearch.mode == Mode.START ? other : 0.5 * (other + value);
                }
                // Advancing is only possible in the pending phase, and only while the starting
                // point lies below first.
                boolean advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if(InterpolationSearch.phase == Phase.ACTIVE || advance)
                {
                    InterpolationSearch.wrap(path, value, start, end);
                }
                else
                {
                    InterpolationSearch.wrap(path.current(), value, 0.0);
                }
                // Active or advancing segments continue after end, so start 0 and end 3 give next
                // 4; otherwise the walk moves one point.
                next = InterpolationSearch.phase == Phase.ACTIVE || advance ? end + 1 : start + 1;
            }

            start = next;
            // The loop ends once next passes the last index, count - 1.
            if(next > count - 1) return;
        }
    }
}
