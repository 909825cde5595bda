/*
 * Sets up a three-slot screen above a 36-slot grid built from the font argument, and moves stacks
 * between the two groups. The constructor adds slots in a fixed order, so container indices 0 and
 * 1 hold the focused-widget cells, 2 holds the hover-tracker cell, and 3 to 38 hold the grid;
 * quickMoveStack depends on those numbers. A change to the focused-widget collection calls the
 * subclass hook onFocusChanged, and stillValid ties the screen to a block position through the
 * handler. tickCurve walks the sample table on its own, passing ranges or single values to
 * InterpolationSearch.
 */
package app.curve5;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.pathing.Container3;

import app.curve3.SegmentIndex;

import app.render.CellCollection;

import app.pathing.Container;

import ai.patrol.ItemStack;

import app.path.PageCache;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;
import app.curve17.ComponentFont;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render4.ScreenHandler;

import app.curve20.Button;

import app8.SlotWidget;

public abstract class BaseContainerScreen extends Container3
{
    public final AbstractCurveFiller player;
    public final ScreenHandler menu;
    public final CellCollection hoverTracker;
    public final CellCollection focusedWidget;

    public abstract boolean canInteract( final AbstractCurveFiller player, final boolean enabled );

    public abstract ItemStack transferStack( final AbstractCurveFiller player, final ItemStack stack );

    public abstract boolean isValidSlot( final BlockState state );

    public abstract void onFocusChanged();

    /**
     * Grid slots take source indices 9 to 35 row by row, and the final row takes 0 to 8, with
     * cells 18 units apart; for row 1, column 2 the index is 2 + 9 + 9 = 20, at x 44 and y 102.
     */
    public BaseContainerScreen( final Container.Type container, final int id, final ComponentFont font, final ScreenHandler screenHandler ) {
        super( container, id );
        this.hoverTracker = new PageCache();
        this.focusedWidget = new Button( this, 2 );
        this.menu = screenHandler;
        this.player = font.owner;
        this.addSlot( new SegmentIndex( this.focusedWidget, 0, 27, 47 ) );
        this.addSlot( new SegmentIndex( this.focusedWidget, 1, 76, 47 ) );
        this.addSlot( new SlotWidget( this, this.hoverTracker, 2, 134, 47 ) );
        for ( int row = 0; row < 3; row = row + 1 ) {
            int i = 0;
            while ( i < 9 ) {
                this.addSlot( new SegmentIndex( font, i + row * 9 + 9, 8 + i * 18, 84 + row * 18 ) );
                i = i + 1;
            }
        }
        for ( int i = 0; i < 9; i = i + 1 ) {
            this.addSlot( new SegmentIndex( font, i, 8 + i * 18, 142 ) );
        }
    }


    @Override
    public void onSlotChanged( final CellCollection newSet ) {
        super.onSlotChanged( newSet );
        // Only the focused-widget collection triggers the hook; changes to the hover tracker do
        // not.
        if ( newSet == this.focusedWidget ) {
            this.onFocusChanged();
        }
    }

    @Override
    public void onOpen( final AbstractCurveFiller player ) {
        super.onOpen( player );
        this.menu.execute( ( world, pos ) -> this.interact( player, world, this.focusedWidget ) );
    }

    @Override
    public boolean stillValid( final AbstractCurveFiller player ) {
        // The player's squared distance to the block's centre must be at most 64, which means
        // within 8 units.
        return this.menu.tryAccess( ( world, pos ) -> this.isValidSlot( world.getBlockState( pos ) )
                && player.distanceSqr( pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5 ) <= 64.0, true );
    }

    /**
     * Returning true makes quickMoveStack start the grid-to-top move at slot 1 instead of slot 0.
     */
    public boolean isStackable( final ItemStack stack ) {
        return false;
    }

    @Override
    public ItemStack quickMoveStack( final AbstractCurveFiller player, final int index ) {
        ItemStack result = ItemStack.EMPTY;
        final SegmentIndex slot = this.slots.get( index );
        if ( slot != null && slot.hasCurrent() ) {
            final ItemStack stack = slot.getCurrent();
            // The copy keeps the starting count, so the comparison below can tell whether anything
            // moved.
            result = stack.copy();
            if ( index == 2 ) {
                // Slot 2 moves into the grid with the last argument true, unlike slots 0 and 1,
                // and afterwards the slot's quick-move callback gets both the stack and the copy.
                if ( !this.moveItemStackTo( stack, 3, 39, true ) ) {
                    return ItemStack.EMPTY;
                }
                slot.onQuickMove( stack, result );
            } else if ( index == 0 || index == 1 ) {
                if ( !this.moveItemStackTo( stack, 3, 39, false ) ) {
                    return ItemStack.EMPTY;
                }
            } else if ( index >= 3 && index < 39 ) {
                final int start = this.isStackable( result ) ? 1 : 0;
                if ( !this.moveItemStackTo( stack, start, 2, false ) ) {
                    return ItemStack.EMPTY;
                }
            }
            if ( stack.isEmpty() ) {
                slot.remove( ItemStack.EMPTY );
            } else {
                slot.flush();
            }
            // When the count is unchanged, EMPTY is returned instead of the copy.
            if ( stack.getCount() == result.getCount() ) {
                return ItemStack.EMPTY;
            }
            slot.lookup( player, stack );
        }
        return result;
    }

    @Override
    public void tickCurve( final CurveSampler pendingWaypoints, final CurveFlattener pathPlanner ) {
        // With zero tolerance, the screen and the sampler go to the two-argument wrap and the
        // table is not walked.
        if ( InterpolationSearch.tolerance == 0.0 ) {
            InterpolationSearch.wrap( this, pendingWaypoints );
            return;
        }
        int i = 0;
        final int count = CurveSampler.count();
        final double targetValue = SampleTable.points[0];
        Profiler.mark();
        // The loop ends only once i passes the last index; i moves past a range that is passed on,
        // and one sample on otherwise.
        while ( true ) {
            double high = 0.0;
            int end;
            double value;
            int last;
            if ( InterpolationSearch.phase != Phase.ACTIVE ) {
                // With targetValue 5, tolerance 2 and points 1, 3, 6, starting at i 0 the inner
                // loop stops at end 1 because points[2] is not below 5, and high is 5 - 0.002 =
                // 4.998.
                high = targetValue - InterpolationSearch.tolerance * 0.001;
                end = i;
                // skip ahead over the following points that are still below the target
                while ( end < count - 1 && SampleTable.points[end + 1] < targetValue ) {
                    end = end + 1;
                }
                value = targetValue;
                last = end;
            } else {
                // ACTIVE takes a fixed window from i; tolerance 3.7 at i 4 gives end 6, and high
                // stays 0 when end runs past the table.
                end = MathUtil.floor( InterpolationSearch.tolerance ) + i - 1;
                value = SampleTable.points[i];
                last = end;
                if ( end < count ) {
                    high = SampleTable.points[end];
                }
            }
            boolean advance;
            // When the range runs past the table, nothing is sent and advance stays false.
            if ( last >= count ) {
                advance = false;
            } else {
                // CURRENT keeps value, START replaces it with high, and any other mode uses the
                // midpoint of the two.
                if ( InterpolationSearch.mode != Mode.CURRENT ) {
                    if ( InterpolationSearch.mode != Mode.START ) {
                        value = 0.5 * ( high + value );
                    } else {
                        value = high;
                    }
                }
                // In PENDING a range is passed on only while the point at i is below the target;
                // otherwise the single value goes to the current sampler.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[i] < targetValue;
                if ( InterpolationSearch.phase == Phase.ACTIVE || advance ) {
                    InterpolationSearch.wrap( pendingWaypoints, value, i, last );
                } else {
                    InterpolationSearch.wrap( CurveSampler.current(), value, 0.0 );
                }
            }
            // move past the handled range when one was passed on, otherwise one sample on
            if ( InterpolationSearch.phase == Phase.ACTIVE || advance ) {
                i = last + 1;
            } else {
                i = i + 1;
            }
            if ( i > count - 1 ) {
                return;
            }
        }
    }
}
