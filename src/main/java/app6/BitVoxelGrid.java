/*
 * Stores a three-dimensional occupancy grid as one flat BitSet, with per-axis minimum and maximum
 * bounds kept beside the bits. Every voxel maps to a bit position through index, and isFilled,
 * setVoxel, setSpan and isClearSpan all use that layout. Because of it, the z-run of one (x, y)
 * column is a block of adjacent bits that BitSet range calls handle in one step. Bounds are
 * widened by setVoxel on request, copied from a source board, or computed afterwards in create.
 * create fills a new grid by walking three curve sources and testing pairs of values taken from
 * two boards, and rasterize walks the sample table in windows and passes each window to
 * InterpolationSearch.
 */
package app6;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.BitSet;

import ops.CombineOp;

import ai.memory.goal.ScanBoard;

import app4.SampleTable;
import app4.Axis2;

import app.geom.CurveFlattener;
import app.curve17.CurveSource;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class BitVoxelGrid extends ScanBoard {
  private static String[] labels;
  /**
   * One bit per voxel, laid out as index describes; the field is final and is set once in each
   * constructor.
   */
  private final BitSet    bits;
  /**
   * Through setVoxel the min fields only decrease and the max fields only increase; create and the
   * copy constructor assign them directly.
   */
  private        int      minX;
  private        int      minY;
  private        int      minZ;
  private        int      maxX;
  private        int      maxY;
  private        int      maxZ;

  public BitVoxelGrid(final int sizeX, final int sizeY, final int sizeZ) {
    // Bounds start inverted so that the first filled voxel sets them.
    this(sizeX, sizeY, sizeZ, sizeX, sizeY, sizeZ, 0, 0, 0);
  }

  public BitVoxelGrid(final int sizeX,
                      final int sizeY,
                      final int sizeZ,
                      final int loX,
                      final int loY,
                      final int loZ,
                      final int hiX,
                      final int hiY,
                      final int hiZ) {
    super(sizeX, sizeY, sizeZ);
    this.bits = new BitSet(sizeX * sizeY * sizeZ);
    this.minX = loX;
    this.minY = loY;
    this.minZ = loZ;
    this.maxX = hiX;
    this.maxY = hiY;
    this.maxZ = hiZ;
  }

  public BitVoxelGrid(final ScanBoard source) {
    super(source.sizeX, source.sizeY, source.sizeZ);
    // A BitVoxelGrid source shares this bit layout, so cloning its BitSet replaces the
    // voxel-by-voxel scan; any other board is read through isFilled.
    if (!(source instanceof BitVoxelGrid)) {
      this.bits = new BitSet(this.sizeX * this.sizeY * this.sizeZ);
      for (int i = 0x978 & ~0xd78; i < this.sizeX; i++) {
        for (int j = 0x952 & ~0x1952; j < this.sizeY; j++) {
          for (int k = ~0xeb0 & 0xea0; k < this.sizeZ; k++) {
            if (source.isFilled(i, j, k)) {
              this.bits.set(this.index(i, j, k));
            }
          }
        }
      }
    } else {
      this.bits = (BitSet) ((BitVoxelGrid) source).bits.clone();
    }
    // Bounds are taken from the source's minOf and maxOf rather than recomputed from the copied
    // voxels.
    this.minX = source.minOf(Axis2.X);
    this.minY = source.minOf(Axis2.Y);
    this.minZ = source.minOf(Axis2.Z);
    this.maxX = source.maxOf(Axis2.X);
    this.maxY = source.maxOf(Axis2.Y);
    this.maxZ = source.maxOf(Axis2.Z);
  }

  // x is the outermost and z the innermost dimension of the bit layout.
  public int index(final int x, final int y, final int z) {
    // With sizeY 4 and sizeZ 5, voxel (2, 3, 1) maps to (2*4+3)*5+1 = 56, and the next z in the
    // same column is bit 57.
    return (x * this.sizeY + y) * this.sizeZ + z;
  }

  @Override
  public boolean isFilled(final int x, final int y, final int z) {
    return this.bits.get(this.index(x, y, z));
  }

  @Override
  public void setVoxel(final int x,
                       final int y,
                       final int z,
                       final boolean updateBounds,
                       final boolean filled) {
    this.bits.set(this.index(x, y, z), filled);
    // Clearing a voxel never shrinks the bounds; only a fill with updateBounds widens them, and
    // each max is the coordinate plus a fixed offset.
    if (updateBounds && filled) {
      this.minX = Math.min(this.minX, x);
      this.minY = Math.min(this.minY, y);
      this.minZ = Math.min(this.minZ, z);
      this.maxX = Math.max(this.maxX, x + (0x3a0d & 0xd1));
      this.maxY = Math.max(this.maxY, y + (0x5240 ^ 0x5241));
      this.maxZ = Math.max(this.maxZ, z + (0x204a ^ 0x204b));
    }
  }

  @Override
  public boolean isEmpty() {
    return this.bits.isEmpty();
  }

  @Override
  public int minOf(final Axis2 axis) {
    return axis.select(this.minX, this.minY, this.minZ);
  }

  @Override
  public int maxOf(final Axis2 axis) {
    return axis.select(this.maxX, this.maxY, this.maxZ);
  }

  // True when every voxel of column (x, y) from fromZ up to, but not including, toZ is set.
  @Override
  public boolean isClearSpan(final int fromZ, final int toZ, final int x, final int y) {
    // A start or column outside the grid returns false instead of reading bits that belong to
    // another column.
    if (x < 0 || y < 0 || fromZ < 0) {
      return false;
    }
    if (x >= this.sizeX || y >= this.sizeY || toZ > this.sizeZ) {
      return false;
    }
    // nextClearBit finds the first unset bit at or after fromZ's position. With column base 20,
    // fromZ 1 and toZ 4, bits 21 to 23 are checked, and a clear bit at 24 still gives true.
    return this.bits.nextClearBit(this.index(x, y, fromZ)) >= this.index(x, y, toZ);
  }

  @Override
  public void setSpan(final int fromZ, final int toZ, final int x, final int y,
                      final boolean filled) {
    // BitSet.set fills from fromZ's position up to, but not including, toZ's. Nothing is
    // range-checked here, so fromZ to toZ must stay inside one column or a neighbouring column
    // changes.
    this.bits.set(this.index(x, y, fromZ), this.index(x, y, toZ), filled);
  }

  public static BitVoxelGrid create(final ScanBoard boardA,
                                    final ScanBoard boardB,
                                    final CurveSource axisA,
                                    final CurveSource axisB,
                                    final CurveSource axisC,
                                    final CombineOp op) {
    // Each dimension is a curve source's sample count minus a fixed offset.
    final BitVoxelGrid grid = new BitVoxelGrid(axisA.samples().size() - (0x1085 & 0x103),
        axisB.samples().size() - (0x6082 ^ 0x6083),
        axisC.samples().size() - (0xffffa082 ^ 0xffffa083));
    // Six running bounds: three slots start at Integer.MAX_VALUE and are lowered with Math.min,
    // and three start at Integer.MIN_VALUE and are raised with Math.max.
    final int[] bounds = new int[6];
    bounds[0x4b09 & ~0x4bd9] = Integer.MAX_VALUE;
    bounds[0x5fb & 0x3801] = Integer.MAX_VALUE;
    bounds[0x4041 ^ 0x4043] = Integer.MAX_VALUE;
    final int[] limit = bounds;
    bounds[0x643 & 0x100b] = Integer.MIN_VALUE;
    limit[0x706d & 0x816] = Integer.MIN_VALUE;
    limit[0x4217 & 0x2005] = Integer.MIN_VALUE;
    axisA.accepts((p, q, r) -> {
      // Lambdas can only read effectively final locals, so one-element boolean arrays carry the "a
      // voxel was set" flags out of the nested callbacks.
      final boolean[] flagB = new boolean[0x1007 ^ 0x1006];
      flagB[0x7031 & ~0x7031] = (~0x4b3a & 0x4b2a) != 0;
      final boolean[] accepted = flagB;
      final boolean acceptedB = axisB.accepts((s, t, u) -> {
        final boolean[] flagCs = new boolean[0xffff8920 ^ 0xffff8921];
        flagCs[~0x7145 & 0x3145] = (0x30d & ~0x430d) != 0;
        final boolean[] accepted2 = flagCs;
        final boolean acceptedC = axisC.accepts((v, w, x) -> {
          // Coordinates p, s and v index boardA, q, t and w index boardB, and r, u and x name the
          // grid voxel that is set when op.test accepts the two values.
          if (!op.test(boardA.valueAt(p, s, v), boardB.valueAt(q, t, w))) {
            return (0x208b & 0x1501) != 0;
          }
          grid.bits.set(grid.index(r, u, x));
          limit[2 & 0x114e] =
              Math.min(limit[0x100e & 0x61c2], x);
          limit[0x4615 & 0x3105] = Math
              .max(limit[0x1b00 ^ 0x1b05], x);
          // Flags this pass so that u is folded into the bounds only when at least one voxel in it
          // was set.
          accepted2[~0x1d63 & 0x1d61] = (0x480 ^ 0x481) != 0;
          return (0x208b & 0x1501) != 0;
        });
        if (accepted2[~0x12f2 & 0x10f2]) {
          limit[0xa01 & 0x6439] =
              Math.min(limit[0x21 & 0x7115], u);
          limit[0x4004 & 0x484] =
              Math.max(limit[0x281 ^ 0x285], u);
          accepted[~0x74c9 & 0x34c9] = (0x961 & 0x4097) != 0;
        }
        return acceptedC;
      });
      // Likewise r is folded in only when some inner pass set a voxel.
      if (accepted[0x4a61 & ~0x4a71]) {
        limit[~0x29df & 0x21db] = Math
            .min(limit[0x7142 & ~0x7173], r);
        limit[0x120 ^ 0x123] = Math
            .max(limit[0x268b & 0x5953], r);
      }
      return acceptedB;
    });
    // Bounds are copied out after all three walks, and each max gets a fixed offset added, as in
    // setVoxel.
    grid.minX = limit[0x4445 & ~0x4cc5];
    grid.minY = limit[0xffff80a2 ^ 0xffff80a3];
    grid.minZ = limit[0x5121 ^ 0x5123];
    grid.maxX = limit[0xc2 ^ 0xc1] + (0x811 & 0x1621);
    grid.maxY = limit[0x607 ^ 0x603] + (0x18a0 ^ 0x18a1);
    grid.maxZ = limit[0x105 & 0x6e1d] + (0xffff8a20 ^ 0xffff8a21);
    return grid;
  }

  @Override
  public void rasterize(final CurveSampler curve, final CurveFlattener flattener) {
    // A zero tolerance hands the grid and the curve to InterpolationSearch.wrap and skips the
    // windowed walk.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, curve);
      return;
    }
    int start = 0;
    final int count = CurveSampler.count();
    final double target = SampleTable.points[0];
    Profiler.mark();
    while (true) {
      double low = 0.0;
      int end;
      double value;
      // Outside ACTIVE, the window grows from start while the next sample is still below target,
      // the first table point, and low sits a thousandth of the tolerance below target.
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        low = target - InterpolationSearch.tolerance * 0.001;
        end = start;
        while (end < count - 1 && SampleTable.points[end + 1] < target) {
          end++;
        }
        value = target;
      } else {
        // In ACTIVE the window width is the tolerance converted by MathUtil.toInt. If that gives 3
        // and start is 4, end is 6, value is points[4] and low is points[6].
        end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (end < count) {
          low = SampleTable.points[end];
        }
      }
      final int last = end;
      boolean below = false;
      if (last < count) {
        // ALL keeps the value, CURRENT takes the lower one, other modes use the midpoint.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          // CURRENT keeps value and START swaps in low; every other mode averages the two, so 2.0
          // and 4.0 give 3.0.
          if (InterpolationSearch.mode == Mode.START) {
            value = low;
          } else {
            value = 0.5 * (low + value);
          }
        }
        // below holds only in PENDING when the window's first sample is under target, and then the
        // window is emitted as in ACTIVE.
        below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
        if (InterpolationSearch.phase == Phase.ACTIVE || below) {
          InterpolationSearch.wrap(curve, value, start, last);
        } else {
          // Otherwise the value goes to the current sampler with 0.0 instead of the window range.
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }
      // start moves past the window when it was emitted through curve, otherwise one sample on.
      if (InterpolationSearch.phase == Phase.ACTIVE || below) {
        start = last + 1;
      } else {
        start++;
      }
      // The loop ends once start passes the last sample index; in the ACTIVE example above, the
      // next start is 7.
      if (start > count - 1) {
        return;
      }
    }
  }
}
