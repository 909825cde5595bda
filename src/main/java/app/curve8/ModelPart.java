/*
 * Builds one node of a tree of textured boxes and draws it. Each part holds a pivot, three angles,
 * its boxes and its child parts. render pushes a segment on the SplinePath and applies this part's
 * translation and rotations to it. It then emits four vertices per box face through the Brush2,
 * recurses into the children and pops the segment, so every child is drawn relative to its parent.
 * Boxes take the texture offset, size and mirror flag current when addBox runs, so those setters
 * must come first. findSamples separately walks SampleTable in windows and feeds each window to
 * InterpolationSearch.
 */
package app.curve8;

import app.audio.resample.EntityModel;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectList;

import java.util.Iterator;
import java.util.Random;

import app.pathing.Axis;

import app.curve3.CurveFlattener;

import app.curve5.CurvePoint;

import app.sampling.SampleGroup;

import app.codec.SpanSolver;

import app.ai.goal.Plane;

import app.search2.SplinePath;

import app4.SampleTable;

import aac.spectrum.Cursor;

import app6.Cube;

import app.curve18.CurveSampler;
import app.curve18.DrawCall;

import app.math.InterpolationSearch;

import app.codec2.Brush2;

public class ModelPart {
   /**
    * Pivot in units that transform divides by 16 before translating; the alias fields below add to
    * it.
    */
   public float rotationPointX;
   public float rotationPointY;
   public float rotationPointZ;
   /**
    * Angles are handed to Axis.rotation; transform applies Z, then Y, then X, and skips any axis
    * whose summed angle is exactly zero.
    */
   public float rotateAngleX;
   public float rotateAngleY;
   public float rotateAngleZ;
   /**
    * Default mirror flag for the addBox overloads that take none, read when the box is added, so
    * changing it later leaves existing boxes as they are.
    */
   public boolean mirror;
   /**
    * When false, render draws neither this part nor any of its children.
    */
   public boolean visible;
   /**
    * Other names that models give the rotation point, the angles and the visibility. The part is
    * drawn at the sum of a coordinate's names and shown while both flags are set, so a model may
    * use whichever names it was written with.
    */
   public float posX, posY, posZ;
   public float pivotX, pivotY, pivotZ;
   public float x, y, z;
   /**
    * Adds only to the Z coordinate of the pivot.
    */
   public float rowCountZ;
   public float xRot, yRot, zRot;
   public float rotationX, rotationY, rotationZ;
   public float rotateX, rotateY, rotateZ;
   /** A turn about the Y axis, as the book's parts name it. */
   public float rotateAngle;
   public boolean showModel = true;
   /** Whether the model that owns the part holds something with it. */
   public boolean isHolding;
   /** A translation in whole units, added after the rotation point. */
   public float offsetX, offsetY, offsetZ;
   /** Values that models keep on their parts for their own use. */
   public float pivotOffset;
   public float scale = 1.0F;
   public float sign = 1.0F;
   /**
    * Boxes in insertion order; each Cube receives the texture size at the moment it is created.
    */
   private final ObjectList<Cube> cubes;
   private final ObjectList<ModelPart> children;
   /**
    * Starts at 64 by 32 until setTextureSize replaces it.
    */
   private float textureWidth;
   private float textureHeight;
   /**
    * Offset used by every addBox overload that takes no u and v, so it persists from one box to
    * the next.
    */
   private int textureU;
   private int textureV;
   private static String[] names;

   /**
    * accept runs before the size is taken from builder.capacity and builder.batchSize, so any box
    * added during accept is built with the default 64 by 32.
    */
   public ModelPart(CurveFlattener builder) {
      this.textureWidth = 64.0F;
      this.textureHeight = 32.0F;
      this.visible = true;
      this.cubes = new ObjectArrayList();
      this.children = new ObjectArrayList();
      builder.accept(this);
      this.setTextureSize(builder.capacity, builder.batchSize);
   }

   /**
    * Unlike the one-argument form, size and offset are set before accept runs.
    */
   public ModelPart(CurveFlattener builder, int textureOffsetU, int textureOffsetV) {
      this(builder.capacity, builder.batchSize, textureOffsetU, textureOffsetV);
      builder.accept(this);
   }

   /** A part of the given model, with the model's texture size. */
   public ModelPart(EntityModel<?> model) {
      this(model.textureWidth, model.textureHeight, 0, 0);
      model.accept(this);
   }

   public ModelPart(EntityModel<?> model, int textureOffsetU, int textureOffsetV) {
      this(model.textureWidth, model.textureHeight, textureOffsetU, textureOffsetV);
      model.accept(this);
   }

   /**
    * The 64 by 32 defaults are replaced at once by setTextureSize.
    */
   public ModelPart(int textureWidth, int textureHeight, int textureOffsetU, int textureOffsetV) {
      this.textureWidth = 64.0F;
      this.textureHeight = 32.0F;
      this.visible = true;
      this.cubes = new ObjectArrayList();
      this.children = new ObjectArrayList();
      this.setTextureSize(textureWidth, textureHeight);
      this.setTextureOffset(textureOffsetU, textureOffsetV);
   }

   /**
    * Sets no size or offset, so a copy keeps 64 by 32 and offset 0, 0.
    */
   private ModelPart() {
      this.textureWidth = 64.0F;
      this.textureHeight = 32.0F;
      this.visible = true;
      this.cubes = new ObjectArrayList();
      this.children = new ObjectArrayList();
   }

   /**
    * The copy starts with no boxes or children, so render draws nothing for it until some are
    * added.
    */
   public ModelPart copy() {
      ModelPart part = new ModelPart();
      part.copyFrom(this);
      return part;
   }

   /**
    * Copies only the pivot and angle fields with their aliases; offsets, flags, scale, texture
    * state, boxes and children stay as they were.
    */
   public void copyFrom(ModelPart other) {
      this.rotateAngleX = other.rotateAngleX;
      this.rotateAngleY = other.rotateAngleY;
      this.rotateAngleZ = other.rotateAngleZ;
      this.rotationPointX = other.rotationPointX;
      this.rotationPointY = other.rotationPointY;
      this.rotationPointZ = other.rotationPointZ;
      this.posX = other.posX; this.posY = other.posY; this.posZ = other.posZ;
      this.pivotX = other.pivotX; this.pivotY = other.pivotY; this.pivotZ = other.pivotZ;
      this.x = other.x; this.y = other.y; this.z = other.z; this.rowCountZ = other.rowCountZ;
      this.xRot = other.xRot; this.yRot = other.yRot; this.zRot = other.zRot;
      this.rotationX = other.rotationX; this.rotationY = other.rotationY; this.rotationZ = other.rotationZ;
      this.rotateX = other.rotateX; this.rotateY = other.rotateY; this.rotateZ = other.rotateZ;
      this.rotateAngle = other.rotateAngle;
   }

   /**
    * There is no duplicate check, so a part added twice is drawn twice on each render.
    */
   public void addChild(ModelPart child) {
      this.children.add(child);
   }

   public ModelPart setTextureOffset(int u, int v) {
      this.textureU = u;
      this.textureV = v;
      return this;
   }

   /**
    * Stores u and v as the current offset, so later boxes without their own offset reuse them.
    */
   public ModelPart addBox(String name, float x, float y, float z, int width, int height, int depth, float grow, int u, int v) {
      this.setTextureOffset(u, v);
      this.addBox(this.textureU, this.textureV, x, y, z, width, height, depth, grow, grow, grow, this.mirror, false);
      return this;
   }

   public ModelPart addBox(float x, float y, float z, float width, float height, float depth) {
      this.addBox(this.textureU, this.textureV, x, y, z, width, height, depth, 0.0F, 0.0F, 0.0F, this.mirror, false);
      return this;
   }

   public ModelPart addBox(float x, float y, float z, float width, float height, float depth, boolean mirrored) {
      this.addBox(this.textureU, this.textureV, x, y, z, width, height, depth, 0.0F, 0.0F, 0.0F, mirrored, false);
      return this;
   }

   public void addBox(float x, float y, float z, float width, float height, float depth, float grow) {
      this.addBox(this.textureU, this.textureV, x, y, z, width, height, depth, grow, grow, grow, this.mirror, false);
   }

   public void addBox(float x, float y, float z, float width, float height, float depth, float growX, float growY, float growZ) {
      this.addBox(this.textureU, this.textureV, x, y, z, width, height, depth, growX, growY, growZ, this.mirror, false);
   }

   public void addBox(float x, float y, float z, float width, float height, float depth, float grow, boolean mirrored) {
      this.addBox(this.textureU, this.textureV, x, y, z, width, height, depth, grow, grow, grow, mirrored, false);
   }

   /**
    * Every public addBox overload ends here; the Cube is built from the current textureWidth and
    * textureHeight.
    */
   private void addBox(int u, int v, float x, float y, float z, float width, float height, float depth, float growX, float growY, float growZ, boolean mirrored, boolean reserved) {
      this.cubes.add(new Cube(u, v, x, y, z, width, height, depth, growX, growY, growZ, mirrored, this.textureWidth, this.textureHeight));
   }

   /**
    * Sets only the rotationPoint fields; values left in posX, pivotX, x and the other aliases
    * still add to the drawn point.
    */
   public void setRotationPoint(float x, float y, float z) {
      this.rotationPointX = x;
      this.rotationPointY = y;
      this.rotationPointZ = z;
   }

   /**
    * Writes rotationPoint, not posX, posY or posZ.
    */
   public void setPos(float x, float y, float z) {
      this.setRotationPoint(x, y, z);
   }

   /**
    * Writes rotationPoint, not the pivot fields.
    */
   public void setPivot(float x, float y, float z) {
      this.setRotationPoint(x, y, z);
   }

   /** The rotation point and angles as drawn: each the sum of its names. */
   public float getPointX() {
      // For example, rotationPointX 2 and x 3, with the rest zero, give 5.
      return this.rotationPointX + this.posX + this.pivotX + this.x;
   }

   public float getPointY() {
      return this.rotationPointY + this.posY + this.pivotY + this.y;
   }

   public float getPointZ() {
      // Z also adds rowCountZ, which no other axis has.
      return this.rotationPointZ + this.posZ + this.pivotZ + this.z + this.rowCountZ;
   }

   public float getAngleX() {
      return this.rotateAngleX + this.xRot + this.rotationX + this.rotateX;
   }

   public float getAngleY() {
      // Y also adds rotateAngle.
      return this.rotateAngleY + this.yRot + this.rotationY + this.rotateY + this.rotateAngle;
   }

   public float getAngleZ() {
      return this.rotateAngleZ + this.zRot + this.rotationZ + this.rotateZ;
   }

   public ModelPart texOffs(int u, int v) {
      return this.setTextureOffset(u, v);
   }

   public ModelPart setTexOffs(int u, int v) {
      return this.setTextureOffset(u, v);
   }

   public ModelPart setTexOffset(int u, int v) {
      return this.setTextureOffset(u, v);
   }

   public ModelPart texOffset(int u, int v) {
      return this.setTextureOffset(u, v);
   }

   public ModelPart setTexSize(int width, int height) {
      return this.setTextureSize(width, height);
   }

   /** A box grown by the given amount on every side. */
   public ModelPart drawSection(float x, float y, float z, float width, float height, float depth, int grow) {
      this.addBox(x, y, z, width, height, depth, (float) grow);
      return this;
   }

   public ModelPart addBoxMirrored(float x, float y, float z, int width, int height, int depth, boolean mirrored) {
      return this.addBox(x, y, z, (float) width, (float) height, (float) depth, mirrored);
   }

   /** Moves and turns the matrix to this part, drawing nothing. */
   public void renderSimple(SplinePath path) {
      this.transform(path);
   }

   /** Moves the matrix to this part, as {@link #renderSimple} does. */
   public void render(SplinePath path) {
      renderSimple(path);
   }

   public void renderPart(SplinePath path, Brush2 brush, int light, int overlay, float red, float green, float blue, float alpha) {
      this.render(path, brush, light, overlay, red, green, blue, alpha);
   }

   public void render(SplinePath path, Brush2 brush, int light, int overlay) {
      // A white, fully opaque colour leaves the vertex colour unchanged.
      this.render(path, brush, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
   }

   public void render(SplinePath path, Brush2 brush, int light, int overlay, float red, float green, float blue, float alpha) {
      // A hidden or empty part pushes no segment and draws none of its children.
      if (this.visible && this.showModel && (!this.cubes.isEmpty() || !this.children.isEmpty())) {
         // The segment is pushed before transform so the translation and rotations reach only this
         // part and its children; it is removed below so siblings start from the parent's segment.
         path.extendSegment();
         this.transform(path);
         this.renderCubes(path.getLastSegment(), brush, light, overlay, red, green, blue, alpha);
         Iterator iterator = this.children.iterator();

         while (iterator.hasNext()) {
            ModelPart child = (ModelPart) iterator.next();
            child.render(path, brush, light, overlay, red, green, blue, alpha);
         }

         path.removeLastSegment();
      }
   }

   public void transform(SplinePath path) {
      // A pivot of (8, 24, 0) with zero offsets translates by (0.5, 1.5, 0); the offsets are added
      // after the division, unscaled.
      path.addPoint(this.getPointX() / 16.0F + this.offsetX, this.getPointY() / 16.0F + this.offsetY,
         this.getPointZ() / 16.0F + this.offsetZ);
      if (this.getAngleZ() != 0.0F) {
         path.addNode(Axis.Z.rotation(this.getAngleZ()));
      }

      if (this.getAngleY() != 0.0F) {
         path.addNode(Axis.Y.rotation(this.getAngleY()));
      }

      if (this.getAngleX() != 0.0F) {
         path.addNode(Axis.X.rotation(this.getAngleX()));
      }
   }

   private void renderCubes(SpanSolver segment, Brush2 brush, int light, int overlay, float red, float green, float blue, float alpha) {
      // Positions go through the segment's DrawCall, while normals go through its Cursor.
      DrawCall drawCall = segment.getInterval();
      Cursor cursor = segment.getCursor();
      Iterator iterator = this.cubes.iterator();

      while (iterator.hasNext()) {
         Cube cube = (Cube) iterator.next();
         SampleGroup[] faces = Cube.getFaces(cube);
         int length = faces.length;

         for (int faceIndex = 0; faceIndex < length; ++faceIndex) {
            SampleGroup face = faces[faceIndex];
            // The face normal is turned by the segment's cursor so lighting follows this part's
            // rotation.
            Axis normal = face.origin.copy();
            normal.apply(cursor);
            float normalX = normal.getX();
            float normalY = normal.getY();
            float normalZ = normal.getZ();

            // Every face contributes exactly four vertices, one quad.
            for (int vertexIndex = 0; vertexIndex < 4; ++vertexIndex) {
               CurvePoint point = face.curvePoints[vertexIndex];
               // Vertex positions are divided by 16, matching the scale transform applies to the
               // pivot.
               float x = point.position.getX() / 16.0F;
               float y = point.position.getY() / 16.0F;
               float z = point.position.getZ() / 16.0F;
               Plane plane = new Plane(x, y, z, 1.0F);
               plane.setDrawCall(drawCall);
               brush.addPlaneVertex(plane.getX(), plane.getY(), plane.getZ(), red, green, blue, alpha, point.u, point.v, overlay, light, normalX, normalY, normalZ);
            }
         }
      }
   }

   /**
    * Affects only boxes added afterwards; existing Cubes keep the size passed when they were
    * built.
    */
   public ModelPart setTextureSize(int width, int height) {
      this.textureWidth = (float) width;
      this.textureHeight = (float) height;
      return this;
   }

   public Cube getRandomCube(Random random) {
      // Random.nextInt(0) throws IllegalArgumentException, so calling this on a part with no boxes
      // fails.
      return this.cubes.get(random.nextInt(this.cubes.size()));
   }

   public void findSamples(CurveSampler sampler, app.geom.CurveFlattener context) {
      // A tolerance of exactly zero hands the whole part to wrap and skips the windowed walk.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      // Reads points[0] unconditionally, so the table must hold at least one sample.
      double first = SampleTable.points[0];
      Profiler.mark();

      // walks the sample table window by window until the start index passes the last sample
      while (true) {
         double next = 0.0;
         double value;
         int end;
         // Outside ACTIVE, end grows while the following sample is below first and stops at the
         // first one that is not; next sits just below first, by tolerance times 0.001.
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            next = first - InterpolationSearch.tolerance * 0.001;
            end = start;
            while (end < count - 1 && SampleTable.points[end + 1] < first) {
               end++;
            }
            value = first;
         } else {
            // In ACTIVE the window spans toInt(tolerance) samples: start 0 with tolerance 4 gives
            // end 3, value points[0] and next points[3].
            end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            if (end < count) {
               next = SampleTable.points[end];
            }
         }

         boolean advance = false;
         // A window that runs past the last sample makes no wrap call, but the start index still
         // advances.
         if (end < count) {
            // CURRENT keeps value, START takes next, and any other mode takes the midpoint: value
            // 2 with next 6 gives 4.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode == Mode.START) {
                  value = next;
               } else {
                  value = 0.5 * (next + value);
               }
            }

            // advance is set only in PENDING, and only while the start sample is below first.
            advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         int nextStart;
         // A consumed window jumps past its end, so end 3 gives a next start of 4; otherwise the
         // walk moves one sample on.
         if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
            nextStart = end + 1;
         } else {
            nextStart = start + 1;
         }

         start = nextStart;
         // With a single sample, count minus 1 is 0, so the loop returns after its first pass.
         if (nextStart > count - 1) {
            return;
         }
      }
   }
}
