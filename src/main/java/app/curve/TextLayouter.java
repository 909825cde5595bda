/*
 * Places one block from an item stack and drives a stepped walk over a table of curve sample
 * points. populate finds the cell next to the source along a direction read from its state. If the
 * cell can take the item, it sets a rotated block there, paints the block entity and uses up one
 * item. fillColumn reads shared static settings from InterpolationSearch (tolerance, phase, mode)
 * and the shared SampleTable.points array. From these it builds a range for each group of indices
 * and hands it to InterpolationSearch.wrap.
 */
package app.curve;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.PackedVec3i;
import app.pathing.PageCache;

import app.curve3.BlockEntityBase;
import app.curve3.Measurable;

import app.Palette;

import config.ConfigKey;

import app.curve20.World;

import app.geometry.Blocks;

import app2.Direction;

import ai.patrol.Painter;
import ai.patrol.ItemStack;

import app4.SampleTable;
import app4.AbstractToggleRenderer;
import app4.Axis2;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import entities.extended.ExtendedBlockEntity;
import app6.ArmorItem;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class TextLayouter extends AbstractToggleRenderer {
    private static String[] labels;

    public TextLayouter() {
    }

    @Override
    public ItemStack populate(final Measurable source, final ItemStack item) {
        final World space = source.getLevel();
        final Direction face = source.getState().getProperty(PageCache.KEY_PAGE);
        final PackedVec3i cell = source.getSettings().offsetLong(face);
        // Both the loaded-chunk check and Painter.canPlace must pass, or nothing is placed and
        // only the enabled flag is updated.
        if (space.isChunkLoaded(cell) && Painter.canPlace(space, cell, item)) {
            BlockState state = Blocks.DEFAULT.defaultState();
            ConfigKey key = Palette.DEFAULT_COLOR;
            int rotation;
            // Vertical faces get rotation 0. Horizontal faces scale their own 2D index by 4, so
            // south, west, north and east give 0, 4, 8 and 12.
            if (face.getAxis() != Axis2.Y) {
                rotation = face.get2DDataValue() * 4;
            } else {
                rotation = 0;
            }

            BlockState placed = state.withProperty(key, rotation);
            space.setBlock(cell, placed, 3);
            BlockEntityBase blockEntity = space.getBlockEntity(cell);
            // Painting runs only for an ExtendedBlockEntity; a null block entity fails the
            // instanceof test and is skipped.
            if (blockEntity instanceof ExtendedBlockEntity) {
                Painter.paint(space, cell, (ExtendedBlockEntity) blockEntity);
            }
            item.shrink(1);
            this.setEnabled(true);
        } else {
            // With no placement, the renderer's enabled state follows whether ArmorItem accepts
            // the item, and the stack is returned unchanged.
            this.setEnabled(ArmorItem.canAccept(source, item));
        }

        return item;
    }

    @Override
    public void fillColumn(final CurveSampler source, final CurveFlattener cursor) {
        // A zero tolerance skips the stepped walk entirely and hands the whole job to a single
        // wrap call.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, source);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double rangeEnd = 0.0D;
            double rangeStart;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Tolerance is scaled by a thousandth here, so a tolerance of 500 sets rangeEnd to
                // first minus 0.5.
                rangeEnd = first - InterpolationSearch.tolerance * 0.001D;
                // Advance to the last point that lies before the first sample
                int index = start;
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                rangeStart = first;
                end = index;
            } else {
                // In the active phase the group spans tolerance-many indices from start, so
                // tolerance 4 at start 2 gives end 5.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                rangeStart = SampleTable.points[start];
                // When end runs past the table, rangeEnd stays 0 and the check below skips the
                // wrap call for this pass.
                if (end < count) {
                    rangeEnd = SampleTable.points[end];
                }
            }

            boolean before = false;
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Modes other than CURRENT and START use the midpoint, so a start of 1.0
                        // and an end of 3.0 give 2.0.
                        rangeStart = 0.5D * (rangeEnd + rangeStart);
                    } else {
                        rangeStart = rangeEnd;
                    }
                }

                // before is true only in the pending phase while the sample at start still lies
                // below the first sample.
                before = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || before) {
                    InterpolationSearch.wrap(source, rangeStart, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), rangeStart, 0.0D);
                }
            }

            // The start index moves past end in the active phase or after an earlier start point,
            // otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || before) {
                start = end + 1;
            } else {
                start++;
            }
            // The walk ends once start moves past the last index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
