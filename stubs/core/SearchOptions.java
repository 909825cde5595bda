// Stand-in for the host engine's bed block entity type, as the two-part furniture renderer looks its halves up: the bed block entity at a place.
package core;

import chest.ChestEntity;
import render.EntityLookup;

public final class SearchOptions {

    public static final EntityLookup<ChestEntity> DEFAULT = (level, pos) ->
        level.getBlockEntity(pos) instanceof ChestEntity ? (ChestEntity) level.getBlockEntity(pos) : null;

    private SearchOptions() {
    }
}
