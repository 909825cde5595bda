/*
 * Keeps a single item stack in entity synced data under one key shared by the class, and walks a
 * sample table in move. setStack writes the stack, createEmptyStack reads it back, and takeStack
 * swaps an empty stored stack for a fresh one. NBT saving writes the stack under "Item" only when
 * it is non-empty, and loading sends it back through setStack. tick5 registers the key with an
 * empty default value.
 */
package app4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.Creature;

import curve.ItemContainer;

import app.curve20.World;

import app.curve12.DefaultValues;

import app3.Callback;

import app.search2.EntityType;

import ai.patrol.ItemStack;

import app.path.Clock;

import app.render2.PoweredCart;
import app.curve16.DataManager;

import app.geom.Cursor;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render3.Serializers;

public abstract class ItemHolderTile extends PoweredCart implements ItemContainer {
  private static final Cursor<ItemStack> dataKey;

  static {
    // The key is built once in static init with the item stack serializer, so every instance reads
    // and writes the same slot.
    dataKey = DataManager.createKey(ItemHolderTile.class, Serializers.ITEM_STACK);
  }

  public ItemHolderTile(EntityType<? extends ItemHolderTile> type, World loc) {
    super(type, loc);
  }
  public ItemHolderTile(EntityType<? extends ItemHolderTile> type, double x, double y, double z, double motionX, double motionY, double motionZ, World world) {
    super(type, x, y, z, motionX, motionY, motionZ, world);
  }
  public ItemHolderTile(EntityType<? extends ItemHolderTile> type, Creature z, double x, double y, double z2, World z3) {
    super(type, z, x, y, z2, z3);
  }

  public void setStack(ItemStack loc) {
    int flags;
    flags = 0xF5B7861C & 0xDFBFA261;
    // A stack of empty kind with no extra data is skipped, so the previously stored value stays in
    // place.
    if (loc.getKind() != DefaultValues.EMPTY || loc.hasExtraData()) {
      flags &= 0xD8D7B2AF;
      // The value stored is whatever Clock.schedule returns for the copied stack and the
      // count-setting callback.
      this.getDataManager().set(dataKey, Clock.schedule(loc.copy(), (copy) -> {
        copy.setCount(20625 & 10497);
      }));
    }
    flags &= ~0x492C39;
  }

  public ItemStack createEmptyStack() {
    int flags;
    flags = 0x87A1303 & 0xC37F3E6C;
    return this.getDataManager().get(dataKey);
  }

  @Override
  public ItemStack takeStack() {
    int flags;
    flags = 0xDA3F9782 & 0xFA3BF606;
    ItemStack stack;
    ItemStack result;
    stack = this.createEmptyStack();
    // An empty stored stack is not handed out; the caller gets a new stack of the empty kind.
    if (!stack.isEmpty()) {
      flags &= 0xFB2A9F06;
      result = stack;
    } else {
      result = new ItemStack(DefaultValues.EMPTY);
    }
    flags &= 0xDA63FFF2;
    return result;
  }

  @Override
  public void tick5() {
    int flags;
    flags = 0x21E2448C & 0x3BF24B9C;
    // Registers the key with ItemStack.EMPTY as the starting value.
    this.getDataManager().register(dataKey, ItemStack.EMPTY);
  }

  @Override
  public void writeToNBT(Callback loc) {
    int flags;
    ItemStack stack;
    flags = 0x6357B8DD & 0x77E722F7;
    super.writeToNBT(loc);
    stack = this.createEmptyStack();
    // Empty stacks leave no "Item" tag, so a later read gets whatever getCompound returns for a
    // missing key.
    if (!stack.isEmpty()) {
      loc.setTag("Item", stack.write(new Callback()));
    }
    flags &= 0xE277B7F7;
  }

  @Override
  public void readAdditional(Callback loc) {
    int flags;
    flags = 0x4A28B8EC & 0xCA492AF4;
    super.readAdditional(loc);
    // Because setStack skips empty stacks, reading an empty item leaves the current value
    // unchanged.
    this.setStack(ItemStack.read(loc.getCompound("Item")));
  }

  @Override
  public void move(CurveSampler sampler, CurveFlattener flattener) {
    // With zero tolerance the sampler goes to wrap whole and no walk happens.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int start = 0;
    int count = CurveSampler.count();
    // The table must hold at least one point, since index 0 is read before count is checked.
    double first = SampleTable.points[0];
    Profiler.mark();
    // walk the sample points segment by segment, applying each interpolated value
    while (true) {
      double next = 0.0;
      int end;
      double value;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        next = first - InterpolationSearch.tolerance * 0.001;
        end = start;
        // Scans forward past points below first; for points {5,3,4,6} and start 0, end stops at 2.
        while (end < count - 1 && SampleTable.points[end + 1] < first) {
          end++;
        }
        value = first;
      } else {
        // Here a segment spans floor(tolerance) samples; tolerance 2.7 and start 3 give end 4. If
        // end reaches count, next stays 0.0 and nothing is applied.
        end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (end < count) {
          next = SampleTable.points[end];
        }
      }
      boolean matched = false;
      if (end < count) {
        // CURRENT keeps value, START takes next, and any other mode averages the two.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode == Mode.START) {
            value = next;
          } else {
            value = 0.5 * (next + value);
          }
        }
        matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
          InterpolationSearch.wrap(sampler, value, start, end);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }
      // the phase is read again here, after the call above
      int nextStart = InterpolationSearch.phase == Phase.ACTIVE || matched ? end + 1 : start + 1;
      start = nextStart;
      // The loop ends only once start passes the last index; an unmatched non-indexed pass moves
      // the start one sample on.
      if (nextStart > count - 1) {
        return;
      }
    }
  }
}
