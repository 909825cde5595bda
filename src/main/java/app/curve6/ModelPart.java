package app.curve6;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.List;

import app.pathing.PackedVec3i;

import app.curve3.NodeVisitor;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;

import app6.Visitable;
import app.geometry2.Handler;

import app.curve18.DataStream;
import app.curve18.Vec3;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ModelPart implements Handler {

  private static String[] tags;

  public float offsetX;
  public float offsetY;
  public float offsetZ;

  public double originX;
  public double originY;
  public double originZ;
  public float expansion;
  public List<PackedVec3i> vertices;

  public ModelPart() {
  }

  public ModelPart(final double originX, final double originY, final double originZ, final float expansion, final List<PackedVec3i> vertices, final Vec3 offset) {
    this.originX = originX;
    this.originY = originY;
    this.originZ = originZ;
    this.expansion = expansion;
    // Guava copies the caller's list here, so later changes to the argument do not reach this
    // part.
    this.vertices = Lists.newArrayList(vertices);
    if (offset != null) {
      this.offsetX = (float) offset.x;
      this.offsetY = (float) offset.y;
      this.offsetZ = (float) offset.z;
    }
  }

  // Serialization methods
  @Override
  public void write(DataStream in) throws IOException {
    // Field order must match flush exactly: origin, expansion, vertex count, vertex bytes, then
    // offset.
    this.originX = in.readFloat();
    this.originY = in.readFloat();
    this.originZ = in.readFloat();
    this.expansion = in.readFloat();
    // A negative count is rejected before anything is allocated or read.
    int count = in.readInt();
    if (count < 0) {
      throw new IOException("Negative vertex count: " + count);
    }
    this.vertices = Lists.newArrayList();
    int baseX = MathHelper.floor(this.originX);
    int baseY = MathHelper.floor(this.originY);
    int baseZ = MathHelper.floor(this.originZ);
    int index = 0;
    while (true) {
      if (index >= count) {
        this.offsetX = in.readFloat();
        this.offsetY = in.readFloat();
        this.offsetZ = in.readFloat();
        return;
      }
      // Vertices are stored as byte offsets from the floored origin
      int x = in.readByte() + baseX;
      int y = in.readByte() + baseY;
      int z = in.readByte() + baseZ;
      this.vertices.add(new PackedVec3i(x, y, z));

      ++index;
    }
  }

  @Override
  public void flush(DataStream out) throws IOException {
    // The origin is narrowed to float here, so a round trip can change it. The floor used for the
    // deltas is taken from the double value.
    out.writeFloat((float) this.originX);
    out.writeFloat((float) this.originY);
    out.writeFloat((float) this.originZ);
    out.writeFloat(this.expansion);
    out.writeInt(this.vertices.size());
    int baseX = MathHelper.floor(this.originX);
    int baseY = MathHelper.floor(this.originY);
    int baseZ = MathHelper.floor(this.originZ);
    for (PackedVec3i vertex : this.vertices) {
      int dx = vertex.getX() - baseX;
      int dy = vertex.getY() - baseY;
      int dz = vertex.getZ() - baseZ;
      // Only byte-sized deltas survive, so every vertex must sit within byte range of the floored
      // origin.
      out.writeByte(dx);
      out.writeByte(dy);
      out.writeByte(dz);
    }
    out.writeFloat(this.offsetX);
    out.writeFloat(this.offsetY);
    out.writeFloat(this.offsetZ);
  }

  // Visitor dispatch
  public void acceptVisitor(NodeVisitor visitor) {
    visitor.visit(this);
  }

  public float getOffsetX() {
    return this.offsetX;
  }

  public float getOffsetY() {
    return this.offsetY;
  }

  public float getOffsetZ() {
    return this.offsetZ;
  }

  public double getOriginX() {
    return this.originX;
  }

  public double getOriginY() {
    return this.originY;
  }

  public double getOriginZ() {
    return this.originZ;
  }

  public float getExpansion() {
    return this.expansion;
  }

  public List<PackedVec3i> getVertices() {
    return this.vertices;
  }

  @Override
  public void accept(final Visitable visitor) {
    this.acceptVisitor((NodeVisitor) visitor);
  }

  public void interpolate(final CurveSampler sampler, final CurveFlattener flattener) {
    // Without a tolerance the whole part is handed over at once
    if (InterpolationSearch.tolerance == 0.0D) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }

    int start = 0;
    int count = CurveSampler.count();
    double first = SampleTable.points[0];
    Profiler.mark();
    while (true) {
      double bound = 0.0D;
      int i;
      double value;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // The lower bound sits tolerance * 0.001 below the first sample. For example, a tolerance
        // of 5 gives first - 0.005.
        bound = first - InterpolationSearch.tolerance * 0.001D;

        // This empty-bodied loop stops at the first index whose next sample is not below first, or at
        // the last index.
        for (i = start; i < count - 1 && SampleTable.points[i + 1] < first; ++i);

        value = first;
      }
      else {
        i = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        // If i is past the end, bound stays 0 and no sampling happens below.
        if (i < count) {
          bound = SampleTable.points[i];
        }
      }

      boolean carried = false;
      if (i < count) {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            value = 0.5D * (bound + value);
          }
          else {
            value = bound;
          }
        }

        carried = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || carried) {
          InterpolationSearch.wrap(sampler, value, start, i);
        }
        else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
        }
      }

      // Move past the consumed range; otherwise one sample on
      if (InterpolationSearch.phase == Phase.ACTIVE || carried) {
        start = i + 1;
      }
      else {
        ++start;
      }

      // The method returns once start passes the last sample index.
      if (start > count - 1) {
        return;
      }
    }
  }
}
