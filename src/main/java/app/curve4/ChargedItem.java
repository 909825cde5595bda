/*
 * Implements a charged-use item that fires a projectile, plus a windowed pass over sample data. A
 * use lasts up to 72000 ticks. useItemTick turns the ticks held into a power in [0, 1] with
 * getPowerForTicks, then builds and spawns a projectile from the stack that findChild picks, plays
 * a sound, and takes one item unless values or settings.infinite say otherwise. onItemRightClick
 * starts a use only when such a stack exists or settings.infinite is set. process walks
 * SampleTable.points in windows, steered by the static InterpolationSearch settings, and passes
 * each window to an InterpolationSearch.wrap overload. In both long methods, bit tests on a local
 * int always take the same side given its starting value, so only the data checks choose the
 * route.
 */
package app.curve4;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.function.Predicate;

import app.audio.resample.Entity3;

import app.pathing.Alignment;
import app.pathing.SoundEvent;

import app.curve3.Candidate2;
import app.curve3.LayoutRenderer;

import app.curve.fit.AbstractPredicateFilter;

import app.curve6.Anchor;
import app.curve6.EntityUtils;

import app.render.Usable;

import app.curve20.World;

import app.curve9.AbstractArrow;

import app.curve12.Context;
import app.curve12.DefaultValues;

import app.ai.goal.Result;
import app.ai.goal.UseAction;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CurveFlattener;
import app.search2.DamageSource;
import aac.spectrum.Base;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.Status;

/**
 * Extends AbstractPredicateFilter, passing its context on and returning its firstFilter, and
 * implements Usable for the use hooks below. It has no instance fields of its own, so each method
 * works only from its arguments, inherited members such as random, and the static
 * InterpolationSearch and SampleTable data.
 */
public class ChargedItem extends AbstractPredicateFilter implements Usable
{
    private static String[] labels;

    static    {
    }

    /**
     * Passes context straight to AbstractPredicateFilter; nothing else is set up here.
     */
    public ChargedItem(Context context)
    {
        super(context);
    }

    /**
     * Does nothing unless entity is an AbstractCurveFiller, and also stops when findChild returns
     * an empty stack while flag is 0, or when power is below 0.1. Otherwise it spawns a projectile
     * when level.isRemote is false, then on either side plays the sound, takes one item when
     * required, and calls player.addItem with Alignment.ITEM.wrap(this).
     */
    @Override
    public void useItemTick(ItemStack stack, World level, Entity3 entity, int timeLeft)
    {
        // time starts at 0x79157021. The masks applied to it later are chosen so that every bit
        // test in this method takes a fixed side, which leaves the flag, item-type and level
        // checks as the only real decisions.
        int time = 0xf9157825 & 0x7b1d7079;
        if (entity instanceof AbstractCurveFiller)
        {
            final AbstractCurveFiller player = (AbstractCurveFiller)entity;
            int branch;
            // The infinite setting or a positive DAMAGE_A level selects branch 0, which below
            // yields flag 1; with flag 1 the shot goes ahead even when no stack is found.
            if (player.settings.infinite || EntityUtils.getLevel(DamageSource.DAMAGE_A, stack) > 0)
            {
                branch = 0;
            }
            else
            {
                branch = 1;
            }
            int result;
            // Runs once. For branch 1, time has bit 0x100 clear, so result = 0x3f80 & ~0x3fc0,
            // which is 0. For branch 0, bit 0x40000 is set, so result = 0x5003 ^ 0x5002, which is
            // 1. time leaves as 0x78157021 or 0x78152021.
            while (true)
            {
                if (branch != 0)
                {
                    if ((time & 0x100) != 0)
                    {
                        time &= 0x326ca07c;
                        branch = 0;
                        continue;
                    }
                    time &= 0xfc7ffdb5;
                    result = 0x3f80 & ~0x3fc0;
                }
                else
                {
                    if ((time & 0x40000) == 0)
                    {
                        time &= 0xe74650e9;
                        branch = 1;
                        continue;
                    }
                    time &= 0x7cd72b21;
                    result = 0x5003 ^ 0x5002;
                }
                break;
            }
            int flag = result;
            // findChild picks the stack to fire for this item. If that stack is empty and flag is
            // 0, the method ends here without any effect.
            ItemStack itemstack = player.findChild(stack);
            if (!itemstack.isEmpty() || flag != 0)
            {
                // The body runs once. Bit 0x200000 is clear in either time value. After the
                // 0x7fbdb2a9 mask, bit 0x4000000 is also clear, so the loop exits. The only effect
                // is that an empty found stack, which gets here only when flag is 1, becomes a new
                // stack of DefaultValues.EMPTY.
                do
                {
                    if ((time & 0x200000) == 0)
                    {
                        time &= 0x7fbdb2a9;
                        if (itemstack.isEmpty())
                        {
                            itemstack = new ItemStack(DefaultValues.EMPTY);
                        }
                    }
                }
                while ((time & 0x4000000) != 0);
                time &= 0x7dcfbf2b;
                // Ticks held = getMaxUseDuration(stack) - timeLeft = 72000 - timeLeft. For
                // example, timeLeft 71990 gives 10 ticks and power (0.25 + 1) / 3 ≈ 0.417.
                float power = getPowerForTicks(getMaxUseDuration(stack) - timeLeft);
                // Weak uses are dropped. Two ticks give f = 0.1 and power ≈ 0.07, so nothing
                // happens. Three ticks give about 0.1075, which fires.
                if (!(power < 0.1))
                {
                    int arrowFlag;
                    // arrowFlag, copied into values, is 1 only when flag is 1 and the stack's item
                    // is DefaultValues.EMPTY itself, including the stack made above. Any other
                    // item, or flag 0, gives ~0x4818 & 0x4818 = 0. values = 1 later stops the
                    // stack from shrinking and marks the projectile RESTRICTED.
                    if (flag == 0 || itemstack.getItem() != DefaultValues.EMPTY)
                    {
                        time &= ~0xb0c58c;
                        arrowFlag = ~0x4818 & 0x4818;
                    }
                    else
                    {
                        arrowFlag = 0xffffe800 ^ 0xffffe801;
                    }
                    // innerTime comes out as 0x78052021 on every route here. Those bits send case
                    // 0 into the sound branch, case 1 to the default item, and the test after the
                    // switch to the final addItem call.
                    int innerTime = time & 0xfc4f206d;
                    int values = arrowFlag;
                    Base item = null;
                    int label;
                    // Picks the first step. 0 skips the projectile on a remote level. 1 means the
                    // stack's item is not a LayoutRenderer, so case 1 substitutes
                    // DefaultValues.EMPTY. 2 uses the stack's own item.
                    if (level.isRemote)
                    {
                        label = 0;
                    }
                    else if (!(itemstack.getItem() instanceof LayoutRenderer))
                    {
                        label = 1;
                    }
                    else
                    {
                        item = itemstack.getItem();
                        label = 2;
                    }

                    // The bits of innerTime decide which step runs next.
                    label_5: while (true)
                    {
                        // Order of steps with innerTime 0x78052021: label 1 sets item and moves to
                        // label 2. Label 2 spawns the projectile and jumps to label 0. Label 0
                        // plays the sound and handles the stack, then leaves the switch, and the
                        // test after it ends the loop. A remote level therefore runs only label
                        // 0's work.
                        switch (label)
                        {
                            case 0:
                                // Both 0x10000000 and 0x2000 are set, so the sound branch runs,
                                // and the 0x7857ed65 mask keeps innerTime unchanged. The pitch is
                                // 1 / (nextFloat * 0.4 + 1.2) + power * 0.5. For example,
                                // nextFloat 0.5 and power 1 give 1 / 1.4 + 0.5 ≈ 1.21.
                                if ((innerTime & 0x10000000) != 0)
                                {
                                    if ((innerTime & 0x2000) != 0)
                                    {
                                        innerTime &= 0x7857ed65;
                                        level.playSound((AbstractCurveFiller)null, player.getX(), player.getY(), player.getZ(), SoundEvent.SHOOT, Anchor.ENTITY, 1.0F, 1.0F / (random.nextFloat() * 0.4F + 1.2F) + power * 0.5F);
                                        // No item is taken when values is 1 or settings.infinite
                                        // is set. Otherwise shrink(0x58b & 0x2051) takes exactly
                                        // 1, and a stack left empty is removed from
                                        // player.children. Each break here leaves only the switch,
                                        // so the addItem step after it still runs.
                                        if (values != 0 || player.settings.infinite)
                                        {
                                            break;
                                        }
                                        itemstack.shrink(0x58b & 0x2051);
                                        if (!itemstack.isEmpty())
                                        {
                                            break;
                                        }
                                        player.children.remove(itemstack);
                                    }
                                    break;
                                }
                                label = 1;
                                continue;

                            case 1:
                                // innerTime has bit 2 clear and 0x10000 set, so this case takes
                                // the route that sets item to DefaultValues.EMPTY and continues
                                // with label 2.
                                if ((innerTime & 2) == 0)
                                {
                                    if ((innerTime & 0x10000) == 0)
                                    {
                                        innerTime &= 0xf67e453b;
                                        label = 0;
                                        continue;
                                    }
                                    innerTime &= 0xfcefe4ab;
                                    item = DefaultValues.EMPTY;
                                    label = 2;
                                    continue;
                                }
                                break;

                            default:
                            {
                                // Creates the projectile through the chosen LayoutRenderer's
                                // createView and launches it from the player's pitch and yaw, with
                                // a speed argument of power * 3. A full-power shot passes 3.0.
                                // time3, time4 and time5 all stay 0x78052021 through their masks.
                                int time3 = innerTime & 0x7c3f3373;
                                AbstractArrow abstractarrow = ((LayoutRenderer)item).createView(level, itemstack, player);
                                abstractarrow.shootFromEntity(player, player.pitch, player.yaw, 0.0F, power * 3.0F, 1.0F);

                                // Needs exact full power. getPowerForTicks gives exactly 1.0F at
                                // 20 ticks ((1 + 2) / 3) and clamps to 1.0F beyond that, so any
                                // use of 20 or more ticks qualifies. The argument (0x325 & 0x708b)
                                // is 1, so setCritical receives true.
                                if (power == 1.0F)
                                {
                                    abstractarrow.setCritical((0x325 & 0x708b) != 0);
                                }

                                int time4 = time3 & 0x79672af3;
                                int damageLevel = EntityUtils.getLevel(DamageSource.DAMAGE_B, stack);

                                // Adds level * 0.5 + 0.5 to the base damage, so level 3 adds 2.0.
                                // Levels of 0 or below leave the damage as createView set it.
                                if (damageLevel > 0)
                                {
                                    abstractarrow.setBaseDamage(abstractarrow.getBaseDamage() + damageLevel * 0.5 + 0.5);
                                }

                                int time5 = time4 & 0x7f5df5e1;
                                int knockbackLevel = EntityUtils.getLevel(DamageSource.DAMAGE_C, stack);

                                if (knockbackLevel > 0)
                                {
                                    abstractarrow.setKnockback(knockbackLevel);
                                }

                                // With time5 = 0x78052021, bit 0x10000 is set and 0x4000000 is
                                // clear, so the DAMAGE_D branch runs: a positive level calls
                                // ignite(100). flag2 starts at 0 either way.
                                while (true)
                                {
                                    int flag2;
                                    if ((time5 & 0x10000) != 0)
                                    {
                                        if ((time5 & 0x4000000) != 0)
                                        {
                                            time5 &= 0x9ab6968;
                                            flag2 = 0;
                                        }
                                        else
                                        {
                                            time5 &= 0x78b525e3;
                                            if (EntityUtils.getLevel(DamageSource.DAMAGE_D, stack) <= 0)
                                            {
                                                flag2 = 0;
                                            }
                                            else
                                            {
                                                abstractarrow.ignite(100);
                                                flag2 = 0;
                                            }
                                        }
                                    }
                                    else
                                    {
                                        flag2 = 1;
                                    }

                                    // With flag2 0, bits 0x40000 and 0x10000 are set, so the item
                                    // is damaged by 0x2da1 & 0x4241, which is 1. The damage call
                                    // gets a callback that calls onItemBroken for
                                    // player.getActiveHand(). If the test below holds, flag2
                                    // becomes 1. On the next pass, bits 0x200 and 0x4000000 are
                                    // clear, so inGroundToDeath is set to RESTRICTED. Both routes
                                    // end at the spawn.
                                    while (true)
                                    {
                                        if (flag2 != 0)
                                        {
                                            if ((time5 & 0x200) != 0)
                                            {
                                                flag2 = 0;
                                                continue;
                                            }
                                            if ((time5 & 0x4000000) != 0)
                                            {
                                                break;
                                            }
                                            time5 &= ~0xbace1a;
                                            abstractarrow.inGroundToDeath = Status.RESTRICTED;
                                        }
                                        else
                                        {
                                            if ((time5 & 0x40000) == 0)
                                            {
                                                time5 &= 0xa0d2d15b;
                                                flag2 = 1;
                                                continue;
                                            }
                                            if ((time5 & 0x10000) == 0)
                                            {
                                                time5 &= 0x27c5a2e9;
                                                break;
                                            }
                                            time5 &= ~0x9055c0;
                                            stack.damageAndBreak(0x2da1 & 0x4241, player, owner -> owner.onItemBroken(player.getActiveHand()));
                                            // && binds tighter than ||, so this reads values != 0
                                            // || (infinite && item is OFF_HAND or MAIN_HAND).
                                            if (values != 0 || player.settings.infinite && (itemstack.getItem() == DefaultValues.OFF_HAND || itemstack.getItem() == DefaultValues.MAIN_HAND))
                                            {
                                                flag2 = 1;
                                                continue;
                                            }
                                        }
                                        // The mask leaves innerTime at 0x78052021. The projectile
                                        // enters the level only here, after all its settings are
                                        // applied, and control then returns to label 0 for the
                                        // sound and stack handling.
                                        innerTime = time5 & 0xfe4fb9f9;
                                        level.spawnEntity(abstractarrow);
                                        label = 0;
                                        continue label_5;
                                    }
                                }
                            }
                        }

                        // Reached after label 0's work. innerTime has bit 0x40 clear and
                        // 0x20000000 set, so this branch calls player.addItem and leaves the loop,
                        // ending the method's effects.
                        if ((innerTime & 0x40) == 0)
                        {
                            if ((innerTime & 0x20000000) == 0)
                            {
                                innerTime &= 0xfd60330e;
                                label = 0;
                                continue;
                            }
                            time = innerTime & 0x7eadea65;
                            player.addItem(Alignment.ITEM.wrap(this));
                            break;
                        }
                        label = 1;
                    }
                }
            }
        }
        int scratch = time & 0xfda77bbb;
    }

    /**
     * f = ticks / 20, then (f² + 2f) / 3, capped at 1.0. For example, 10 ticks gives f = 0.5 and
     * (0.25 + 1.0) / 3 ≈ 0.4167, and 20 ticks gives exactly 1.0. Only the upper end is clamped.
     */
    public static float getPowerForTicks(int ticks)
    {
        int scratch = 0xd2a323a0 & 0xbe87abbb;
        float f = (float)ticks / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;

        if (f > 1.0F)
        {
            f = 1.0F;
        }
        int scratch2 = scratch & 0xd5ff4325;
        return f;
    }

    /**
     * The longest a use can last. useItemTick subtracts timeLeft from this to get the ticks held.
     */
    @Override
    public int getMaxUseDuration(ItemStack stack)
    {
        int scratch;
        scratch = 0xe259f4cb & 0xfe697fab;
        return 72000;
    }

    /**
     * Reports CHARGE as the use action for every stack.
     */
    @Override
    public UseAction getUseAction(ItemStack stack)
    {
        int scratch = 0x52c9e9d9 & 0x8a24dffb;
        return UseAction.CHARGE;
    }

    /**
     * Begins a use only when a shot is possible. hasAmmo is 1 when findChild returns a non-empty
     * stack. The empty case computes ~0x6da3 & 0x6ca3, which is 0. settings.infinite also allows
     * the use. On success it calls releaseCandidate(handIn) before returning the held stack;
     * otherwise Result.pass hands the stack back without starting anything.
     */
    @Override
    public Result<ItemStack> onItemRightClick(World worldIn, AbstractCurveFiller playerIn, Candidate2 handIn)
    {
        int label = 0x54ed0a80 & 0xeefbfd9e;
        ItemStack itemstack = playerIn.toStack(handIn);
        int found;
        if (playerIn.findChild(itemstack).isEmpty())
        {
            label &= 0x6c8dbcdc;
            found = ~0x6da3 & 0x6ca3;
        }
        else
        {
            found = 0xffffa084 ^ 0xffffa085;
        }
        int masked = label & 0xf717cb28;
        int hasAmmo = found;

        if (playerIn.settings.infinite || hasAmmo != 0)
        {
            int scratch = masked & 0xc7004e20;
            playerIn.releaseCandidate(handIn);
            return Result.success(itemstack);
        }
        else
        {
            return Result.pass(itemstack);
        }
    }

    /**
     * Returns the inherited firstFilter unchanged.
     */
    @Override
    public Predicate<ItemStack> createFilter()
    {
        int scratch = 0x82bc0516 & 0x7e378daf;
        return firstFilter;
    }

    /**
     * Returns a fixed 15.
     */
    @Override
    public int getDepth()
    {
        int time = 0x152e4e02 & 0x373debdd;
        return 15;
    }

    /**
     * Walks SampleTable.points in windows from start to end and passes each window to one
     * InterpolationSearch.wrap overload. If InterpolationSearch.tolerance is 0.0, it only calls
     * wrap(this, sampler) and returns. Otherwise it fixes position = points[0], calls
     * Profiler.mark once, and repeats four steps: pick a window, pick a value last, emit, and move
     * start to next. It stops when next passes max - 1, where max = CurveSampler.count().
     */
    @Override
    public void process(CurveSampler sampler, CurveFlattener wrapped)
    {
        // label starts as 0x90fc17a4. Bit 4 is set, which makes the autoacquire route return. Bit
        // 0x80 is set, which sends the first pass without autoacquire into the scan.
        int label = 0x91fc5fa4 & 0xb8feb7ef;
        int autoacquire;

        // A zero tolerance wraps this with the sampler. Because label has bit 4 set, the loop
        // below then returns without scanning.
        if (InterpolationSearch.tolerance != 0.0)
        {
            autoacquire = 0;
        }
        else
        {
            InterpolationSearch.wrap(this, sampler);
            autoacquire = 1;
        }

        label_4: while (true)
        {
            if (autoacquire != 0)
            {
                if ((label & 4) != 0)
                {
                    int spare = label & 0xa2dbf7e5;
                    return;
                }
                autoacquire = 0;
                continue;
            }

            // Bit 0x80 is set, so this falls through to the scan setup, and the 0xe9dfcfa7 mask
            // leaves label at 0x80dc07a4.
            if ((label & 0x80) == 0)
            {
                label &= 0xbc22ce29;
                autoacquire = 1;
                continue;
            }

            label &= 0xe9dfcfa7;
            // The mask expressions give start = 0 and index 0, so position is the first sample.
            // position stays fixed for the whole call and serves as the reference every window is
            // compared against.
            int start = ~0xc2d & 0xc2d;
            int max = CurveSampler.count();
            double position = SampleTable.points[0x680a & ~0x780a];
            Profiler.mark();

            while (true)
            {
                double min = 0.0;
                int count;
                double last;
                int end;

                // Outside ACTIVE, min = position - tolerance / 1000, last = position, and the
                // window grows from start while the following point is below position. For
                // example, points [2.0, 1.0, 1.5, 3.0], tolerance 500 and start 0 give min 1.5.
                // points[1] and points[2] are below 2.0 but points[3] is not, so end = 2. label
                // becomes 0x80d80784.
                if (InterpolationSearch.phase != Phase.ACTIVE)
                {
                    int masked = label & 0x87d8779e;
                    min = position - InterpolationSearch.tolerance * 0.001;
                    count = start;
                    while (true)
                    {
                        // 0x801 ^ 0x800 and 0x1303 & 0x4c1 are both 1. The scan therefore stops at
                        // index max - 1, or at the first count whose next point, points[count +
                        // 1], is not below position.
                        if (count >= max - (0x801 ^ 0x800) || !(SampleTable.points[count + (0x1303 & 0x4c1)] < position))
                        {
                            label = masked & 0xbbff27f5;
                            last = position;
                            end = count;
                            break;
                        }
                        count++;
                    }
                }
                else
                {
                    // In ACTIVE the window has a fixed length: end = toInt(tolerance) + start - 1,
                    // and last = points[start]. min = points[end] only when end < max; otherwise
                    // it stays 0.0. For example, toInt(tolerance) 4 and start 10 give end 13.
                    // label is not masked here, but its extra bits 0x40000 and 0x20 are never
                    // tested and are cleared at the end of the pass.
                    count = MathUtil.toInt(InterpolationSearch.tolerance) + start - (0x6088 ^ 0x6089);
                    double first = SampleTable.points[start];
                    last = first;
                    end = count;
                    if (count < max)
                    {
                        min = SampleTable.points[count];
                        end = count;
                        last = first;
                    }
                }

                // The bits of label decide which state runs next.
                label_6: while (true)
                {
                    int scratch;
                    // With label 0x80d80784, bits 0x100, 0x80000 and 0x800000 are set and 0x2000
                    // is clear, so this chain reaches the 0x800000 test. end >= max goes to state
                    // 0, a mode other than CURRENT goes to state 1, and CURRENT goes straight to
                    // state 3 with last unchanged.
                    if ((label & 0x100) == 0)
                    {
                        label &= 0x356feed9;
                        scratch = 8;
                    }
                    else if ((label & 0x100) != 0)
                    {
                        if ((label & 0x80000) != 0)
                        {
                            if ((label & 0x2000) != 0)
                            {
                                label &= 0x1097c706;
                                scratch = 5;
                            }
                            else if ((label & 0x80) == 0)
                            {
                                label &= 0xdca838c4;
                                scratch = 4;
                            }
                            else if ((label & 0x7fffffff) == 0)
                            {
                                label &= 0xae7dff8e;
                                scratch = 3;
                            }
                            else if ((label & 0x200) == 0)
                            {
                                label &= 0xef8f05b3;
                                scratch = 2;
                            }
                            else if ((label & 0x80000) == 0)
                            {
                                label &= 0xcdb950a1;
                                scratch = 1;
                            }
                            else if ((label & 0x800000) != 0)
                            {
                                label &= 0xedff87df;
                                if (end >= max)
                                {
                                    scratch = 0;
                                }
                                else if (InterpolationSearch.mode != Mode.CURRENT)
                                {
                                    scratch = 1;
                                }
                                else
                                {
                                    scratch = 3;
                                }
                            }
                            else
                            {
                                scratch = 0;
                            }
                        }
                        else
                        {
                            scratch = 6;
                        }
                    }
                    else
                    {
                        scratch = 7;
                    }

                    int next;
                    label_7: while (true)
                    {
                        switch (scratch)
                        {
                            // Reached only when end >= max. The bit tests lead to count = 0x230a &
                            // ~0x236e, which is 0, and the switch is left without any wrap call.
                            // The code after the switch then sets next to end + 1 in ACTIVE, or
                            // start + 1 otherwise.
                            case 0:
                                if ((label & 0x200) != 0)
                                {
                                    if ((label & 0x200) != 0)
                                    {
                                        if ((label & 0x2000) == 0)
                                        {
                                            if ((label & 0x80000) != 0)
                                            {
                                                if ((label & 0x10000) != 0)
                                                {
                                                    label &= 0xf3b16de6;
                                                    scratch = 4;
                                                    continue;
                                                }

                                                if ((label & 0x2000) != 0)
                                                {
                                                    label &= 0x3ab7edc;
                                                    scratch = 3;
                                                    continue;
                                                }

                                                if ((label & 0x400000) == 0)
                                                {
                                                    label &= 0xfb6f9aff;
                                                    scratch = 2;
                                                    continue;
                                                }

                                                if ((label & 2) == 0)
                                                {
                                                    if ((label & 0x80) == 0)
                                                    {
                                                        label &= 0x35373c6f;
                                                        continue label_6;
                                                    }
                                                    label &= 0xd3d9c78f;
                                                    count = 0x230a & ~0x236e;
                                                    break;
                                                }

                                                scratch = 1;
                                                continue;
                                            }

                                            scratch = 5;
                                            continue;
                                        }

                                        scratch = 6;
                                        continue;
                                    }

                                    scratch = 7;
                                    continue;
                                }

                                scratch = 8;
                                continue;

                            // Reached when end < max and mode is not CURRENT. The bit tests lead
                            // to the mode check: START sets last to min and goes to state 3, and
                            // any other mode goes through state 2 first.
                            case 1:
                                if ((label & 0x100) == 0)
                                {
                                    label &= 0x9c2266b8;
                                    scratch = 8;
                                    continue;
                                }

                                if ((label & 0x400) != 0)
                                {
                                    if ((label & 0x800000) == 0)
                                    {
                                        label &= 0xf14bddc7;
                                        scratch = 6;
                                        continue;
                                    }

                                    if ((label & 0x400) == 0)
                                    {
                                        label &= 0x3132dd42;
                                        scratch = 5;
                                        continue;
                                    }

                                    if ((label & 0x400) == 0)
                                    {
                                        label &= 0x6499da06;
                                        scratch = 4;
                                        continue;
                                    }

                                    if ((label & 0x800000) == 0)
                                    {
                                        label &= 0xe02ad520;
                                        scratch = 3;
                                        continue;
                                    }

                                    if ((label & 0x2000) == 0)
                                    {
                                        if ((label & 2) != 0)
                                        {
                                            label &= 0xed4628e8;
                                            scratch = 0;
                                            continue;
                                        }

                                        if ((label & 0x800000) == 0)
                                        {
                                            label &= 0x146b21b3;
                                            continue label_6;
                                        }

                                        label &= 0x85d957cf;
                                        if (InterpolationSearch.mode != Mode.START)
                                        {
                                            scratch = 2;
                                            continue;
                                        }
                                        last = min;
                                        scratch = 3;
                                        continue;
                                    }

                                    scratch = 2;
                                    continue;
                                }

                                scratch = 7;
                                continue;

                            // The bits lead to the line that sets last to the midpoint of min and
                            // last, then to state 3. Outside ACTIVE, last was position, so
                            // position 2.0 and min 1.5 give 1.75. In ACTIVE, last was
                            // points[start].
                            case 2:
                                if ((label & 2) == 0)
                                {
                                    if ((label & 4) == 0)
                                    {
                                        label &= 0xcdf5a107;
                                        scratch = 7;
                                        continue;
                                    }

                                    if ((label & 0x2000) == 0)
                                    {
                                        if ((label & 0x100000) != 0)
                                        {
                                            if ((label & 0x80) != 0)
                                            {
                                                if ((label & 0x100000) == 0)
                                                {
                                                    label &= 0xd6ae0411;
                                                    scratch = 3;
                                                    continue;
                                                }

                                                if ((label & 0x400) != 0)
                                                {
                                                    if ((label & 0x200) != 0)
                                                    {
                                                        if ((label & 0x100) != 0)
                                                        {
                                                            label &= 0x9ad967dd;
                                                            last = 0.5 * (min + last);
                                                            scratch = 3;
                                                            continue;
                                                        }

                                                        continue label_6;
                                                    }

                                                    scratch = 0;
                                                    continue;
                                                }

                                                scratch = 1;
                                                continue;
                                            }

                                            scratch = 4;
                                            continue;
                                        }

                                        scratch = 5;
                                        continue;
                                    }

                                    scratch = 6;
                                    continue;
                                }

                                scratch = 8;
                                continue;

                            // Decides count. It becomes 1 only when phase is PENDING and
                            // points[start] is below position, and then goes to state 5. Otherwise
                            // state 4 sets count to 0. At start 0, points[0] equals position, so
                            // the first window gets count 0.
                            case 3:
                                if ((label & 0x800000) == 0)
                                {
                                    label &= 0xc73e1f9f;
                                    scratch = 8;
                                    continue;
                                }

                                if ((label & 0x200) != 0)
                                {
                                    if ((label & 0x4000000) == 0)
                                    {
                                        if ((label & 4) != 0)
                                        {
                                            if ((label & 0x200) != 0)
                                            {
                                                if ((label & 2) != 0)
                                                {
                                                    label &= 0xabb624b0;
                                                    scratch = 2;
                                                    continue;
                                                }

                                                if ((label & 0x200) == 0)
                                                {
                                                    label &= 0xbfa05b17;
                                                    scratch = 1;
                                                    continue;
                                                }

                                                if ((label & 0x10000) != 0)
                                                {
                                                    label &= 0xb840aeef;
                                                    scratch = 0;
                                                    continue;
                                                }

                                                if ((label & 0x200) != 0)
                                                {
                                                    label &= 0x88df9faf;
                                                    if (InterpolationSearch.phase != Phase.PENDING || !(SampleTable.points[start] < position))
                                                    {
                                                        scratch = 4;
                                                        continue;
                                                    }
                                                    count = 0x1100 ^ 0x1101;
                                                    scratch = 5;
                                                    continue;
                                                }

                                                continue label_6;
                                            }

                                            scratch = 4;
                                            continue;
                                        }

                                        scratch = 5;
                                        continue;
                                    }

                                    scratch = 6;
                                    continue;
                                }

                                scratch = 7;
                                continue;

                            // The bit tests lead to count = 0x6089 & ~0x6089, which is 0, and then
                            // to state 5.
                            case 4:
                                if ((label & 0x80) != 0)
                                {
                                    if ((label & 0x2000) != 0)
                                    {
                                        label &= 0x80ffaeef;
                                        scratch = 7;
                                        continue;
                                    }

                                    if ((label & 0x400) == 0)
                                    {
                                        label &= 0x24a3bc96;
                                        scratch = 6;
                                        continue;
                                    }

                                    if ((label & 0x80) != 0)
                                    {
                                        if ((label & 0x200) != 0)
                                        {
                                            if ((label & 4) == 0)
                                            {
                                                label &= 0x49a6d209;
                                                scratch = 2;
                                                continue;
                                            }

                                            if ((label & 0x10000) != 0)
                                            {
                                                label &= 0x6fedfb71;
                                                scratch = 1;
                                                continue;
                                            }

                                            if ((label & 2) == 0)
                                            {
                                                if ((label & 0x2000) == 0)
                                                {
                                                    label &= 0xc7fdffc5;
                                                    count = 0x6089 & ~0x6089;
                                                    scratch = 5;
                                                    continue;
                                                }

                                                continue label_6;
                                            }

                                            scratch = 0;
                                            continue;
                                        }

                                        scratch = 3;
                                        continue;
                                    }

                                    scratch = 5;
                                    continue;
                                }

                                scratch = 8;
                                continue;

                            // Chooses how to emit. ACTIVE, or count 1, goes to state 6, which
                            // passes the window bounds. Otherwise state 7 passes the current
                            // sample.
                            case 5:
                                if ((label & 0x100000) == 0)
                                {
                                    label &= 0x5aa15320;
                                    scratch = 8;
                                    continue;
                                }

                                if ((label & 0x80000) != 0)
                                {
                                    if ((label & 0x100) != 0)
                                    {
                                        if ((label & 0x2000) != 0)
                                        {
                                            label &= 0x70512057;
                                            scratch = 4;
                                            continue;
                                        }

                                        if ((label & 0x80000) != 0)
                                        {
                                            if ((label & 0x4000000) == 0)
                                            {
                                                if ((label & 0x80000) != 0)
                                                {
                                                    if ((label & 0x2000) == 0)
                                                    {
                                                        if ((label & 0x800000) == 0)
                                                        {
                                                            label &= 0xc3b35b90;
                                                            continue label_6;
                                                        }

                                                        label &= 0x86df1fb4;
                                                        if (InterpolationSearch.phase == Phase.ACTIVE || count != 0)
                                                        {
                                                            scratch = 6;
                                                            continue;
                                                        }
                                                        scratch = 7;
                                                        continue;
                                                    }

                                                    scratch = 0;
                                                    continue;
                                                }

                                                scratch = 1;
                                                continue;
                                            }

                                            scratch = 2;
                                            continue;
                                        }

                                        scratch = 3;
                                        continue;
                                    }

                                    scratch = 6;
                                    continue;
                                }

                                scratch = 7;
                                continue;

                            // The bit tests lead to wrap(sampler, last, start, end). After the
                            // switch, ACTIVE and count 1 both continue to the default state, so
                            // next = end + 1 and the following window starts right after this one.
                            case 6:
                                if ((label & 0x7fffffff) == 0)
                                {
                                    label &= 0xaea7855c;
                                    scratch = 8;
                                    continue;
                                }

                                if ((label & 0x4000000) != 0)
                                {
                                    label &= 0xb0b55b8e;
                                    scratch = 7;
                                    continue;
                                }

                                if ((label & 0x80000) != 0)
                                {
                                    if ((label & 0x4000000) != 0)
                                    {
                                        label &= 0xa5f9bdd6;
                                        scratch = 4;
                                        continue;
                                    }

                                    if ((label & 0x80000) != 0)
                                    {
                                        if ((label & 0x400) != 0)
                                        {
                                            if ((label & 0x200) != 0)
                                            {
                                                if ((label & 0x400000) != 0)
                                                {
                                                    if ((label & 0x4000000) == 0)
                                                    {
                                                        label &= 0xb4fba7ee;
                                                        InterpolationSearch.wrap(sampler, last, start, end);
                                                        break;
                                                    }

                                                    continue label_6;
                                                }

                                                scratch = 0;
                                                continue;
                                            }

                                            scratch = 1;
                                            continue;
                                        }

                                        scratch = 2;
                                        continue;
                                    }

                                    scratch = 3;
                                    continue;
                                }

                                scratch = 5;
                                continue;

                            // Emits last as a single value, passing CurveSampler.isReady() and
                            // 0.0. This state is only reached outside ACTIVE with count 0, so next
                            // is start + 1, and the next pass starts one sample on.
                            case 7:
                                // The bit tests reach the call below, which passes
                                // CurveSampler.current(), last and 0.0. After the switch, count is
                                // 0, so next is start + 1, and the following window begins one
                                // index later and may overlap this one.
                                if ((label & 0x100) != 0)
                                {
                                    if ((label & 2) != 0)
                                    {
                                        label &= 0x140d6a89;
                                        scratch = 6;
                                        continue;
                                    }

                                    if ((label & 0x100) == 0)
                                    {
                                        label &= 0xa0cee17d;
                                        scratch = 5;
                                        continue;
                                    }

                                    if ((label & 0x400) != 0)
                                    {
                                        if ((label & 0x80) == 0)
                                        {
                                            label &= 0x5a409c7;
                                            scratch = 3;
                                            continue;
                                        }

                                        if ((label & 0x4000000) != 0)
                                        {
                                            label &= 0xc2bad3ce;
                                            scratch = 2;
                                            continue;
                                        }

                                        if ((label & 0x200) == 0)
                                        {
                                            label &= 0x2afbc3d1;
                                            scratch = 1;
                                            continue;
                                        }

                                        if ((label & 0x7fffffff) != 0)
                                        {
                                            if ((label & 0x10000) == 0)
                                            {
                                                label &= 0xc3f81fdd;
                                                InterpolationSearch.wrap(CurveSampler.current(), last, 0.0);
                                                break;
                                            }

                                            continue label_6;
                                        }

                                        scratch = 0;
                                        continue;
                                    }

                                    scratch = 4;
                                    continue;
                                }

                                scratch = 8;
                                continue;

                            // Ends a pass with next = end + (0x801 & 0x6087), which is end + 1.
                            // For example, end 2 gives next 3.
                            default:
                                if ((label & 0x200) != 0)
                                {
                                    if ((label & 0x100) != 0)
                                    {
                                        if ((label & 0x80000) == 0)
                                        {
                                            label &= 0xd0fd3df2;
                                            scratch = 5;
                                            continue;
                                        }

                                        if ((label & 0x80) != 0)
                                        {
                                            if ((label & 0x200) != 0)
                                            {
                                                if ((label & 0x400) != 0)
                                                {
                                                    if ((label & 0x400) != 0)
                                                    {
                                                        if ((label & 0x7fffffff) == 0)
                                                        {
                                                            label &= 0x63b72360;
                                                            scratch = 0;
                                                            continue;
                                                        }

                                                        if ((label & 0x400000) != 0)
                                                        {
                                                            label &= 0xaafd27bc;
                                                            next = end + (0x801 & 0x6087);
                                                            break label_7;
                                                        }

                                                        continue label_6;
                                                    }

                                                    scratch = 1;
                                                    continue;
                                                }

                                                scratch = 2;
                                                continue;
                                            }

                                            scratch = 3;
                                            continue;
                                        }

                                        scratch = 4;
                                        continue;
                                    }

                                    scratch = 6;
                                    continue;
                                }

                                scratch = 7;
                                continue;
                        }

                        // ACTIVE always moves on past the window. Outside ACTIVE, count decides: 1
                        // moves on past the window, 0 sets next to start + 1.
                        if (InterpolationSearch.phase == Phase.ACTIVE)
                        {
                            scratch = 8;
                            continue;
                        }

                        // Outside ACTIVE, next is set before the count test. With count 1, the
                        // default state then overwrites it with end + 1.
                        next = start + 1;
                        if (count == 0)
                        {
                            break;
                        }
                        scratch = 8;
                    }

                    // The 0x86f9ff97 mask clears 0x40000 and 0x20, which are left over from
                    // ACTIVE's unmasked label, and leaves 0x80d80784 as it is.
                    label &= 0x86f9ff97;
                    start = next;
                    // The scan continues while next <= max - 1. Past that, autoacquire = 1 and
                    // label bit 4 make the outer loop return. For example, max 4 and next 4 ends
                    // the call. With max 0, the first window already has end >= max, so nothing is
                    // emitted and the call ends here.
                    if (next <= max - (0x48a ^ 0x48b))
                    {
                        break;
                    }
                    autoacquire = 1;
                    continue label_4;
                }
            }
        }
    }
}
