/*
 * ItemSlot is a SegmentIndex that replaces sampling, lookup and stepping with callbacks run
 * through its ScreenHandler against a shared CurveContext. sampleAt prefers a stack picked from
 * page 0 of the context's cells and damages it by one, unless the context is blocked or page 1 is
 * not EMPTY. lookup runs the stack kind's insert hook and plays a sound no more than once per
 * world time, tracked by a stamp on the context. applyStep cuts SampleTable points into ranges
 * according to InterpolationSearch's static tolerance, phase and mode, and hands each range to
 * wrap.
 */
package app7;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.CurveMath;

import app.pathing.SoundEvent;
import app.pathing.PackedVec3i;

import app.curve3.SegmentIndex;

import app.curve6.Anchor;

import app.render.CellCollection;

import app.curve20.World;

import app.audio.resample2.CurveContext;

import app.curve12.DefaultValues;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render4.ScreenHandler;

public class ItemSlot
   extends SegmentIndex
{
   /**
    * Runs the callbacks in sampleAt and lookup, each of which receives a world and a packed
    * position.
    */
   public final ScreenHandler settings ;
   /**
    * Shared by every callback: its cell pages 0 and 1 steer sampling, and its stamp limits the
    * sound in lookup.
    */
   public final CurveContext                            world    ;
   private static String[]                               labels   ;
   
   
   public ItemSlot(
         CurveContext context ,
         CellCollection cells   ,
         int line  ,
         int index ,
         int level ,
         ScreenHandler screen
   ) {
      super( cells , line , index , level );
      world = context  ;
      settings = screen ;
   }
   
   
   @Override
   public boolean contains(
         ItemStack match
   ) {
      // Reports no stack as held, whatever the base index contains.
      return false;
   }
   
   
   @Override
   public ItemStack sampleAt(
         int depth
   ) {
      // The base result is computed first so it can be the fallback both inside the callback and
      // when evaluate yields nothing.
      ItemStack found = super.sampleAt( depth );
      
      ItemStack result = settings.evaluate(( World sourceWorld , PackedVec3i source )->
      {
         // Page 0 is only searched when the context is not blocked and page 1 is EMPTY.
         boolean activeSpark = false
            ||  CurveContext.isBlocked( world )
            ||  world.cells.getPage( 1 ).getKind() != DefaultValues.EMPTY;
         
         ItemStack picked = ( activeSpark ) ? null
            :  CurveMath.pickFirst( sourceWorld , world.cells.getPage( 0 ));
         
         if (picked   != null ) {
            // The picked stack loses one point of damage before it replaces the base result.
            picked.applyDamage( 1 );
            return picked;
         }
         
         return found;
      
      }).orElse( found );
      
      
      // Both pages get data 1 after every call, whichever branch produced the result.
      world.cells.setData( 0 , 1 );
      world.cells.setData( 1 , 1 );
      
      return result ;
   }
   
   
   @Override
   public void insertAt(
         ItemStack source,
         int level
   ) {
      ItemStack existing = super.sampleAt( level );
      
      super.insertAt( source , level );
   }
   
   
   @Override
   public ItemStack lookup(
         AbstractCurveFiller player,
         ItemStack stack
   ) {
      // The kind's insert hook runs before the sound and the base lookup.
      stack.getKind().onInsert( stack, player.owner , player );
      
      settings.runWith(( World sourceWorld , PackedVec3i target )->
      {
         long  time = sourceWorld.getTime();
         
         // play the sound at most once per tick
         if ( CurveContext.stampOf( world ) != time ) {
            sourceWorld.playSound(
                  (AbstractCurveFiller) null ,
                  target   ,
                  SoundEvent.SOUND ,
                  Anchor.SOURCE   ,
                  1.0f     ,
                  1.0f     );
            
            // Storing this tick's time makes later calls in the same tick skip the sound.
            CurveContext.setStamp( world , time );
         }
      });
      
      
      return super.lookup( player, stack );
   }
   
   
   @Override
   public void applyStep(
         CurveSampler sampler,
         CurveFlattener flattener
   ) {
      // A zero tolerance skips the range walk and hands the whole slot to wrap at once.
      if ( InterpolationSearch.tolerance == 0.0 ) {
         InterpolationSearch.wrap( this , sampler );
         return ;
      }
      
      int    start     = 0 ;
      int    count = CurveSampler.count();
      // first is both the threshold for the walk outside the active phase and the test for the
      // pending flag.
      double first = SampleTable.points[ 0 ];
      Profiler.mark();
      
      while ( true )
      {
         double lower = 0.0 ;
         int    next  ;
         double value ;
         int    end   ;
         
         if ( InterpolationSearch.phase != Phase.ACTIVE ) {
            // Outside the active phase, next walks forward from start to the last point still below
            // the first.
            lower = first - InterpolationSearch.tolerance * 0.001 ;
            next  = start ;
            // With points 1, 0.5, 0.8, 2 and start 0, indices 1 and 2 are below 1 but index 3 is
            // not, so end is 2.
            while ( next < count - 1 && SampleTable.points[ next + 1 ] < first ) {
               next ++ ;
            }
            value = first ;
            end   = next  ;
         } else {
            // the speed is used as start whole number of steps
            next  = MathUtil.floor( InterpolationSearch.tolerance ) + start - 1 ;
            value = SampleTable.points[ start ];
            end   = next ;
            // With tolerance 3.7 and start 0, floor gives 3, so next and end are 2, a range of
            // three points; lower is read only when that index exists.
            if ( next < count ) {
               lower = SampleTable.points[ next ];
            }
         }
         
         // A range running past the last point is not sampled, and start then moves beyond count,
         // ending the loop.
         if ( end >= count ) {
            next = 0 ;
         } else {
            // Under CURRENT, value stays first outside the active phase, or the point at start
            // inside it.
            if ( InterpolationSearch.mode != Mode.CURRENT ) {
               // END uses lower and any mode other than START uses the midpoint, so lower 2 and
               // value 4 give 3.
               value = ( InterpolationSearch.mode == Mode.START )
                  ?  lower
                  :  0.5 * ( lower + value );
            }
            
            // here next only flags whether the range is sampled
            next = ( InterpolationSearch.phase == Phase.PENDING && SampleTable.points[ start ] < first ) ? 1 : 0 ;
            
            if ( InterpolationSearch.phase == Phase.ACTIVE || next != 0 ) {
               InterpolationSearch.wrap( sampler , value , start , end );
            } else {
               // Unflagged ranges outside the active phase pass only the sampler's current value,
               // with value and 0.0.
               InterpolationSearch.wrap( sampler.current() , value , 0.0 );
            }
         }
         
         // start advances past start range that was sampled or in the active phase, otherwise one sample on.
         if ( InterpolationSearch.phase == Phase.ACTIVE || next != 0 ) {
            start = end + 1 ;
         } else {
            start ++ ;
         }
         // With count 5, phase ACTIVE and tolerance 2, ranges 0–1 and 2–3 are sampled, the third
         // has end 5 and is skipped, and start 6 ends the loop.
         if ( start > count - 1 ) {
            return ;
         }
      }
   }
}
