/*
 * Models a pressable block that gives full signal while its POWERED state is set, and also walks a
 * table of sample points to feed curve segments. A use on an unpressed block sets POWERED, updates
 * this position and the neighbour behind it, plays the wire state through updateWire and schedules
 * a tick. randomTick then clears POWERED, or, for instances built with the powered flag, keeps it
 * set only while an arrow lies within the outline. calculateShape picks the outline from the
 * attachment kind, the facing's axis or side, and POWERED. fillSegments reads the static
 * InterpolationSearch settings and hands windows of SampleTable.points to
 * InterpolationSearch.wrap.
 */
package app4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Random;

import app.audio.resample.SegmentLocator;

import app.pathing.PackedVec3i;

import app.curve.DrawContext;

import app.search.Block;

import app.curve3.ActionResult;

import app.curve5.ShapeMap;

import app.curve6.Anchor;

import app.render.Entity;

import app.curve20.World;
import app.curve7.BooleanProperty;

import app.curve9.AbstractArrow;

import app.curve10.BlockGetter;

import app.curve11.InteractionResult;

import app2.Property;
import app2.Direction;

import app.curve14.VoxelShape;

import app.search2.Context2;

import app.geometry.Blocks;

import app.render2.AbstractCurveFiller;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;

import app.curve17.PageLayout;

import aac.spectrum.BlockState;

import app6.RenderContext;
import app6.Kind;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Subclasses supply only createWireState. FACING and targetKey come from the superclass and are
 * read here as the block's orientation and attachment kind. The static boxes are shared by every
 * instance, while the powered field differs per instance.
 */
public abstract class AbstractRedstoneBlock extends SegmentLocator
{
  /**
   * Holds the same property object as Blocks.POWERED_PROPERTY, so states set through either name
   * read back alike.
   */
  public static final BooleanProperty	 POWERED;
  /**
   * Unpressed outlines inside the 0 to 16 range. The UP boxes lie against the top (y 14 to 16),
   * the DOWN boxes against the bottom (y 0 to 2) and the SIDE boxes against one vertical face.
   * NORTH_UP and NORTH_DOWN span 4 along x and 6 along z; the SOUTH ones are the reverse.
   */
  public static final VoxelShape	    NORTH_UP_SHAPE;
  public static final VoxelShape	    SOUTH_UP_SHAPE;
  public static final VoxelShape	    NORTH_DOWN_SHAPE;
  public static final VoxelShape	    SOUTH_DOWN_SHAPE;
  public static final VoxelShape	    SOUTH_SIDE_SHAPE;
  public static final VoxelShape	    NORTH_SIDE_SHAPE;
  public static final VoxelShape	    EAST_SIDE_SHAPE;
  public static final VoxelShape	    WEST_SIDE_SHAPE;
  /**
   * Pressed outlines: the same footprints as the matching unpressed boxes but one unit thinner.
   * For example, NORTH_UP_TALL_SHAPE spans y 15 to 16, where NORTH_UP_SHAPE spans 14 to 16.
   */
  public static final VoxelShape	    NORTH_UP_TALL_SHAPE;
  public static final VoxelShape	    SOUTH_UP_TALL_SHAPE;
  public static final VoxelShape	    NORTH_DOWN_LOW_SHAPE;
  public static final VoxelShape	    SOUTH_DOWN_LOW_SHAPE;
  public static final VoxelShape	    SOUTH_SIDE_HIGH_SHAPE;
  public static final VoxelShape	    NORTH_SIDE_LOW_SHAPE;
  public static final VoxelShape	    EAST_SIDE_HIGH_SHAPE;
  public static final VoxelShape	    WEST_SIDE_LOW_SHAPE;
  /**
   * Set once by the constructor. True gives a delay of 30 instead of 20, and makes onPlace and
   * randomTick check for arrows; false makes randomTick simply release. It is separate from the
   * POWERED state, which changes at run time.
   */
  private final boolean			    powered;
  
  static
  {
    // The static block runs once, when the class is initialised, so every box exists before any
    // instance can call calculateShape.
    POWERED = Blocks.POWERED_PROPERTY;
    // Each box is given by two opposite corners. Here 6,14,5 to 10,16,11 gives a box 4 wide, 2
    // high and 6 deep.
    NORTH_UP_SHAPE = Block.createBox(6.0D, 14.0D, 5.0D, 10.0D, 16.0D, 11.0D);
    SOUTH_UP_SHAPE = Block.createBox(5.0D, 14.0D, 6.0D, 11.0D, 16.0D, 10.0D);
    NORTH_DOWN_SHAPE = Block.createBox(6.0D, 0.0D, 5.0D, 10.0D, 2.0D, 11.0D);
    SOUTH_DOWN_SHAPE = Block.createBox(5.0D, 0.0D, 6.0D, 11.0D, 2.0D, 10.0D);
    SOUTH_SIDE_SHAPE = Block.createBox(5.0D, 6.0D, 14.0D, 11.0D, 10.0D, 16.0D);
    NORTH_SIDE_SHAPE = Block.createBox(5.0D, 6.0D, 0.0D, 11.0D, 10.0D, 2.0D);
    EAST_SIDE_SHAPE = Block.createBox(14.0D, 6.0D, 5.0D, 16.0D, 10.0D, 11.0D);
    WEST_SIDE_SHAPE = Block.createBox(0.0D, 6.0D, 5.0D, 2.0D, 10.0D, 11.0D);
    NORTH_UP_TALL_SHAPE = Block.createBox(6.0D, 15.0D, 5.0D, 10.0D, 16.0D, 11.0D);
    SOUTH_UP_TALL_SHAPE = Block.createBox(5.0D, 15.0D, 6.0D, 11.0D, 16.0D, 10.0D);
    NORTH_DOWN_LOW_SHAPE = Block.createBox(6.0D, 0.0D, 5.0D, 10.0D, 1.0D, 11.0D);
    SOUTH_DOWN_LOW_SHAPE = Block.createBox(5.0D, 0.0D, 6.0D, 11.0D, 1.0D, 10.0D);
    SOUTH_SIDE_HIGH_SHAPE = Block.createBox(5.0D, 6.0D, 15.0D, 11.0D, 10.0D, 16.0D);
    NORTH_SIDE_LOW_SHAPE = Block.createBox(5.0D, 6.0D, 0.0D, 11.0D, 10.0D, 1.0D);
    EAST_SIDE_HIGH_SHAPE = Block.createBox(15.0D, 6.0D, 5.0D, 16.0D, 10.0D, 11.0D);
    WEST_SIDE_LOW_SHAPE = Block.createBox(0.0D, 6.0D, 5.0D, 1.0D, 10.0D, 11.0D);
  }
  
  /**
   * The default state is registered through the stateDefinition the superclass holds. The powered
   * flag only affects later behaviour, not the default state.
   */
  public AbstractRedstoneBlock(boolean powered, TextStyle path)
  {
    super(path);
    // These are the three properties declared in createBlockStateBuilder. The default state is
    // facing NORTH, POWERED false and kind PATH (on a wall).
    registerDefaultState(this.stateDefinition.any().with(FACING, Direction.NORTH).with(POWERED, Boolean.FALSE).with(targetKey, Kind.PATH));
    this.powered = powered;
  }
  
  /**
   * Delay passed to scheduleTick after a press, and again while an arrow keeps the block pressed.
   * It is 20 for plain instances and 30 when the powered flag is set.
   */
  private int getTickDelay()
  {
    int delay;
    delay = !this.powered ? 20 : 30;
    return delay;
  }
  
  // Picks the outline for the attached face, the facing and the pressed state;
  // the choice runs through a mask-driven state machine.
  @Override
  public VoxelShape calculateShape(BlockState shape, SpatialIndex view, PackedVec3i pos, BlockGetter context)
  {
    // j is a constant mask that steers the loops below. The three ANDs give 0x10AB8154, and the
    // following AND with 0xD1ABC576 keeps that value. Every AND applied along the routes this
    // value takes also keeps it, so each input leads to exactly one outline.
    int j = 0x1BAFD775 & 0x70EFE1DC & 0x31ABB5DD;
    Direction direction = shape.get(FACING);
    j &= 0xD1ABC576;
    boolean power = shape.get(POWERED).booleanValue();
    VoxelShape voxelShape;
    int n;
    outer:
    while (true)
    {
      VoxelShape early;
      int k;
      // With j = 0x10AB8154 this cascade reaches the inner switch through the else branch on bit
      // 0x4000000. Bits 0x800000, 0x10, 0x200000 and 0x10000 are set, and bits 0x8, 0x4000000 and
      // 0x100000 are clear.
      if ((j & 0x800000) == 0) { j &= 0x2125E9CD; k = 11; }
      else if ((j & 0x8) != 0) { j &= 0x80303A8; k = 10; }
      else if ((j & 0x10) == 0) { j &= 0x5206F6D5; k = 9; }
      else if ((j & 0x7FFFFFFF) != 0)
      {
        if ((j & 0x8) != 0) { j &= 0x22524768; k = 7; }
        else if ((j & 0x200000) == 0) { j &= 0xA0150BD8; k = 6; }
        else if ((j & 0x10000) == 0) { j &= 0x5FC567B2; k = 5; }
        else if ((j & 0x8) != 0) { j &= 0xA60B4545; k = 4; }
        else if ((j & 0x4000000) != 0) { j &= 0x33F22ADC; k = 3; }
        else if ((j & 0x4000000) == 0)
        {
          if ((j & 0x7FFFFFFF) != 0)
          {
            if ((j & 0x100000) == 0)
            {
              // 0x51AB91FE keeps every set bit of j, so j is still 0x10AB8154 when the kind is
              // read.
              j &= 0x51AB91FE;
              // Outcome by kind: EDGE gives the DOWN boxes, PATH the SIDE boxes, and every other
              // kind the UP boxes. Within EDGE and the other kinds, the facing's axis picks NORTH
              // (x) or SOUTH (z), and POWERED picks the thinner variant. Unpressed cases that need
              // no detour leave here directly; the rest set k and run the inner machine.
              switch (shape.get(targetKey))
              {
              // EDGE on the x axis goes to state 0, which ends at NORTH_DOWN_SHAPE, or
              // NORTH_DOWN_LOW_SHAPE when pressed. On the z axis, a pressed block goes to state 3
              // for SOUTH_DOWN_LOW_SHAPE.
              case EDGE: 
                if (direction.getAxis() == Axis2.X) { k = 0; break; }
                if (power) { k = 3; break; }
                voxelShape = SOUTH_DOWN_SHAPE;
                n = 1;
                break outer;
              // PATH picks the SIDE box on the face opposite the facing. For example, facing EAST
              // gives WEST_SIDE_SHAPE, or WEST_SIDE_LOW_SHAPE through state 4 when pressed. NORTH
              // falls to the default and gives SOUTH_SIDE_SHAPE, or SOUTH_SIDE_HIGH_SHAPE through
              // state 7.
              case PATH: 
                switch (direction)
                {
                case EAST: 
                  if (power) { k = 4; break; }
                  voxelShape = WEST_SIDE_SHAPE;
                  n = 2;
                  break outer;
                case WEST: 
                  if (power) { k = 5; break; }
                  voxelShape = EAST_SIDE_SHAPE;
                  n = 3;
                  break outer;
                case SOUTH: 
                  if (power) { k = 6; break; }
                  voxelShape = NORTH_SIDE_SHAPE;
                  n = 4;
                  break outer;
                default: 
                  if (power) { k = 7; break; }
                  voxelShape = SOUTH_SIDE_SHAPE;
                  n = 5;
                  break outer;
                }
                break;
              // Any other kind on the x axis goes to state 8, then state 9, for NORTH_UP_SHAPE, or
              // NORTH_UP_TALL_SHAPE through state 10 when pressed. On the z axis a pressed block
              // goes to state 11 for SOUTH_UP_TALL_SHAPE. An unpressed one returns SOUTH_UP_SHAPE
              // at once, without using n.
              default: 
                if (direction.getAxis() == Axis2.X) { k = 8; break; }
                if (power) { k = 11; break; }
                early = SOUTH_UP_SHAPE;
                return early;
              }
            }
            else
            {
              k = 0;
            }
          }
          else
          {
            k = 1;
          }
        }
        else
        {
          k = 2;
        }
      }
      else
      {
        k = 8;
      }
      // k names a state. Branches that pick a shape break out with voxelShape and n set, and a few
      // return directly. For j = 0x10AB8154 each state follows one route: 0 goes to 1 and 8 goes
      // to 9. The rest end on their own shape, except that states 1 and 9 pass to 2 and 10 when
      // pressed.
      while (true)
      {
        switch (k)
        {
        // Bits 0x400000 and 0x100000 are clear, and bits 0x40, 0x10, 0x800000, 4 and 0x100 are
        // set, which leads to k = 1. The AND with 0x9BFBE5FF keeps j.
        case 0: 
          if ((j & 0x400000) == 0)
          {
            if ((j & 0x100000) == 0)
            {
              if ((j & 0x40) == 0) { j &= 0x684B75A2; k = 9; continue; }
              if ((j & 0x10) != 0)
              {
                if ((j & 0x800000) != 0)
                {
                  if ((j & 0x40) == 0) { j &= 0x677369A; k = 6; continue; }
                  if ((j & 0x100) == 0) { j &= 0x55FC55F4; k = 5; continue; }
                  if ((j & 0x800000) != 0)
                  {
                    if ((j & 4) != 0)
                    {
                      if ((j & 4) != 0)
                      {
                        if ((j & 4) == 0) { j &= 0x9001AA03; k = 1; continue; }
                        if ((j & 0x100) != 0) { j &= 0x9BFBE5FF; k = 1; continue; }
                        continue outer;
                      }
                      k = 2; continue;
                    }
                    k = 3; continue;
                  }
                  k = 4; continue;
                }
                k = 7; continue;
              }
              k = 8; continue;
            }
            k = 10; continue;
          }
          k = 11; continue;
        // Reaches the POWERED test at the innermost branch. An unpressed block yields
        // NORTH_DOWN_SHAPE with n = 0; a pressed one moves to state 2.
        case 1: 
          if ((j & 0x4000000) == 0)
          {
            if ((j & 0x40) != 0)
            {
              if ((j & 0x20000) != 0)
              {
                if ((j & 0x2000) != 0) { j &= 0x5BAEE5C7; k = 8; continue; }
                if ((j & 0x100000) == 0)
                {
                  if ((j & 0x200000) == 0) { j &= 0xAB3DC73E; k = 6; continue; }
                  if ((j & 0x100) == 0) { j &= 0x4FF1CDA5; k = 5; continue; }
                  if ((j & 0x100) != 0)
                  {
                    if ((j & 0x100) != 0)
                    {
                      if ((j & 0x10000000) != 0)
                      {
                        if ((j & 8) != 0) { j &= 0x3DFAACB; k = 0; continue; }
                        if ((j & 0x10000000) != 0)
                        {
                          j &= 0x39BBE555;
                          if (power) { k = 2; continue; }
                          voxelShape = NORTH_DOWN_SHAPE;
                          n = 0;
                          break;
                        }
                        continue outer;
                      }
                      k = 2; continue;
                    }
                    k = 3; continue;
                  }
                  k = 4; continue;
                }
                k = 7; continue;
              }
              k = 9; continue;
            }
            k = 10; continue;
          }
          k = 11; continue;
        // Ends at NORTH_DOWN_LOW_SHAPE with n = 0, the pressed x-axis EDGE outline.
        case 2: 
          if ((j & 0x40) == 0) { j &= 0x7A4A745; k = 11; continue; }
          if ((j & 0x4000000) != 0) { j &= 0xD9B38025; k = 10; continue; }
          if ((j & 4) != 0)
          {
            if ((j & 0x2000) != 0) { j &= 0x7BA39041; k = 8; continue; }
            if ((j & 0x7FFFFFFF) == 0) { j &= 0xDF8C1E44; k = 7; continue; }
            if ((j & 0x800000) != 0)
            {
              if ((j & 0x2000) == 0)
              {
                if ((j & 0x4000000) == 0)
                {
                  if ((j & 0x40) != 0)
                  {
                    if ((j & 0x80000) == 0) { j &= 0x639E4C85; k = 1; continue; }
                    if ((j & 0x800000) != 0)
                    {
                      if ((j & 0x800000) == 0) { j &= 0xDDC440B4; continue outer; }
                      j &= 0x37BFB9DE;
                      voxelShape = NORTH_DOWN_LOW_SHAPE;
                      n = 0;
                      break;
                    }
                    k = 0; continue;
                  }
                  k = 3; continue;
                }
                k = 4; continue;
              }
              k = 5; continue;
            }
            k = 6; continue;
          }
          k = 9; continue;
        // Ends at SOUTH_DOWN_LOW_SHAPE with n = 1, the pressed z-axis EDGE outline.
        case 3: 
          if ((j & 0x80000) != 0)
          {
            if ((j & 0x100000) != 0) { j &= 0xB9A69A68; k = 10; continue; }
            if ((j & 0x10000) == 0) { j &= 0x6810EFC8; k = 9; continue; }
            if ((j & 8) != 0) { j &= 0xA1989178; k = 8; continue; }
            if ((j & 8) != 0) { j &= 0xD5B7AC49; k = 7; continue; }
            if ((j & 0x100) == 0) { j &= 0x7AD353D4; k = 6; continue; }
            if ((j & 0x100000) != 0) { j &= 0xE53B61D7; k = 5; continue; }
            if ((j & 0x400000) == 0)
            {
              if ((j & 0x2000) != 0) { j &= 0x96396433; k = 2; continue; }
              if ((j & 0x7FFFFFFF) != 0)
              {
                if ((j & 0x8000) != 0)
                {
                  if ((j & 0x100) != 0)
                  {
                    j &= 0x91AFFBD7;
                    voxelShape = SOUTH_DOWN_LOW_SHAPE;
                    n = 1;
                    break;
                  }
                  continue outer;
                }
                k = 0; continue;
              }
              k = 1; continue;
            }
            k = 4; continue;
          }
          k = 11; continue;
        // Ends at WEST_SIDE_LOW_SHAPE with n = 2, for a pressed PATH block facing EAST.
        case 4: 
          if ((j & 0x100000) != 0) { j &= 0xEC955F1A; k = 11; continue; }
          if ((j & 0x100) != 0)
          {
            if ((j & 4) != 0)
            {
              if ((j & 0x10) == 0) { j &= 0xE3C88A2C; k = 8; continue; }
              if ((j & 0x10000000) != 0)
              {
                if ((j & 0x40) == 0) { j &= 0xD08A55C; k = 6; continue; }
                if ((j & 0x10000) == 0) { j &= 0xFD5411DF; k = 5; continue; }
                if ((j & 0x8000) == 0) { j &= 0xEF94BF8A; k = 3; continue; }
                if ((j & 0x10000000) == 0) { j &= 0x94C96A20; k = 2; continue; }
                if ((j & 0x100000) == 0)
                {
                  if ((j & 0x10000000) != 0)
                  {
                    if ((j & 0x40000000) == 0)
                    {
                      j &= 0x36FF9B5E;
                      voxelShape = WEST_SIDE_LOW_SHAPE;
                      n = 2;
                      break;
                    }
                    continue outer;
                  }
                  k = 0; continue;
                }
                k = 1; continue;
              }
              k = 7; continue;
            }
            k = 9; continue;
          }
          k = 10; continue;
        // Ends at EAST_SIDE_HIGH_SHAPE with n = 3, for a pressed PATH block facing WEST.
        case 5: 
          if ((j & 0x100000) == 0)
          {
            if ((j & 0x200000) == 0) { j &= 0x92A60639; k = 10; continue; }
            if ((j & 0x8000) == 0) { j &= 0xC5F26DF; k = 9; continue; }
            if ((j & 0x400000) == 0)
            {
              if ((j & 0x20000) != 0)
              {
                if ((j & 0x400000) == 0)
                {
                  if ((j & 0x2000) != 0) { j &= 0xC5FC577C; k = 4; continue; }
                  if ((j & 0x7FFFFFFF) == 0) { j &= 0x8B6A4998; k = 3; continue; }
                  if ((j & 0x7FFFFFFF) != 0)
                  {
                    if ((j & 0x2000) == 0)
                    {
                      if ((j & 0x200000) == 0) { j &= 0x3FCEADAB; k = 0; continue; }
                      if ((j & 8) != 0) { j &= 0x62FD1B96; continue outer; }
                      j &= 0x7AFFA5DD;
                      voxelShape = EAST_SIDE_HIGH_SHAPE;
                      n = 3;
                      break;
                    }
                    k = 1; continue;
                  }
                  k = 2; continue;
                }
                k = 6; continue;
              }
              k = 7; continue;
            }
            k = 8; continue;
          }
          k = 11; continue;
        // Ends at NORTH_SIDE_LOW_SHAPE with n = 4, for a pressed PATH block facing SOUTH.
        case 6: 
          if ((j & 0x10000000) != 0)
          {
            if ((j & 4) != 0)
            {
              if ((j & 0x10) != 0)
              {
                if ((j & 0x80000) == 0) { j &= 0xDE5E0394; k = 8; continue; }
                if ((j & 0x2000) == 0)
                {
                  if ((j & 0x800000) == 0) { j &= 0xBA2AF583; k = 5; continue; }
                  if ((j & 0x80000) != 0)
                  {
                    if ((j & 0x8000) != 0)
                    {
                      if ((j & 0x2000) != 0) { j &= 0xC5AA352B; k = 2; continue; }
                      if ((j & 0x10000) != 0)
                      {
                        if ((j & 0x20000) != 0)
                        {
                          if ((j & 0x10) == 0) { j &= 0x5DADE518; continue outer; }
                          j &= 0x5FEFF755;
                          voxelShape = NORTH_SIDE_LOW_SHAPE;
                          n = 4;
                          break;
                        }
                        k = 0; continue;
                      }
                      k = 1; continue;
                    }
                    k = 3; continue;
                  }
                  k = 4; continue;
                }
                k = 7; continue;
              }
              k = 9; continue;
            }
            k = 10; continue;
          }
          k = 11; continue;
        // Ends at SOUTH_SIDE_HIGH_SHAPE with n = 5, for a pressed PATH block whose facing reached
        // the default of the PATH switch.
        case 7: 
          if ((j & 0x80000) != 0)
          {
            if ((j & 0x8000) == 0) { j &= 0x6DCADB7B; k = 10; continue; }
            if ((j & 0x400000) == 0)
            {
              if ((j & 0x10) == 0) { j &= 0x5675E34B; k = 8; continue; }
              if ((j & 0x8000) != 0)
              {
                if ((j & 0x8000) != 0)
                {
                  if ((j & 0x2000) == 0)
                  {
                    if ((j & 0x400000) != 0) { j &= 0x5D752126; k = 3; continue; }
                    if ((j & 0x800000) == 0) { j &= 0xB46E7597; k = 2; continue; }
                    if ((j & 0x40) == 0) { j &= 0xB32E7FCF; k = 1; continue; }
                    if ((j & 0x40) == 0) { j &= 0x1FFAD5CB; k = 0; continue; }
                    if ((j & 0x200000) != 0)
                    {
                      j &= 0x15BFCD54;
                      voxelShape = SOUTH_SIDE_HIGH_SHAPE;
                      n = 5;
                      break;
                    }
                    continue outer;
                  }
                  k = 4; continue;
                }
                k = 5; continue;
              }
              k = 6; continue;
            }
            k = 9; continue;
          }
          k = 11; continue;
        // Passes straight to state 9 after the AND with 0x9EBBB3D4, which keeps j.
        case 8: 
          if ((j & 0x100000) != 0) { j &= 0xEB0BE6D4; k = 11; continue; }
          if ((j & 0x7FFFFFFF) == 0) { j &= 0xF03F91B0; k = 10; continue; }
          if ((j & 0x20000) != 0)
          {
            if ((j & 0x800000) == 0) { j &= 0xC748366B; k = 7; continue; }
            if ((j & 4) != 0)
            {
              if ((j & 0x40000000) != 0) { j &= 0x50C0778F; k = 5; continue; }
              if ((j & 0x20000) == 0) { j &= 0xA510A520; k = 4; continue; }
              if ((j & 0x4000000) == 0)
              {
                if ((j & 0x8000) == 0) { j &= 0xD32B789E; k = 2; continue; }
                if ((j & 0x10000) != 0)
                {
                  if ((j & 0x10) != 0)
                  {
                    if ((j & 0x10000000) == 0) { j &= 0x2254D84A; continue outer; }
                    j &= 0x9EBBB3D4;
                    k = 9;
                    continue;
                  }
                  k = 0; continue;
                }
                k = 1; continue;
              }
              k = 3; continue;
            }
            k = 6; continue;
          }
          k = 9; continue;
        // An unpressed block ends at NORTH_UP_SHAPE with n = 6; a pressed one moves to state 10.
        case 9: 
          if ((j & 0x7FFFFFFF) != 0)
          {
            if ((j & 0x4000000) != 0) { j &= 0x2868B93; k = 10; continue; }
            if ((j & 0x100) == 0) { j &= 0xDFA3550E; k = 8; continue; }
            if ((j & 0x10) != 0)
            {
              if ((j & 0x400000) != 0) { j &= 0xBB3CB315; k = 6; continue; }
              if ((j & 0x100000) != 0) { j &= ~0x61364E; k = 5; continue; }
              if ((j & 0x4000000) == 0)
              {
                if ((j & 0x10000) != 0)
                {
                  if ((j & 0x200000) != 0)
                  {
                    if ((j & 0x400000) == 0)
                    {
                      if ((j & 0x40) == 0) { j &= 0x1D0DA203; k = 0; continue; }
                      if ((j & 0x20000) != 0)
                      {
                        j &= 0x31EF99F7;
                        if (power) { k = 10; continue; }
                        voxelShape = NORTH_UP_SHAPE;
                        n = 6;
                        break;
                      }
                      continue outer;
                    }
                    k = 1; continue;
                  }
                  k = 2; continue;
                }
                k = 3; continue;
              }
              k = 4; continue;
            }
            k = 7; continue;
          }
          k = 11; continue;
        // Ends at NORTH_UP_TALL_SHAPE with n = 6, the pressed x-axis outline for the other kinds.
        case 10: 
          if ((j & 0x200000) != 0)
          {
            if ((j & 8) != 0) { j &= 0x31E2E886; k = 9; continue; }
            if ((j & 0x200000) != 0)
            {
              if ((j & 0x100) == 0) { j &= 0xCA2095C9; k = 7; continue; }
              if ((j & 0x10000) == 0) { j &= 0xCBB30A16; k = 6; continue; }
              if ((j & 0x100) == 0) { j &= 0xAAF32758; k = 5; continue; }
              if ((j & 0x2000) == 0)
              {
                if ((j & 0x8000) == 0) { j &= 0x7E93E637; k = 3; continue; }
                if ((j & 0x7FFFFFFF) != 0)
                {
                  if ((j & 0x400000) == 0)
                  {
                    if ((j & 0x2000) == 0)
                    {
                      if ((j & 0x100) != 0)
                      {
                        j &= 0x9BFFE35E;
                        voxelShape = NORTH_UP_TALL_SHAPE;
                        n = 6;
                        break;
                      }
                      continue outer;
                    }
                    k = 0; continue;
                  }
                  k = 1; continue;
                }
                k = 2; continue;
              }
              k = 4; continue;
            }
            k = 8; continue;
          }
          k = 11; continue;
        // State 11 returns SOUTH_UP_TALL_SHAPE directly, for a pressed block of the other kinds on
        // the z axis.
        default: 
          if ((j & 0x400000) != 0) { j &= 0x9A17FB77; k = 10; continue; }
          if ((j & 8) != 0) { j &= 0x9BC69E03; k = 9; continue; }
          if ((j & 0x400000) == 0)
          {
            if ((j & 0x40000000) != 0) { j &= 0x94907525; k = 7; continue; }
            if ((j & 0x4000000) == 0)
            {
              if ((j & 0x4000000) == 0)
              {
                if ((j & 0x2000) == 0)
                {
                  if ((j & 0x40000000) == 0)
                  {
                    if ((j & 0x10000) != 0)
                    {
                      if ((j & 0x800000) == 0) { j &= 0x41D2307F; k = 1; continue; }
                      if ((j & 0x400000) == 0)
                      {
                        if ((j & 0x40) == 0) { j &= 0xFB7C6D29; continue outer; }
                        j &= 0xDCABA1F5;
                        early = SOUTH_UP_TALL_SHAPE;
                        return early;
                      }
                      k = 0; continue;
                    }
                    k = 2; continue;
                  }
                  k = 3; continue;
                }
                k = 4; continue;
              }
              k = 5; continue;
            }
            k = 6; continue;
          }
          k = 8; continue;
        }
        break;
      }
      break;
    }
    // n only selects which bit tests run before the return. With j = 0x10AB8154, every value from
    // 0 to 6 returns voxelShape on its first pass, so the result is the shape chosen above.
    while (true)
    {
      switch (n)
      {
      case 0: 
        if ((j & 0x10000000) != 0)
        {
          if ((j & 0x40000000) == 0)
          {
            if ((j & 0x400000) == 0)
            {
              if ((j & 4) != 0)
              {
                if ((j & 0x10) != 0)
                {
                  if ((j & 0x2000) != 0) { j &= 0x5A7269A9; n = 1; continue; }
                  return voxelShape;
                }
                n = 2; continue;
              }
              n = 3; continue;
            }
            n = 4; continue;
          }
          n = 5; continue;
        }
        n = 6; continue;
      case 1: 
        if ((j & 0x100) == 0) { j &= 0x5930FF8A; n = 6; continue; }
        if ((j & 8) == 0)
        {
          if ((j & 0x100000) == 0)
          {
            if ((j & 0x40) != 0)
            {
              if ((j & 0x8000) == 0) { j &= 0xD1A74DE; n = 2; continue; }
              if ((j & 0x4000000) == 0) {
                return voxelShape;
              }
              n = 0; continue;
            }
            n = 3; continue;
          }
          n = 4; continue;
        }
        n = 5; continue;
      case 2: 
        if ((j & 0x20000) != 0)
        {
          if ((j & 0x40000000) == 0)
          {
            if ((j & 0x80000) != 0)
            {
              if ((j & 0x2000) == 0)
              {
                if ((j & 0x20000) == 0) { j &= 0xB6EF1CBC; n = 1; continue; }
                if ((j & 0x40000000) == 0) {
                  return voxelShape;
                }
                n = 0; continue;
              }
              n = 3; continue;
            }
            n = 4; continue;
          }
          n = 5; continue;
        }
        n = 6; continue;
      case 3: 
        if ((j & 0x100) == 0) { j &= 0xE14C24BB; n = 6; continue; }
        if ((j & 4) != 0)
        {
          if ((j & 0x40) == 0) { j &= 0x4BC6D9B3; n = 4; continue; }
          if ((j & 0x100000) != 0) { j &= 0x16EDACEA; n = 2; continue; }
          if ((j & 0x20000) == 0) { j &= 0x97E9B10D; n = 1; continue; }
          if ((j & 0x40000000) == 0) {
            return voxelShape;
          }
          n = 0; continue;
        }
        n = 5; continue;
      case 4: 
        if ((j & 0x100000) == 0)
        {
          if ((j & 0x40) == 0) { j &= 0xB7C11F72; n = 5; continue; }
          if ((j & 0x2000) != 0) { j &= 0x78B9CBF8; n = 3; continue; }
          if ((j & 0x10) != 0)
          {
            if ((j & 0x4000000) != 0) { j &= 0xA2333628; n = 1; continue; }
            if ((j & 0x4000000) == 0) {
              return voxelShape;
            }
            n = 0; continue;
          }
          n = 2; continue;
        }
        n = 6; continue;
      case 5: 
        if ((j & 4) != 0)
        {
          if ((j & 4) == 0) { j &= 0xA77249E9; n = 4; continue; }
          if ((j & 0x40) == 0) { j &= 0x79352A6C; n = 3; continue; }
          if ((j & 0x400000) != 0) { j &= 0x22F43238; n = 2; continue; }
          if ((j & 0x10000000) == 0) { j &= 0x28F20FCA; n = 1; continue; }
          if ((j & 0x100) == 0) { j &= 0x9A6B1FD9; n = 0; continue; }
          return voxelShape;
        }
        n = 6; continue;
      default: 
        if ((j & 0x100) != 0)
        {
          if ((j & 0x10000000) == 0) { j &= 0x3E46C999; n = 4; continue; }
          if ((j & 0x10) == 0) { j &= 0x736BC2E7; n = 3; continue; }
          if ((j & 4) != 0)
          {
            if ((j & 0x4000000) != 0) { j &= 0x8D214F9C; n = 1; continue; }
            if ((j & 0x200000) != 0) {
              return voxelShape;
            }
            n = 0; continue;
          }
          n = 2; continue;
        }
        n = 5; continue;
      }
    }
  }
  
  /**
   * Only an unpressed block reacts: notifyNeighbors presses it, then the wire state is played with
   * the using player. on is true here, since 0x4214 ^ 0x4215 is 1. A block already pressed returns
   * PASS, so repeated use does not schedule another release.
   */
  @Override
  public InteractionResult onUse(BlockState state, World level, PackedVec3i pos, AbstractCurveFiller player, ActionResult hand, PageLayout hitResult)
  {
    if (!state.get(POWERED).booleanValue())
    {
      notifyNeighbors(state, level, pos);
      updateWire(player, level, pos, (0x4214 ^ 0x4215) != 0);
      return InteractionResult.sidedSuccess(level.isClientSide);
    }
    return InteractionResult.PASS;
  }
  
  /**
   * POWERED is written before neighbours are notified, so they read the pressed state; the release
   * is then scheduled after getTickDelay(). 0x2019 & 0x4081 is 1, so POWERED becomes true, and 5 ^
   * 6 gives update flags 3.
   */
  public void notifyNeighbors(BlockState state, World level, PackedVec3i pos)
  {
    level.setBlock(pos, state.with(POWERED, Boolean.valueOf((0x2019 & 0x4081) != 0)), 5 ^ 0x6);
    notifyWireNeighbors(state, level, pos);
    level.getTickScheduler().scheduleTick(pos, this, getTickDelay());
  }
  
  /**
   * Passes the player only when on is true, and null otherwise. The last argument is 0.6 for on
   * and 0.5 for off, with 0.3 unchanged. The state to play comes from the subclass through
   * createWireState.
   */
  public void updateWire(AbstractCurveFiller player, RenderContext context, PackedVec3i pos, boolean on)
  {
    context.renderBlock(!on ? (AbstractCurveFiller)null : player, pos, createWireState(on), Anchor.UPDATE, 0.3F, 
      !on ? 0.5F : 0.6F);
  }
  
  /**
   * Each subclass implements this. updateWire calls it with the same on flag it received.
   */
  public abstract DrawContext createWireState(boolean on);
  
  /**
   * Acts only when movable is false and the state cannot connect toward neighborState's facing. In
   * that case a pressed block first repeats its neighbour updates, and the superclass handling
   * follows. Any other call does nothing.
   */
  @Override
  public void neighborChanged(BlockState state, World level, PackedVec3i pos, BlockState neighborState, boolean movable)
  {
    if ((!movable) && (!state.canConnect(neighborState.getFacing())))
    {
      if (state.get(POWERED).booleanValue()) {
        notifyWireNeighbors(state, level, pos);
      }
      super.neighborChanged(state, level, pos, neighborState, movable);
    }
  }
  
  /**
   * Gives 15 while POWERED is set, and otherwise ~0x268 & 0x268, which is 0. The side is not
   * consulted.
   */
  @Override
  public int getDirectSignal(BlockState state, SpatialIndex view, PackedVec3i pos, Direction side)
  {
    int signal;
    if (!state.get(POWERED).booleanValue())
    {
      signal = ~0x268 & 0x268;
    }
    else
    {
      signal = 15;
    }
    return signal;
  }
  
  /**
   * Gives 15 only toward the side returned by toDirection(state) while POWERED is set. Every other
   * side, and the unpressed state, get 0x7A80 & ~0x7A80, which is 0.
   */
  @Override
  public int getSignal(BlockState state, SpatialIndex view, PackedVec3i pos, Direction side)
  {
    int signal;
    if ((state.get(POWERED).booleanValue()) && (toDirection(state) == side))
    {
      signal = 15;
    }
    else
    {
      signal = 0x7A80 & ~0x7A80;
    }
    return signal;
  }
  
  /**
   * 0x2251 & 0x4021 is 1, so every state counts as a signal source, pressed or not.
   */
  @Override
  public boolean isSignalSource(BlockState state)
  {
    return (0x2251 & 0x4021) != 0;
  }
  
  /**
   * Acts only on a pressed block. A plain instance releases: POWERED is set to false (0x24A8 &
   * ~0x24A8 is 0) with flags 0x200B & 0x1383 = 3, neighbours are updated, and the off wire state
   * is played with no player.
   */
  @Override
  public void randomTick(BlockState state, Context2 level, PackedVec3i pos, Random random)
  {
    if (state.get(POWERED).booleanValue())
    {
      if (!this.powered)
      {
        level.setBlock(pos, state.with(POWERED, Boolean.valueOf((0x24A8 & ~0x24A8) != 0)), 0x200B & 0x1383);
        notifyWireNeighbors(state, level, pos);
        updateWire((AbstractCurveFiller)null, level, pos, (~0x2202 & 0x2202) != 0);
      }
      else
      {
        // Arrow-sensitive instances leave the decision to refreshConnections, which may keep
        // POWERED set and schedule another check.
        refreshConnections(state, level, pos);
      }
    }
  }
  
  /**
   * Runs on the server side only, for arrow-sensitive instances placed unpressed, so an arrow
   * already inside the outline presses the block at once.
   */
  @Override
  public void onPlace(BlockState state, World level, PackedVec3i pos, Entity entity)
  {
    if ((!level.isClientSide) && (this.powered) && (!state.get(POWERED).booleanValue()))
    {
      refreshConnections(state, level, pos);
    }
  }
  
  // Stays pressed while an arrow lies inside the block's outline.
  private void refreshConnections(BlockState state, World level, PackedVec3i pos)
  {
    // Starts true, since 0x146B & 0xB81 is 1. It becomes false only when no AbstractArrow lies in
    // the outline's bounding box placed at pos.
    boolean powered = (0x146B & 0xB81) != 0;
    if (level.findInBoxOfType2(AbstractArrow.class, state.getStateAt(level, pos).getBoundingBox().filterFor(pos)).isEmpty())
    {
      powered = (0x2298 & ~0x2298) != 0;
    }
    // The block is written and notified only on a change, so a block that stays pressed with an
    // arrow in it is not rewritten. Flags 0x5003 & 0x24E3 give 3, the same value used on press and
    // on release.
    if (powered != state.get(POWERED).booleanValue())
    {
      level.setBlock(pos, state.with(POWERED, Boolean.valueOf(powered)), 0x5003 & 0x24E3);
      // Neighbour updates follow the write, so they read the new POWERED value.
      notifyWireNeighbors(state, level, pos);
      updateWire((AbstractCurveFiller)null, level, pos, powered);
    }
    // Each pressed result schedules another tick after getTickDelay(), so the check can repeat
    // while the block stays pressed.
    if (powered) {
      level.getTickScheduler().scheduleTick(new PackedVec3i(pos), this, getTickDelay());
    }
  }
  
  /**
   * Updates neighbours of this position and of the position one step opposite toDirection(state).
   * It runs after each change of POWERED in this class.
   */
  private void notifyWireNeighbors(BlockState state, World level, PackedVec3i pos)
  {
    level.neighborUpdate(pos, this);
    level.neighborUpdate(pos.offsetLong(toDirection(state).getOpposite()), this);
  }
  
  /**
   * Index 0 holds FACING, 1 holds POWERED and 2 holds targetKey. 0x6500 ^ 0x6503 is 3, ~0xD06 &
   * 0xD06 is 0, 0x324 ^ 0x325 is 1 and 0x4188 ^ 0x418A is 2, so each of the three slots is filled
   * once.
   */
  @Override
  public void createBlockStateBuilder(ShapeMap<Block, BlockState> builder)
  {
    Property[] properties = new Property[0x6500 ^ 0x6503];
    properties[~0xD06 & 0xD06] = FACING;
    properties[0x324 ^ 0x325] = POWERED;
    properties[0x4188 ^ 0x418A] = targetKey;
    builder.add(properties);
  }
  
  /**
   * Walks SampleTable.points in windows starting at index 0 and passes each window to
   * InterpolationSearch.wrap. The static phase, mode and tolerance of InterpolationSearch decide
   * the window bounds and the value passed. Traced from its start value, the mask routes reduce to
   * the steps described below.
   */
  @Override
  public void fillSegments(CurveSampler path, CurveFlattener segment)
  {
    // mask starts at 0x04351917. Bit 0x20000 is clear in this value and in each later one
    // (0x00350917, 0x00350915), which decides the pending exit below.
    int mask = 0x5353B17 & 0x867D1977;
    int pending;
    // With tolerance 0, the whole path goes to wrap(this, path), and the first pass of the loop
    // returns. Otherwise the table walk runs.
    if (InterpolationSearch.tolerance != 0.0D)
    {
      pending = 0;
    }
    else
    {
      InterpolationSearch.wrap(this, path);
      pending = 1;
    }
    search:
    while (true)
    {
      if (pending != 0)
      {
        // Exit of the walk: since bit 0x20000 is clear, reaching here with pending set ends the
        // method.
        if ((mask & 0x20000) == 0) {
          return;
        }
        pending = 0;
        continue;
      }
      // Bit 0x800 is set, so the walk begins. The AND that follows leaves mask at 0x00350917.
      if ((mask & 0x800) == 0)
      {
        mask &= ~0xFF743F;
        pending = 1;
        continue;
      }
      mask &= 0x1135EB97;
      int start = 0x1287 & ~0x1287;
      int count = CurveSampler.count();
      // ~0x636B & 0x2343 is 0, so target is the first sample and stays the same for the whole
      // walk. start begins at 0, since 0x1287 & ~0x1287 is 0.
      double target = SampleTable.points[~0x636B & 0x2343];
      // Called once per walk, before the first window.
      Profiler.mark();
      // Each pass handles one window that begins at start.
      while (true)
      {
        double lower = 0.0D;
        int index;
        double value;
        int end;
        // Outside phase ACTIVE, the window extends from start while the next sample is still below
        // target. It stops at count - 1 (0x559 & 0x4023 is 1), so points[index + 1] stays within
        // count. lower is target minus a thousandth of tolerance. Example: points 5, 1, 2, 7 with
        // start 0 give end 2, since 1 and 2 are below 5 and 7 is not. mask becomes 0x00350915.
        if (InterpolationSearch.phase != Phase.ACTIVE)
        {
          int nextMask = mask & 0x6FBDEFD5;
          lower = target - InterpolationSearch.tolerance * 0.001D;
          index = start;
          while (true)
          {
            if ((index >= count - (0x559 & 0x4023))
                || !(SampleTable.points[index + (0x410 ^ 0x411)] < target))
            {
              mask = nextMask & 0xE0FF0F7F;
              value = target;
              end = index;
              break;
            }
            index++;
          }
        }
        else
        {
          // In phase ACTIVE the window has a set length: end = floor(tolerance) + start - 1, since
          // 0x511B & 0x285 is 1. value is the window's first sample, and lower is its last sample
          // when that index is below count. Example: tolerance 4.0 and count 10 give windows 0..3
          // and 4..7; start 8 gives end 11, which is skipped.
          index = MathUtil.floor(InterpolationSearch.tolerance) + start - (0x511B & 0x285);
          double first = SampleTable.points[start];
          value = first;
          end = index;
          if (index < count)
          {
            lower = SampleTable.points[index];
            end = index;
            value = first;
          }
        }
        steps:
        while (true)
        {
          int step;
          // For both mask values this cascade reaches the final else. An end at or past count goes
          // to step 0 with no wrap call. Mode CURRENT goes to step 3, keeping value, and any other
          // mode goes to step 1.
          if ((mask & 0x100000) != 0)
          {
            if ((mask & 4) != 0)
            {
              if ((mask & 0x8000) == 0)
              {
                if ((mask & 0x400) != 0) { mask &= 0x9CB9D7CB; step = 5; }
                else if ((mask & 0x400) != 0) { mask &= 0xE9CFD7DB; step = 4; }
                else if ((mask & 0x100000) == 0) { mask &= 0xEAADE470; step = 3; }
                else if ((mask & 4) != 0)
                {
                  if ((mask & 4) == 0) { mask &= 0x7D360AFD; step = 1; }
                  else if ((mask & 0x20000) != 0) { mask &= 0x5355BC9E; step = 0; }
                  else
                  {
                    mask &= 0xCD75E9B7;
                    if (end >= count) {
                      step = 0;
                    } else if (InterpolationSearch.mode != Mode.CURRENT) {
                      step = 1;
                    } else {
                      step = 3;
                    }
                  }
                }
                else
                {
                  step = 2;
                }
              }
              else
              {
                step = 6;
              }
            }
            else
            {
              step = 7;
            }
          }
          else
          {
            step = 8;
          }
          int next;
          dispatch:
          while (true)
          {
            switch (step)
            {
            // Sets index to 0 (~0x6F7C & 0x6C78 is 0) and leaves the switch, so an out-of-range
            // window is skipped. In phase ACTIVE the walk then continues through step 8 at end +
            // 1; otherwise it continues at start + 1.
            case 0: 
              if ((mask & 0x800) == 0) { mask &= 0xCC8C6385; step = 8; continue; }
              if ((mask & 0x10000) != 0)
              {
                if ((mask & 8) != 0) { mask &= 0x215047B6; step = 6; continue; }
                if ((mask & 0x400) != 0) { mask &= 0x9348E5B8; step = 5; continue; }
                if ((mask & 0x100) != 0)
                {
                  if ((mask & 0x400) == 0)
                  {
                    if ((mask & 0x100) == 0) { mask &= 0xB39BB9CE; step = 2; continue; }
                    if ((mask & 0x80000) == 0)
                    {
                      if ((mask & 0x8000) != 0) { mask &= 0x2C3A275C; continue steps; }
                      mask &= 0x6877E917;
                      index = ~0x6F7C & 0x6C78;
                      break;
                    }
                    step = 1; continue;
                  }
                  step = 3; continue;
                }
                step = 4; continue;
              }
              step = 7; continue;
            // Mode START replaces value with lower, and any other mode goes to step 2. The AND
            // with 0xE875299D clears bit 2, giving 0x00350915 in both phases.
            case 1: 
              if ((mask & 0x10000) == 0) { mask &= 0xFC71F548; step = 8; continue; }
              if ((mask & 0x10000000) == 0)
              {
                if ((mask & 0x100) == 0) { mask &= 0x5D9042E0; step = 6; continue; }
                if ((mask & 0x200000) != 0)
                {
                  if ((mask & 0x20000) == 0)
                  {
                    if ((mask & 0x10000000) == 0)
                    {
                      if ((mask & 0x8000) == 0)
                      {
                        if ((mask & 0x100) == 0) { mask &= 0x6EBDBC52; step = 0; continue; }
                        if ((mask & 0x7FFFFFFF) == 0) { mask &= 0x93D0E182; continue steps; }
                        mask &= 0xE875299D;
                        if (InterpolationSearch.mode != Mode.START) { step = 2; continue; }
                        value = lower;
                        step = 3;
                        continue;
                      }
                      step = 2; continue;
                    }
                    step = 3; continue;
                  }
                  step = 4; continue;
                }
                step = 5; continue;
              }
              step = 7; continue;
            // Midpoint case: value becomes the mean of lower and value. For example, lower 3.0 and
            // value 5.0 give 4.0.
            case 2: 
              if ((mask & 0x200000) == 0) { mask &= 0x60BA5EB6; step = 8; continue; }
              if ((mask & 0x800000) == 0)
              {
                if ((mask & 0x10000) == 0) { mask &= 0x27EB36A; step = 6; continue; }
                if ((mask & 0x20) != 0) { mask &= 0x91EF72F9; step = 5; continue; }
                if ((mask & 0x20000) == 0)
                {
                  if ((mask & 0x40000) != 0)
                  {
                    if ((mask & 0x8000) != 0) { mask &= 0x9561F7A2; step = 1; continue; }
                    if ((mask & 0x800) == 0) { mask &= 0xDA3F5A6A; step = 0; continue; }
                    if ((mask & 0x100000) == 0) { mask &= 0x2A5861F; continue steps; }
                    mask &= 0x327D2FB5;
                    value = 0.5D * (lower + value);
                    step = 3;
                    continue;
                  }
                  step = 3; continue;
                }
                step = 4; continue;
              }
              step = 7; continue;
            // index becomes 1 (0x4001 & 0x1E5) only in phase PENDING with the window's first
            // sample below target. Otherwise step 4 sets it to 0. Either way, step 5 follows.
            case 3: 
              if ((mask & 1) == 0) { mask &= 0xBE90C592; step = 8; continue; }
              if ((mask & 0x200000) == 0) { mask &= 0xFBFB9C02; step = 7; continue; }
              if ((mask & 1) == 0) { mask &= 0xA54C585E; step = 6; continue; }
              if ((mask & 4) == 0) { mask &= 0xFAF4024E; step = 5; continue; }
              if ((mask & 0x20000) != 0) { mask &= 0xE4F9481C; step = 4; continue; }
              if ((mask & 4) == 0) { mask &= 0x48F66C9A; step = 2; continue; }
              if ((mask & 0x800) == 0) { mask &= 0xB30A6138; step = 1; continue; }
              if ((mask & 0x400) == 0)
              {
                if ((mask & 0x200000) != 0)
                {
                  mask &= 0x20F77FFF;
                  if ((InterpolationSearch.phase != Phase.PENDING)
                      || !(SampleTable.points[start] < target))
                  {
                    step = 4;
                    continue;
                  }
                  index = 0x4001 & 0x1E5;
                  step = 5;
                  continue;
                }
                continue steps;
              }
              step = 0; continue;
            // Sets index to 0, since 0x305C & ~0x35DF is 0, then continues to step 5.
            case 4: 
              if ((mask & 0x10000000) != 0) { mask &= 0xAD1153F8; step = 8; continue; }
              if ((mask & 0x10000) == 0) { mask &= 0x80526E4C; step = 7; continue; }
              if ((mask & 0x100) == 0) { mask &= 0x309CCAD3; step = 6; continue; }
              if ((mask & 0x4000) != 0) { mask &= 0x8F0C87E7; step = 5; continue; }
              if ((mask & 4) != 0)
              {
                if ((mask & 0x8000) != 0) { mask &= 0x44CEEF15; step = 2; continue; }
                if ((mask & 0x800000) == 0)
                {
                  if ((mask & 0x4000) == 0)
                  {
                    if ((mask & 0x100000) == 0) { mask &= 0x59C4BEF9; continue steps; }
                    mask &= 0x9C773D1D;
                    index = 0x305C & ~0x35DF;
                    step = 5;
                    continue;
                  }
                  step = 0; continue;
                }
                step = 1; continue;
              }
              step = 3; continue;
            // Phase ACTIVE or index 1 passes the whole window to wrap in step 6. Otherwise step 7
            // passes only path.current() with value.
            case 5: 
              if ((mask & 0x80) != 0) { mask &= 0x9521163D; step = 8; continue; }
              if ((mask & 0x200000) == 0) { mask &= 0xA1F25799; step = 7; continue; }
              if ((mask & 0x100000) == 0) { mask &= 0x905342BE; step = 6; continue; }
              if ((mask & 0x20) != 0) { mask &= 0x798149FE; step = 4; continue; }
              if ((mask & 0x8000) != 0) { mask &= 0x4EE90D44; step = 3; continue; }
              if ((mask & 1) == 0) { mask &= 0x984C5BE8; step = 2; continue; }
              if ((mask & 0x10000) == 0) { mask &= 0x44CED89B; step = 1; continue; }
              if ((mask & 0x10000) == 0) { mask &= 0xAD308DB1; step = 0; continue; }
              if ((mask & 4) != 0)
              {
                mask &= 0x6D756937;
                if ((InterpolationSearch.phase == Phase.ACTIVE) || (index != 0))
                {
                  step = 6;
                  continue;
                }
                step = 7;
                continue;
              }
              continue steps;
            // Hands the path, the chosen value and the window bounds start and end to wrap.
            case 6: 
              if ((mask & 4) == 0) { mask &= 0xE0D502DE; step = 8; continue; }
              if ((mask & 0x10000000) != 0) { mask &= 0x3A112887; step = 7; continue; }
              if ((mask & 0x200000) != 0)
              {
                if ((mask & 0x80) != 0) { mask &= 0x3BD10CE; step = 4; continue; }
                if ((mask & 0x20) == 0)
                {
                  if ((mask & 0x800) != 0)
                  {
                    if ((mask & 0x800) == 0) { mask &= 0xB4DD87E9; step = 1; continue; }
                    if ((mask & 0x10000) != 0)
                    {
                      if ((mask & 0x8000) != 0) { mask &= 0x54DB08AB; continue steps; }
                      mask &= 0x4A77DD9D;
                      InterpolationSearch.wrap(path, value, start, end);
                      break;
                    }
                    step = 0; continue;
                  }
                  step = 2; continue;
                }
                step = 3; continue;
              }
              step = 5; continue;
            // Hands path.current(), value and 0.0 to wrap, with no window bounds. This is reached
            // only outside phase ACTIVE with index 0.
            case 7: 
              if ((mask & 0x80) == 0)
              {
                if ((mask & 0x10000) == 0) { mask &= 0x6E70F867; step = 6; continue; }
                if ((mask & 0x7FFFFFFF) == 0) { mask &= 0x14D9A622; step = 5; continue; }
                if ((mask & 0x200000) != 0)
                {
                  if ((mask & 4) == 0) { mask &= 0xAA85889F; step = 3; continue; }
                  if ((mask & 0x7FFFFFFF) == 0) { mask &= 0x9929497C; step = 2; continue; }
                  if ((mask & 0x7FFFFFFF) != 0)
                  {
                    if ((mask & 0x7FFFFFFF) == 0) { mask &= 0x8298A3FE; step = 0; continue; }
                    if ((mask & 0x10000000) == 0)
                    {
                      mask &= 0xDC771F3F;
                      InterpolationSearch.wrap(path.current(), value, 0.0D);
                      break;
                    }
                    continue steps;
                  }
                  step = 1; continue;
                }
                step = 4; continue;
              }
              step = 8; continue;
            // The next window starts just past the current one, at end + 1, since 0x6A00 ^ 0x6A01
            // is 1.
            default: 
              if ((mask & 0x10000) != 0)
              {
                if ((mask & 0x40000) == 0) { mask &= 0x14C43B54; step = 6; continue; }
                if ((mask & 0x80) != 0) { mask &= 0x618CB50C; step = 5; continue; }
                if ((mask & 4) != 0)
                {
                  if ((mask & 0x20) != 0) { mask &= 0x254827A6; step = 3; continue; }
                  if ((mask & 0x400) == 0)
                  {
                    if ((mask & 4) != 0)
                    {
                      if ((mask & 0x10) == 0) { mask &= 0xBD8F586F; step = 0; continue; }
                      if ((mask & 0x10) == 0) { mask &= 0x5F03A1E; continue steps; }
                      mask &= 0xDAF589FF;
                      next = end + (0x6A00 ^ 0x6A01);
                      break dispatch;
                    }
                    step = 1; continue;
                  }
                  step = 2; continue;
                }
                step = 4; continue;
              }
              step = 7; continue;
            }
            // In phase ACTIVE the walk always moves on from end + 1 through step 8, and outside it
            // index 1 does the same. Example with points 5, 1, 2, 7 in phase PENDING: at start 0,
            // points[0] is not below 5, so index is 0. At start 1, 1 is below 5, so window 1..2 is
            // wrapped and the next start is 3.
            if (InterpolationSearch.phase == Phase.ACTIVE)
            {
              step = 8;
              continue;
            }
            // With index 0 outside phase ACTIVE, the next pass begins one sample on.
            next = start + 1;
            if (index == 0) {
              break;
            }
            step = 8;
          }
          // The AND keeps mask at 0x00350915, so the next window takes the same routes.
          mask &= 0x71B70DDF;
          start = next;
          // The walk continues while next is at most count - 1 (0x1040 ^ 0x1041 is 1). Past that,
          // pending is set and the pending check at the top of the search loop returns.
          if (next <= count - (0x1040 ^ 0x1041)) {
            break;
          }
          pending = 1;
          continue search;
        }
      }
    }
  }
}
