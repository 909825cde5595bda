/*
 * Counts down a delay that reset4 sets to 20, and stays active while that delay is positive. When
 * the delay reaches zero it walks the blocks within 5 vertically and 10 horizontally of the mob,
 * nearest offsets first. Each NodeChecks block is swapped for its replacement's default state, or
 * passed to the level's handleBlock when DESTROY_BLOCKS is set, and a coin flip after each can end
 * the pass. fitSegment separately slides windows over SampleTable.points and passes each chosen
 * value to InterpolationSearch.wrap.
 */
package app.curve;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import app.curve10.BaseCurveFitter;
import app.audio.resample2.NodeChecks;

import options.OptionKeys;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.PathfindingMob;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Once its delay runs out, clears or replaces the {@link NodeChecks} blocks around the mob.
 */
public class PathWalker extends BaseCurveFitter {

	private static String[] names;

	private final PathfindingMob world;
	private       int            delay;

	public PathWalker( PathfindingMob mob ) { this.world = mob; }

	/**
	 * Only a stopped countdown is restarted, so calling this mid-delay does not push the sweep
	 * back.
	 */
	public void reset4() {
		if( this.delay == 0 )
			this.delay = 20;
	}

	@Override public boolean computeActive() {
		return this.delay > 0;
	}

	@Override public void update3() {
		this.delay--;
		if( this.delay > 0 )
			return;

		final var level = this.world.world;
		final var rng   = this.world.getRandom();
		final var home  = this.world.getBlockPos();

		// Offsets run 0, 1, -1, 2, -2, ... so the blocks closest to the mob are visited first.
		for( int y = 0; y <= 5 && y >= -5; y = y > 0 ? -y : 1 - y ) {
			// Each loop ends when its sequence steps past the bound, e.g. x goes 10, then -10,
			// then 11, which fails x <= 10.
			for( int x = 0; x <= 10 && x >= -10; x = x > 0 ? -x : 1 - x ) {
				for( int z = 0; z <= 10 && z >= -10; z = z > 0 ? -z : 1 - z ) {
					final var adjusted = home.offset( x, y, z );
					final var block    = level.getState( adjusted ).getBlock();

					if( !(block instanceof NodeChecks) )
						continue;

					// Without DESTROY_BLOCKS the block is swapped in place rather than handled by
					// the level.
					if( !level.getOptions().contains( OptionKeys.DESTROY_BLOCKS ) )
						level.setState( adjusted, ((NodeChecks) block).getReplacement().getDefaultState(), 3 );
					else
						level.handleBlock( adjusted, true, this.world );

					// Each handled block has an even chance of ending this update.
					if( rng.nextBoolean() )
						return;
				}
			}
		}
	}

	@Override
	public void fitSegment(
	  CurveSampler path, CurveFlattener Target22
	) {
	  // A zero tolerance skips windowing and wraps the whole path in one call.
	  if( InterpolationSearch.tolerance == 0.0 ) {
	    InterpolationSearch.wrap( this, path );
	    return;
	  }
	  int          start = 0;
	  final int    last  = CurveSampler.count();
	  // points must hold at least one value, since the first sample is read before any bound
	  // check.
	  final double first = SampleTable.points[0];
	  Profiler.mark();
	  while( true ) {
	    double low = 0.0;
	    int    end;
	    double value;
	    if( InterpolationSearch.phase != Phase.ACTIVE ) {
	      low = first - InterpolationSearch.tolerance * 0.001;
	      // Extend the range over the following samples that lie below the first one.
	      end = start;
	      while( end < last - 1 && SampleTable.points[end + 1] < first )
	        end++;
	      value = first;
	    } else {
	      // An active window spans tolerance samples from start, e.g. a tolerance of 3 at start 4
	      // gives end 6.
	      end   = MathUtil.toInt( InterpolationSearch.tolerance ) + start - 1;
	      value = SampleTable.points[start];
	      if( end < last )
	        low = SampleTable.points[end];
	    }
	    boolean advance = false;
	    if( end < last ) {
	      // CURRENT keeps value, START takes low, and any other mode uses their midpoint.
	      if( InterpolationSearch.mode != Mode.CURRENT )
	        value = InterpolationSearch.mode != Mode.START ? 0.5 * (low + value) : low;
	      advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
	      if( InterpolationSearch.phase == Phase.ACTIVE || advance )
	        InterpolationSearch.wrap( path, value, start, end );
	      else
	        InterpolationSearch.wrap( CurveSampler.current(), value, 0.0 );
	    }
	    // Whole windows are skipped only when wrapped as a range; otherwise the scan moves on by
	    // one sample.
	    start = InterpolationSearch.phase == Phase.ACTIVE || advance ? end + 1 : start + 1;
	    if( start > last - 1 )
	      return;
	  }
	}
}
