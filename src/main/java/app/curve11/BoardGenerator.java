/*
 * Builds a 58 by 58 block structure piece and places its blocks chunk by chunk. The Random
 * constructor lays out a shuffled grid of 75 linked cells. It gives each free cell to the first
 * feature source that accepts it, shifts those child pieces into place, then adds two heightfields
 * and a centre chunk that are positioned directly. tryMove clears the footprint and draws this
 * piece's own edge terraces, facade, centre square, edge strips, wings and footings, then banks
 * stepped fill around the outside. Last, it lets each child whose bounds meet the requested box
 * draw itself. Each drawing helper first tests its own area against the box, so a call writes only
 * where the two overlap. Several helpers steer their steps with a bit-mask state that is only ever
 * narrowed by AND with constants, so apart from those overlap tests and the flags passed in, their
 * drawing order is fixed.
 */
package app.curve11;

import com.google.common.collect.Lists;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import app.search.BlockSetter;

import app.ProbeSampler;

import app.curve8.ChunkGenerator;

import app.curve10.PathFinder;
import app2.Direction;

import app3.Callback;

import app.ai.goal.WorldGenerator;

import path.PathFeature;
import app4.Behaviors;
import app4.curve16.CurveFeature;
import app4.Axis2;
import app5.TileRouter;
import app5.FeatureSource;
import app5.curve17.SegmentFeature;
import app.math.Heightfield;

import render3.RenderFeature;
import render3.DecorFeature;

import app.codec2.Node;

import app.pathing.PackedVec3i;
import app.curve7.World2;
import app2.WorldGenLevel;
import ai.patrol.FeatureConfig3;
import app7.Bounds2;
import app6.RenderContext;
import app.search.Constraints;
import app.geom.CurveFlattener;
import lib.base.core.state.Mode;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Phase;
import app4.SampleTable;
import app.math.InterpolationSearch;
import app.curve18.CurveSampler;

/**
 * A TileRouter of kind Behaviors.BOARD; the Random constructor gives it a footprint in bounds and
 * a list of child pieces, and tryMove draws both.
 */
public class BoardGenerator extends TileRouter {
	private static String[] labels;

	/**
	 * Cell with index 2: ground floor, first row, middle column. It is marked active before
	 * features are handed out, so it carries the ProbeSampler piece and never a feature.
	 */
	private Node startCell;
	/**
	 * Cell with index 12, the first of the eight cells reserved in generateBoard; the
	 * WorldGenerator piece is anchored on it.
	 */
	private Node centerCell;
	/**
	 * Child pieces in the order they were added; tryMove asks them to draw only after all of this
	 * piece's own geometry is placed, and only those whose bounds meet the requested box.
	 */
	private final List<TileRouter> entities;

	/**
	 * Builds the piece with an empty child list and without running generateBoard, so startCell
	 * and centerCell stay null; only the callback reaches the superclass.
	 */
	public BoardGenerator(Context2 context, Callback callback) {
		super(Behaviors.BOARD, callback);
		entities = Lists.newArrayList();
	}

	/**
	 * Assembles the whole piece in a fixed order: footprint, cell grid, two anchored pieces,
	 * features for the remaining cells, one shared offset for all of those, then pieces that are
	 * placed straight in the piece's frame and so are added after the offset pass.
	 */
	public BoardGenerator(Random random, int locationX, int locationY, Direction _direction) {
		// The second argument evaluates to 0, because a value ANDed with its own complement has no
		// bits left.
		super(Behaviors.BOARD, ~0x10de & 0x10de);

		this.entities = Lists.newArrayList();
		setMode(_direction);
		// The direction used from here on is read back through getLastSpawn after setMode, not
		// taken straight from _direction. For locationX 100 and locationY 200 the footprint below
		// spans x 100..157, y 39..61 and z 200..257, a 58-block square on either axis.
		Direction direction = getLastSpawn();

		// both orientations use the same footprint
		if (direction.getAxis() != Axis2.Z)
			bounds = new BlockSetter(locationX, 39, locationY, locationX + 58 - 1, 61, locationY + 58 - 1);
		else
			bounds = new BlockSetter(locationX, 39, locationY, locationX + 58 - 1, 61, locationY + 58 - 1);

		// The cell list comes back shuffled, so the feature loop visits cells in a seed-dependent
		// order. startCell and centerCell were captured before the shuffle, so they still name
		// indices 2 and 12.
		List<Node> cells = generateBoard(random);

		// Marking the start cell active makes the feature loop skip it, in the same way as the
		// eight cells already reserved for the centre piece.
		Node.setActive(startCell, true);

		// ProbeSampler and WorldGenerator are added before any feature, so they head the entities
		// list and receive the same offset as the features below.
		entities.add(new ProbeSampler(direction, startCell));
		entities.add(new WorldGenerator(direction, centerCell));

		// Feature sources in priority order: a cell goes to the first source whose test accepts
		// it, so reordering the entries changes which feature wins on cells that several sources
		// accept. Each source is built with a null argument.
		List<FeatureSource> value = Lists.newArrayList();

		value.add(new app.curve19.CurveSampler(null));
		value.add(new SegmentFeature(null));
		value.add(new PathFeature(null));
		value.add(new PathFinder(null));
		value.add(new CurveFeature(null));
		value.add(new RenderFeature(null));
		value.add(new DecorFeature(null));

		for (Iterator<Node> cellIterator = cells.iterator(); cellIterator.hasNext();) {

			Node cell = cellIterator.next();

			// cells that are already active or lit get no feature
			if (Node.isActive(cell) || cell.isLight()) {
				continue;
			}

			// the first source that accepts the cell places its feature there
			for (FeatureSource k : value) {
				if (k.test(cell)) {
					// The generated feature joins entities and is therefore shifted and drawn with
					// the others; a cell that no source accepts gets nothing.
					entities.add(k.generate(direction, cell, random));
					break;
				}
			}
		}

		// Every piece gathered so far is moved by bounds.minY vertically and by computeStart(9,
		// 22) and computeEnd(9, 22) horizontally, one common offset for all of them.
		int y = bounds.minY;
		int lw = computeStart(9, 22);
		int h = computeEnd(9, 22);

		// This pass runs before the heightfields and the chunk generator are added, so those later
		// pieces are not shifted; their boxes are built from computeStart, adjustForInset and
		// computeEnd directly instead.
		for (final Iterator<TileRouter> entityIterator = entities.iterator(); entityIterator.hasNext();)
			entityIterator.next().getBounds().offset(lw, y, h);

		// firstBox covers local x and z from (1, 1) to (23, 21) and heights adjustForInset(1) to
		// adjustForInset(8). secondBox is the same span at x 34..56, the mirror of 1..23 about the
		// centre line, since 1 + 56 = 23 + 34 = 57.
		final BlockSetter firstBox = BlockSetter.create(computeStart(1, 1),
				adjustForInset(1), computeEnd(1, 1),
				computeStart(23, 21), adjustForInset(8), computeEnd(23, 21));
		final BlockSetter secondBox = BlockSetter.create(computeStart(34, 1),
				adjustForInset(1), computeEnd(34, 1),
				computeStart(56, 21), adjustForInset(8), computeEnd(56, 21));
		// centerBox spans local x and z 22..35 and heights adjustForInset(13) to
		// adjustForInset(17).
		final BlockSetter centerBox = BlockSetter.create(computeStart(22, 22), adjustForInset(13), computeEnd(22, 22),
				computeStart(35, 35), adjustForInset(17), computeEnd(35, 35));

		// A single random draw seeds both heightfields. The post-increment hands over the old
		// value each time, so the first gets seed and the second gets seed + 1.
		int seed = random.nextInt();

		entities.add(new Heightfield(direction, firstBox, seed++));
		entities.add(new Heightfield(direction, secondBox, seed++));

		final ChunkGenerator c = new ChunkGenerator(direction, centerBox);

		// The chunk generator is the last entity and so draws after every other child in tryMove.
		entities.add(c);
	}


	/**
	 * Builds the board's cells: 5 by 5 on each of 3 floors (a cell's index / 25 is its floor), each
	 * joined through every side to the cell next to it, in an order the random shuffles. The start
	 * cell is the middle of the first row of the ground floor; the centre piece takes 2 by 2 by 2
	 * cells from the middle of the ground floor, which are marked taken.
	 */
	private List<Node> generateBoard(Random random) {
		// Index i maps to floor i / 25, row i / 5 % 5 and column i % 5; for example, cell 37 is
		// floor 1, row 2, column 2.
		List<Node> cells = Lists.newArrayList();
		for (int i = 0; i < 75; i++) {
			cells.add(new Node(i));
		}
		for (int i = 0; i < 75; i++) {
			// Links go only toward the higher index on each axis. A cell in the last column (i % 5
			// == 4), the last row (i / 5 % 5 == 4) or on the top floor (i >= 50) gets no link on
			// that side; cell 24, for example, only links up to cell 49.
			if (i % 5 < 4) cells.get(i).link(Direction.EAST.index(), cells.get(i + 1));
			if (i / 5 % 5 < 4) cells.get(i).link(Direction.SOUTH.index(), cells.get(i + 5));
			if (i < 50) cells.get(i).link(Direction.UP.index(), cells.get(i + 25));
		}
		startCell = cells.get(2);
		centerCell = cells.get(12);
		// Cells 12, 13, 17 and 18 are rows 2..3, columns 2..3 of floor 0, and 37, 38, 42 and 43
		// are the same square on floor 1. Marking them active keeps the feature loop off them.
		for (int i : new int[] {12, 13, 17, 18, 37, 38, 42, 43}) {
			Node.setActive(cells.get(i), true);
		}
		// Shuffling only reorders the list; the links and the two saved cells are unaffected.
		Collections.shuffle(cells, random);
		return cells;
	}

	@Override
	public boolean tryMove(WorldGenLevel level, World2 evaluator, FeatureConfig3 config, Random random,
			BlockSetter setter, Bounds2 chunkMap, PackedVec3i pos) {

		// Covers the footprint from the origin, 58 blocks square, up to a top given relative to
		// bounds.minY and never taken below 64. With level height 256 and minY 39 the top is 217;
		// with level height 40 the top is 64 - 39 = 25.
		fillRegion(level, setter, 0, 0, 0, 58, Math.max(level.getHeight(), 64) - bounds.minY, 58);

		// drawSprites uses its int parameter as the x origin. The first call covers x 0..24 with
		// parent false, the second covers x 33..57 with parent true, and the two results mirror
		// each other about x = 28.5.
		drawSprites(false, 0, level, random, setter);
		drawSprites(true, 33, level, random, setter);

		// drawBorder fills the gap between the two halves, x 22..35 near the north edge.
		drawBorder(level, random, setter);

		// The following helpers each guard on their own area. drawSequence covers the facade at z
		// 20..21, carveMaze the centre square 21..36, fillRandomPattern the west, east and south
		// edge strips, drawBoard the inner west, east and south wings, and generateBoard the
		// innermost wings. Where two of these areas share blocks, the write from the later call
		// comes last.
		drawSequence(level, random, setter);

		carveMaze(level, random, setter);

		fillRandomPattern(level, random, setter);

		drawBoard(level, random, setter);

		generateBoard(level, random, setter);

		// 4x4 footings on a 9-block grid; inner rows only get their two edge cells
		for (int x = 0; x < 7; x++) {
			int z = 0;
			while (z < 7) {
				// Column 3 skips its z = 0 footing, so it gets only the one at z = 6. Columns 0
				// and 6 get 7 footings each, columns 1, 2, 4 and 5 get 2 each, and column 3 gets
				// 1, 23 in all.
				if (z == 0 && x == 3) {
					z = 6;
				}
				// baseX and baseZ run 0, 9, ..., 54, so the last 4-block footing ends at 57, the
				// far edge of the footprint.
				int baseX = x * 9;
				int baseZ = z * 9;
				for (int dx = 0; dx < 4; dx++) {
					for (int dz = 0; dz < 4; dz++) {
						// Each footing block is set at height 0 with layoutChild, and fillColumn
						// is started one block below, at height -1.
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
			// With ring 4 the west face sits at x = -5, from height 8 up to 23 and over z -5..62.
			// The north and south faces use x -4..61, so they skip the corner columns that the
			// west and east faces already cover.
			fillRegion(level, setter, -1 - ring, ring * 2, -1 - ring, -1 - ring, 23, 58 + ring);
			fillRegion(level, setter, 58 + ring, ring * 2, -1 - ring, 58 + ring, 23, 58 + ring);
			fillRegion(level, setter, -ring, ring * 2, -1 - ring, 57 + ring, 23, -1 - ring);
			fillRegion(level, setter, -ring, ring * 2, 58 + ring, 57 + ring, 23, 58 + ring);
		}

		for (TileRouter entity : entities) {

			// Only children whose bounds intersect setter are asked to draw, so each call handles
			// just the part of the structure inside the requested box.
			if (entity.getBounds().intersects(setter)) {

				entity.tryMove(level, evaluator, config, random, setter, chunkMap, pos);
			}

		}

		// Returns true whatever was drawn.
		return true;

	}


    /**
     * Builds one terraced block on the north edge within x y..y+24, z 0..20: a floor at height 0,
     * fill from 1 to 10, four stepped rings, a deck and columns of TILE_SOUTH_ALIAS blocks.
     * Working the masks through from the starting value shows that each stage runs once, in a
     * fixed order. parent only swaps which of x y+5 and y+19 gets the longer column, and in which
     * direction the short row at z 5 runs.
     */
    private void drawSprites(boolean parent, int y, RenderContext context, Random rand, BlockSetter blockSetter) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    dead: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            deadLoop: while (true) {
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
                                                continue deadLoop;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break dead;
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
                // Bit flags that steer the flattened control flow below.
                int statePhase = 0x7a4168e5 & 0x6af67d25;
                int region = 24;
                // The z start works out to 0, since 0x1ae & ~0x27ee leaves no bits, so the test
                // covers x y..y+23, z 0..20. If it fails, nothing is drawn and the method returns.
                if (overlaps(blockSetter, y, 0x1ae & ~0x27ee, y + 23, 20)) {
                    // With every constant worked out, this is a TILE_NORTH floor from (y, 0, 0) to
                    // (y + 24, 0, 20).
                    carveBlocks(context, blockSetter,
                            y + (0x1487 & ~0x5487), 0x1b1 & ~0x19b5, 0x41a2 & ~0x41a2, y + 24, ~0x61de & 0x20de, 20,
                            TILE_NORTH, TILE_NORTH, (0xa1 & ~0xa1) != 0);
                    // Fills x y..y+24, heights 1..10, z 0..20 above that floor.
                    fillRegion(context, blockSetter,
                            y + (~0x2e0f & 0xc0f), 0xffffb020 ^ 0xffffb021, 0x3210 & ~0x3210, y + 24, 10, 20);
                    // offset counts the four terrace rings; the limit used below, 0x1520 ^ 0x1524,
                    // is 4.
                    int offset = 0x2343 & ~0x2343;
                    layout: while (true) {
                        // Bit 0x100000 is clear in statePhase, and the AND on the else side keeps
                        // bit 0x2000. So the loop draws rings for offset 0..3 and then drops
                        // through to the deck.
                        if ((statePhase & 0x100000) != 0) {
                            statePhase &= 0xf74f48a4;
                        } else {
                            statePhase &= 0x6ee23a7d;
                            if (offset < (0x1520 ^ 0x1524)) {
                                // Ring o draws a wall along z at x = y + o, height o + 1, z from o
                                // to 20, plus its mirror at x = y + 24 - o. For o = 2 and y = 0,
                                // these are x 2 and x 22 at height 3.
                                carveBlocks(context, blockSetter,
                                        y + offset, offset + (0x425 ^ 0x424), offset, y + offset,
                                        offset + (0xffff8504 ^ 0xffff8505), 20,
                                        TILE_SOUTH, TILE_SOUTH, (0x9b2 & ~0x9b2) != 0);
                                // Inner wall at x = y + 7 + o, height o + 5, z from o + 7 to 20;
                                // the next call mirrors it about x = y + 12 at y + 17 - o.
                                carveBlocks(context, blockSetter,
                                        y + offset + 7, offset + (0x420d & 0x105), offset + 7, y + offset + 7,
                                        offset + (0xca ^ 0xcf), 20,
                                        TILE_SOUTH, TILE_SOUTH, (~0x1ef9 & 0x1ee9) != 0);
                                carveBlocks(context, blockSetter,
                                        y + 17 - offset, offset + (0x148c ^ 0x1489), offset + 7, y + 17 - offset,
                                        offset + (0x640d & 0x25),
                                        20, TILE_SOUTH, TILE_SOUTH, (0xd1c & ~0x2d1e) != 0);
                                carveBlocks(context, blockSetter,
                                        y + 24 - offset, offset + (0x5205 & 0x101), offset, y + 24 - offset,
                                        offset + (0xffff8a02 ^ 0xffff8a03), 20, TILE_SOUTH, TILE_SOUTH,
                                        (~0x1636 & 0x1636) != 0);
                                // Closes the outer ring along x at z = o, from y + o + 1 to y + 23
                                // - o at height o + 1. The next call does the same for the inner
                                // ring at z = o + 7, height o + 5.
                                carveBlocks(context, blockSetter,
                                        y + offset + (0xffff8620 ^ 0xffff8621), offset + (0x1444 ^ 0x1445), offset,
                                        y + 23 - offset,
                                        offset + (0x202 ^ 0x203), offset, TILE_SOUTH, TILE_SOUTH,
                                        (~0x2c7f & 0x45a) != 0);
                                carveBlocks(context, blockSetter,
                                        y + offset + 8, offset + (0x2507 & 0xbd), offset + 7, y + 16 - offset,
                                        offset + (0x4655 & 0x3025),
                                        offset + 7, TILE_SOUTH, TILE_SOUTH, (~0x2f25 & 0x2f20) != 0);
                                offset++;
                                continue;
                            }
                        }
                        // Reached once offset is 4. Bit 0x2000 is still set, so the deck is always
                        // drawn at this point.
                        if ((statePhase & 0x2000) != 0) {
                            int state = statePhase & 0x6fd37e4f;
                            // Deck at height 4: x y+4..y+6 across z 4..20, x y+7..y+17 across z
                            // 4..6, and x y+18..y+20 across z 4..20. This leaves an opening over x
                            // y+7..y+17, z 7..20, which the slab at height 8 (x y+11..y+13, z
                            // 11..20) partly covers.
                            carveBlocks(context, blockSetter,
                                    y + (0x38d4 & 0x424), 0xffff8040 ^ 0xffff8044, 0x404c & 0x194, y + 6, 0xa01 ^ 0xa05,
                                    20, TILE_NORTH, TILE_NORTH, (0x1d99 & ~0x1d99) != 0);
                            carveBlocks(context, blockSetter, y + 7,
                                    0x113 ^ 0x117, 0x484 & 0x1b44, y + 17, 0x585 & 0x26, 6, TILE_NORTH,
                                    TILE_NORTH, (0x150f & ~0x150f) != 0);
                            carveBlocks(context, blockSetter, y + 18,
                                    0x26c4 & 0x5005, 0x3040 ^ 0x3044, y + 20, 0x1007 ^ 0x1003, 20, TILE_NORTH,
                                    TILE_NORTH, (0x1d23 & ~0x5d23) != 0);
                            carveBlocks(context, blockSetter, y + 11, 8,
                                    11, y + 13, 8, 20, TILE_NORTH, TILE_NORTH, (0x45f8 & ~0x57fa) != 0);
                            // Three blocks at height 9 on the centre line x = y + 12, at z 12, 15
                            // and 18.
                            layoutChild(context, TILE_SOUTH_ALIAS, y + 12, 9, 12,
                                    blockSetter);
                            layoutChild(context, TILE_SOUTH_ALIAS, y + 12, 9, 15,
                                    blockSetter);
                            layoutChild(context, TILE_SOUTH_ALIAS, y + 12, 9, 18,
                                    blockSetter);
                            int baseX = y;
                            int xOff = 0;
                            int mode;
                            // Working the loop below through: with parent false, xOff becomes 5,
                            // so offset = y + 5 and columnX = y + 19. With parent true, xOff
                            // starts at 19, so offset = y + 19, and xOff becomes 5, giving columnX
                            // = y + 5.
                            if (!parent) {
                                mode = 0;
                            } else {
                                xOff = 19;
                                mode = 1;
                            }
                            while (true) {
                                pick: {
                                    if (mode != 0) {
                                        if ((state & 0x2000000) == 0) {
                                            break pick;
                                        }
                                        state &= 0x2a66ed47;
                                        offset = baseX + xOff;
                                        baseX = y;
                                        if (parent) {
                                            xOff = 0xffffb020 ^ 0xffffb025;
                                            break pick;
                                        }
                                    } else {
                                        if ((state & 0x800000) == 0) {
                                            state &= 0xeae5b8c3;
                                            xOff = 0xffff9021 ^ 0xffff9024;
                                            mode = 1;
                                            continue;
                                        }
                                        state &= 0x1dfb3e32;
                                    }
                                    if ((state & 0x200) != 0) {
                                        mode = 0;
                                        continue;
                                    }
                                    state &= 0xeb54ecd9;
                                    xOff = 19;
                                }
                                if ((state & 0x80000) == 0) {
                                    break;
                                }
                                state &= 0xc9090e98;
                                mode = 1;
                            }
                            // flags starts from state and fixes the order of the three placement
                            // passes below.
                            int flags = state & 0x7e493f6f;
                            int columnX = baseX + xOff;
                            int depth = 20;
                            columns: while (true) {
                                int branch;
                                if ((flags & 0x2000000) != 0) {
                                    if ((flags & 0x1000) == 0) {
                                        if ((flags & 0x8000000) != 0) {
                                            if ((flags & 0x8000000) == 0) {
                                                flags &= 0xc4eaed55;
                                                branch = 0;
                                            } else {
                                                flags &= 0x3efc6a9b;
                                                // First pass: blocks at x = offset, height 5, z 20,
                                                // 17, 14, 11, 8 and 5, stopping once depth drops
                                                // below 5.
                                                if (depth >= (0x2246 ^ 0x2243)) {
                                                    layoutChild(context,
                                                            TILE_SOUTH_ALIAS, offset, 0x138 ^ 0x13d, depth,
                                                            blockSetter);
                                                    depth -= 3;
                                                    continue;
                                                }
                                                branch = 0;
                                            }
                                        } else {
                                            branch = 1;
                                        }
                                    } else {
                                        branch = 2;
                                    }
                                } else {
                                    branch = 3;
                                }
                                dispatch: while (true) {
                                    int placeX = 0;
                                    int pending;
                                    switch (branch) {
                                        case 0:
                                            if ((flags & 0x100000) != 0) {
                                                flags &= 0x3af3dc76;
                                                branch = 3;
                                                continue;
                                            }
                                            if ((flags & 0x800) == 0) {
                                                flags &= 0x1206b45;
                                                branch = 2;
                                                continue;
                                            }
                                            if ((flags & 0x20000000) == 0) {
                                                flags &= 0xfb8ba098;
                                                branch = 1;
                                                continue;
                                            }
                                            if ((flags & 8) != 0) {
                                                flags &= 0xeddc2bdb;
                                                continue columns;
                                            }
                                            flags &= 0x3a563a43;
                                            // Second pass: blocks at x = columnX, height 5, z 19,
                                            // 16, 13, 10 and 7; once depth falls below 7 control
                                            // moves to the short row.
                                            depth = 19;
                                            while (true) {
                                                if (depth < 7) {
                                                    branch = 1;
                                                    continue dispatch;
                                                }
                                                layoutChild(context, TILE_SOUTH_ALIAS,
                                                        columnX, 7 ^ 2, depth, blockSetter);
                                                depth -= 3;
                                            }
                                        case 1:
                                            if ((flags & 0x7fffffff) == 0) {
                                                flags &= 0x431c6ecf;
                                                branch = 3;
                                                continue;
                                            }
                                            if ((flags & 0x2000000) != 0) {
                                                if ((flags & 0x1000) == 0) {
                                                    if ((flags & 0x400000) != 0) {
                                                        flags &= 0x3f62b9fb;
                                                        // depth is reused as a counter 0..3 for the short
                                                        // row at z 5; the limit 0x524 & 0x4805 it is
                                                        // compared with is 4.
                                                        depth = 0x482f & ~0x482f;
                                                        pending = 0;
                                                        break;
                                                    }
                                                    continue columns;
                                                }
                                                branch = 0;
                                                continue;
                                            }
                                            branch = 2;
                                            continue;
                                        case 2:
                                            if ((flags & 0x200) != 0) {
                                                flags &= 0x6eb663d9;
                                                branch = 3;
                                                continue;
                                            }
                                            if ((flags & 0x400000) != 0) {
                                                if ((flags & 0x40000) != 0) {
                                                    flags &= 0xd7be3d13;
                                                    branch = 0;
                                                    continue;
                                                }
                                                if ((flags & 0x8000000) == 0) {
                                                    flags &= 0x87762721;
                                                    continue columns;
                                                }
                                                // Final stage: one block at (columnX, 5, 5), then
                                                // two TILE_NORTH runs at heights 1..7, one over x
                                                // y+11..y+13 at z 12 and one at x y+12 over z
                                                // 11..13. break layout then ends the drawing.
                                                statePhase = flags & 0xabfcfdf7;
                                                layoutChild(context, TILE_SOUTH_ALIAS,
                                                        columnX, 0xc10 ^ 0xc15, 0xffff8400 ^ 0xffff8405,
                                                        blockSetter);
                                                carveBlocks(context,
                                                        blockSetter, y + 11, 0x481 & 0xa19, 12,
                                                        y + 13, 7, 12, TILE_NORTH, TILE_NORTH,
                                                        (~0xd04 & 0xd04) != 0);
                                                carveBlocks(context,
                                                        blockSetter, y + 12, 0x41 & 0x2203, 11,
                                                        y + 12, 7, 13, TILE_NORTH, TILE_NORTH,
                                                        (~0x6e90 & 0x6c90) != 0);
                                                break layout;
                                            }
                                            branch = 1;
                                            continue;
                                        default:
                                            if ((flags & 0x2000000) == 0) {
                                                flags &= 0x7abd8daf;
                                                branch = 2;
                                                continue;
                                            }
                                            if ((flags & 0x800000) == 0) {
                                                if ((flags & 0x1000) == 0) {
                                                    if ((flags & 0x40000) == 0) {
                                                        flags &= 0xaf693c47;
                                                        // parent false: the row runs along x y + 17 - 3 *
                                                        // depth, giving y + 17, 14, 11 and 8.
                                                        placeX = y + 17 - depth * (0x410b & 0x843);
                                                        pending = 1;
                                                        break;
                                                    }
                                                    continue columns;
                                                }
                                                branch = 0;
                                                continue;
                                            }
                                            branch = 1;
                                            continue;
                                    }
                                    while (true) {
                                        if (pending != 0) {
                                            flags &= 0x6a75f8af;
                                            int targetX = placeX;
                                            // Each pending placement puts one block at (placeX, 5,
                                            // 5) and advances depth by one.
                                            layoutChild(context, TILE_SOUTH_ALIAS, targetX,
                                                    0x115 & 0x72a5, 0xffff900b ^ 0xffff900e,
                                                    blockSetter);
                                            depth++;
                                            pending = 0;
                                            continue;
                                        }
                                        if (depth >= (0x524 & 0x4805)) {
                                            branch = 2;
                                            break;
                                        }
                                        if (!parent) {
                                            branch = 3;
                                            break;
                                        }
                                        // parent true: x = y + 7 + 3 * depth, giving y + 7, 10, 13
                                        // and 16. With y = 33 that is 40..49, the mirror about
                                        // 28.5 of the parent false row at 8..17 when y = 0.
                                        placeX = y + 24 - (17 - depth * (0x4053 & 0x2283));
                                        pending = 1;
                                    }
                                }
                            }
                        }
                    }
                }
                int residue = statePhase & 0x2ef8aa1f;
                return;
            }
        }
    }

    /**
     * Builds the middle strip between the two drawSprites halves. If the box meets x 22..35, z
     * 5..17, it fills x 25..32, heights 0..8, z 0..20, then repeats one mirrored group four times
     * along z. sterp is only ever ANDed and never decides a branch, so the steps run straight
     * through.
     */
    private void drawBorder(RenderContext context, Random rand,
            BlockSetter blockSetter) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    dead: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            deadLoop: while (true) {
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
                                                continue deadLoop;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break dead;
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
                int sterp = 0x1f43901b & ~0x394100;
                // With its constants worked out, the overlap test covers x 22..35, z 5..17.
                if (overlaps(blockSetter, 22, 0xffff8e01 ^ 0xffff8e04, 35, 17)) {
                    fillRegion(context, blockSetter, 25, ~0xeb2 & 0xea2,
                            0x4923 & ~0x4967, 32, 8, 20);
                    int ja = 0x7089 & ~0x7089;
                    while (true) {
                        sterp &= 0x1fda9fbf;
                        // ja runs 0..3, since the limit 0x241c & 0x11a7 is 4; each group sits at z
                        // = 5 + 4 * ja, that is z 5, 9, 13 and 17.
                        if (ja >= (0x241c & 0x11a7)) {
                            break;
                        }
                        // West half of a group: x 24 from height 2 to 4, x 22..23 at height 4,
                        // then single blocks at (25, 5) and (26, 6), and a TILE_WEST block at (26,
                        // 5).
                        carveBlocks(context, blockSetter, 24,
                                0x630a & 3, (0x30a ^ 0x30f) + ja * (0x550 ^ 0x554), 24, 0x41d & 0x5a84,
                                (0x328d & 0x4005) + ja * (0x4144 & 0x2404), TILE_SOUTH, TILE_SOUTH,
                                (~0x5d15 & 0x5915) != 0);
                        carveBlocks(context, blockSetter, 22,
                                0x1006 & 0xd1d, (0x210 ^ 0x215) + ja * (0x1805 & 0x204), 23, 0x10a5 & 4,
                                (0x485 & 0xd) + ja * (0x4524 & 0x85f), TILE_SOUTH, TILE_SOUTH,
                                (0x584a & ~0x584a) != 0);
                        layoutChild(context, TILE_SOUTH, 25, 0x3605 & 0x4d,
                                (0x1c42 ^ 0x1c47) + ja * (0xffffc003 ^ 0xffffc007), blockSetter);
                        layoutChild(context, TILE_SOUTH, 26, 6,
                                (0x532 ^ 0x537) + ja * (0x2895 & 0x4204), blockSetter);
                        layoutChild(context, TILE_WEST, 26, 0x2282 ^ 0x2287,
                                (0x1829 ^ 0x182c) + ja * (0x4725 & 0x108e), blockSetter);
                        // East half, the mirror of the west half about x = 28.5 (x maps to 57 -
                        // x): x 33 at heights 2..4, x 34..35 at height 4, blocks at (32, 5) and
                        // (31, 6), and TILE_WEST at (31, 5). For ja = 2 all of these sit at z 13.
                        carveBlocks(context, blockSetter, 33,
                                0xffff8249 ^ 0xffff824b, (0x1425 & 0x4017) + ja * (0x4205 & 0x8dc), 33, 0x204 & 0x580e,
                                (0x2056 ^ 0x2053) + ja * (0xc86 & 0x254), TILE_SOUTH, TILE_SOUTH,
                                (0x2bc4 & ~0x2bc4) != 0);
                        carveBlocks(context, blockSetter, 34,
                                0x246 ^ 0x242, (0x181b ^ 0x181e) + ja * (0x20b2 ^ 0x20b6), 35, 0x1883 ^ 0x1887,
                                (0x2800 ^ 0x2805) + ja * (0x504 & 0x1884), TILE_SOUTH, TILE_SOUTH,
                                (~0x42ed & 0x406d) != 0);
                        layoutChild(context, TILE_SOUTH, 32,
                                0xffff8886 ^ 0xffff8883, (0x5565 & 0x88f) + ja * (0x1384 & 0x41e),
                                blockSetter);
                        layoutChild(context, TILE_SOUTH, 31, 6,
                                (0xc ^ 9) + ja * (0x180d & 0x6006), blockSetter);
                        layoutChild(context, TILE_WEST, 31,
                                0xffff8505 ^ 0xffff8500, (0x197 & 0x142d) + ja * (0x124 & 0x8d4),
                                blockSetter);
                        // Joins the two halves with a TILE_NORTH bar across x 27..30 at height 6.
                        carveBlocks(context, blockSetter, 27, 6,
                                (0x263 ^ 0x266) + ja * (0x4082 ^ 0x4086), 30, 6,
                                (0x97 & 0x4c4d) + ja * (0x4017 & 0x244), TILE_NORTH, TILE_NORTH,
                                (~0x5594 & 0x4194) != 0);
                        ja++;
                    }
                }
                int residue = sterp & 0x3f8bb73b;
                return;
            }
        }
    }


	/**
	 * Draws a facade in the plane z = 21, with one part reaching back to z 20, symmetric about x =
	 * 28.5 so that every x pairs with 57 - x, for example 15 with 42 and 22 with 35. Nothing is
	 * drawn unless spec meets x 15..42, z 20..21.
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

		if (overlaps(spec, 15, 20, 42, 21)) {
			// Base row of TILE_NORTH across x 15..42 at height 0.
			layoutStaticBlockDirectional(context, spec, 15, 0, 21, 42, 0, 21, TILE_NORTH, TILE_NORTH,
					false);
			// Road blocks x 26..31, heights 1..3, the opening at the middle of the base.
			fillRoadBlockRect(context, spec, 26, 1, 21, 31, 3, 21);

			// Symmetric horizontal bands of TILE_NORTH: x 21..36 at height 12, 17..40 at 11,
			// 16..41 at 10, 15..42 from 7 to 9, 16..41 at 6, 17..40 at 5 and 21..36 at 4, plus two
			// short pairs at heights 3 and 2 either side of the road.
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
			// TILE_SOUTH at x 28..29, height 4, the only part that reaches back to z 20.
			layoutStaticBlockDirectional(context, spec, 28, 4, 20, 29, 4, 21, TILE_SOUTH, TILE_SOUTH,
					false);

			// Pairs of TILE_SOUTH blocks stepping outward from the road: x 27 and 30 at height 3,
			// 26 and 31 at 2, 25 and 32 at 1.
			placeBlock(context, TILE_SOUTH, 27, 3, 21, spec);
			placeBlock(context, TILE_SOUTH, 30, 3, 21, spec);
			placeBlock(context, TILE_SOUTH, 26, 2, 21, spec);
			placeBlock(context, TILE_SOUTH, 31, 2, 21, spec);
			placeBlock(context, TILE_SOUTH, 25, 1, 21, spec);
			placeBlock(context, TILE_SOUTH, 32, 1, 21, spec);

			// two diagonals mirrored around x = 28 / 29
			for (int step = 0; step < 7; step++) {
				// Step s sets (28 - s, 6 + s) and (29 + s, 6 + s), so the two diagonals rise
				// outward from the centre until x 22 and 35 at height 12.
				placeBlock(context, TILE_EAST, 28 - step, 6 + step, 21, spec);
				placeBlock(context, TILE_EAST, 29 + step, 6 + step, 21, spec);
			}

			for (int step = 0; step < 4; step++) {
				// A second pair of diagonals starts at height 9; s = 3 gives (25, 12) and (32,
				// 12).
				placeBlock(context, TILE_EAST, 28 - step, 9 + step, 21, spec);
				placeBlock(context, TILE_EAST, 29 + step, 9 + step, 21, spec);
			}

			// Adds the centre pair at height 12, above the first diagonal steps at 6 and the
			// second at 9.
			placeBlock(context, TILE_EAST, 28, 12, 21, spec);
			placeBlock(context, TILE_EAST, 29, 12, 21, spec);

			for (int step = 0; step < 3; step++) {
				// step 0..2 places x 22, 20 and 18 and their mirrors 35, 37 and 39, each at
				// heights 8 and 9.
				placeBlock(context, TILE_EAST, 22 - step * 2, 8, 21, spec);
				placeBlock(context, TILE_EAST, 22 - step * 2, 9, 21, spec);
				placeBlock(context, TILE_EAST, 35 + step * 2, 8, 21, spec);
				placeBlock(context, TILE_EAST, 35 + step * 2, 9, 21, spec);
			}

			// Road band across x 15..42 at heights 13..15, along the top of the facade.
			fillRoadBlockRect(context, spec, 15, 13, 21, 42, 15, 21);
			// Road fill that steps inward from both sides: columns 15 and 42 reach height 6, 16
			// and 41 height 5, 17..20 and 37..40 height 4, 21 and 36 height 3, 22 and 35 height 2,
			// and 23..24 and 33..34 height 1.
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


    /**
     * Builds the centre square x and z 21..36 when the constraints meet it: a floor at height 0,
     * cleared space above up to 23, four shrinking wall rings from height 13, and a capped top
     * with corner posts. i is only ever ANDed and never decides a branch.
     */
    private void carveMaze(RenderContext context, Random random,
            Constraints levelConstraints) {
        while (true) {
            if (14 != 0) {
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
                int i = 0x696f48fc & 0x4cffc8bc;
                if (boxIntersects(levelConstraints, 21, 21, 36, 36)) {
                    // Floor of primaryBlock at height 0 over x 21..36, z 22..36; both height
                    // arguments work out to 0.
                    fillBlocks(context, levelConstraints, 21,
                            ~0x1754 & 0x754, 22, 36, ~0x7f8c & 0x2f8c, 36, primaryBlock, primaryBlock,
                            (~0x1696 & 0x1616) != 0);
                    // Clears heights 1..23 over the same area; 0x423 & 0x4109 is 1.
                    clearRegion(context, levelConstraints, 21, 0x423 & 0x4109,
                            22, 36, 23, 36);
                    // inset starts at 0, and the exit test below compares it with 0xffffc007 ^
                    // 0xffffc003, which is 4.
                    int inset = ~0x30f2 & 0x30d2;
                    // Draws one wall ring per step, each one block further in, until four are done
                    while (true) {
                        i &= 0xbbf7d8fd;
                        if (inset >= (0xffffc007 ^ 0xffffc003)) {
                            i &= 0xef2f4ffe;
                            // Fills x and z 25..32 at height 16, which is exactly the inside of
                            // the inset 3 ring at the same height, whose edges sit at 24 and 33.
                            fillBlocks(context, levelConstraints, 25, 16,
                                    25, 32, 16, 32, primaryBlock, primaryBlock, (~0x2bb2 & 0x2bb2) != 0);
                            // Posts of secondaryBlock at the four corners (25, 25), (32, 25), (25,
                            // 32) and (32, 32), heights 17..19.
                            fillBlocks(context, levelConstraints, 25, 17,
                                    25, 25, 19, 25, secondaryBlock, secondaryBlock, (0x29c5 & ~0x29c5) != 0);
                            fillBlocks(context, levelConstraints, 32, 17,
                                    25, 32, 19, 25, secondaryBlock, secondaryBlock, (~0x1f68 & 0x1c68) != 0);
                            fillBlocks(context, levelConstraints, 25, 17,
                                    32, 25, 19, 32, secondaryBlock, secondaryBlock, (0x1b13 & ~0x5b33) != 0);
                            fillBlocks(context, levelConstraints, 32, 17,
                                    32, 32, 19, 32, secondaryBlock, secondaryBlock, (0x2625 & ~0x3627) != 0);
                            // Each corner gets secondaryBlock at height 20 and again one step
                            // inward at height 21, with accentBlock under that inner step. The
                            // corners mirror about 28.5, pairing 26 with 31 and 27 with 30.
                            setBlock(context, secondaryBlock, 26, 20, 26,
                                    levelConstraints);
                            setBlock(context, secondaryBlock, 27, 21, 27,
                                    levelConstraints);
                            setBlock(context, accentBlock, 27, 20, 27,
                                    levelConstraints);
                            setBlock(context, secondaryBlock, 26, 20, 31,
                                    levelConstraints);
                            setBlock(context, secondaryBlock, 27, 21, 30,
                                    levelConstraints);
                            setBlock(context, accentBlock, 27, 20, 30,
                                    levelConstraints);
                            setBlock(context, secondaryBlock, 31, 20, 31,
                                    levelConstraints);
                            setBlock(context, secondaryBlock, 30, 21, 30,
                                    levelConstraints);
                            setBlock(context, accentBlock, 30, 20, 30,
                                    levelConstraints);
                            setBlock(context, secondaryBlock, 31, 20, 26,
                                    levelConstraints);
                            setBlock(context, secondaryBlock, 30, 21, 27,
                                    levelConstraints);
                            setBlock(context, accentBlock, 30, 20, 27,
                                    levelConstraints);
                            // A ring of primaryBlock at height 21 one block out from the central 2
                            // by 2 (x and z 28..29): z 27 and z 30 over x 28..29, and x 27 and x
                            // 30 over z 28..29.
                            fillBlocks(context, levelConstraints, 28, 21,
                                    27, 29, 21, 27, primaryBlock, primaryBlock, (~0x491c & 0x491c) != 0);
                            fillBlocks(context, levelConstraints, 27, 21,
                                    28, 27, 21, 29, primaryBlock, primaryBlock, (0x5986 & ~0x5986) != 0);
                            fillBlocks(context, levelConstraints, 28, 21,
                                    30, 29, 21, 30, primaryBlock, primaryBlock, (0x278 & ~0x278) != 0);
                            fillBlocks(context, levelConstraints, 30, 21,
                                    28, 30, 21, 29, primaryBlock, primaryBlock, (0x4558 & ~0x45dc) != 0);
                            break;
                        }
                        // The ring for inset n sits at height 13 + n: walls along z = 21 + n and z
                        // = 36 - n over x 21 + n..36 - n, and along x = 21 + n and x = 36 - n over
                        // the z range between them. Inset 3 gives a ring at height 16 with edges
                        // at 24 and 33.
                        fillBlocks(context, levelConstraints, 21 + inset,
                                13 + inset, 21 + inset, 36 - inset, 13 + inset, 21 + inset, secondaryBlock, secondaryBlock,
                                (0x3023 & ~0x3023) != 0);
                        fillBlocks(context, levelConstraints, 21 + inset,
                                13 + inset, 36 - inset, 36 - inset, 13 + inset, 36 - inset, secondaryBlock, secondaryBlock,
                                (~0x1bd9 & 0x1bd8) != 0);
                        fillBlocks(context, levelConstraints, 21 + inset,
                                13 + inset, 22 + inset, 21 + inset, 13 + inset, 35 - inset, secondaryBlock, secondaryBlock,
                                (~0x79bb & 0x78b9) != 0);
                        fillBlocks(context, levelConstraints, 36 - inset,
                                13 + inset, 22 + inset, 36 - inset, 13 + inset, 35 - inset, secondaryBlock, secondaryBlock,
                                (0x3f1 & ~0x3f1) != 0);
                        inset++;
                    }
                }
                int residual = i & 0x1fa7effe;
                return;
            }
        }
    }


    /**
     * Builds the west (x 0..6), east (x 51..57) and south (x 7..50, z 51..57) edge strips, each
     * only where setter meets it. Working pass through from its start value, the west strip is
     * drawn first if setter meets it, then the east strip, then the south strip, after which the
     * method returns. A strip that setter misses is skipped together with its stairs and details.
     */
    private void fillRandomPattern(RenderContext context, Random random,
            BlockSetter setter) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    traceOuter: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            traceInner: while (true) {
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
                                                continue traceInner;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break traceOuter;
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
                // bit mask that selects the order of the building stages below
                int pass = 0xd979aa13 & 0xf7a5e3fe;
                int step = 0;
                int resume;
                // West strip: floor x 0..6 at height 0 over z 21..57, space cleared at heights
                // 1..7, and a TILE_NORTH ledge at height 4 over x 4..6, z 21..53. step stays 0,
                // because ~0x6efe & 0x2c60 has no bits.
                if (!intersectsArea(setter, 0x5392 & ~0x5392, 21, 6, 58)) {
                    resume = 0;
                } else {
                    dirtyNorthWalls(context, setter, 0x1c70 & ~0x7c70,
                            ~0x2cc5 & 0x24c5, 21, 6, 0x114d & ~0x114d, 57, TILE_NORTH, TILE_NORTH,
                            (0x3380 & ~0x3380) != 0);
                    clearArea(context, setter, ~0x691f & 0x290b,
                            0x804 ^ 0x805, 21, 6, 7, 57);
                    dirtyNorthWalls(context, setter, 0x4c4c & 0x214,
                            0x4090 ^ 0x4094, 21, 6, 0x4043 ^ 0x4047, 53, TILE_NORTH, TILE_NORTH,
                            (0x542 & ~0x542) != 0);
                    step = ~0x6efe & 0x2c60;
                    resume = 1;
                }
                restart: while (true) {
                    int phase;
                    pickPhase: {
                        int stage;
                        if (resume != 0) {
                            if ((pass & 0x2000) != 0) {
                                if ((pass & 0x20000000) != 0) {
                                    pass &= 0x4c26a445;
                                    stage = 4;
                                } else if ((pass & 0x200000) == 0) {
                                    pass &= 0xa9b7b53b;
                                    stage = 3;
                                } else if ((pass & 0x20000000) != 0) {
                                    pass &= 0xdf0c84ec;
                                    stage = 2;
                                } else if ((pass & 0x1000000) == 0) {
                                    pass &= 0x8bb666bd;
                                    stage = 1;
                                } else if ((pass & 0x8000) == 0) {
                                    pass &= 0x2759fbe5;
                                    stage = 0;
                                } else {
                                    pass &= 0x5134be03;
                                    // West stairs: for step s from 0 to 3, a TILE_ACCENT row at x
                                    // = s, height s + 1, from z 21 to 57 - s; s = 3 gives x 3,
                                    // height 4, z 21..54.
                                    if (step < (0x3202 ^ 0x3206)) {
                                        dirtyNorthWalls(context,
                                                setter, step, step + (0x5221 & 0x2d07), 21, step,
                                                step + (0x1225 & 0x4083), 57 - step, TILE_ACCENT, TILE_ACCENT,
                                                (0x595 & ~0x595) != 0);
                                        step++;
                                        resume = 1;
                                        continue;
                                    }
                                    stage = 0;
                                }
                            } else {
                                stage = 5;
                            }
                        } else {
                            if ((pass & 0x1000000) == 0) {
                                pass &= 0x5cb2485e;
                                phase = 1;
                                break pickPhase;
                            }
                            if ((pass & 0x2000) == 0) {
                                pass &= 0xf0b09e9d;
                                phase = 0;
                                break pickPhase;
                            }
                            pass &= 0x5f6fb6bb;
                            // East strip, the mirror of the west strip about x = 28.5: floor x
                            // 51..57 at height 0, cleared heights 1..7, and a ledge at height 4
                            // over x 51..53, z 21..53. step is reset to 0 for the east stairs.
                            if (!intersectsArea(setter, 51, 21, 58, 58)) {
                                phase = 0;
                                break pickPhase;
                            }
                            dirtyNorthWalls(context, setter, 51,
                                    ~0x219 & 0x219, 21, 57, ~0x47fc & 0x433c, 57, TILE_NORTH,
                                    TILE_NORTH, (0x15d6 & ~0x35d6) != 0);
                            clearArea(context, setter, 51,
                                    0xa41 & 0x2581, 21, 57, 7, 57);
                            dirtyNorthWalls(context, setter, 51,
                                    0x1445 ^ 0x1441, 21, 53, 0xa1 ^ 0xa5, 53, TILE_NORTH, TILE_NORTH,
                                    (~0x70f4 & 0x20f4) != 0);
                            step = 0x1417 & ~0x1417;
                            stage = 3;
                        }
                        dispatch: while (true) {
                            switch (stage) {
                                case 0:
                                    if ((pass & 0x10000000) != 0) {
                                        if ((pass & 0x7fffffff) == 0) {
                                            pass &= 0x13be9c55;
                                            stage = 4;
                                            continue;
                                        }
                                        if ((pass & 0x2000000) != 0) {
                                            pass &= 0xdaab37fd;
                                            stage = 3;
                                            continue;
                                        }
                                        if ((pass & 0x10000000) == 0) {
                                            pass &= 0x79293583;
                                            stage = 2;
                                            continue;
                                        }
                                        if ((pass & 0x20000000) == 0) {
                                            if ((pass & 0x8000) == 0) {
                                                pass &= 0x881cf2d5;
                                                resume = 1;
                                                continue restart;
                                            }
                                            pass &= ~0xc008d9;
                                            step = 23;
                                            // Column of TILE_DETAIL blocks at x 5, height 5, z 23,
                                            // 26, ..., 50.
                                            while (true) {
                                                if (step >= 53) {
                                                    stage = 1;
                                                    continue dispatch;
                                                }
                                                placeBlock(context, TILE_DETAIL,
                                                        0xffffa00e ^ 0xffffa00b, 0x24d ^ 0x248, step,
                                                        setter);
                                                step += 3;
                                            }
                                        }
                                        stage = 1;
                                        continue;
                                    }
                                    stage = 5;
                                    continue;
                                case 1:
                                    if ((pass & 0x7fffffff) == 0) {
                                        pass &= 0xef1d181b;
                                        stage = 5;
                                        continue;
                                    }
                                    if ((pass & 0x4000000) != 0) {
                                        pass &= 0x6729f2f1;
                                        stage = 4;
                                        continue;
                                    }
                                    if ((pass & 0x1000000) == 0) {
                                        pass &= 0xa021dba3;
                                        stage = 3;
                                        continue;
                                    }
                                    if ((pass & 0x40000) == 0) {
                                        if ((pass & 0x80) != 0) {
                                            pass &= 0x11348f00;
                                            stage = 0;
                                            continue;
                                        }
                                        if ((pass & 8) != 0) {
                                            pass &= 0xc1ffb744;
                                            resume = 1;
                                            continue restart;
                                        }
                                        pass &= 0x5fa7aa86;
                                        // TILE_DETAIL block at (5, 5, 52), which ends the west
                                        // column one gap past z 50.
                                        placeBlock(context, TILE_DETAIL,
                                                0xffff8803 ^ 0xffff8806, 0x31b ^ 0x31e, 52,
                                                setter);
                                        step = ~0x4984 & 0x4984;
                                        while (true) {
                                            if (step >= (0x2805 & 0xc4)) {
                                                stage = 2;
                                                continue dispatch;
                                            }
                                            dirtyNorthWalls(context,
                                                    setter, step, step + (0x2181 ^ 0x2180), 21, step,
                                                    step + (0x2248 ^ 0x2249), 57 - step, TILE_ACCENT,
                                                    TILE_ACCENT, (0x6cd2 & ~0x6df2) != 0);
                                            step++;
                                        }
                                    }
                                    stage = 2;
                                    continue;
                                case 2:
                                    if ((pass & 0x10000000) != 0) {
                                        if ((pass & 0x200) != 0) {
                                            if ((pass & 0x2000) == 0) {
                                                pass &= 0x2875af3d;
                                                stage = 3;
                                                continue;
                                            }
                                            if ((pass & 2) == 0) {
                                                pass &= 0xf3c2afdc;
                                                stage = 1;
                                                continue;
                                            }
                                            if ((pass & 0x40000) != 0) {
                                                pass &= 0x398a8bdc;
                                                stage = 0;
                                                continue;
                                            }
                                            if ((pass & 0x8000) == 0) {
                                                pass &= 0x4fc1ff9d;
                                                resume = 1;
                                                continue restart;
                                            }
                                            pass &= 0xf9a1ff1b;
                                            // West corner pieces of TILE_NORTH at heights 1..3: x
                                            // 4..6 at z 52, and x 5 over z 51..53.
                                            dirtyNorthWalls(context,
                                                    setter, 0x4058 ^ 0x405c,
                                                    0xffffa108 ^ 0xffffa109, 52, 6, 0x800 ^ 0x803, 52,
                                                    TILE_NORTH, TILE_NORTH, (0x4e5 & ~0x34e5) != 0);
                                            dirtyNorthWalls(context,
                                                    setter, 0x6407 & 0x885, 0x183 & 0x2e5d, 51,
                                                    0x4ac5 & 5, 0x1006 ^ 0x1005, 53, TILE_NORTH,
                                                    TILE_NORTH, (~0x69ca & 0x494a) != 0);
                                            // Resetting resume to 0 makes the next pass of the
                                            // restart loop go to the east strip.
                                            resume = 0;
                                            continue restart;
                                        }
                                        stage = 4;
                                        continue;
                                    }
                                    stage = 5;
                                    continue;
                                case 3:
                                    if ((pass & 0x800000) != 0) {
                                        pass &= 0x60da0b2b;
                                        stage = 5;
                                        continue;
                                    }
                                    if ((pass & 0x200) == 0) {
                                        pass &= 0x3f66a936;
                                        stage = 4;
                                        continue;
                                    }
                                    if ((pass & 0x4000000) != 0) {
                                        pass &= 0x617a4ece;
                                        stage = 2;
                                        continue;
                                    }
                                    if ((pass & 0x80) != 0) {
                                        pass &= 0x1e1ee741;
                                        stage = 1;
                                        continue;
                                    }
                                    if ((pass & 0x400) != 0) {
                                        pass &= 0xe5ef7874;
                                        stage = 0;
                                        continue;
                                    }
                                    if ((pass & 0x400) != 0) {
                                        pass &= 0xeb09e4a2;
                                        resume = 1;
                                        continue restart;
                                    }
                                    pass &= 0xd7ebab8b;
                                    if (step >= (0x2008 ^ 0x200c)) {
                                        stage = 4;
                                        continue;
                                    }
                                    // East stairs: x = 57 - s, height s + 1, z 21 to 57 - s, for s
                                    // from 0 to 3.
                                    dirtyNorthWalls(context, setter,
                                            57 - step, step + (0x5089 & 5), 21, 57 - step, step + (0x6525 & 0x49),
                                            57 - step, TILE_ACCENT, TILE_ACCENT, (0x398d & ~0x39cf) != 0);
                                    step++;
                                    stage = 3;
                                    continue;
                                case 4:
                                    if ((pass & 0x800000) != 0) {
                                        pass &= 0x5918c306;
                                        stage = 5;
                                        continue;
                                    }
                                    if ((pass & 0x2000000) != 0) {
                                        pass &= 0x92e4e8bd;
                                        stage = 3;
                                        continue;
                                    }
                                    if ((pass & 0x4000000) != 0) {
                                        pass &= 0xb9f39763;
                                        stage = 2;
                                        continue;
                                    }
                                    if ((pass & 0x2000000) == 0) {
                                        if ((pass & 0x40000) == 0) {
                                            if ((pass & 0x20000000) != 0) {
                                                pass &= 0xedf9969d;
                                                resume = 1;
                                                continue restart;
                                            }
                                            pass &= 0xf5f5a2b7;
                                            step = 23;
                                            while (true) {
                                                if (step >= 53) {
                                                    stage = 5;
                                                    continue dispatch;
                                                }
                                                // East column of TILE_DETAIL at x 52, height 5, z
                                                // 23..50 every 3 blocks.
                                                placeBlock(context, TILE_DETAIL,
                                                        52, 0xffffe404 ^ 0xffffe401, step, setter);
                                                step += 3;
                                            }
                                        }
                                        stage = 0;
                                        continue;
                                    }
                                    stage = 1;
                                    continue;
                                default:
                                    if ((pass & 0x400) == 0) {
                                        if ((pass & 0x800000) != 0) {
                                            pass &= 0x2a73ef79;
                                            stage = 3;
                                            continue;
                                        }
                                        if ((pass & 0x2000) == 0) {
                                            pass &= 0xaec67fa1;
                                            stage = 2;
                                            continue;
                                        }
                                        if ((pass & 0x400) == 0) {
                                            if ((pass & 0x1000000) != 0) {
                                                if ((pass & 0x7fffffff) != 0) {
                                                    pass &= 0x7335f7c7;
                                                    // East corner: TILE_DETAIL at (52, 5, 52) and
                                                    // TILE_NORTH pieces mirrored from the west corner,
                                                    // over x 51..53 at z 52 and at x 52 over z 51..53.
                                                    placeBlock(context,
                                                            TILE_DETAIL, 52, 0x2041 ^ 0x2044, 52,
                                                            setter);
                                                    dirtyNorthWalls(context,
                                                            setter, 51, 0x3aa1 & 0x551, 52, 53,
                                                            3 & 0x119b, 52, TILE_NORTH, TILE_NORTH,
                                                            (0x6146 & ~0x6146) != 0);
                                                    dirtyNorthWalls(context,
                                                            setter, 52, 0xffff8106 ^ 0xffff8107,
                                                            51, 52, 0x41f & 0x40a3, 53, TILE_NORTH,
                                                            TILE_NORTH, (~0x1d57 & 0x1557) != 0);
                                                    // phase 0 hands control to the south strip.
                                                    phase = 0;
                                                    break;
                                                }
                                                resume = 1;
                                                continue restart;
                                            }
                                            stage = 0;
                                            continue;
                                        }
                                        stage = 1;
                                        continue;
                                    }
                                    stage = 4;
                                    continue;
                            }
                            break;
                        }
                    }
                    finish: while (true) {
                        if (phase != 0) {
                            if ((pass & 0x1000000) == 0) {
                                pass &= 0xfe1c06ee;
                                phase = 0;
                                continue;
                            }
                            // From the starting pass, bit 0x1000000 stays set and bit 8 is clear,
                            // so reaching phase 1 here ends the method.
                            if ((pass & 8) == 0) {
                                int remainder = pass & 0x536dea02;
                                return;
                            }
                            resume = 0;
                            break;
                        }
                        if ((pass & 0x200000) != 0) {
                            if ((pass & 0x2000000) == 0) {
                                pass &= 0x75fba773;
                                // South strip: floor x 7..50 at height 0 over z 51..57, then space
                                // cleared up to height 10.
                                if (!intersectsArea(setter, 0x4843 & ~0x4843, 51, 57, 57)) {
                                    phase = 1;
                                    continue;
                                }
                                dirtyNorthWalls(context, setter, 7,
                                        0x7205 & ~0x7285, 51, 50, 0x49c0 & ~0x49d0, 57, TILE_NORTH,
                                        TILE_NORTH, (~0x5919 & 0x5819) != 0);
                                clearArea(context, setter, 7,
                                        0xffff8830 ^ 0xffff8831, 51, 50, 10, 57);
                                int offset = 0x5b3c & ~0x5b3c;
                                while (true) {
                                    pass &= 0x532db74f;
                                    if (offset >= (0xffffa008 ^ 0xffffa00c)) {
                                        phase = 1;
                                        continue finish;
                                    }
                                    // South stairs for offset n from 0 to 3: a TILE_ACCENT row at
                                    // z = 57 - n, height n + 1, from x n + 1 to 56 - n.
                                    dirtyNorthWalls(context, setter,
                                            offset + (0x149 ^ 0x148), offset + (0x4b00 ^ 0x4b01), 57 - offset,
                                            56 - offset, offset + (0x871 & 0x1405), 57 - offset, TILE_ACCENT,
                                            TILE_ACCENT, (~0x641 & 0x641) != 0);
                                    offset++;
                                }
                            }
                            resume = 0;
                            break;
                        }
                        phase = 1;
                    }
                }
            }
        }
    }


    // Carves, fills and lays out the board's blocks by walking a fixed sequence of states.
    private void drawBoard(RenderContext ctx, Random rng, BlockSetter blocks) {
        // Starts as 0x41003a04, and bits are only ever cleared. Worked through, the order is the
        // west wing if blocks meets it, then the east wing, then the south wing, then return. A
        // wing that blocks misses is skipped together with its steps and block rows.
        int state = 0x4d807b04 & 0x41273af7;
        int step = 0;
        boolean rotated;
        // West wing: floor x 7..13 at height 0 over z 21..50, fill at heights 1..10, and a
        // TILE_NORTH top at height 8 over x 11..13 reaching to z 53.
        if (overlaps(blocks, 7, 21, 13, 50)) {
            carveBlocks(ctx, blocks, 7, ~0x36d1 & 0x3451, 21, 13, ~0x524 & 0x524, 50,
                     TILE_NORTH, TILE_NORTH, ((0xb3 & ~0xb7) != 0));
            fillRegion(ctx, blocks, 7, 0x89 & 0x7815, 21, 13, 10, 50);
            carveBlocks(ctx, blocks, 11, 8, 21, 13, 8, 53,
                     TILE_NORTH, TILE_NORTH, ((0x7282 & ~0x7a82) != 0));
            rotated = true;
            step = 0x6648 & ~0x67d8;
        } else {
            rotated = false;
        }
        phaseLoop:
        while (true) {
            int branch;
            if (rotated) {
                if ((state & 4) == 0) {
                    state &= 0x86827454;
                    branch = 8;
                } else if ((state & 0x400) != 0) {
                    state &= 0x846bf715;
                    branch = 7;
                } else if ((state & 0x40) == 0) {
                    if ((state & 0x400) != 0) {
                        state &= 0x43866eba;
                        branch = 5;
                    } else if ((state & 0x40) != 0) {
                        state &= 0x7a054409;
                        branch = 4;
                    } else if ((state & 4) != 0) {
                        if ((state & 2) == 0) {
                            state &= ~0xe0459a;
                            // West steps: for s from 0 to 3, TILE_SOUTH at x 7 + s, height 5 + s,
                            // z 21..54.
                            if (step < (0x641 ^ 0x645)) {
                                carveBlocks(ctx, blocks, step + 7, step + (0xe05 & 7), 21, step + 7,
                                         step + (0xe ^ 0xb), 54, TILE_SOUTH, TILE_SOUTH,
                                         ((~0x1d2c & 0x1d24) != 0));
                                step++;
                                rotated = true;
                                continue;
                            }
                            branch = 2;
                        } else {
                            branch = 2;
                        }
                    } else {
                        branch = 3;
                    }
                } else {
                    branch = 6;
                }
            } else if ((state & 0x20) != 0) {
                state &= 0x8f4b794f;
                branch = 1;
            } else if ((state & 0x40000000) != 0) {
                state &= 0xf96f389c;
                // East wing, the mirror of the west wing (x maps to 57 - x): floor x 44..50, fill
                // to height 10, and a top over x 44..46 at height 8.
                if (!overlaps(blocks, 44, 21, 50, 54)) {
                    branch = 0;
                } else {
                    carveBlocks(ctx, blocks, 44, 0x3313 & ~0x331b, 21, 50, ~0x1006 & 0x1006, 50,
                             TILE_NORTH, TILE_NORTH, ((~0x5784 & 0x5184) != 0));
                    fillRegion(ctx, blocks, 44, 0xa00 ^ 0xa01, 21, 50, 10, 50);
                    carveBlocks(ctx, blocks, 44, 8, 21, 46, 8, 53,
                             TILE_NORTH, TILE_NORTH, ((0x1d4 & ~0x1f4) != 0));
                    step = ~0x380f & 0x380d;
                    branch = 3;
                }
            } else {
                branch = 0;
            }
            while (true) {
                switch (branch) {
                    case 0:
                        if ((state & 0x20) != 0) {
                            state &= 0x29755bd1;
                            branch = 1;
                            continue;
                        }
                        if ((state & 0x8000) == 0) {
                            state &= 0xcbbf78af;
                            // South wing: floor x 14..43 at height 0 over z 44..50, fill at
                            // heights 1..10; step then walks 12, 15, ..., 45.
                            if (!overlaps(blocks, 8, 44, 49, 54)) {
                                branch = 1;
                                continue;
                            }
                            carveBlocks(ctx, blocks, 14, ~0x14a0 & 0x14a0, 44, 43, 0x601b & ~0x643b, 50,
                                     TILE_NORTH, TILE_NORTH, ((~0x2cf9 & 0x2c29) != 0));
                            fillRegion(ctx, blocks, 14, 0x4c85 & 0x371, 44, 43, 10, 50);
                            step = 12;
                            branch = 5;
                            continue;
                        }
                        rotated = false;
                        continue phaseLoop;
                    case 1:
                        if ((state & 0x400) != 0) {
                            state &= 0xc7efea5d;
                            branch = 0;
                            continue;
                        }
                        if ((state & 0x10) == 0) {
                            int lastState = state & 0x5014baed;
                            // The start value has neither bit 0x10 nor bit 0x400 and bits are only
                            // cleared, so reaching branch 1 always ends the method here.
                            return;
                        }
                        rotated = false;
                        continue phaseLoop;
                    case 2:
                        if ((state & 2) == 0) {
                            if ((state & 0x20) == 0) {
                                if ((state & 0x40000000) == 0) {
                                    state &= 0x52b4b8ce;
                                    branch = 6;
                                    continue;
                                }
                                if ((state & 0x40) != 0) {
                                    state &= 0xfae19dcd;
                                    branch = 5;
                                    continue;
                                }
                                if ((state & 0x2000) == 0) {
                                    state &= 0xfed21b7f;
                                    branch = 4;
                                    continue;
                                }
                                if ((state & 0x10000) == 0) {
                                    if ((state & 0x400) != 0) {
                                        state &= 0x6e978bc6;
                                        rotated = true;
                                        continue phaseLoop;
                                    }
                                    state &= 0xc856bb76;
                                    // Nine TILE_SOUTH_ALIAS blocks at x 12, height 9, z 21, 24,
                                    // ..., 45, placed only on the west path; rotated false then
                                    // moves on to the east wing.
                                    for (int y = 21; y <= 45; y += 3) {
                                        layoutChild(ctx, TILE_SOUTH_ALIAS, 12, 9, y, blocks);
                                    }
                                    rotated = false;
                                    continue phaseLoop;
                                }
                                branch = 3;
                                continue;
                            }
                            branch = 7;
                            continue;
                        }
                        branch = 8;
                        continue;
                    case 3:
                        if ((state & 4) == 0) {
                            state &= 0xe2cd8906;
                            branch = 8;
                            continue;
                        }
                        if ((state & 0x400) != 0) {
                            state &= 0x23c97a92;
                            branch = 7;
                            continue;
                        }
                        if ((state & 0x400) != 0) {
                            state &= 0xe9f84ea6;
                            branch = 6;
                            continue;
                        }
                        if ((state & 0x40) == 0) {
                            if ((state & 8) == 0) {
                                if ((state & 4) != 0) {
                                    if ((state & 0x2000) != 0) {
                                        state &= 0x6944787c;
                                        if (step >= (0x2085 & 0xc26)) {
                                            branch = 4;
                                            continue;
                                        }
                                        // East steps at x 50 - s, height 5 + s, z 21..54, for s
                                        // from 0 to 3.
                                        carveBlocks(ctx, blocks, 50 - step, step + (0xc03 ^ 0xc06), 21,
                                                 50 - step, step + (0xffff9044 ^ 0xffff9041), 54, TILE_SOUTH, TILE_SOUTH,
                                                 ((~0x128d & 0x128d) != 0));
                                        step++;
                                        branch = 3;
                                        continue;
                                    }
                                    rotated = true;
                                    continue phaseLoop;
                                }
                                branch = 2;
                                continue;
                            }
                            branch = 4;
                            continue;
                        }
                        branch = 5;
                        continue;
                    case 4:
                        if ((state & 2) != 0) {
                            state &= 0xf67f30a5;
                            branch = 8;
                            continue;
                        }
                        if ((state & 0x1000) != 0) {
                            if ((state & 0x20) == 0) {
                                if ((state & 0x40000000) != 0) {
                                    if ((state & 0x10) == 0) {
                                        if ((state & 0x800) != 0) {
                                            if ((state & 0x2000) != 0) {
                                                state &= 0x4e247d5e;
                                                // East counterpart of the west block row: x 45,
                                                // height 9, z 21..45 every 3 blocks.
                                                for (int y = 21; y <= 45; y += 3) {
                                                    layoutChild(ctx, TILE_SOUTH_ALIAS, 45, 9, y, blocks);
                                                }
                                                branch = 0;
                                                continue;
                                            }
                                            rotated = true;
                                            continue phaseLoop;
                                        }
                                        branch = 2;
                                        continue;
                                    }
                                    branch = 3;
                                    continue;
                                }
                                branch = 5;
                                continue;
                            }
                            branch = 6;
                            continue;
                        }
                        branch = 7;
                        continue;
                    case 5:
                        if ((state & 0x40) == 0) {
                            if ((state & 0x400) != 0) {
                                state &= 0x7fdae934;
                                branch = 7;
                                continue;
                            }
                            if ((state & 0x2000) == 0) {
                                state &= 0xa2f64944;
                                branch = 6;
                                continue;
                            }
                            if ((state & 0x2000) != 0) {
                                if ((state & 0x7fffffff) == 0) {
                                    state &= 0x15df4c09;
                                    branch = 3;
                                    continue;
                                }
                                if ((state & 0x10) == 0) {
                                    if ((state & 0x2000) != 0) {
                                        state &= 0x49b839cd;
                                        if (step > 45) {
                                            branch = 6;
                                            continue;
                                        }
                                        // Each step puts blocks at (step, 9, 45) and (step, 9,
                                        // 52). At steps 12, 18, 24, 33, 39 and 45, branch 7 adds a
                                        // ten-block shape, then branch 8 adds 3 to step. The list
                                        // mirrors about 28.5: 12 with 45, 18 with 39, 24 with 33.
                                        layoutChild(ctx, TILE_SOUTH_ALIAS, step, 9, 45, blocks);
                                        layoutChild(ctx, TILE_SOUTH_ALIAS, step, 9, 52, blocks);
                                        if (step == 12 || step == 18 || step == 24 || step == 33 || step == 39 || step == 45) {
                                            branch = 7;
                                            continue;
                                        }
                                        branch = 8;
                                        continue;
                                    }
                                    rotated = true;
                                    continue phaseLoop;
                                }
                                branch = 2;
                                continue;
                            }
                            branch = 4;
                            continue;
                        }
                        branch = 8;
                        continue;
                    case 6:
                        if ((state & 0x40) != 0) {
                            state &= 0xa43949a3;
                            branch = 8;
                            continue;
                        }
                        if ((state & 0x20000) == 0) {
                            if ((state & 0x20) != 0) {
                                state &= 0x8547562e;
                                branch = 5;
                                continue;
                            }
                            if ((state & 0x800) != 0) {
                                if ((state & 0x10) != 0) {
                                    state &= 0xd4a649a2;
                                    branch = 3;
                                    continue;
                                }
                                if ((state & 0x400) != 0) {
                                    state &= 0x10bab91d;
                                    branch = 2;
                                    continue;
                                }
                                if ((state & 8) == 0) {
                                    int maskedState = state & 0xf3e27b1e;
                                    // Once step passes 45: for m from 0 to 2, TILE_NORTH at z 54
                                    // over x 8 + m..49 - m at height 5 + m; then TILE_SOUTH over x
                                    // 11..46 at height 8, z 54, and a TILE_NORTH deck over x
                                    // 14..43 at height 8, z 44..53.
                                    for (int m = ~0x1f6 & 0x1b6; m < (0x1113 & 0x20a3); m++) {
                                        carveBlocks(ctx, blocks, 8 + m, (0x704 ^ 0x701) + m, 54,
                                                 49 - m, (0x6225 & 0x1c5) + m, 54, TILE_NORTH, TILE_NORTH,
                                                 ((0x21a5 & ~0x21a5) != 0));
                                    }
                                    state = maskedState & 0x43e739d5;
                                    carveBlocks(ctx, blocks, 11, 8, 54, 46, 8, 54,
                                             TILE_SOUTH, TILE_SOUTH, ((~0x70d2 & 0x7092) != 0));
                                    carveBlocks(ctx, blocks, 14, 8, 44, 43, 8, 53,
                                             TILE_NORTH, TILE_NORTH, ((~0x26f & 0x26f) != 0));
                                    branch = 1;
                                    continue;
                                }
                                rotated = true;
                                continue phaseLoop;
                            }
                            branch = 4;
                            continue;
                        }
                        branch = 7;
                        continue;
                    case 7:
                        if ((state & 0x200000) == 0) {
                            if ((state & 0x1000) == 0) {
                                state &= 0x75ef7673;
                                branch = 6;
                                continue;
                            }
                            if ((state & 0x2000) == 0) {
                                state &= 0x84389b86;
                                branch = 5;
                                continue;
                            }
                            if ((state & 0x400) == 0) {
                                if ((state & 0x200000) != 0) {
                                    state &= 0x3c434ce7;
                                    branch = 3;
                                    continue;
                                }
                                if ((state & 0x10000) == 0) {
                                    if ((state & 0x2000) != 0) {
                                        state &= 0xe8d17984;
                                        // Ten-block shape in the plane x = step: z 47 and 50 at
                                        // height 9, z 45, 46, 51 and 52 at 10, z 47 and 50 at 11,
                                        // and z 48 and 49 at 12.
                                        layoutChild(ctx, TILE_SOUTH_ALIAS, step, 9, 47, blocks);
                                        layoutChild(ctx, TILE_SOUTH_ALIAS, step, 9, 50, blocks);
                                        layoutChild(ctx, TILE_SOUTH_ALIAS, step, 10, 45, blocks);
                                        layoutChild(ctx, TILE_SOUTH_ALIAS, step, 10, 46, blocks);
                                        layoutChild(ctx, TILE_SOUTH_ALIAS, step, 10, 51, blocks);
                                        layoutChild(ctx, TILE_SOUTH_ALIAS, step, 10, 52, blocks);
                                        layoutChild(ctx, TILE_SOUTH_ALIAS, step, 11, 47, blocks);
                                        layoutChild(ctx, TILE_SOUTH_ALIAS, step, 11, 50, blocks);
                                        layoutChild(ctx, TILE_SOUTH_ALIAS, step, 12, 48, blocks);
                                        layoutChild(ctx, TILE_SOUTH_ALIAS, step, 12, 49, blocks);
                                        branch = 8;
                                        continue;
                                    }
                                    rotated = true;
                                    continue phaseLoop;
                                }
                                branch = 2;
                                continue;
                            }
                            branch = 4;
                            continue;
                        }
                        branch = 8;
                        continue;
                    default:
                        if ((state & 4) != 0) {
                            if ((state & 0x8000) != 0) {
                                state &= 0xe890ad24;
                                branch = 6;
                                continue;
                            }
                            if ((state & 8) == 0) {
                                if ((state & 0x1000) == 0) {
                                    state &= 0x68b7880e;
                                    branch = 4;
                                    continue;
                                }
                                if ((state & 0x40000000) != 0) {
                                    if ((state & 0x20000) == 0) {
                                        if ((state & 0x7fffffff) == 0) {
                                            state &= 0xd93b7be0;
                                            rotated = true;
                                            continue phaseLoop;
                                        }
                                        state &= 0xdbd0384e;
                                        step += 3;
                                        branch = 5;
                                        continue;
                                    }
                                    branch = 2;
                                    continue;
                                }
                                branch = 3;
                                continue;
                            }
                            branch = 5;
                            continue;
                        }
                        branch = 7;
                        continue;
                }
            }
        }
    }


  // Carves three wings, each only where it overlaps the bounds.
  private void generateBoard(RenderContext context, Random random, Constraints Grid3) {
    // West wing x 14..20, z 21..43: TILE_NORTH floor at height 0, fill at heights 1..14 from z 22,
    // and a top at height 12 over x 18..20, z 22..39 with a TILE_SOUTH edge at z 21. Then four
    // TILE_SOUTH steps at x 14 + i, height 9 + i, z 21..43 - i.
    if (overlaps(Grid3, 14, 21, 20, 43)) {
      carveBlocks(context, Grid3, 14, 0, 21, 20, 0, 43, TILE_NORTH, TILE_NORTH, false);
      fillRegion(context, Grid3, 14, 1, 22, 20, 14, 43);
      carveBlocks(context, Grid3, 18, 12, 22, 20, 12, 39, TILE_NORTH, TILE_NORTH, false);
      carveBlocks(context, Grid3, 18, 12, 21, 20, 12, 21, TILE_SOUTH, TILE_SOUTH, false);
      for (int carveIndex = 0; carveIndex < 4; carveIndex++) {
        carveBlocks(context, Grid3, carveIndex + 14, carveIndex + 9, 21, carveIndex + 14, carveIndex + 9,
            43 - carveIndex, TILE_SOUTH, TILE_SOUTH, false);
      }
      // TILE_ACCENT blocks along the top at x 19, height 13, z 23, 26, ..., 39.
      for (int z = 23; z <= 39; z += 3) {
        setTile(context, TILE_ACCENT, 19, 13, z, Grid3);
      }
    }

    // East wing, the mirror of the west wing about x = 28.5 (14 with 43, 18..20 with 37..39); its
    // steps run at x 43 - i and its accents sit at x 38.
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

    // South wing x 21..36, z 37..43: floor, fill at heights 1..14, and a top at height 12 over z
    // 37..39. Four steps run along x at z = 43 - i, height 9 + i, from x 15 + i to 42 - i, which
    // is why the overlap test spans x 15..42.
    if (overlaps(Grid3, 15, 37, 42, 43)) {
      carveBlocks(context, Grid3, 21, 0, 37, 36, 0, 43, TILE_NORTH, TILE_NORTH, false);
      fillRegion(context, Grid3, 21, 1, 37, 36, 14, 43);
      carveBlocks(context, Grid3, 21, 12, 37, 36, 12, 39, TILE_NORTH, TILE_NORTH, false);
      for (int carveIndex = 0; carveIndex < 4; carveIndex++) {
        carveBlocks(context, Grid3, 15 + carveIndex, carveIndex + 9, 43 - carveIndex, 42 - carveIndex,
            carveIndex + 9, 43 - carveIndex, TILE_SOUTH, TILE_SOUTH, false);
      }
      // Accents along the south top at z 38, x 21, 24, 27, 30, 33 and 36.
      for (int x = 21; x <= 36; x += 3) {
        setTile(context, TILE_ACCENT, x, 13, 38, Grid3);
      }
    }
  }


	/**
	 * Walks the sample table in windows and passes each window, or each single sample, with its
	 * anchor value to InterpolationSearch.wrap. tolerance, phase and mode all come from
	 * InterpolationSearch's static fields.
	 */
	@Override
	public void draw(CurveSampler sampler, CurveFlattener flattener) {
		// Without a window length the whole curve is drawn at once.
		if (InterpolationSearch.tolerance == 0.0) {
			// Zero tolerance passes this piece and the sampler to wrap in one call, skipping the
			// window loop and Profiler.mark.
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		// offset is the first sample of the current window. first is the value of sample 0, which
		// both the timed window bounds and the PENDING test compare against.
		int offset = 0;
		int sampleCount = CurveSampler.count();
		double first = SampleTable.points[0];

		// Profiler.mark runs once, before the first window.
		Profiler.mark();

		// Move the window along the samples until it runs past the last one.
		while (true) {
			double bottomVal = 0.0;
			double topVal;
			int topIndex;
			int endIndex;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// The window length is given in milliseconds.
				bottomVal = first - InterpolationSearch.tolerance * 0.001;
				// bottomVal lies tolerance milliseconds before first, so tolerance 250 gives first
				// - 0.25. topIndex then advances from offset while the next sample is still below
				// first, stopping at the last sample. With points 5, 3, 4, 6 and offset 0, it
				// stops at index 2.
				topIndex = offset;
				while (topIndex < sampleCount - 1 && SampleTable.points[topIndex + 1] < first) {
					topIndex++;
				}
				topVal = first;
				endIndex = topIndex;
			} else {
				// The window length is given as a number of samples.
				topIndex = MathUtil.toInt(InterpolationSearch.tolerance) + offset - 1;
				// For a counted window, topVal comes from its first sample and bottomVal from its
				// last. tolerance 10 at offset 20 covers samples 20..29.
				topVal = SampleTable.points[offset];
				endIndex = topIndex;
				// bottomVal is read only when the window ends inside the table; otherwise it stays
				// 0.0.
				if (topIndex < sampleCount) {
					bottomVal = SampleTable.points[topIndex];
				}
			}

			int nextOffset;
			// In ACTIVE phase a window that runs past the table moves offset beyond it, which ends
			// the loop. Outside ACTIVE, the scan above keeps endIndex below sampleCount whenever
			// offset is in range, so that side is reached only when sampleCount is 0, and 0 > -1
			// then ends the loop.
			if (endIndex >= sampleCount) {
				nextOffset = InterpolationSearch.phase == Phase.ACTIVE ? endIndex + 1 : offset;
			} else {
				// Pick the value the window is anchored at.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						topVal = 0.5 * (bottomVal + topVal);
					} else {
						topVal = bottomVal;
					}
				}

				// In PENDING phase, a window whose first sample lies below sample 0 is passed as a
				// range, the same way an ACTIVE window is.
				boolean ranged = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[offset] < first;

				if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
					// Range form: the whole window offset..endIndex goes to wrap, and the next
					// window starts just past it, so windows never overlap.
					InterpolationSearch.wrap(sampler, topVal, offset, endIndex);
					nextOffset = endIndex + 1;
				} else {
					// Single-sample form: wrap gets the current sampler, the anchor and 0.0, and
					// the window slides forward by one sample.
					InterpolationSearch.wrap(CurveSampler.current(), topVal, 0.0);
					nextOffset = offset + 1;
				}
			}

			offset = nextOffset;
			// Stops once the next start is past the last sample. With 5 samples and ACTIVE windows
			// of 2, windows 0..1 and 2..3 go to wrap; the window starting at 4 would end at 5,
			// past the table, so it is not passed, and the next start of 6 ends the loop.
			if (nextOffset > sampleCount - 1) {
				return;
			}
		}
	}
}
