/*
 * Builds a single feature configuration that lays out every block state in a grid, with a solid
 * floor under it. The tile list comes from all states of each entry in JsonHelper.items, and the
 * grid size is derived from the list length once, at class load. populate visits the 16 by 16
 * columns of one chunk and asks tileAt for the state at each column. buildSurface walks
 * SampleTable points in passes, and the static fields of InterpolationSearch (tolerance, phase and
 * mode) decide each pass.
 */
package app.curve14;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.mojang.serialization.Codec;
import com.mojang.serialization.Decoder;
import com.mojang.serialization.Encoder;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import options.ResampleOptions;

import registry.JsonHelper;

import aac.spectrum.RandomSource;

import app.curve7.World2;

import app.geometry.Blocks;

import app.curve10.MutableBlockPos;

import app.codec.NoiseGenerator;
import level.access.BlockSink;

import app.codec2.FeatureConfig;

import app.curve15.Kind;

import app4.SampleTable;
import app4.BlockMaterial;
import app4.MathHelper;
import app.render2.SpatialIndex;

import math.array.BlockStateArray;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app6.RenderContext;
import stamps.TimeStamp;
import app6.ChunkAccess;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class TileGrid extends FeatureConfig {
	/**
	 * Single shared instance: the codec decodes to it and encodes nothing, and withSeed hands it
	 * back unchanged.
	 */
	public static final TileGrid instance = new TileGrid();

	public static final Codec<TileGrid> codec = MapCodec
			.of(Encoder.empty(), Decoder.unit(() -> instance))
			.stable().codec();

	/**
	 * States are kept in iteration order, so a state's position in this list fixes its place in
	 * the grid.
	 */
	private static final List<BlockState> tiles = StreamSupport.stream(JsonHelper.items.spliterator(), false)
			.flatMap(b -> b.getStateDefinition().getAll().stream())
			.collect(Collectors.toList());

	/**
	 * A near-square layout: 10 states give columns ceil(3.16) = 4 and rows ceil(2.5) = 3.
	 */
	private static final int columns = MathHelper.ceil(MathHelper.sqrt(tiles.size()));
	private static final int rows = MathHelper.ceil((float) tiles.size() / columns);

	public static final BlockState emptyTile = Blocks.EMPTY.defaultState();
	public static final BlockState defaultTile = Blocks.SOLID.defaultState();

	private TileGrid() {
		super(new TimeStamp(BlockMaterial.DEFAULT), new ResampleOptions(false));
	}

	@Override
	public Codec<? extends FeatureConfig> getCodec() {
		return codec;
	}

	@Override
	public FeatureConfig withSeed(long seed) {
		return this;
	}

	@Override
	public void decorate(BlockSink sink, ChunkAccess chunk) {

	}

	@Override
	public void generate(long seed, NoiseGenerator generator,
						 ChunkAccess chunk, RandomSource random) {

	}

	@Override
	public void populate(BlockSink sink, World2 world) {
		MutableBlockPos pos = new MutableBlockPos();

		// The sink's width and height act as chunk coordinates, and the shift by 4 makes block
		// coordinates: baseX 2 with x 5 gives 37.
		int baseX = sink.getWidth();
		int baseZ = sink.getHeight();

		for (int x = 0; x < 16; x++)
			for (int z = 0; z < 16; z++) {
				int chunkX = (baseX << 4) + x;
				int chunkZ = (baseZ << 4) + z;

				// Every column gets the default tile at height 60, whether or not a tile lands
				// above it.
				sink.setBlock(pos.set(chunkX, 60, chunkZ), defaultTile, 2);

				BlockState tile = tileAt(chunkX, chunkZ);
				if (tile != null)
					sink.setBlock(pos.set(chunkX, 70, chunkZ), tile, 2);
			}
	}

	@Override
	public void postProcess(RenderContext context, World2 world, ChunkAccess chunk) {

	}

	@Override
	public int getSize(int x, int z, Kind type) {
		return 0;
	}

	@Override
	public SpatialIndex createSection(int sectionX, int sectionZ) {
		return new BlockStateArray(new BlockState[0]);
	}

	/**
	 * Only cells where x and y are both positive and odd get a registry state. Halving gives the
	 * cell, so x 3, y 5 gives col 1, row 2 and index col times columns plus row. Even or
	 * non-positive coordinates, and indexes past the list, return emptyTile, which leaves
	 * one-block gaps between tiles.
	 */
	public static BlockState tileAt(int x, int y) {
		BlockState tile = emptyTile;

		if (x > 0 && y > 0 && x % 2 != 0 && y % 2 != 0) {
			int col = x / 2;
			int row = y / 2;

			if (col <= columns && row < columns) {
				int index = MathHelper.toIndex(col * columns + row);
				if (index < tiles.size())
					tile = tiles.get(index);
			}
		}

		return tile;
	}

	@Override
	public void buildSurface(CurveSampler random,
							 CurveFlattener curve) {
		// without a tolerance the default handling takes over
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, random);
			return;
		}

		// start marks the first sample of the current pass, and target stays the first table point
		// throughout.
		int start = 0;
		int count = CurveSampler.count();
		double target = SampleTable.points[0];

		Profiler.mark();

		while (true) {
			double previous = 0.0;
			int index;
			double value;
			int end;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE, previous sits tolerance thousandths below target: tolerance 5
				// and target 2.0 give 1.995.
				previous = target - InterpolationSearch.tolerance * 0.001;
				index = start;
				// advance to the last sample that is still below the target
				while (index < count - 1 && SampleTable.points[index + 1] < target)
					index++;
				value = target;
				end = index;
			} else {
				// In ACTIVE the range covers floor(tolerance) samples from start: tolerance 3.7
				// and start 4 give end 6.
				index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				end = index;
				if (index < count)
					previous = SampleTable.points[index];
			}

			boolean advance = false;
			// A range ending past the last sample is not handed to wrap. CURRENT keeps value,
			// START takes previous, and any other mode averages them: 1.0 and 3.0 give 2.0.
			if (end < count) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START)
						value = 0.5 * (previous + value);
					else
						value = previous;
				}

				// In PENDING, a start sample below target makes the range be handled as in ACTIVE.
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;

				if (InterpolationSearch.phase == Phase.ACTIVE || advance)
					InterpolationSearch.wrap(random, value, start, end);
				else
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
			}

			// the next pass starts behind the handled range, or one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || advance)
				start = end + 1;
			else
				start++;

			// The loop ends once start moves past the last sample index.
			if (start > count - 1)
				return;
		}
	}
}
