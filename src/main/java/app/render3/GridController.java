/*
 * Keeps one 16-unit cubic cell at a movable origin, with its bounding box, lane positions 16 units
 * out along each Direction4, one vertex buffer per Direction, dirty and redraw flags, and at most
 * one Tracker and one PathRequest. setPosition moves the cell and calls resetState only when the
 * coordinates actually change. The plan methods clear both pending tasks and then hand a new
 * Tracker to an engine or its builder. isInRange combines camera distance, a settings check and
 * chunk presence at the lanes. followRoute walks SampleTable.points in windows steered by the
 * static tolerance, phase and mode of InterpolationSearch.
 */
package app.render3;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import app2.Direction;

import app.pathing.PackedVec3i;

import curve.VertexBuffer;

import app.curve3.BlockEntityBase;

import app.curve.fit.Context;

import app.curve4.Align;

import app.curve7.TileRegion;

import app.curve8.Camera;

import app.curve10.MutableBlockPos;

import app2.Direction4;
import app.codec.Engine;

import app.path.Selection;
import app.path.Clock;

import app4.SampleTable;

import app.geom.BoundingBox;
import app.geom.CurveFlattener;
import app.geom.PathRequest;

import app.curve18.CurveSampler;
import app.curve18.CurveSolver;

import app.math.InterpolationSearch;

import app.render4.BufferSource;

import app.curve20.Tracker;
import app.curve20.ClientState;

import app.codec2.PrioritizedTask;

public class GridController {
   /**
    * Starts as Selection.INSTANCE and resetState sets it back to that; addHandle reads it through
    * getState.
    */
   public final AtomicReference<Selection> state;
   private Tracker tracker;
   private PathRequest pathRequest;
   public final Engine engine;
   /**
    * Holds the set last passed to updateObservers, so the next call can work out what was added
    * and what was removed.
    */
   private final Set<BlockEntityBase> observers;
   private final Map<Direction, VertexBuffer> handles;
   public BoundingBox bounds;
   /**
    * Starts at -1; selectIndex reports true only when the stored value changes.
    */
   private int selectedIndex;
   /**
    * Starts true and is set true again by resetState and updateRedraw; only clearFlags sets it
    * false.
    */
   private boolean dirty;
   private final MutableBlockPos origin;
   /**
    * Six slots indexed by ordinal; setPosition places one per Direction4 value.
    */
   private final MutableBlockPos[] lanes;
   private boolean redraw;
   private static String[] tempLabels;

   public GridController(Engine engine) {
      this.state = new AtomicReference<Selection>(Selection.INSTANCE);
      this.observers = Sets.newHashSet();
      // Builds one VertexBuffer with CurveSolver.ALL_SEGMENTS for each Direction value; dispose
      // closes every one of them.
      this.handles = Direction.all().stream().collect(Collectors.toMap(type -> type, type -> {
         return new VertexBuffer(CurveSolver.ALL_SEGMENTS);
      }));
      this.selectedIndex = -1;
      this.dirty = true;
      // The origin starts at (-1,-1,-1), and bounds stays null until setPosition first changes it,
      // so distanceSquaredToTarget needs setPosition to have run.
      this.origin = new MutableBlockPos(-1, -1, -1);
      this.lanes = Clock.make(new MutableBlockPos[6], array -> {
         for(int index = 0; index < array.length; ++index) {
            array[index] = new MutableBlockPos();
         }

      });
      this.engine = engine;
   }

   private boolean canPlace(PackedVec3i pos) {
      // The shift by 4 turns block coordinates into chunk coordinates and floors negatives, so
      // x=37 gives 2 and x=-1 gives -1.
      return Engine.getWorld(this.engine).getChunk(pos.getX() >> 4, pos.getZ() >> 4, Align.DEFAULT, false) != null;
   }

   public boolean isInRange() {
      // Returns true at once when the box centre lies within renderDistance*16 and the settings
      // are enabled; with a render distance of 8 that limit is 128 units.
      if (!(Math.sqrt(this.distanceSquaredToTarget()) <= Context.getInstance().options.renderDistance * 16) || !ClientState.getInstance().getSettings().isEnabled()) {
         // 576 is 24 squared; farther away all four neighbouring lanes must resolve
         if (!(this.distanceSquaredToTarget() > 576.0D)) {
            return true;
         }

         return this.canPlace(this.lanes[Direction4.WEST.ordinal()]) && this.canPlace(this.lanes[Direction4.NORTH.ordinal()]) && this.canPlace(this.lanes[Direction4.EAST.ordinal()]) && this.canPlace(this.lanes[Direction4.SOUTH.ordinal()]);
      }

      return true;
   }

   public boolean selectIndex(int index) {
      if (this.selectedIndex != index) {
         this.selectedIndex = index;
         return true;
      } else {
         return false;
      }
   }

   public VertexBuffer getHandle(Direction type) {
      return this.handles.get(type);
   }

   /**
    * resetState runs before the move, so pending tasks and the selection are dropped before the
    * new origin is set; a call with the same coordinates does nothing.
    */
   public void setPosition(int x, int y, int z) {
      if (x != this.origin.getX() || y != this.origin.getY() || z != this.origin.getZ()) {
         this.resetState();
         this.origin.set(x, y, z);
         // The box spans 16 per axis, so origin (32,0,-16) gives a box from (32,0,-16) to
         // (48,16,0).
         this.bounds = new BoundingBox(x, y, z, x + 16, y + 16, z + 16);
         Direction4[] directions = Direction4.values();
         int count = directions.length;

         for(int index = 0; index < count; ++index) {
            Direction4 direction = directions[index];
            this.lanes[direction.ordinal()].setFrom(this.origin).move(direction, 16);
         }

      }
   }

   /**
    * Measures from the box centre (min plus 8 on each axis) and returns the squared distance;
    * isInRange takes the square root itself.
    */
   public double distanceSquaredToTarget() {
      Camera camera = Context.getInstance().renderer.getCamera();
      double dx = this.bounds.minX + 8.0D - camera.getPosition().x;
      double dy = this.bounds.minY + 8.0D - camera.getPosition().y;
      double dz = this.bounds.minZ + 8.0D - camera.getPosition().z;
      return dx * dx + dy * dy + dz * dz;
   }

   private void drawTo(BufferSource buffer) {
      buffer.begin(7, CurveSolver.ALL_SEGMENTS);
   }

   public Selection getState() {
      return this.state.get();
   }

   private void resetState() {
      this.clearTrackers();
      this.state.set(Selection.INSTANCE);
      this.dirty = true;
   }

   public void dispose() {
      this.resetState();
      this.handles.values().forEach(VertexBuffer::close);
   }

   public PackedVec3i getOrigin() {
      return this.origin;
   }

   /**
    * Redraw stays set only if it was already set while the cell was dirty; otherwise it takes the
    * requested value. So with dirty and redraw both true, updateRedraw(false) keeps redraw true.
    */
   public void updateRedraw(boolean requested) {
      boolean previous = this.dirty;
      this.dirty = true;
      this.redraw = previous && this.redraw || requested;
   }

   public void clearFlags() {
      this.dirty = false;
      this.redraw = false;
   }

   public boolean isDirty() {
      return this.dirty;
   }

   public boolean canRedraw() {
      return this.dirty && this.redraw;
   }

   public PackedVec3i getLane(Direction4 direction) {
      return this.lanes[direction.ordinal()];
   }

   /**
    * Calls execute on any existing path request but keeps the reference; a new request is
    * scheduled only when the current selection's visited set contains the type.
    */
   public boolean addHandle(Direction type, Engine target) {
      Selection selection = this.getState();
      if (this.pathRequest != null) {
         this.pathRequest.execute();
      }

      if (Selection.getVisited(selection).contains(type)) {
         this.pathRequest = new PathRequest(this, this.distanceSquaredToTarget(), selection);
         target.schedule(this.pathRequest);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Calls execute on the tracker and the path request, then drops both references, so later calls
    * skip them.
    */
   public void clearTrackers() {
      if (this.tracker != null) {
         this.tracker.execute();
         this.tracker = null;
      }

      if (this.pathRequest != null) {
         this.pathRequest.execute();
         this.pathRequest = null;
      }

   }

   /**
    * Clearing first leaves at most one tracker; the region runs from origin-1 to origin+16, one
    * unit beyond the 16-wide cell on each side.
    */
   public PrioritizedTask buildPlan() {
      this.clearTrackers();
      PackedVec3i pos = this.origin.toImmutable();
      TileRegion region = TileRegion.create(Engine.getWorld(this.engine), pos.offset(-1, -1, -1), pos.offset(16, 16, 16), 1);
      this.tracker = new Tracker(this, this.distanceSquaredToTarget(), region);
      return this.tracker;
   }

   /**
    * Schedules the plan on the given engine, while applyPlan submits it to this engine's builder.
    */
   public void attachPlan(Engine target) {
      target.schedule(this.buildPlan());
   }

   /**
    * With old {a,b} and current {b,c}, removed is {a} and added is {c}; observers is replaced
    * before the renderer is told.
    */
   private void updateObservers(Set<BlockEntityBase> current) {
      Set added = Sets.newHashSet(current);
      Set removed = Sets.newHashSet(this.observers);
      added.removeAll(this.observers);
      removed.removeAll(current);
      this.observers.clear();
      this.observers.addAll(current);
      Engine.getRenderer(this.engine).updateBlockEntities(removed, added);
   }

   public void applyPlan() {
      PrioritizedTask task = this.buildPlan();
      task.submit(Engine.getBuilder(this.engine));
   }

   public static void refreshObservers(GridController controller, Set current) {
      controller.updateObservers(current);
   }

   public static MutableBlockPos getCursor(GridController controller) {
      return controller.origin;
   }

   public static void render(GridController controller, BufferSource buffer) {
      controller.drawTo(buffer);
   }

   public void followRoute(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance hands the whole sampler to InterpolationSearch and skips the window loop.
      if (InterpolationSearch.tolerance == 0.0D) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      double first = SampleTable.points[0];
      Profiler.mark();

      while(true) {
         double next = 0.0D;
         int end;
         double value;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside ACTIVE the target sits tolerance*0.001 below the first point, for example
            // 0.005 below when tolerance is 5, and end runs over the following samples that lie
            // strictly below the first point.
            next = first - InterpolationSearch.tolerance * 0.001D;
            end = start;

            while(end < count - 1 && SampleTable.points[end + 1] < first) {
               ++end;
            }

            value = first;
         } else {
            // In ACTIVE the window holds toInt(tolerance) samples: tolerance 4 and start 0 give
            // end 3.
            end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            if (end < count) {
               next = SampleTable.points[end];
            }
         }

         boolean stepped = false;
         // When end reaches count, nothing is applied on this pass and only start moves.
         if (end < count) {
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  // In neither CURRENT nor START mode the midpoint is used: value 2 and next 4
                  // give 3.
                  value = 0.5D * (next + value);
               } else {
                  value = next;
               }
            }

            // Set only in PENDING, when the sample at start lies below the first point.
            stepped = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || stepped) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
            }
         }

         // the phase is read again after the calls above
         if (InterpolationSearch.phase == Phase.ACTIVE || stepped) {
            // start advances here to the sample after the window just applied, otherwise one sample on.
            start = end + 1;
         } else {
            ++start;
         }

         // The loop ends once start passes the last index; with a single sample it returns after
         // one pass.
         if (start > count - 1) {
            return;
         }
      }
   }
}
