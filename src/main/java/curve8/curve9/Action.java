/*
 * Declares a contract that builds search cursors from a block state, facing and random source, and
 * exposes flags plus model, placement and segment-chain accessors.
 */
package curve8.curve9;

import java.util.List;
import java.util.Random;

import app.curve8.PageStorage;

import app2.Direction;

import app.ai.goal.BakedModel;

import aac.spectrum.BlockState;

import app.render4.SegmentChain;

import app.codec2.SearchCursor;

public interface Action {
    /**
     * Because the caller passes in the Random, any randomness in the returned cursors comes from
     * that source.
     */
    List<SearchCursor> getCursors(BlockState center, Direction facing, Random random);

    boolean isFull();
    boolean isAir();
    boolean isLiquid();
    boolean isRandomlyTicking();

    BakedModel getModel();
    PageStorage getPlacement();
    SegmentChain getSegmentChain();

}
