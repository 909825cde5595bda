package app.curve11;

import java.util.List;
import java.util.Random;

import app.pathing.PackedVec3i;

import app.search.BlockSetter;

import app.curve7.Evaluator2;

import app2.WorldGenLevel;

import ai.patrol.FeatureConfig3;
import app10.MazeBase;
import app7.Segments.ChunkMap;

public class BoardGenerator extends MazeBase {

	private final List<MazeBase> entities;

	@Override
	public boolean tryMove(WorldGenLevel level, Evaluator2 evaluator, FeatureConfig3 config, Random random,
			BlockSetter setter, ChunkMap chunkMap, PackedVec3i pos) {

		fillRegion(level, setter, 0, 0, 0, 58, Math.max(level.getHeight(), 64) - bounds.minY, 58);

		drawSprites(false, 0, level, random, setter);
		drawSprites(true, 33, level, random, setter);

		drawBorder(level, random, setter);

		drawSequence(level, random, setter);

		carveMaze(level, random, setter);

		fillRandomPattern(level, random, setter);

		drawBoard(level, random, setter);

		drawCells(level, random, setter);

		// 4x4 footings on a 9-block grid; inner rows only get their two edge cells
		for (int x = 0; x < 7; x++) {
			int z = 0;
			while (z < 7) {
				// The middle row (x = 3) skips its near cell, so it gets only the footing at z =
				// 6.
				if (z == 0 && x == 3) {
					z = 6;
				}
				// Cells are 9 apart and 4 wide, so x = 6 covers blocks 54 to 57, inside the 0..58
				// area.
				int baseX = x * 9;
				int baseZ = z * 9;
				for (int dx = 0; dx < 4; dx++) {
					for (int dz = 0; dz < 4; dz++) {
						layoutChild(level, baseBlock, baseX + dx, 0, baseZ + dz, setter);
						fillColumn(level, baseBlock, baseX + dx, -1, baseZ + dz, setter);
					}
				}
				if (x != 0 && x != 6) {
					z += 6;
				} else {
					z++;
				}
			}
		}

		// Fill around the four outer sides, one ring wider and two blocks higher each step
		for (int ring = 0; ring < 5; ring++) {
			// Each ring sits one block further out and starts two blocks higher. For example, ring
			// 4 is at x = -5 and runs from y = 8 up to 23.
			fillRegion(level, setter, -1 - ring, ring * 2, -1 - ring, -1 - ring, 23, 58 + ring);
			fillRegion(level, setter, 58 + ring, ring * 2, -1 - ring, 58 + ring, 23, 58 + ring);
			fillRegion(level, setter, -ring, ring * 2, -1 - ring, 57 + ring, 23, -1 - ring);
			fillRegion(level, setter, -ring, ring * 2, 58 + ring, 57 + ring, 23, 58 + ring);
		}

		for (MazeBase entity : entities) {

			// Only children whose bounds overlap the setter's area are placed in this pass.
			if (entity.getBounds().intersects(setter)) {

				entity.tryMove(level, evaluator, config, random, setter, chunkMap, pos);
			}

		}

		// Returns true whatever the children returned.
		return true;

	}
}
