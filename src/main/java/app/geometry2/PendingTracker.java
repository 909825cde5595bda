package app.geometry2;

import app.curve18.CurveSampler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import app.pathing.LoadError2;

import app3.AsyncTaskRunner;
import ai.memory.goal.TaskChain;

import app4.SampleTable;

import app6.Dispatcher;

import app.geom.CurveFlattener;

import lib.base.core.Profiler;

import app.math.InterpolationSearch;

/**
 * Releasing a key removes it from the TaskChain registry's pending set and completes the
 * registry's shared finished future once that set is empty; interpolate walks SampleTable.points
 * and passes each chosen position to InterpolationSearch.wrap.
 */
public class PendingTracker implements Dispatcher {
   public final AsyncTaskRunner key;
   public final CompletableFuture future;
   public final Executor executor;
   public final TaskChain registry;

   public PendingTracker(TaskChain registry,Executor executor,AsyncTaskRunner key,CompletableFuture future){
      this.registry=registry;
      this.executor=executor;
      this.key=key;
      this.future=future;
   }

   /**
    * The removal runs on the executor, so the returned future completes only after some release
    * has emptied the pending set and future has also completed; it then yields value and ignores
    * both completion results.
    */
   @Override public <T> CompletableFuture<T> releaseAndChain(T value){
      Executor exec=this.executor;
      AsyncTaskRunner ctx=this.key;
      exec.execute(()->{
         TaskChain.pending(registry).remove(ctx);
         // the last released task completes the shared barrier
         if(TaskChain.pending(registry).isEmpty())
            registry.finished.complete(LoadError2.DEFAULT);
      });
      return registry.finished.thenCombine(future,(signal,other)->value);
   }

   public void interpolate(CurveSampler model,CurveFlattener detail){
      // With zero tolerance the point walk is skipped entirely and wrap(this, model) handles the
      // call.
      if(InterpolationSearch.tolerance==0.){
         InterpolationSearch.wrap(this,model);
         return;
      }
      int start=0,count;
      double t;
      int end;
      // t is the first sample and stays fixed for the whole loop, while start moves forward
      // through the table of count samples.
      count=CurveSampler.count();t=SampleTable.points[0];Profiler.mark();
      for(;;){
         double bound=0.;
         double value;
         int index;
         if(InterpolationSearch.phase!=Phase.ACTIVE){
            // Outside ACTIVE, bound sits tolerance/1000 below t: t 2.0 and tolerance 500 give 1.5.
            bound=t-InterpolationSearch.tolerance*0.001;
            // advance while the next sample still lies before t
            for(index=start;index<count-1&&SampleTable.points[index+1]<t;++index){
            }
            value=t;
            end=index;
         }else{
            // In ACTIVE the window covers tolerance samples from start: start 4 and tolerance 3
            // give end 6.
            index=MathUtil.toInt(InterpolationSearch.tolerance)+start-1;
            value=SampleTable.points[start];
            end=index;
            // Guards the table read; past the end, bound stays 0.
            if(index<count)
               bound=SampleTable.points[index];
         }
         int next;
         if(end>=count){
            // In ACTIVE, end+1 is past count-1 here, so the loop returns.
            next=InterpolationSearch.phase==Phase.ACTIVE?end+1:start;
         }else{
            if(InterpolationSearch.mode!=Mode.CURRENT){
               // Mode START uses bound alone, and other modes except CURRENT take the midpoint: bound 1.0
               // and value 3.0 give 2.0.
               if(InterpolationSearch.mode!=Mode.START)
                  value=0.5*(bound+value);
               else
                  value=bound;
            }
            // In PENDING, model is used only while the window's first sample still lies before t.
            boolean advance=InterpolationSearch.phase==Phase.PENDING&&SampleTable.points[start]<t;
            if(InterpolationSearch.phase==Phase.ACTIVE||advance)
               InterpolationSearch.wrap(model,value,start,end);
            else
               InterpolationSearch.wrap(CurveSampler.current(),value,0.);
            // move past the handled range, or one sample on
            next=InterpolationSearch.phase==Phase.ACTIVE||advance?end+1:start+1;
         }
         start=next;
         // The loop ends once next passes the last index, count-1.
         if(next>count-1)
            return;
      }
   }
}
