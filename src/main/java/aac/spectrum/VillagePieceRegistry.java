/*
 * Chooses and builds layout pieces by weighted random draw. initPieceList resets a shared static
 * list of weighted entries. Each addPiece call then checks depth and distance from the start,
 * draws an entry, creates it through a per-class factory, records it in the caller's list and the
 * start's engines, and updates counts and the last-used entry. All this state is static, so
 * initPieceList must run before any addPiece. setPendingClass forces the class tried first on the
 * next placement, and buildPieces separately walks SampleTable.points in windows, handing each to
 * InterpolationSearch.wrap.
 */
package aac.spectrum;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;

import app.geom.BoundingBox;

import app.curve.fit.PieceFactory;
import app.curve.fit.AbstractLayoutEngine;

import weights.WeightedPiece;

import render.PieceTypeH;

import app.curve9.SlotPlacer;
import app.curve8.CurveFitter;

import app.geometry.RoomBuilder;

import app.curve11.PathFinder;
import paths.LimitedPieceEntry;

import app2.Direction;

import app3.MapGenerator;
import app3.HouseVillagePiece;

import app.path.Navigator;

import app4.SampleTable;
import samples.PieceTypeA;
import samples.extra.PieceTypeI;

import app.geom.CurveFlattener;
import game.structure.PieceTypeE;

import app7.Evaluator;
import eval.curves.PieceTypeJ;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.AbstractDoor;

public class VillagePieceRegistry
{
  /**
   * The order of this array is the order in which tryPlacePiece subtracts weights during a draw.
   */
  private static final WeightedPiece[] pieceTypes = {
    new WeightedPiece(PieceTypeA.class, 40, 0),
    new WeightedPiece(MapGenerator.class, 5, 5),
    new WeightedPiece(SlotPlacer.class, 20, 0),
    new WeightedPiece(HouseVillagePiece.class, 20, 0),
    new WeightedPiece(PieceTypeE.class, 10, 6),
    new WeightedPiece(RoomBuilder.class, 5, 5),
    new WeightedPiece(Navigator.class, 5, 5),
    new WeightedPiece(PieceTypeH.class, 5, 4),
    new WeightedPiece(PieceTypeI.class, 5, 4),
    new LimitedPieceEntry(PieceTypeJ.class, 10, 2),
    new CurveFitter(Evaluator.class, 20, 1),
  };
  /**
   * Null until initPieceList runs; entries that are not reusable are removed once placed, which
   * lowers totalWeight for later draws.
   */
  private static List<WeightedPiece> pieceList = null;
  /**
   * Class tried before any weighted draw on the next tryPlacePiece call; it is cleared after that
   * one attempt whether or not it yields a piece.
   */
  private static Class<? extends AbstractDoor> pendingClass;
  /**
   * Sum of the weights of entries still in pieceList, recomputed by hasCandidates at the start of
   * every placement; it is the range of each random draw.
   */
  private static int totalWeight;
  private static final TerrainDecorator registry = new TerrainDecorator(null);

  public VillagePieceRegistry()
  {
  }

  /**
   * Must run before addPiece; it zeroes every entry's instanceCount and refills the list with all
   * entries, so entries removed in an earlier run come back.
   */
  public static void initPieceList() {
    pieceList = Lists.newArrayList();
    for (WeightedPiece pieceEntry : pieceTypes) {
      pieceEntry.instanceCount = 0;
      pieceList.add(pieceEntry);
    }
    pendingClass = null;
  }

  // Recomputes the total weight and tells whether any limited entry can still be placed.
  private static boolean hasCandidates()
  {
    boolean bool = false;
    totalWeight = 0;
    for (WeightedPiece pieceEntry : pieceList) {
      // Only an entry with a positive limit not yet reached makes this true; once every such entry
      // is used up, tryPlacePiece returns null even though entries with limit 0 remain.
      if (pieceEntry.instanceLimit > 0 && pieceEntry.instanceCount < pieceEntry.instanceLimit) {
        bool = true;
      }
      totalWeight += pieceEntry.weight;
    }
    return bool;
  }

  /**
   * Maps a class to its static factory by identity; a class not listed gives null, and Evaluator's
   * factory is called without the Random.
   */
  private static AbstractDoor createPiece(Class<? extends AbstractDoor> paramClass, List<AbstractLayoutEngine> paramList, Random paramRandom, int paramInt1, int paramInt2, int paramInt3, Direction paramDirection, int paramInt4)
  {
    AbstractDoor abstractDoor = null;
    if (paramClass == PieceTypeA.class) {
      abstractDoor = PieceTypeA.create(paramList, paramRandom, paramInt1, paramInt2, paramInt3, paramDirection, paramInt4);
    }
    else if (paramClass == MapGenerator.class) {
      abstractDoor = MapGenerator.create(paramList, paramRandom, paramInt1, paramInt2, paramInt3, paramDirection, paramInt4);
    }
    else if (paramClass == SlotPlacer.class) {
      abstractDoor = SlotPlacer.create((List) paramList, paramRandom, paramInt1, paramInt2, paramInt3, paramDirection, paramInt4);
    }
    else if (paramClass == HouseVillagePiece.class) {
      abstractDoor = HouseVillagePiece.createPiece(paramList, paramRandom, paramInt1, paramInt2, paramInt3, paramDirection, paramInt4);
    }
    else if (paramClass == PieceTypeE.class) {
      abstractDoor = PieceTypeE.create(paramList, paramRandom, paramInt1, paramInt2, paramInt3, paramDirection, paramInt4);
    }
    else if (paramClass == RoomBuilder.class) {
      abstractDoor = RoomBuilder.create(paramList, paramRandom, paramInt1, paramInt2, paramInt3, paramDirection, paramInt4);
    }
    else if (paramClass == Navigator.class) {
      abstractDoor = Navigator.create(paramList, paramRandom, paramInt1, paramInt2, paramInt3, paramDirection, paramInt4);
    }
    else if (paramClass == PieceTypeH.class) {
      abstractDoor = PieceTypeH.create(paramList, paramRandom, paramInt1, paramInt2, paramInt3, paramDirection, paramInt4);
    }
    else if (paramClass == PieceTypeI.class) {
      abstractDoor = PieceTypeI.create(paramList, paramRandom, paramInt1, paramInt2, paramInt3, paramDirection, paramInt4);
    }
    else if (paramClass == PieceTypeJ.class) {
      abstractDoor = PieceTypeJ.create(paramList, paramRandom, paramInt1, paramInt2, paramInt3, paramDirection, paramInt4);
    }
    else if (paramClass == Evaluator.class) {
      abstractDoor = Evaluator.create(paramList, paramInt1, paramInt2, paramInt3, paramDirection, paramInt4);
    }

    return abstractDoor;
  }

  private static AbstractDoor tryPlacePiece(PathFinder paramPathFinder, List<AbstractLayoutEngine> paramList, Random paramRandom, int paramInt1, int paramInt2, int paramInt3, Direction paramDirection, int paramInt4)
  {
    if (!hasCandidates())
    {
      return null;
    }

    // A forced class bypasses the weight draw, the shouldSplit check, the instance count and the
    // last-used record.
    if (pendingClass != null) {
      AbstractDoor localObject = createPiece(pendingClass, paramList, paramRandom, paramInt1, paramInt2, paramInt3, paramDirection, paramInt4);
      pendingClass = null;
      if (localObject != null) {
        return localObject;
      }
    }

    // Up to five draws; for example with the list weights totalling 145, m = 42 passes PieceTypeA
    // (42 - 40 = 2) and lands on MapGenerator (2 - 5 = -3).
    for (int j = 0; j < 5; j++) {
      int m = paramRandom.nextInt(totalWeight);
      for (WeightedPiece localPiece : pieceList) {
        m -= localPiece.weight;
        if (m < 0) {
          // An entry rejected by shouldSplit, or the same entry as the last one placed from this
          // start, ends this draw and moves on to the next.
          if (!localPiece.shouldSplit(paramInt4) || localPiece == paramPathFinder.level) {
            break;
          }
          // If creation returns null, m stays negative, so within the same draw each later entry
          // is tried in list order.
          AbstractDoor localObject = createPiece(localPiece.pieceClass, paramList, paramRandom, paramInt1, paramInt2, paramInt3, paramDirection, paramInt4);
          if (localObject != null) {
            localPiece.instanceCount += 1;
            paramPathFinder.level = localPiece;
            if (!localPiece.isReusable()) {
              // The return right after this removal means the for-each iterator is never advanced
              // over the changed list.
              pieceList.remove(localPiece);
            }
            return localObject;
          }
        }
      }
    }

    // No weighted piece fitted; fall back to a PieceFactory piece if there is room for one.
    BoundingBox localBoundingBox = PieceFactory.create(paramList, paramRandom, paramInt1, paramInt2, paramInt3, paramDirection);
    // A box of size 1 or less counts as no room.
    if (localBoundingBox == null || localBoundingBox.size <= 1) {
      return null;
    }
    return new PieceFactory(paramInt4, localBoundingBox, paramDirection);
  }

  private static AbstractLayoutEngine tryAddPiece(PathFinder paramPathFinder, List<AbstractLayoutEngine> paramList, Random paramRandom, int paramInt1, int paramInt2, int paramInt3, Direction paramDirection, int paramInt4)
  {
    // Depth over 50 stops growth; a call at depth 50 still places a piece, which is given depth
    // 51.
    if (paramInt4 > 50)
    {
      return null;
    }

    // Only x and z are compared with the start's bounds, each within 112; y is not checked.
    if (Math.abs(paramInt1 - paramPathFinder.getBounds().x) <= 112 && Math.abs(paramInt3 - paramPathFinder.getBounds().z) <= 112) {
      AbstractDoor localAbstractDoor = tryPlacePiece(paramPathFinder, paramList, paramRandom, paramInt1, paramInt2, paramInt3, paramDirection, paramInt4 + 1);
      if (localAbstractDoor != null) {
        paramList.add(localAbstractDoor);
        // The new piece is recorded in both the caller's list and the start's own engines.
        paramPathFinder.engines.add(localAbstractDoor);
      }
      return localAbstractDoor;
    }
    return null;
  }

  public static TerrainDecorator getRegistry() {
    return registry;
  }

  /**
   * Sets the class tried first by the next tryPlacePiece and returns the argument as given.
   */
  public static Class setPendingClass(Class paramClass) {
    pendingClass = paramClass;

    return paramClass;
  }

  public static AbstractLayoutEngine addPiece(PathFinder start, List pieces, Random random, int x, int y, int z, Direction direction, int depth)
  {
    return tryAddPiece(start, pieces, random, x, y, z, direction, depth);
  }

  /**
   * Walks indexes 0 to count-1 of SampleTable.points; each pass picks a window [start, end] and a
   * value, then wraps either that window of the sampler or the current sampler at that value.
   */
  public void buildPieces(CurveSampler sampler, CurveFlattener flattener)
  {
    // A zero tolerance hands the whole sampler to wrap instead of sampling it.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }

    int start = 0;
    int count = CurveSampler.count();
    double first = SampleTable.points[0];
    Profiler.mark();

    while (true)
    {
      double endValue = 0.0;
      int end;
      double value;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // Outside ACTIVE the window runs from start over following points that lie below the first
        // point; with points 5, 3, 4, 6 and start 1, end moves to 2 and stops before 6.
        endValue = first - InterpolationSearch.tolerance * 0.001;
        end = start;
        while (end < count - 1 && SampleTable.points[end + 1] < first) {
          end++;
        }
        value = first;
      }
      else {
        // ACTIVE windows hold floor(tolerance) points: tolerance 4.0 at start 0 gives end 3, and
        // the next window starts at 4.
        end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (end < count) {
          endValue = SampleTable.points[end];
        }
      }

      boolean advance = false;
      // A window whose end passes the last index is not wrapped, yet start still jumps past it and
      // the loop ends.
      if (end < count) {
        // START keeps the current value, END takes the end value, other modes average both
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            // Any mode other than CURRENT and START takes the midpoint, so 2.0 and 4.0 give 3.0;
            // CURRENT leaves value unchanged.
            value = 0.5 * (endValue + value);
          }
          else {
            // Mode.START replaces the value with endValue.
            value = endValue;
          }
        }
        // In PENDING, a start point below the first point wraps the whole window and skips past
        // it; in the example above, at start 1, 3 < 5, so indexes 1 to 2 are wrapped and start
        // becomes 3.
        advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
          InterpolationSearch.wrap(sampler, value, start, end);
        }
        else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }

      if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
        start = end + 1;
      }
      else {
        // Otherwise only one index is consumed per pass, so windows found outside ACTIVE overlap.
        start++;
      }
      if (start > count - 1) {
        return;
      }
    }
  }
}
