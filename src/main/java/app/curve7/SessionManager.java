/*
 * SessionManager keeps a set of AsyncLoader sessions built from records in a SessionStore, and
 * opening, reading, pruning and closing all touch that set only inside tasks on the stored
 * Executor. openSession looks up a record and completes its future with a new loader.
 * consumeSessions passes the non-null pending records as a stream, pruneClosed starts pendings and
 * drops ready sessions, and closeAll completes and clears them. drawPath walks SampleTable points
 * in ranges and hands one value per range to InterpolationSearch.wrap.
 */
package app.curve7;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.stream.Stream;

import app.curve9.SessionStore;

import app.curve12.Record;

import app4.SampleTable;
import app.curve16.SessionKey;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SessionManager
{
  private final Set<AsyncLoader> sessions;
  private final SessionStore store;
  private final Executor executor;

  public SessionManager( SessionStore store,
                         Executor executor )
  {
    // Identity semantics: loaders are compared by reference, so two loaders built from equal
    // records both stay in the set.
    sessions = Sets.newIdentityHashSet();
    this.store = store;
    this.executor = executor;
  }

  public CompletableFuture<AsyncLoader> openSession( SessionKey sessionKey )
  {
    CompletableFuture<AsyncLoader> sessionFuture = new CompletableFuture<AsyncLoader>();

    executor.execute( () ->
                      {
                        Record sessionRow = store.findRecord( sessionKey );
                        if ( sessionRow == null )
                        {
                          // A missing record completes the future with null, not exceptionally, so
                          // callers must check the result.
                          sessionFuture.complete( null );
                        }
                        else
                        {
                          AsyncLoader session = new AsyncLoader( this, sessionRow );
                          // Added before completion, so code reacting to the future already finds
                          // the session in the set.
                          sessions.add( session );
                          sessionFuture.complete( session );
                        }
                      } );

    return sessionFuture;
  }

  public void consumeSessions( Consumer<Stream<Record>> streamConsumer )
  {
    // The stream is lazy over the live set, so the consumer should use it before accept returns.
    executor.execute( () -> streamConsumer.accept( sessions.stream()
                                                           .map( session -> AsyncLoader.getPending( session ) )
                                                           .filter( Objects::nonNull ) ) );
  }

  public void pruneClosed()
  {
    executor.execute( () ->
                      {
                        Iterator<AsyncLoader> iterator = sessions.iterator();
                        while ( iterator.hasNext() )
                        {
                          AsyncLoader session = iterator.next();
                          // Every pass starts the pending before testing readiness; removal goes
                          // through the iterator so the set is not modified mid-iteration.
                          AsyncLoader.getPending( session ).start();
                          if ( AsyncLoader.getPending( session ).isReady() )
                          {
                            session.complete();
                            iterator.remove();
                          }
                        }
                      } );
  }

  public void closeAll()
  {
    // On the executor, like every other use of the set, so no open or prune runs beside it.
    executor.execute( () ->
                      {
                        // Each session is completed before the set is emptied.
                        sessions.forEach( AsyncLoader::complete );
                        sessions.clear();
                      } );
  }

  public static Executor getExecutor( SessionManager sessionManager )
  {
    return sessionManager.executor;
  }

  public static SessionStore getStore( SessionManager sessionManager )
  {
    return sessionManager.store;
  }

  public void drawPath( CurveSampler sampler, CurveFlattener segment )
  {
    // Zero tolerance skips range scanning and wraps the whole sampler at once.
    if ( InterpolationSearch.tolerance == 0.0 )
    {
      InterpolationSearch.wrap( this, sampler );
      return;
    }

    int index = 0;
    int count = CurveSampler.count();
    // The first sample is the reference that every non-ACTIVE range compares against.
    double first = SampleTable.points[0];
    Profiler.mark();

    while ( true )
    {
      double other = 0.0;
      double value;
      int end;

      if ( InterpolationSearch.phase != Phase.ACTIVE )
      {
        // With tolerance 2, other is first minus 0.002.
        other = first - InterpolationSearch.tolerance * 0.001;
        end = index;
        // advance while the following sample stays below the first one
        while ( end < count - 1 && SampleTable.points[end + 1] < first )
        {
          end++;
        }
        value = first;
      }
      else
      {
        // ACTIVE uses a fixed window of floor(tolerance) samples: tolerance 3.7 at index 4 gives
        // end 6, covering 4 to 6.
        end = MathUtil.floor( InterpolationSearch.tolerance ) + index - 1;
        value = SampleTable.points[index];
        if ( end < count )
        {
          other = SampleTable.points[end];
        }
      }

      boolean stepped = false;
      // A window past the last sample wraps nothing, but index still advances below.
      if ( end < count )
      {
        // CURRENT keeps value, START takes other, any other mode averages them: value 1.0 and
        // other 3.0 give 2.0.
        if ( InterpolationSearch.mode != Mode.CURRENT )
        {
          if ( InterpolationSearch.mode != Mode.START )
          {
            value = 0.5 * ( other + value );
          }
          else
          {
            value = other;
          }
        }

        // Only PENDING can step, and only when the sample at index lies below the first.
        stepped = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
        if ( InterpolationSearch.phase == Phase.ACTIVE || stepped )
        {
          InterpolationSearch.wrap( sampler, value, index, end );
        }
        else
        {
          InterpolationSearch.wrap( CurveSampler.current(), value, 0.0 );
        }
      }

      // move past the range
      if ( InterpolationSearch.phase == Phase.ACTIVE || stepped )
      {
        // A wrapped range is skipped whole; otherwise the scan moves one sample, so ranges may
        // overlap.
        index = end + 1;
      }
      else
      {
        index++;
      }
      // The loop ends once index passes the last sample.
      if ( index > count - 1 )
      {
        return;
      }
    }
  }
}
