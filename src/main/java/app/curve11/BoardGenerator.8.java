package app.curve11;
import java.util.Random;

import app.search.Constraints;
import app5.TileRouter;

import app6.RenderContext;

public class BoardGenerator extends TileRouter {

  // Carves three wings, each only where it overlaps the bounds.
  private void generateBoard(RenderContext context, Random random, Constraints Grid3) {
    // Each wing is built only when its footprint overlaps the bounds, so wings outside them cost
    // nothing.
    if (overlaps(Grid3, 14, 21, 20, 43)) {
      carveBlocks(context, Grid3, 14, 0, 21, 20, 0, 43, TILE_NORTH, TILE_NORTH, false);
      fillRegion(context, Grid3, 14, 1, 22, 20, 14, 43);
      // Runs after fillRegion, which covers heights 1 to 14, so this layer at height 12 replaces
      // part of the filled volume.
      carveBlocks(context, Grid3, 18, 12, 22, 20, 12, 39, TILE_NORTH, TILE_NORTH, false);
      carveBlocks(context, Grid3, 18, 12, 21, 20, 12, 21, TILE_SOUTH, TILE_SOUTH, false);
      // Four strips step inward one column and up one level each, from height 9 to 12.
      for (int carveIndex = 0; carveIndex < 4; carveIndex++) {
        carveBlocks(context, Grid3, carveIndex + 14, carveIndex + 9, 21, carveIndex + 14, carveIndex + 9,
            43 - carveIndex, TILE_SOUTH, TILE_SOUTH, false);
      }
      // Places accents at z = 23, 26, 29, 32, 35, 38; z = 39 is never reached.
      for (int z = 23; z <= 39; z += 3) {
        setTile(context, TILE_ACCENT, 19, 13, z, Grid3);
      }
    }

    if (overlaps(Grid3, 37, 21, 43, 43)) {
      carveBlocks(context, Grid3, 37, 0, 21, 43, 0, 43, TILE_NORTH, TILE_NORTH, false);
      fillRegion(context, Grid3, 37, 1, 22, 43, 14, 43);
      carveBlocks(context, Grid3, 37, 12, 22, 39, 12, 39, TILE_NORTH, TILE_NORTH, false);
      carveBlocks(context, Grid3, 37, 12, 21, 39, 12, 21, TILE_SOUTH, TILE_SOUTH, false);
      for (int carveIndex = 0; carveIndex < 4; carveIndex++) {
        carveBlocks(context, Grid3, 43 - carveIndex, carveIndex + 9, 21, 43 - carveIndex, carveIndex + 9,
            43 - carveIndex, TILE_SOUTH, TILE_SOUTH, false);
      }
      for (int z = 23; z <= 39; z += 3) {
        setTile(context, TILE_ACCENT, 38, 13, z, Grid3);
      }
    }

    if (overlaps(Grid3, 15, 37, 42, 43)) {
      carveBlocks(context, Grid3, 21, 0, 37, 36, 0, 43, TILE_NORTH, TILE_NORTH, false);
      fillRegion(context, Grid3, 21, 1, 37, 36, 14, 43);
      carveBlocks(context, Grid3, 21, 12, 37, 36, 12, 39, TILE_NORTH, TILE_NORTH, false);
      // Each strip narrows by one at both ends, from 15..42 down to 18..39.
      for (int carveIndex = 0; carveIndex < 4; carveIndex++) {
        carveBlocks(context, Grid3, 15 + carveIndex, carveIndex + 9, 43 - carveIndex, 42 - carveIndex,
            carveIndex + 9, 43 - carveIndex, TILE_SOUTH, TILE_SOUTH, false);
      }
      for (int x = 21; x <= 36; x += 3) {
        setTile(context, TILE_ACCENT, x, 13, 38, Grid3);
      }
    }
  }

}
