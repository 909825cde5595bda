package app.curve11;

import com.google.common.collect.Lists;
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

import app.curve18.PathFeature;
import app4.Behaviors;
import app4.curve16.CurveFeature;
import app4.Axis2;
import app5.TileRouter;
import app5.FeatureSource;
import app5.curve17.SegmentFeature;
import math.SeededPiece;

import render3.RenderFeature;
import render3.DecorFeature;

import app.curve19.CurveSampler;

import app.codec2.Node;

public class BoardGenerator extends TileRouter {
	private static String[] labels;

	private Node startCell;
	private Node centerCell;
	private final List<TileRouter> entities;

	public BoardGenerator(Context2 context, Callback callback) {
		super(Behaviors.BOARD, callback);
		entities = Lists.newArrayList();
	}

	public BoardGenerator(Random random, int locationX, int locationY, Direction _direction) {
		// The second argument is always 0, because any value ANDed with its own complement clears
		// every bit.
		super(Behaviors.BOARD, ~0x10de & 0x10de);

		this.entities = Lists.newArrayList();
		setMode(_direction);
		Direction direction = getLastSpawn();

		// both orientations use the same footprint
		if (direction.getAxis() != Axis2.Z)
			shape = new BlockSetter(locationX, 39, locationY, locationX + 58 - 1, 61, locationY + 58 - 1);
		else
			shape = new BlockSetter(locationX, 39, locationY, locationX + 58 - 1, 61, locationY + 58 - 1);

		List<Node> cells = generateBoard(random);

		// Marking startCell active before the feature loop makes that loop skip it, so no feature
		// source is placed on the start cell.
		Node.setActive(startCell, true);

		entities.add(new ProbeSampler(direction, startCell));
		entities.add(new WorldGenerator(direction, centerCell));

		List<FeatureSource> value = Lists.newArrayList();

		value.add(new CurveSampler(null));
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
					entities.add(k.generate(direction, cell, random));
					break;
				}
			}
		}

		int y = shape.minY;
		int lw = computeStart(9, 22);
		int h = computeEnd(9, 22);

		// Only the entities added so far are shifted. The boxes built below already go through
		// computeStart and computeEnd, so adding them before this loop would shift them twice.
		for (final Iterator<TileRouter> entityIterator = entities.iterator(); entityIterator.hasNext();)
			entityIterator.next().getBounds().offset(lw, y, h);

		// firstBox and secondBox share insets and second arguments. They differ only in the first
		// argument, 1–23 versus 34–56.
		final BlockSetter firstBox = BlockSetter.create(computeStart(1, 1),
				adjustForInset(1), computeEnd(1, 1),
				computeStart(23, 21), adjustForInset(8), computeEnd(23, 21));
		final BlockSetter secondBox = BlockSetter.create(computeStart(34, 1),
				adjustForInset(1), computeEnd(34, 1),
				computeStart(56, 21), adjustForInset(8), computeEnd(56, 21));
		final BlockSetter centerBox = BlockSetter.create(computeStart(22, 22), adjustForInset(13), computeEnd(22, 22),
				computeStart(35, 35), adjustForInset(17), computeEnd(35, 35));

		int seed = random.nextInt();

		// The two pieces get consecutive seeds: 7 and 8 if nextInt returned 7. The increment wraps
		// at Integer.MAX_VALUE.
		entities.add(new SeededPiece(direction, firstBox, seed++));
		entities.add(new SeededPiece(direction, secondBox, seed++));

		final ChunkGenerator c = new ChunkGenerator(direction, centerBox);

		entities.add(c);
	}
}
