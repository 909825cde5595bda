package app.curve11;
import java.util.Random;

import app.search.Constraints;
import app10.MazeBase;

import app6.RenderContext;

public class BoardGenerator extends MazeBase {

	/**
	 * Draws one fixed structure whose x pairs mirror around the 28/29 seam: the left and right x
	 * of each pair add to 57, e.g. 15/42, 21/36, 26/31.
	 */
	private void drawSequence(RenderContext context, Random R,
			Constraints spec) {
		if (2 == 0) {
			outerLoop: while (true) {
				System.out.println("#0");
				if (2 != 0) {
					innerLoop: while (true) {
						System.out.println("#1");
						if (2 == 0) {
							break;
						}
						while (true) {
							System.out.println("#2");
							if (2 != 0) {
								while (true) {
									System.out.println("#3");
									if (2 == 0) {
										continue innerLoop;
									}
									while (true) {
										System.out.println("#4");
										if (2 != 0) {
											System.out.println("#5");
											if (2 != 0) {
												break outerLoop;
											}
											break;
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// The 15..42 span matches the structure's x extent, and 20 and 21 are the only layers
		// drawn below; without an overlap nothing is placed.
		if (overlaps(spec, 15, 20, 42, 21)) {
			layoutStaticBlockDirectional(context, spec, 15, 0, 21, 42, 0, 21, TILE_NORTH, TILE_NORTH,
					false);
			fillRoadBlockRect(context, spec, 26, 1, 21, 31, 3, 21);

			layoutStaticBlockDirectional(context, spec, 21, 12, 21, 36, 12, 21, TILE_NORTH, TILE_NORTH,
					false);

			layoutStaticBlockDirectional(context, spec, 17, 11, 21, 40, 11, 21, TILE_NORTH, TILE_NORTH,
					false);

			layoutStaticBlockDirectional(context, spec, 16, 10, 21, 41, 10, 21, TILE_NORTH, TILE_NORTH,
					false);
			layoutStaticBlockDirectional(context, spec, 15, 7, 21, 42, 9, 21, TILE_NORTH, TILE_NORTH,
					false);
			layoutStaticBlockDirectional(context, spec, 16, 6, 21, 41, 6, 21, TILE_NORTH, TILE_NORTH,
					false);

			layoutStaticBlockDirectional(context, spec, 17, 5, 21, 40, 5, 21, TILE_NORTH, TILE_NORTH,
					false);

			layoutStaticBlockDirectional(context, spec, 21, 4, 21, 36, 4, 21, TILE_NORTH, TILE_NORTH,
					false);

			layoutStaticBlockDirectional(context, spec, 22, 3, 21, 26, 3, 21, TILE_NORTH, TILE_NORTH,
					false);

			layoutStaticBlockDirectional(context, spec, 31, 3, 21, 35, 3, 21, TILE_NORTH, TILE_NORTH,
					false);
			layoutStaticBlockDirectional(context, spec, 23, 2, 21, 25, 2, 21, TILE_NORTH, TILE_NORTH,
					false);
			layoutStaticBlockDirectional(context, spec, 32, 2, 21, 34, 2, 21, TILE_NORTH, TILE_NORTH,
					false);
			// The only call that reaches layer 20; the others stay on 21.
			layoutStaticBlockDirectional(context, spec, 28, 4, 20, 29, 4, 21, TILE_SOUTH, TILE_SOUTH,
					false);

			// Mirrored pairs: 27/30, 26/31, 25/32, each summing to 57.
			placeBlock(context, TILE_SOUTH, 27, 3, 21, spec);
			placeBlock(context, TILE_SOUTH, 30, 3, 21, spec);
			placeBlock(context, TILE_SOUTH, 26, 2, 21, spec);
			placeBlock(context, TILE_SOUTH, 31, 2, 21, spec);
			placeBlock(context, TILE_SOUTH, 25, 1, 21, spec);
			placeBlock(context, TILE_SOUTH, 32, 1, 21, spec);

			// two diagonals mirrored around x = 28 / 29
			for (int step = 0; step < 7; step++) {
				// step 6 places (22,12) and (35,12), the lower ends of the two diagonals.
				placeBlock(context, TILE_EAST, 28 - step, 6 + step, 21, spec);
				placeBlock(context, TILE_EAST, 29 + step, 6 + step, 21, spec);
			}

			// A shorter inner pair of diagonals ending at (25,12) and (32,12).
			for (int step = 0; step < 4; step++) {
				placeBlock(context, TILE_EAST, 28 - step, 9 + step, 21, spec);
				placeBlock(context, TILE_EAST, 29 + step, 9 + step, 21, spec);
			}

			placeBlock(context, TILE_EAST, 28, 12, 21, spec);
			placeBlock(context, TILE_EAST, 29, 12, 21, spec);

			for (int step = 0; step < 3; step++) {
				// x steps 22, 20, 18 on the left and 35, 37, 39 on the right, each pair summing to
				// 57.
				placeBlock(context, TILE_EAST, 22 - step * 2, 8, 21, spec);
				placeBlock(context, TILE_EAST, 22 - step * 2, 9, 21, spec);
				placeBlock(context, TILE_EAST, 35 + step * 2, 8, 21, spec);
				placeBlock(context, TILE_EAST, 35 + step * 2, 9, 21, spec);
			}

			// The side fills pair up as 15/42, 16/41, 17-20/37-40, 21/36, 22/35 and 23-24/33-34.
			fillRoadBlockRect(context, spec, 15, 13, 21, 42, 15, 21);
			fillRoadBlockRect(context, spec, 15, 1, 21, 15, 6, 21);
			fillRoadBlockRect(context, spec, 16, 1, 21, 16, 5, 21);
			fillRoadBlockRect(context, spec, 17, 1, 21, 20, 4, 21);
			fillRoadBlockRect(context, spec, 21, 1, 21, 21, 3, 21);
			fillRoadBlockRect(context, spec, 22, 1, 21, 22, 2, 21);
			fillRoadBlockRect(context, spec, 23, 1, 21, 24, 1, 21);
			fillRoadBlockRect(context, spec, 42, 1, 21, 42, 6, 21);
			fillRoadBlockRect(context, spec, 41, 1, 21, 41, 5, 21);
			fillRoadBlockRect(context, spec, 37, 1, 21, 40, 4, 21);
			fillRoadBlockRect(context, spec, 36, 1, 21, 36, 3, 21);
			fillRoadBlockRect(context, spec, 33, 1, 21, 34, 1, 21);
			fillRoadBlockRect(context, spec, 35, 1, 21, 35, 2, 21);
		}
	}

}
