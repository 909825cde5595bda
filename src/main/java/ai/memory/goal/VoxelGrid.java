/*
 * Holds an abstract box of boolean cells, sized sizeX by sizeY by sizeZ, and turns it into
 * geometry for several sinks. Subclasses store the cells through isSolid, setVoxel and the two
 * bound methods, and every other method reads cells through them. isSolidAt treats any coordinate
 * outside the box as empty, and the scans below rely on this. The emit methods pass corner edges
 * or merged boxes to a Sink, and fillAll passes the two ends of each solid run along each axis to
 * a SpanSink. search steps through the points in SampleTable and hands index ranges and targets to
 * InterpolationSearch.
 */
package ai.memory.goal;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import orient.Direction;

import app2.Direction4;

import app.curve12.SpanSink;

import app.geom.CurveFlattener;
import app4.Axis2;

import app.curve18.CurveSampler;
import app3.Side;

import app6.BitVoxelGrid;

import app.math.InterpolationSearch;

import app4.SampleTable;

import sinks.Sink;

public abstract class VoxelGrid
{
	/**
	 * Cached once, because values() builds a new array on each call.
	 */
	private static final Axis2[] AXES = Axis2.values();

	public final int sizeX, sizeY, sizeZ;

	/**
	 * The sizes are stored as given and are not checked, so a size of zero or less makes every
	 * scan below empty.
	 */
	public VoxelGrid(int sizeX, int sizeY, int sizeZ)
	{
			// Assign fields
			this.sizeX = sizeX;
			this.sizeY = sizeY;
			this.sizeZ = sizeZ;
	}

	/**
	 * Maps the point through dir, then does a bounds-checked read, so it is safe to call one cell
	 * beyond any face.
	 */
	public boolean solidAt(Direction dir, int x, int y, int z)
	{
		return this.isSolidAt(
				dir.coordinate(x, y, z, Axis2.X),
				dir.coordinate(x, y, z, Axis2.Y),
				dir.coordinate(x, y, z, Axis2.Z));
	}

	public boolean isSolidAt(int x, int y, int z)
	{
		if (x < 0 || y < 0 || z < 0)
			return false;
		if (x >= this.sizeX || y >= this.sizeY || z >= this.sizeZ)
			return false;
		return this.isSolid(x, y, z);
	}

	/**
	 * Unlike solidAt, this skips the bounds check, so callers must keep the mapped point inside
	 * the grid.
	 */
	public boolean solidFor(Direction dir, int x, int y, int z)
	{
		return this.isSolid(
				dir.coordinate(x, y, z, Axis2.X),
				dir.coordinate(x, y, z, Axis2.Y),
				dir.coordinate(x, y, z, Axis2.Z));
	}

	public abstract boolean isSolid(int x, int y, int z);

	public abstract void setVoxel(int x, int y, int z, boolean solid,
			boolean allow);

	/**
	 * True when, on any axis, the subclass's lower bound is not below its upper bound.
	 */
	public boolean hasEmptyAxis()
	{
		for (Axis2 axis : VoxelGrid.AXES)
			if (this.minBound(axis) >= this.maxBound(axis))
				return true;
		return false;
	}

	public abstract int minBound(Axis2 axis);

	public abstract int maxBound(Axis2 axis);

	/**
	 * Scans down the column from its top cell and returns one past the highest solid cell. It
	 * returns 0 for a column outside the grid or with no solid cell; for example, a column of size
	 * 5 with cells 1 and 3 solid gives 4.
	 */
	public int findEdge(Axis2 axis, int x, int y)
	{
		if (x < 0 || y < 0)
			return 0;

		Axis2 axisA = Direction.FORWARD.mapAxis(axis), axisB = Direction.BACKWARD.mapAxis(axis);
		if (x >= this.sizeAlong(axisA) || y >= this.sizeAlong(axisB))
			return 0;

		int start = this.sizeAlong(axis);
		Direction dir = Direction.forAxes(Axis2.X, axis);

		start--;
		while (start >= 0 && !this.solidFor(dir, start, x, y))
			start--;

		return start + 1;
	}

	public int sizeAlong(Axis2 axis)
	{
		return axis.select(this.sizeX, this.sizeY, this.sizeZ);
	}

	public int getSizeX()
	{
		return this.sizeAlong(Axis2.X);
	}

	public int getSizeY()
	{
		return this.sizeAlong(Axis2.Y);
	}

	public int getSizeZ()
	{
		return this.sizeAlong(Axis2.Z);
	}

	public void emitAll(Sink out, boolean obscure)
	{
		this.emitDirection(out, Direction.NONE, obscure);
		this.emitDirection(out, Direction.FORWARD, obscure);
		this.emitDirection(out, Direction.BACKWARD, obscure);
	}

	/**
	 * Visits every corner line of the mapped grid, which is why the loops run up to and including
	 * each size. The four cells around a line are read with solidAt, so the cells past an edge
	 * count as empty.
	 */
	private void emitDirection(Sink out, Direction dir, boolean obscure)
	{
		Direction otherDir = dir.reverse();
		int sizeX = this.sizeAlong(otherDir.mapAxis(Axis2.X));
		int sizeY = this.sizeAlong(otherDir.mapAxis(Axis2.Y));
		int sizeZ = this.sizeAlong(otherDir.mapAxis(Axis2.Z));
		for (int x = 0; x <= sizeX; x++)
		{
			for (int y = 0; y <= sizeY; y++)
			{
				int runStart = -1;
				for (int z = 0; z <= sizeZ; z++)
				{
					// Count the solid cells around this corner and the parity of their positions
					int solidCount = 0, parity = 0;
					for (int dx = 0; dx <= 1; dx++)
					{
						for (int dy = 0; dy <= 1; dy++)
						{
							if (this.solidAt(otherDir, x + dx - 1, y + dy - 1, z))
							{
								solidCount++;
								// Two diagonal cells have the same dx^dy, so their parity is 0,
								// while two side-by-side cells give 1.
								parity ^= dx ^ dy;
							}
						}
					}

					// An edge lies here unless the cells split evenly along a flat face
					boolean edge = solidCount == 1 || solidCount == 3
							|| solidCount == 2 && (parity & 1) == 0;
					// When obscure is set, edge steps are merged into runs. The last z lies one
					// past the grid and never has an edge there, so it always closes an open run.
					if (edge)
					{
						if (!obscure)
						{
							out.addEdge(otherDir.coordinate(x, y, z, Axis2.X),
									otherDir.coordinate(x, y, z, Axis2.Y),
									otherDir.coordinate(x, y, z, Axis2.Z),
									otherDir.coordinate(x, y, z + 1, Axis2.X),
									otherDir.coordinate(x, y, z + 1, Axis2.Y),
									otherDir.coordinate(x, y, z + 1, Axis2.Z));
						}
						else if (runStart == -1)
							runStart = z;
					}
					else if (runStart != -1)
					{
						out.addEdge(otherDir.coordinate(x, y, runStart, Axis2.X),
								otherDir.coordinate(x, y, runStart, Axis2.Y),
								otherDir.coordinate(x, y, runStart, Axis2.Z),
								otherDir.coordinate(x, y, z, Axis2.X),
								otherDir.coordinate(x, y, z, Axis2.Y),
								otherDir.coordinate(x, y, z, Axis2.Z));
						runStart = -1;
					}
				}
			}
		}
	}

	/**
	 * Checks cells start to end-1 of column (x, y) with bounds, so any part outside the grid fails
	 * the test; an empty range passes.
	 */
	public boolean isRunSolid(int start, int end, int x, int y)
	{
		for (int z = start; z < end; z++)
			if (!this.isSolidAt(x, y, z))
				return false;
		return true;
	}

	public void fillRun(int start, int end, int x, int y, boolean allow)
	{
		for (int z = start; z < end; z++)
			this.setVoxel(x, y, z, false, allow);
	}

	/**
	 * Despite its parameters, it runs isRunSolid over columns start to end-1 in row c, with a to b
	 * as the z range; emitFaces relies on this order.
	 */
	public boolean isSliceSolid(int start, int end, int a, int b, int c)
	{
		for (int z = start; z < end; z++)
			if (!this.isRunSolid(a, b, z, c))
				return false;
		return true;
	}

	public void emitFaces(Sink out, boolean obscure)
	{
		// Work on a copy so merged runs can be cleared as they are consumed
		VoxelGrid grid = new BitVoxelGrid(ScanBoard.of(this));
		for (int x = 0; x <= this.sizeX; x++)
		{
			for (int y = 0; y <= this.sizeY; y++)
			{
				int start = -1;
				for (int z = 0; z <= this.sizeZ; z++)
				{
					// The z loop reaches one past the grid, where isSolidAt is false, so a run
					// that reaches the top is still closed.
					if (grid.isSolidAt(x, y, z))
					{
						if (!obscure)
							out.addEdge(x, y, z, x + 1, y + 1, z + 1);
						else if (start == -1)
							start = z;
						continue;
					}
					if (start == -1)
						continue;

					// Grow the run into the largest box along x, then y
					int minX = x, maxX = x, minY = y, maxY = y;
					// Cleared cells read as empty, so no later step in the scan can pick them up
					// again.
					grid.fillRun(start, z, x, y, false);
					// The box keeps the run's z span and grows one column at a time. If the run
					// covers z 2 to 4 at (3, 4) and column (2, 4) is also solid over that span,
					// minX becomes 2.
					while (grid.isRunSolid(start, z, minX - 1, minY))
					{
						grid.fillRun(start, z, minX - 1, minY, false);
						minX--;
					}
					while (grid.isRunSolid(start, z, maxX + 1, minY))
					{
						grid.fillRun(start, z, maxX + 1, minY, false);
						maxX++;
					}
					// The y growth needs the whole x span, minX to maxX, to be solid in the next
					// row.
					while (grid.isSliceSolid(minX, maxX + 1, start, z, minY - 1))
					{
						for (int column = minX; column <= maxX; column++)
							grid.fillRun(start, z, column, minY - 1, false);
						minY--;
					}
					while (grid.isSliceSolid(minX, maxX + 1, start, z, maxY + 1))
					{
						for (int column = minX; column <= maxX; column++)
							grid.fillRun(start, z, column, maxY + 1, false);
						maxY++;
					}

					out.addEdge(minX, minY, start, maxX + 1, maxY + 1, z);
					start = -1;
				}
			}
		}
	}

	public void fillAll(SpanSink out)
	{
		this.fillDirection(out, Direction.NONE);
		this.fillDirection(out, Direction.FORWARD);
		this.fillDirection(out, Direction.BACKWARD);
	}

	/**
	 * Walks each column along the mapped axis and reports both ends of each solid run. For
	 * example, with sizeZ 4 and cells 1 and 2 solid, z 1 reports the lower face at 1 and z 3
	 * reports the upper face at 2.
	 */
	private void fillDirection(SpanSink out, Direction dir)
	{
		Direction otherDir = dir.reverse();
		Axis2 axis = otherDir.mapAxis(Axis2.Z);
		int sizeX = this.sizeAlong(otherDir.mapAxis(Axis2.X));
		int sizeY = this.sizeAlong(otherDir.mapAxis(Axis2.Y));
		int sizeZ = this.sizeAlong(axis);
		app2.Direction reverse = app2.Direction.getFacingFromAxis(Side.LOWER, axis);
		app2.Direction forward = app2.Direction.getFacingFromAxis(Side.UPPER, axis);
		for (int x = 0; x < sizeX; x++)
		{
			for (int y = 0; y < sizeY; y++)
			{
				boolean isSolid0, isSolid1;
				isSolid0 = false;
				for (int z = 0; z <= sizeZ; z++)
				{
					// Forcing false at sizeZ closes a run that reaches the last cell.
					isSolid1 = z != sizeZ && this.solidFor(otherDir, x, y, z);
					if (!isSolid0 && isSolid1)
						out.fillSpan(reverse, otherDir.coordinate(x, y, z, Axis2.X),
								otherDir.coordinate(x, y, z, Axis2.Y),
								otherDir.coordinate(x, y, z, Axis2.Z));
					if (isSolid0 && !isSolid1)
						out.fillSpan(forward, otherDir.coordinate(x, y, z - 1, Axis2.X),
								otherDir.coordinate(x, y, z - 1, Axis2.Y), otherDir.coordinate(x, y, z - 1, Axis2.Z));
					isSolid0 = isSolid1;
				}
			}
		}
	}

	public void search(CurveSampler path, CurveFlattener flattener)
	{
		// A tolerance of zero hands the whole job to InterpolationSearch in one call.
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, path);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		do
		{
			double last = 0.0, target;
			int end;
			boolean advance;
			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				// Outside ACTIVE, the range runs from start up to the last point below first, and
				// the target is first itself.
				last = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < first)
					end++;
				target = first;
			}
			else
			{
				// In ACTIVE, the range holds round(tolerance) points; with a tolerance rounding to
				// 3 and start 0, end is 2 and the next start is 3.
				end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
				target = SampleTable.points[start];
				if (end < count)
					last = SampleTable.points[end];
			}

			// A range that runs past the samples makes no call, and start just moves on by one.
			if (end >= count)
				advance = false;
			else
			{
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					if (InterpolationSearch.mode == Mode.START)
						target = last;
					else
						target = 0.5 * (last + target);
				}
				// PENDING ranges are passed on whole only while the start point lies below first.
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance)
					InterpolationSearch.wrap(path, target, start, end);
				else
					InterpolationSearch.wrap(CurveSampler.current(), target, 0.0);
			}

			if (InterpolationSearch.phase == Phase.ACTIVE || advance)
				start = end + 1;
			else
				start++;
		}
		while (start <= count - 1);
	}
}
