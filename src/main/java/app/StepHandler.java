/*
 * Default item behavior that toggles a CONNECTABLE block-state flag: canConnect and processStep
 * accept only an unflagged state whose node is Axis.CONNECTED, processStep sets the flag outside
 * the client side, and resolveStep clears it and returns CONNECTED.
 */
package app;

import app.pathing.PackedVec3i;

import app.curve4.Node;

import app.geometry.ItemBehavior;

import app3.RecordFilter;

import app.search2.Bounds;

import app.geometry.Blocks;

import app4.Axis;
import app.render2.SpatialIndex;

import aac.spectrum.BlockState;

import app6.RenderContext;

public interface StepHandler extends ItemBehavior, RecordFilter {
    @Override
    default boolean canConnect(SpatialIndex spatialIndex, PackedVec3i current,
                               BlockState state, Node incoming) {
        boolean okay;
        // Rejects a state that is already flagged or any node other than Axis.CONNECTED, so an
        // unflagged state with CONNECTED yields true.
        if (state.hasFlag(Blocks.CONNECTABLE) || incoming != Axis.CONNECTED) {
            okay = false;
        } else {
            okay = true;
        }
        return okay;
    }

    @Override
    default boolean processStep(RenderContext context, PackedVec3i pos, BlockState state,
                                Bounds bounds) {
        if (state.hasFlag(Blocks.CONNECTABLE) ||
                bounds.getNode() != Axis.CONNECTED) {
            return false;
        }
        // On the client's side nothing changes, yet the step still reports success.
        if (!context.isClientSide()) {
            context.setBlock(pos, state.withFlag(Blocks.CONNECTABLE, true), 3);
            // After the flag is set, passes the position, the node and that node's count for this
            // context to the context's block handler.
            context.getBlocks().handle(pos, bounds.getNode(),
                    bounds.getNode().count(context));
        }
        return true;
    }

    @Override
    default Node resolveStep(RenderContext context, PackedVec3i pos, BlockState state) {
        // An unflagged state is left unchanged and yields Axis.NONE.
        if (!state.hasFlag(Blocks.CONNECTABLE)) {
            return Axis.NONE;
        }
        context.setBlock(pos, state.withFlag(Blocks.CONNECTABLE, false), 3);
        return Axis.CONNECTED;
    }
}
