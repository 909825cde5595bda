package app.curve2;

import java.util.Iterator;

import javax.annotation.Nullable;
import app.audio.resample.Creature;
import app.curve6.Mob4;
import app.render.Entity;

import app.curve10.MutableBlockPos;
import app2.Direction;
import app2.Dimensions;

import app.curve12.DefaultValues;

import ai.memory.goal.TradeInventory;
import app3.Callback;

import app.geometry2.CurveListener;

import app.search2.Copyable;
import app.search2.SegmentTable;

import ai.patrol.ItemStack;
import app.path.MenuAction;
import app.path.SearchMarker;
import app.geom.BoundingBox;
import app.geom.Region;
import app.curve17.SegmentBuffer;

import app6.RenderContext;
import app6.BreedableAnimal;

import app.curve18.Vec3;

import app.render3.Listener;

public abstract class AbstractCollisionSweep extends BreedableAnimal implements Listener, CurveListener, Copyable
{
    public SegmentBuffer children;

    @Override
    public boolean sweep(int index, ItemStack itemStack)
    {
        // Indices from 400 address the first two slots
        int slot = index - 400;
        // Index 400 maps to slot 0 and 401 to slot 1, only while the buffer has that many pages.
        if (slot >= 0 && slot < 2 && slot < children.getPageCount())
        {
            // Slot 0 only accepts an item whose type is NONE, so it can be cleared here but never
            // filled.
            if (slot == 0 && itemStack.getType() != DefaultValues.NONE)
            {
                return false;
            }
            if (slot == 1 && (!acceptsSecondSlot() || !fitsSecondSlot(itemStack)))
            {
                return false;
            }
            children.setItem(slot, itemStack);
            // Only the first two slots trigger finishSweep; the extra slots below do not.
            finishSweep();
            return true;
        }
        // Indices from 500 address the slots after the first two
        int extraSlot = index - 500 + 2;
        if (extraSlot < 2 || extraSlot >= children.getPageCount())
        {
            return false;
        }
        children.setItem(extraSlot, itemStack);
        return true;
    }

    @Override
    @Nullable
    public Entity getCollidingEntity()
    {
        if (!getEntities().isEmpty())
        {
            return (Entity) getEntities().get(0);
        }
        return null;
    }

    @Nullable
    private Vec3 findHit(Vec3 origin, Creature creature)
    {
        double d2 = getX() + origin.x;
        double d5 = getBox().minY;
        double d8 = getZ() + origin.z;
        MutableBlockPos mutableBlockPos = new MutableBlockPos();
        Iterator iterator = creature.getDimensions().iterator();
        while (iterator.hasNext())
        {
            Dimensions localDimensions = (Dimensions) iterator.next();
            mutableBlockPos.set(d2, d5, d8);
            // The scan climbs one block at a time from the box bottom to 0.75 above its top.
            double d9 = getBox().maxY + 0.75;
            // The body runs at least once per dimension, even when the start height is already at
            // or above the limit.
            do
            {
                double d3 = gameClock.getDistance(mutableBlockPos);
                if (mutableBlockPos.getY() + d3 > d9)
                {
                    break;
                }
                if (SegmentTable.isOutOfUnitRange(d3))
                {
                    BoundingBox boundingBox = creature.getBoundingBox(localDimensions);
                    Vec3 vec3 = new Vec3(d2, mutableBlockPos.getY() + d3, d8);
                    if (SegmentTable.matchesAll(gameClock, creature, boundingBox.clip(vec3)))
                    {
                        // A match consumes these dimensions from the creature, and the method
                        // returns at once without advancing the iterator again.
                        creature.remove(localDimensions);
                        return vec3;
                    }
                }
                mutableBlockPos.move(Direction.UP);
            } while (mutableBlockPos.getY() < d9);
        }
        return null;
    }

    @Override
    public Vec3 findClosestHit(Creature creature)
    {
        double d = getYaw();
        double creatureYaw = creature.getYaw();
        float f = pitch;
        float offset;
        if (creature.getDomain() != Region.FRONT)
        {
            offset = -90.0F;
        }
        else
        {
            offset = 90.0F;
        }
        Vec3 localVec3 = findHit(vectorOf(d, creatureYaw, f + offset), creature);
        // If the first side gives no hit, the other side is tried, then the default hit.
        if (localVec3 == null)
        {
            double backYaw = getYaw();
            double backCreatureYaw = creature.getYaw();
            float backPitch = pitch;
            float backOffset;
            if (creature.getDomain() != Region.BACK)
            {
                backOffset = -90.0F;
            }
            else
            {
                backOffset = 90.0F;
            }
            Vec3 backHit = findHit(vectorOf(backYaw, backCreatureYaw, backPitch + backOffset), creature);
            if (backHit == null)
            {
                backHit = getDefaultHit();
            }
            return backHit;
        }
        return localVec3;
    }

    public void reset()
    {
    }

    @Override
    @Nullable
    public SearchMarker prepareSearch(RenderContext context, Mob4 mob, MenuAction action, SearchMarker state, Callback callback)
    {
        if (state == null)
        {
            state = new TradeInventory();
            ((TradeInventory) state).setSpeed(0.2F);
        }
        reset();
        return super.prepareSearch(context, mob, action, state, callback);
    }
}
