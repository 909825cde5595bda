/*
 * Drives a timed breaking action at a position. computeActive decides whether to start, isActive2
 * whether to continue, and update3 adds one tick per call, reports progress in tenths, and fires
 * the final block changes once the counter equals the effective capacity. reset zeroes the
 * counter. fitSegment separately walks the SampleTable points, grouping them into ranges passed to
 * InterpolationSearch.wrap.
 */
package app.render4;

import lib.base.core.state.Phase;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;

import java.util.function.Predicate;

import app.search.Block;

import app.path.World;

import app.curve15.Mode;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.CollisionType;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.DoorInteractGoal;

public class ProgressBar extends DoorInteractGoal {
    public int progress;
    /**
     * Starting at -1 means the first update3 always sends an event, since its step is at least 0.
     */
    public int lastPercent = -1;
    public int capacity = -1;
    private static String[] labels;
    private final Predicate<CollisionType> filter;
    public ProgressBar(World world, Predicate<CollisionType> predicate) {
        super(world);
        this.filter = predicate;
    }
    public ProgressBar(World world, int capacity, Predicate<CollisionType> predicate){
        this(world,predicate);
        this.capacity = capacity;
    }

    public int getCapacity(){
        // Any capacity below 240, including the default -1, is raised to 240.
        return Math.max(240,capacity);
    }

    @Override
    public boolean computeActive() {
        if(!super.computeActive() ||
            !game.level.getGameRules().hasFlag(Mode.BREAKING_ALLOWED)
        )return false;
        if(!testFilter(game.level.getCollisionType()) ||
            isBlocked()
        )return false;
        return true;
    }



    @Override
    public void reset() {
        super.reset();
        progress = 0;
    }

    @Override
    public boolean isActive2() {
        // Stops once progress passes capacity, the position is blocked, it lies more than 2.0 from
        // the game position, or the filter rejects the collision type.
        if( progress>getCapacity() ||
            isBlocked() ||
            !pos.isWithin(game.getPos(),2.0) ||
            !testFilter(game.level.getCollisionType())
        )return false;
        return true;
    }

    @Override
    public void refresh(){
        super.refresh();
        game.level.sendEvent(game.getId(),pos,-1);
    }

    @Override
    public void update3() {
        super.update3();
        if(game.getRandom().nextInt(20)==0)
        {
            game.level.setBlock(1019,pos,0);
            if(!game.paused)game.setScreen(game.createScreen());
        }
        progress+=1;
        // The float cast avoids integer division. With capacity 240, progress 120 gives 120 / 240
        // * 10 = 5.
        int step = (int) ((float) progress / getCapacity() * 10);
        if(step!=lastPercent){
            game.level.sendEvent(game.getId(),pos,step);
            lastPercent = step;
        }
        // The == check fires the final changes only on the single update where progress reaches
        // capacity, and only if the filter still passes.
        if(progress==getCapacity() && testFilter(game.level.getCollisionType())){
            game.level.notifyNeighbors(pos,false);
            game.level.setBlock(1021,pos,0);
            game.level.setBlock(2001,pos,Block.getId(game.level.getBlockState(pos)));
        }
    }

    private boolean testFilter(CollisionType t){
        return this.filter.test(t);
    }


    @Override
    public void fitSegment(CurveSampler sampler, CurveFlattener output){
        // With zero tolerance there is no range fitting, and the whole sampler is wrapped once.
        if(InterpolationSearch.tolerance==0.0){
            InterpolationSearch.wrap(this,sampler);
            return;
        }
        int from = 0;
        int count = CurveSampler.count();
        double threshold = SampleTable.points[0];
        Profiler.mark();
        while(true){
            double next = 0.0;
            double value;
            int to;
            // Outside ACTIVE, the range runs over the following samples that stay below threshold.
            // In ACTIVE it spans floor(tolerance) samples, so tolerance 3.7 from index 4 gives to
            // = 6.
            if(InterpolationSearch.phase!=Phase.ACTIVE){
                next = threshold - InterpolationSearch.tolerance*0.001;
                to = from;
                // skip ahead while the following samples stay below the threshold
                while(to<count-1 && SampleTable.points[to+1]<threshold)to++;
                value = threshold;
            }else{
                to = MathUtil.floor(InterpolationSearch.tolerance)+from-1;
                value = SampleTable.points[from];
                if(to<count)next = SampleTable.points[to];
            }
            boolean advance = false;
            if(to<count){
                if(InterpolationSearch.mode!=lib.base.core.state.Mode.CURRENT){
                    if(InterpolationSearch.mode==lib.base.core.state.Mode.START)value = next;
                    else value = 0.5*(next+value);
                }
                // In PENDING, a start sample below threshold makes the range wrap like an ACTIVE
                // one.
                advance = InterpolationSearch.phase==Phase.PENDING && SampleTable.points[from]<threshold;
                if(InterpolationSearch.phase==Phase.ACTIVE||advance)InterpolationSearch.wrap(sampler,value,from,to);
                else InterpolationSearch.wrap(CurveSampler.current(),value,0.0);
            }
            // the start moves past the range in fixed mode or after an emitted range, otherwise one sample on
            if(InterpolationSearch.phase==Phase.ACTIVE||advance)from = to+1;
            else from++;
            // The loop ends once the start passes the last sample index.
            if(from>count-1)return;
        }
    }
}
