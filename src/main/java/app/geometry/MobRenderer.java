/*
 * Draws the stacks a creature holds in its main hand and off hand onto a SplinePath, and
 * separately walks SampleTable.points to feed InterpolationSearch.wrap. For drawing, render and
 * both drawSeries overloads lead into renderEntity. renderEntity maps main and off hand to right
 * and left by the creature's main side, opens one path segment, and calls renderLayer for the
 * right stack and then the left. renderLayer opens its own segment, lets the model visit the path
 * for that side, rotates and offsets the path, passes the stack to the held-item renderer from
 * Context5, and closes the segment again. renderPath shares no fields with the drawing methods. It
 * reads the static tolerance, phase and mode of InterpolationSearch and moves a start index
 * forward through the samples until it passes the count from CurveSampler.
 */
package app.geometry;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.Creature;
import app.audio.resample.EntityModel;

import app.pathing.MathHelper;

import app.curve.LayerPass;
import app.curve.Mapper;

import app.search.BaseRenderer;

import app.curve.fit.Context5;

import app.render.Entity;

import app.curve10.Registry;

import app.search2.SplinePath;

import ai.patrol.ItemStack;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.geom.Region;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.codec2.NodeVisitor;

/**
 * T is the creature type this renderer draws and M is its model. M must also be a NodeVisitor,
 * because renderLayer casts the model to NodeVisitor and calls visit on it for each hand it draws.
 * Every transform made here goes through the SplinePath handed to the render methods. The only
 * field the class declares is the static labels array, so the hand-drawing state lives in that
 * path and in the locals of each call.
 */
public class MobRenderer<T extends Creature, M extends EntityModel<T> & NodeVisitor>
   extends BaseRenderer<T, M>
{

    static
       {
        while (14 != 0)
           {
            if (2 == 0)
               {
                label1:
                while (true)
                   {
                    System.out.println("#0");
                    if (2 != 0)
                       {
                        label2:
                        while (true)
                           {
                            System.out.println("#1");
                            if (2 == 0)
                               {
                                break;
                               }
                            while (true)
                               {
                                System.out.println("#2");
                                if (2 != 0)
                                   {

                                    while (true)
                                       {
                                        System.out.println("#3");
                                        if (2 == 0)
                                           {
                                            continue label2;
                                           }
                                        while (true)
                                           {
                                            System.out.println("#4");
                                            if (2 != 0)
                                               {

                                                System.out.println("#5");
                                                if (2 != 0)
                                                   {
                                                    break label1;
                                                   }
                                                break;
                                               }
                                           }
                                       }
                                   }
                               }
                           }
                       }
                   }
               }
            int mask = 0x8bd29a09 & 0xfadf3849;
            break;
           }
       }

    private static String[] labels = null;

    /**
     * Passes the Mapper to BaseRenderer and nothing else. The rest of the constructor sets no
     * field, so the drawing methods depend only on what BaseRenderer keeps from the mapper.
     */
    public MobRenderer(final Mapper mapper)
    {
        super(mapper);
        while (true)
           {
            if (14 != 0)
               {
                if (2 == 0)
                   {
                    label3:
                    while (true)
                       {
                        System.out.println("#0");
                        if (2 != 0)
                           {
                            label4:
                            while (true)
                               {
                                System.out.println("#1");
                                if (2 == 0)
                                   {
                                    break;
                                   }
                                while (true)
                                   {
                                    System.out.println("#2");
                                    if (2 != 0)
                                       {

                                        while (true)
                                           {
                                            System.out.println("#3");
                                            if (2 == 0)
                                               {
                                                continue label4;
                                               }
                                            while (true)
                                               {
                                                System.out.println("#4");
                                                if (2 != 0)
                                                   {

                                                    System.out.println("#5");
                                                    if (2 != 0)
                                                       {
                                                        break label3;
                                                       }
                                                    break;
                                                   }
                                               }
                                           }
                                       }
                                   }
                               }
                           }
                       }
                   }
                int seed = -1099038412;
                break;
               }
           }
    }

    /** Another form of {@link #renderEntity}, under the name some layers override. */
    @SuppressWarnings("unchecked")
    public void drawSeries(SplinePath path, Registry shape, int light, Creature entity, float v0, float v1,
        float v2, float v3, float v4, float v5) {
        // T erases to Creature, so this unchecked cast does no check at run time. Any Creature
        // reaches renderEntity, and that is enough there: T's only bound is Creature, so
        // renderEntity can only call Creature members on it (main side and the two hand stacks),
        // and it passes the entity on to renderLayer typed as Creature.
        renderEntity(path, shape, light, (T) entity, v0, v1, v2, v3, v4, v5);
    }

    public void drawSeries(SplinePath path, Registry shape, int light, app.render.Entity8 entity, float v0,
        float v1, float v2, float v3, float v4, float v5) {
        // The cast to Creature is checked at run time, so an Entity8 that is not a Creature throws
        // ClassCastException here. Because the argument's static type is then Creature, overload
        // resolution picks the Creature overload above rather than calling this method again.
        drawSeries(path, shape, light, (Creature) entity, v0, v1, v2, v3, v4, v5);
    }

    /**
     * Draws both held stacks for one creature. It first decides which stack goes on which side. If
     * both stacks are empty it returns before touching the path. Otherwise it opens one segment,
     * adds the child-model point and scale when needed, draws the right layer and then the left
     * one, and closes the segment. The six float arguments are accepted to match the other entry
     * points.
     */
    public void renderEntity(final SplinePath path,
                             final Registry voxelShape,
                             final int packedLight,
                             final T entity,
                             final float v0,
                             final float v1,
                             final float v2,
                             final float v3,
                             final float v4,
                             final float v5)
    {
        while (true)
           {
            if (14 != 0)
               {
                if (2 == 0)
                   {
                    label5:
                    while (true)
                       {
                        System.out.println("#0");
                        if (2 != 0)
                           {
                            label6:
                            while (true)
                               {
                                System.out.println("#1");
                                if (2 == 0)
                                   {
                                    break;
                                   }
                                while (true)
                                   {
                                    System.out.println("#2");
                                    if (2 != 0)
                                       {

                                        while (true)
                                           {
                                            System.out.println("#3");
                                            if (2 == 0)
                                               {
                                                continue label6;
                                               }
                                            while (true)
                                               {
                                                System.out.println("#4");
                                                if (2 != 0)
                                                   {

                                                    System.out.println("#5");
                                                    if (2 != 0)
                                                       {
                                                        break label5;
                                                       }
                                                    break;
                                                   }
                                               }
                                           }
                                       }
                                   }
                               }
                           }
                       }
                   }
                // mask is a local bit set that only steers branches in this method. It starts as
                // 0xd911c948. Every value ANDed into it before the bit-3 test keeps bit 3 (value
                // 8) set, and that fixes the outcome of the test that decides whether a segment is
                // opened.
                int mask = 0xdb19c94c & 0xfd73ef7b;
                int primaryRight;
                // primaryRight ends up 0 when the main side is anything other than Region.RIGHT:
                // every bit of 0xc55 is also in 0xc75, so 0xc55 & ~0xc75 is 0. It ends up 1 when
                // the main side is RIGHT, because 0x2845 & 0x81 keeps only bit 0. The extra mask
                // update on the first arm does not touch bit 3.
                if (entity.getMainSide() != Region.RIGHT)
                   {
                    mask &= 0x589ce8da;
                    primaryRight = 0xc55 & ~0xc75;
                   }
                else
                   {
                    primaryRight = 0x2845 & 0x81;
                   }
                mask &= 0x58f6cd3b;
                // The main-hand side decides which stack is drawn on which side
                final ItemStack leftStack;
                // Worked case: for a creature whose main side is LEFT, primaryRight is 0, so its
                // main-hand stack becomes leftStack and is drawn with LayerPass.LEFT_HAND, and its
                // off-hand stack is drawn with RIGHT_HAND. A creature whose main side is RIGHT
                // gets the reverse: the main hand goes right and the off hand goes left.
                if (primaryRight == 0)
                   {
                    mask &= 0x5ab4d96c;
                    leftStack = entity.getMainHandStack();
                   }
                else
                   {
                    leftStack = entity.getOffHandStack();
                   }
                mask &= 0x7d13d878;
                final ItemStack rightStack;
                if (primaryRight == 0)
                   {
                    mask &= ~0x892577;
                    rightStack = entity.getOffHandStack();
                   }
                else
                   {
                    rightStack = entity.getMainHandStack();
                   }

                mask &= 0x7b34da78;

                // Returning here, before extendSegment, means nothing has been added to the path,
                // so there is nothing to close. When only one stack is empty the method carries
                // on, and renderLayer returns at once for the empty one without opening a segment
                // of its own.
                if (leftStack.isEmpty()
                    && rightStack.isEmpty())
                   {
                    return;
                   }
                // Bit 3 of mask is set on both primaryRight paths, so this test is false every
                // time and the second branch runs. A segment is therefore opened whenever at least
                // one stack is non-empty, and the removeLastSegment call at the end of the method
                // always has a matching extendSegment.
                if ((mask & 8) == 0)
                   {
                    mask &= 0x3ddc946e;
                   }
                else
                   {
                    mask &= 0x5851ba3f;
                    // Paired with the removeLastSegment call after both layers. The child-model
                    // point and scale below are added between the two calls, so they come before
                    // both renderLayer calls in the path and are inside the same segment as them.
                    path.extendSegment();
                    // When the model's isChild flag is set, the path first gets the point (0,
                    // 0.75, 0) and then addNormalizedPoint with 0.5 on all three axes. Both calls
                    // run in that order before either hand is drawn. When the flag is clear,
                    // neither call is made and the hands are drawn straight inside the new
                    // segment.
                    if (getEntityModel().isChild)
                       {
                        final float v = 0.5f;
                        path.addPoint(0.0, 0.75F, 0.0);
                        path.addNormalizedPoint(v, v, v);
                       }
                   }
                if ((mask & 0x400000) != 0)
                   {
                    mask &= 0x7ef318b6;
                   }

                mask &= 0xf91cebda;
                // The right stack is drawn before the left one. Each renderLayer call brackets its
                // model visit, rotations and offset with its own extendSegment and
                // removeLastSegment, so those calls are confined to its own segment inside the one
                // opened here. The same voxel shape and packed light go to both sides unchanged.
                renderLayer(entity,
                            rightStack,
                            LayerPass.RIGHT_HAND,
                            Region.RIGHT,
                            path,
                            voxelShape,
                            packedLight);
                renderLayer(entity,
                            leftStack,
                            LayerPass.LEFT_HAND,
                            Region.LEFT,
                            path,
                            voxelShape,
                            packedLight);
                // Closes the segment opened above. It is reached only on the path that opened it,
                // because the early return for two empty stacks comes before extendSegment.
                path.removeLastSegment();

                mask &= ~0x245044;

                break;
               }
           }
    }

    /**
     * Draws one stack for one side. An empty stack returns at once without touching the path.
     * Otherwise the method opens a segment, lets the model visit the path for the given side,
     * rotates the path, adds a side-dependent offset, calls the held-item renderer, and closes the
     * segment. The step switch below follows a fixed order for each input: empty goes to case 0
     * and returns; a side other than LEFT goes through case 1, then the drawing case, then case 0;
     * LEFT goes straight to the drawing case, then case 0.
     */
    private void renderLayer(final Creature entity,
                             final ItemStack itemStack,
                             final LayerPass renderItemSide,
                             final Region side,
                             final SplinePath path,
                             final Registry voxelShape,
                             final int packedLight)
    {
        while (true)
           {
            if (14 != 0)
               {
                if (2 == 0)
                   {
                    label7:
                    while (true)
                       {
                        System.out.println("#0");
                        if (2 != 0)
                           {
                            label8:
                            while (true)
                               {
                                System.out.println("#1");
                                if (2 == 0)
                                   {
                                    break;
                                   }
                                while (true)
                                   {
                                    System.out.println("#2");
                                    if (2 != 0)
                                       {

                                        while (true)
                                           {
                                            System.out.println("#3");
                                            if (2 == 0)
                                               {
                                                continue label8;
                                               }
                                            while (true)
                                               {
                                                System.out.println("#4");
                                                if (2 != 0)
                                                   {

                                                    System.out.println("#5");
                                                    if (2 != 0)
                                                       {
                                                        break label7;
                                                       }
                                                    break;
                                                   }
                                               }
                                           }
                                       }
                                   }
                               }
                           }
                       }
                   }
                // mask starts as 0x2e8c0e10 and only steers the switch. Bit 1 (value 2) is clear
                // and no later AND can set it, so case 0 returns every time it is reached. Bit 13
                // (0x2000) is clear as well, so case 1 always falls through to the drawing case.
                int mask = 0x2eae0f90 & 0x3e9dee10;

                // leftSide becomes the left-hand flag handed to renderHeldItem and also picks the
                // sign of the x offset. It starts at 0, is set to 1 only for Region.LEFT, and case
                // 1 sets it back to 0 before drawing.
                int leftSide = 0;
                int step;
                // An empty stack goes to step 0 with nothing added to the path, and case 0 returns
                // straight away, so no removeLastSegment is needed on that path.
                if (itemStack.isEmpty())
                   {
                    step = 0;
                   }
                else
                   {
                    // Opened here and closed after renderHeldItem in the drawing case. Everything
                    // from the model visit to the offset point sits inside this one segment.
                    path.extendSegment();
                    ((NodeVisitor) getEntityModel()).visit(side, path);
                    // Rotates -90 degrees about X and then 180 degrees about Y, in that order, for
                    // every non-empty stack on either side. Rotations about different axes do not
                    // commute in general, so swapping the two calls can change the result.
                    path.rotate(MathHelper.X_AXIS.rotationDegrees(-90.0F));
                    path.rotate(MathHelper.Y_AXIS.rotationDegrees(180.0F));
                    // Any side other than LEFT goes to step 1. LEFT sets leftSide to 1, because
                    // 0x2013 & 0xa49 keeps only bit 0, and jumps straight to the drawing case with
                    // step 2.
                    if (side != Region.LEFT)
                       {
                        step = 1;
                       }
                    else
                       {
                        leftSide = 0x2013 & 0xa49;
                        step = 2;
                       }
                   }

                // Loops until case 0 returns. With the mask bits fixed as above, each non-empty
                // stack passes through the drawing case exactly once, and step 0 then ends the
                // method.
                while (true)
                   {
                    switch (step)
                       {
                        case 0:
                           {
                            // Bit 1 of mask is clear on every path that reaches this point, so
                            // case 0 returns here. It is where both the empty-stack path and the
                            // drawing path end.
                            if ((mask & 2) == 0)
                               {
                                mask &= 0x6ea6ee99;
                                return;
                               }
                            step = 1;
                            continue;
                           }
                        case 1:
                           {
                            // Bit 13 of mask is clear, so this case always takes the lower branch.
                            // That branch sets leftSide to 0, since every bit of 0x120d is also in
                            // 0x520d, and continues to the drawing case.
                            if ((mask & 0x2000) != 0)
                               {
                                mask &= 0xc665ea88;
                                step = 0;
                                continue;
                               }
                            mask &= 0x3fb62f7f;
                            leftSide = 0x120d & ~0x520d;
                            step = 2;
                            continue;
                           }
                        default:
                           {
                            mask &= 0xfeaeae59;
                            // Items on the left side are shifted the other way along x
                            float offsetSign;
                            int left;
                            // offsetSign is 1 when leftSide is 0 (0x5000 ^ 0x5001 is 1) and -1
                            // otherwise. leftSide is copied into left here, so the same flag
                            // decides both the offset sign and the boolean passed to
                            // renderHeldItem.
                            if ((left = leftSide) == 0)
                               {
                                mask &= 0x7eb5bfb1;
                                offsetSign = (0x5000 ^ 0x5001);
                               }
                            else
                               {
                                offsetSign = -1.0F;
                               }
                            mask &= 0xbfb4aa1e;

                            // Worked numbers: on the right the point is (1/16, 0.125, -0.625),
                            // that is (0.0625, 0.125, -0.625); on the left x becomes -0.0625 while
                            // y and z stay the same. The point is added after the model visit and
                            // both rotations, inside this method's segment.
                            path.addPoint((double) (offsetSign / 16.0F), 0.125, -0.625);
                            // Passes the stack to the held-item renderer of the Context5 instance,
                            // with the LayerPass chosen by renderEntity and left != 0 as the
                            // left-hand flag. The LEFT_HAND call therefore gets true and the
                            // RIGHT_HAND call gets false. The instance is looked up on each draw,
                            // not kept in a field.
                            Context5.getInstance().getHeldItemRenderer()
                                    .renderHeldItem(entity,
                                                    itemStack,
                                                    renderItemSide,
                                                    left != 0,
                                                    path,
                                                    voxelShape,
                                                    packedLight);
                            // Closes the segment opened before the model visit. It runs once per
                            // drawn stack, after renderHeldItem has returned.
                            path.removeLastSegment();

                            // Step 0 returns because mask bit 1 is clear, so each call draws at
                            // most one stack.
                            step = 0;
                            continue;
                           }
                       }
                   }
               }
           }

    }

    /**
     * Entry point called through BaseRenderer. It forwards every argument to renderEntity, casting
     * the entity to T. That cast is unchecked for the same reason as in drawSeries, so a
     * non-Creature entity is not rejected here but inside renderEntity, where it is used as a
     * Creature.
     */
    @Override
    public void render(final SplinePath path,
                       final Registry registry,
                       final int light,
                       final Entity entity,
                       final float v0,
                       final float v1,
                       final float v2,
                       final float v3,
                       final float v4,
                       final float v5)
    {
        while (true)
           {
            if (14 != 0)
               {
                if (2 == 0)
                   {
                    label9:
                    while (true)
                       {
                        System.out.println("#0");
                        if (2 != 0)
                           {
                            label10:
                            while (true)
                               {
                                System.out.println("#1");
                                if (2 == 0)
                                   {
                                    break;
                                   }
                                while (true)
                                   {
                                    System.out.println("#2");
                                    if (2 != 0)
                                       {

                                        while (true)
                                           {
                                            System.out.println("#3");
                                            if (2 == 0)
                                               {
                                                continue label10;
                                               }
                                            while (true)
                                               {
                                                System.out.println("#4");
                                                if (2 != 0)
                                                   {

                                                    System.out.println("#5");
                                                    if (2 != 0)
                                                       {
                                                        break label9;
                                                       }
                                                    break;
                                                   }
                                               }
                                           }
                                       }
                                   }
                               }
                           }
                       }
                   }
                int mask = 0x73d9ebcc & 0x7028bdce;
                renderEntity(path,
                             registry,
                             light,
                             (T) entity,
                             v0,
                             v1,
                             v2,
                             v3,
                             v4,
                             v5);
                break;
               }
           }
    }

    /**
     * Walks the samples in SampleTable.points and reports results through
     * InterpolationSearch.wrap. With a tolerance of exactly zero it makes one wrap(this, sampler)
     * call and returns. Otherwise it starts at index 0 and takes points[0] as the reference. For
     * each start it picks a position and a value according to InterpolationSearch.phase and mode,
     * and calls one of two wrap overloads. It then moves start on, either by one sample or to just
     * past the chosen position, until start passes size - 1.
     */
    @Override
    public void renderPath(final CurveSampler sampler,
                           final CurveFlattener flattener)
    {
        while (true)
           {
            if (14 != 0)
               {
                if (2 == 0)
                   {
                    label11:
                    while (true)
                       {
                        System.out.println("#0");
                        if (2 != 0)
                           {
                            label12:
                            while (true)
                               {
                                System.out.println("#1");
                                if (2 == 0)
                                   {
                                    break;
                                   }
                                while (true)
                                   {
                                    System.out.println("#2");
                                    if (2 != 0)
                                       {

                                        while (true)
                                           {
                                            System.out.println("#3");
                                            if (2 == 0)
                                               {
                                                continue label12;
                                               }
                                            while (true)
                                               {
                                                System.out.println("#4");
                                                if (2 != 0)
                                                   {

                                                    System.out.println("#5");
                                                    if (2 != 0)
                                                       {
                                                        break label11;
                                                       }
                                                    break;
                                                   }
                                               }
                                           }
                                       }
                                   }
                               }
                           }
                       }
                   }
                // mask starts as 0xa9030113 and only steers the loops below. After the AND at the
                // first test it holds bits 1, 4, 8, 16, 17 and 27 and none of the other bits the
                // tests read. Every later AND on a branch that is taken keeps exactly that
                // pattern, so each mask test has a fixed outcome and only phase, mode, position,
                // index and the sample comparisons decide the route.
                int mask = 0xe90301f3 & 0xafd3a917;
                boolean finished;
                // A tolerance of exactly 0.0 hands the whole job to wrap(this, sampler) and sets
                // finished. Any other value, including a negative one or NaN, leads to the sample
                // walk, because NaN != 0.0 is true.
                if (InterpolationSearch.tolerance != 0.0)
                   {
                    finished = false;
                   }
                else
                   {
                    InterpolationSearch.wrap(this, sampler);
                    finished = true;
                   }
                mainLoop:
                while (true)
                   {
                    // finished is checked first on each pass of mainLoop. Bit 11 (0x800) of mask
                    // is never set, so a set flag always ends in return rather than another pass.
                    if (finished)
                       {
                        if ((mask & 0x800) != 0)
                           {
                            mask &= 0x700a57bb;
                            finished = false;
                           }
                        else
                           {
                            mask &= 0x2fe7c5ba;
                            return;
                           }
                        continue;
                       }
                    // Bit 28 of mask is clear here, so the walk starts on the first pass of
                    // mainLoop. The walk ends only by setting finished and continuing mainLoop,
                    // which then returns.
                    if ((mask & 0x10000000) == 0)
                       {
                        mask &= 0x3997b176;
                        // start is 0, because every bit of 0x481b is also in 0x489b. It is the
                        // sample the current pass works from, and it takes the value of next at
                        // the end of each pass.
                        int start = ~0x489b & 0x481b;
                        // size comes from CurveSampler.count() once per call, and every index test
                        // below compares against it rather than the array's length. The reads of
                        // points[index + 1] and points[index] therefore stay in range only if
                        // points has at least size entries.
                        final int size = CurveSampler.count();
                        // The reference is points[0] (0x4e26 & ~0x4e27 is 0) and is read once
                        // before the loop. Later passes keep comparing against the first sample
                        // even after start has moved on. This read needs points to have at least
                        // one entry, even when size is 0.
                        final double reference = SampleTable.points[0x4e26 & ~0x4e27];
                        // Called once per walk, after the reference is read and before any sample
                        // is compared.
                        Profiler.mark();
                        while (true)
                           {
                            // Each pass of this loop handles one value of start. It finds position
                            // and value, lets the step machine choose and make a wrap call, and
                            // sets start to next. lower is reset to 0.0 on every pass. In ACTIVE
                            // phase it keeps that value when index is not below size.
                            double lower = 0.0;
                            int index;
                            double value;
                            int position;
                            // Outside ACTIVE phase, lower sits just below the reference by
                            // tolerance / 1000, and the scan begins at the current start.
                            if (InterpolationSearch.phase != Phase.ACTIVE)
                               {
                                mask &= 0x48dbb15a;
                                // Example: a reference of 5.0 and a tolerance of 2.0 give lower =
                                // 5.0 - 0.002 = 4.998. A negative tolerance puts lower above the
                                // reference instead.
                                lower = reference - InterpolationSearch.tolerance * 0.001;
                                index = start;
                                // Advance while the next sample is still below the reference value
                                while (true)
                                   {
                                    // Stops at size - 1 (0xffff9240 ^ 0xffff9241 is 1) or at the
                                    // first index whose next sample is not below the reference.
                                    // Example: points [5, 2, 3, 7], size 4, start 0: points[1] = 2
                                    // and points[2] = 3 are below 5, so index reaches 2; points[3]
                                    // = 7 is not, so position is 2. A NaN sample also stops the
                                    // scan, since less-than is false for NaN. value is the
                                    // reference, not a sample.
                                    if (index >= size - (0xffff9240 ^ 0xffff9241)
                                        || !(SampleTable.points[index + (0x4020 ^ 0x4021)] < reference))
                                       {
                                        mask &= 0x787f5d17;
                                        value = reference;
                                        position = index;
                                        break;
                                       }
                                    index++;
                                   }
                               }
                            else
                               {
                                // In ACTIVE phase no scan runs. index is MathUtil.floor of
                                // tolerance plus start minus 1 (0x1510 ^ 0x1511 is 1). Example: if
                                // MathUtil.floor(3.7) returns 3 and start is 4, index is 6. value
                                // is points[start], read without a bound check, so start must be a
                                // valid index into points.
                                index = MathUtil.floor(InterpolationSearch.tolerance) + start - (0x1510 ^ 0x1511);
                                final double startValue = SampleTable.points[start];
                                value = startValue;
                                position = index;
                                // lower is read from points[index] only when index is below size.
                                // Otherwise lower stays 0.0 and position keeps the index that is
                                // out of range, which sends the step machine to step 0 with no
                                // wrap call.
                                if (index < size)
                                   {
                                    lower = SampleTable.points[index];
                                    position = index;
                                    value = startValue;
                                   }
                               }
                            // With the fixed mask bits, the opening test chain below always
                            // reaches the test on position. The continue stateLoop branches in the
                            // cases below all sit behind mask tests that never pass. The initial
                            // step is therefore chosen once for each start, and each pass through
                            // the cases ends in exactly one value for next.
                            stateLoop:
                            while (true)
                               {
                                int step;
                                if ((mask & 0x100) != 0)
                                   {
                                    if ((mask & 0x20000) == 0)
                                       {
                                        mask &= 0xcf1e3cf5;
                                        step = 7;
                                       }
                                    else if ((mask & 0x7fffffff) == 0)
                                       {
                                        mask &= 0xeca74f15;
                                        step = 6;
                                       }
                                    else if ((mask & 0x100) == 0)
                                       {
                                        mask &= 0xb6f6a8a4;
                                        step = 5;
                                       }
                                    else if ((mask & 0x80000) != 0)
                                       {
                                        mask &= 0x3ac7622;
                                        step = 4;
                                       }
                                    else if ((mask & 0x80000) == 0)
                                       {
                                        if ((mask & 0x1000) == 0)
                                           {
                                            if ((mask & 2) != 0)
                                               {
                                                if ((mask & 0x800) != 0)
                                                   {
                                                    mask &= 0xf2358656;
                                                    step = 0;
                                                   }
                                                else
                                                   {
                                                    mask &= 0xbf0b931e;
                                                    // This is the only live choice in the chain. A
                                                    // position at or past size goes to step 0. Otherwise
                                                    // InterpolationSearch.mode picks step 1 for any mode
                                                    // but CURRENT, or step 3 for CURRENT, which keeps
                                                    // value as found.
                                                    if (position >= size)
                                                       {
                                                        step = 0;
                                                       }
                                                    else if (InterpolationSearch.mode != Mode.CURRENT)
                                                       {
                                                        step = 1;
                                                       }
                                                    else
                                                       {
                                                        step = 3;
                                                       }
                                                   }
                                               }
                                            else
                                               {
                                                step = 1;
                                               }
                                           }
                                        else
                                           {
                                            step = 2;
                                           }
                                       }
                                    else
                                       {
                                        step = 3;
                                       }
                                   }
                                else
                                   {
                                    step = 8;
                                   }
                                int next;
                                // Each case reads the fixed mask bits and moves to one other step.
                                // The live route is 1, then 2 unless mode is START, then 3, then 4
                                // or straight to 5, then 6 or 7 for a wrap call, and 8 to set
                                // next. A plain break leaves only the switch, after step 0, 6 or
                                // 7, and lands on the phase check after it. The default case
                                // leaves through break stepLoop.
                                stepLoop:
                                while (true)
                                   {
                                    switch (step)
                                       {
                                        // Reached only when position is at or past size. It sets
                                        // index to 0 (0x62a8 & ~0x62a8 is 0) and leaves the switch
                                        // without a wrap call. The phase check after the switch
                                        // then moves start to position + 1 in ACTIVE phase, or to
                                        // start + 1 in any other phase.
                                        case 0:
                                           {
                                            if ((mask & 0x7fffffff) != 0)
                                               {
                                                if ((mask & 0x10) != 0)
                                                   {
                                                    if ((mask & 4) != 0)
                                                       {
                                                        mask &= 0xca68f4c5;
                                                        step = 6;
                                                        continue;
                                                       }
                                                    if ((mask & 2) != 0)
                                                       {
                                                        if ((mask & 0x10000000) == 0)
                                                           {
                                                            if ((mask & 4) == 0)
                                                               {
                                                                if ((mask & 0x10000) != 0)
                                                                   {
                                                                    if ((mask & 0x8000000) != 0)
                                                                       {
                                                                        if ((mask & 0x10000000) == 0)
                                                                           {
                                                                            mask &= 0x8d4fa15b;
                                                                            index = 0x62a8 & ~0x62a8;
                                                                            break;
                                                                           }
                                                                        continue stateLoop;
                                                                       }
                                                                    step = 1;
                                                                    continue;
                                                                   }
                                                                step = 2;
                                                                continue;
                                                               }
                                                            step = 3;
                                                            continue;
                                                           }
                                                        step = 4;
                                                        continue;
                                                       }
                                                    step = 5;
                                                    continue;
                                                   }
                                                step = 7;
                                                continue;
                                               }
                                            step = 8;
                                            continue;
                                           }
                                        // Runs for any mode other than CURRENT when position is in
                                        // range. With the fixed mask it always reaches the mode
                                        // test. START replaces value with lower and goes to step
                                        // 3; every other mode goes to step 2 for the midpoint.
                                        case 1:
                                           {
                                            if ((mask & 4) == 0)
                                               {
                                                if ((mask & 0x100) == 0)
                                                   {
                                                    mask &= 0xd1638c2f;
                                                    step = 7;
                                                    continue;
                                                   }
                                                if ((mask & 0x10000000) != 0)
                                                   {
                                                    mask &= 0x8853d63d;
                                                    step = 6;
                                                    continue;
                                                   }
                                                if ((mask & 0x2000) != 0)
                                                   {
                                                    mask &= 0x56e399eb;
                                                    step = 5;
                                                    continue;
                                                   }
                                                if ((mask & 4) != 0)
                                                   {
                                                    mask &= 0x7c03efef;
                                                    step = 4;
                                                    continue;
                                                   }
                                                if ((mask & 0x8000000) != 0)
                                                   {
                                                    if ((mask & 0x800) != 0)
                                                       {
                                                        mask &= 0x844b30fd;
                                                        step = 2;
                                                        continue;
                                                       }
                                                    if ((mask & 0x10000) == 0)
                                                       {
                                                        mask &= 0x8de933db;
                                                        step = 0;
                                                        continue;
                                                       }
                                                    if ((mask & 0x2000) != 0)
                                                       {
                                                        mask &= 0xf8083ab5;
                                                        continue stateLoop;
                                                       }
                                                    mask &= 0x5a130bff;
                                                    if (InterpolationSearch.mode != Mode.START)
                                                       {
                                                        step = 2;
                                                        continue;
                                                       }
                                                    // Example: with lower = 4.998 from the scan above,
                                                    // START mode makes value 4.998 instead of the
                                                    // reference 5.0.
                                                    value = lower;
                                                    step = 3;
                                                    continue;
                                                   }
                                                step = 3;
                                                continue;
                                               }
                                            step = 8;
                                            continue;
                                           }
                                        // Reached from case 1 for modes other than START and
                                        // CURRENT. With the fixed mask bits it always ends in the
                                        // midpoint below and then goes to step 3.
                                        case 2:
                                           {
                                            if ((mask & 0x1000) == 0)
                                               {
                                                if ((mask & 0x10000) != 0)
                                                   {
                                                    if ((mask & 0x8000000) == 0)
                                                       {
                                                        mask &= 0xe54b95d6;
                                                        step = 6;
                                                        continue;
                                                       }
                                                    if ((mask & 0x400) != 0)
                                                       {
                                                        mask &= 0x7d85d887;
                                                        step = 5;
                                                        continue;
                                                       }
                                                    if ((mask & 0x10) != 0)
                                                       {
                                                        if ((mask & 0x2000000) != 0)
                                                           {
                                                            mask &= 0xef76ed23;
                                                            step = 3;
                                                            continue;
                                                           }
                                                        if ((mask & 0x10000) != 0)
                                                           {
                                                            if ((mask & 0x100) == 0)
                                                               {
                                                                mask &= 0x726b02d5;
                                                                step = 0;
                                                                continue;
                                                               }
                                                            if ((mask & 0x800) == 0)
                                                               {
                                                                mask &= 0xafdb8f3b;
                                                                // value becomes the average of lower and the current
                                                                // value. Example: lower 4.998 and value 5.0 give
                                                                // 4.999. In ACTIVE phase with start 4, index 6,
                                                                // points[6] = 2 and points[4] = 6, it gives 4.0.
                                                                value = 0.5 * (lower + value);
                                                                step = 3;
                                                                continue;
                                                               }
                                                            continue stateLoop;
                                                           }
                                                        step = 1;
                                                        continue;
                                                       }
                                                    step = 4;
                                                    continue;
                                                   }
                                                step = 7;
                                                continue;
                                               }
                                            step = 8;
                                            continue;
                                           }
                                        // Chooses index, which later decides which wrap overload
                                        // runs and how far start moves. In PENDING phase with
                                        // points[start] below the reference, index becomes 1
                                        // (0x305 & 0x5861) and the case jumps to step 5. Every
                                        // other case goes to step 4, which sets index to 0.
                                        case 3:
                                           {
                                            if ((mask & 0x1000) != 0)
                                               {
                                                mask &= 0xa49badfd;
                                                step = 8;
                                                continue;
                                               }
                                            if ((mask & 0x10) == 0)
                                               {
                                                mask &= 0x68f5576d;
                                                step = 7;
                                                continue;
                                               }
                                            if ((mask & 0x400) != 0)
                                               {
                                                mask &= 0xa77bd101;
                                                step = 6;
                                                continue;
                                               }
                                            if ((mask & 0x400) != 0)
                                               {
                                                mask &= 0xf3eba00e;
                                                step = 5;
                                                continue;
                                               }
                                            if ((mask & 0x10000) != 0)
                                               {
                                                if ((mask & 2) != 0)
                                                   {
                                                    if ((mask & 0x7fffffff) == 0)
                                                       {
                                                        mask &= 0xbe40a85a;
                                                        step = 1;
                                                        continue;
                                                       }
                                                    if ((mask & 4) != 0)
                                                       {
                                                        mask &= 0x219d752d;
                                                        step = 0;
                                                        continue;
                                                       }
                                                    if ((mask & 0x100) == 0)
                                                       {
                                                        mask &= 0x6f0f12e1;
                                                        continue stateLoop;
                                                       }
                                                    mask &= 0xfb9b7117;
                                                    // The phase is tested first, so points[start] is
                                                    // read only in PENDING phase. Example: points [5, 2,
                                                    // 3, 7] with start 1 in PENDING phase: 2 < 5, so
                                                    // index becomes 1.
                                                    if (InterpolationSearch.phase != Phase.PENDING
                                                        || !(SampleTable.points[start] < reference))
                                                       {
                                                        step = 4;
                                                        continue;
                                                       }
                                                    index = 0x305 & 0x5861;
                                                    step = 5;
                                                    continue;
                                                   }
                                                step = 2;
                                                continue;
                                               }
                                            step = 4;
                                            continue;
                                           }
                                        // Reached from case 3 whenever the PENDING test fails. It
                                        // sets index to 0 (0x554a & ~0x7d4a is 0) and goes to step
                                        // 5. In ACTIVE phase this overwrites the index computed
                                        // from tolerance, which by now survives only in position.
                                        case 4:
                                           {
                                            if ((mask & 0x1000) != 0)
                                               {
                                                mask &= 0xa7762017;
                                                step = 8;
                                                continue;
                                               }
                                            if ((mask & 0x10) != 0)
                                               {
                                                if ((mask & 0x10000000) != 0)
                                                   {
                                                    mask &= 0xd4058259;
                                                    step = 6;
                                                    continue;
                                                   }
                                                if ((mask & 0x10) != 0)
                                                   {
                                                    if ((mask & 0x20000) != 0)
                                                       {
                                                        if ((mask & 0x1000) != 0)
                                                           {
                                                            mask &= 0xb650cc00;
                                                            step = 2;
                                                            continue;
                                                           }
                                                        if ((mask & 0x800) == 0)
                                                           {
                                                            if ((mask & 2) == 0)
                                                               {
                                                                mask &= 0xac21091;
                                                                step = 0;
                                                                continue;
                                                               }
                                                            if ((mask & 0x80000) != 0)
                                                               {
                                                                mask &= 0xe19d3922;
                                                                continue stateLoop;
                                                               }
                                                            mask &= 0xcdc30d7b;
                                                            index = 0x554a & ~0x7d4a;
                                                            step = 5;
                                                            continue;
                                                           }
                                                        step = 1;
                                                        continue;
                                                       }
                                                    step = 3;
                                                    continue;
                                                   }
                                                step = 5;
                                                continue;
                                               }
                                            step = 7;
                                            continue;
                                           }
                                        // Picks the wrap overload. ACTIVE phase or an index of 1
                                        // goes to step 6, which passes start and position. Any
                                        // other phase with index 0 goes to step 7, which passes
                                        // CurveSampler.current() and 0.0.
                                        case 5:
                                           {
                                            if ((mask & 0x10000) == 0)
                                               {
                                                mask &= 0x2402134f;
                                                step = 8;
                                                continue;
                                               }
                                            if ((mask & 0x2000000) == 0)
                                               {
                                                if ((mask & 0x8000000) == 0)
                                                   {
                                                    mask &= 0xb85ab7a;
                                                    step = 6;
                                                    continue;
                                                   }
                                                if ((mask & 0x10) == 0)
                                                   {
                                                    mask &= 0x7b695ca;
                                                    step = 4;
                                                    continue;
                                                   }
                                                if ((mask & 0x2000000) == 0)
                                                   {
                                                    if ((mask & 0x8000000) != 0)
                                                       {
                                                        if ((mask & 0x10000000) == 0)
                                                           {
                                                            if ((mask & 0x400) == 0)
                                                               {
                                                                if ((mask & 0x400) == 0)
                                                                   {
                                                                    mask &= 0x3f5f4d7a;
                                                                    if (InterpolationSearch.phase == Phase.ACTIVE
                                                                        || index != 0)
                                                                       {
                                                                        step = 6;
                                                                        continue;
                                                                       }
                                                                    step = 7;
                                                                    continue;
                                                                   }
                                                                continue stateLoop;
                                                               }
                                                            step = 0;
                                                            continue;
                                                           }
                                                        step = 1;
                                                        continue;
                                                       }
                                                    step = 2;
                                                    continue;
                                                   }
                                                step = 3;
                                                continue;
                                               }
                                            step = 7;
                                            continue;
                                           }
                                        // With the fixed mask this case always reaches the
                                        // four-argument wrap call and then leaves the switch. The
                                        // phase check after the switch then decides next, reading
                                        // phase again after wrap has returned.
                                        case 6:
                                           {
                                            if ((mask & 0x20000) != 0)
                                               {
                                                if ((mask & 0x100) != 0)
                                                   {
                                                    if ((mask & 0x10000000) == 0)
                                                       {
                                                        if ((mask & 0x2000) != 0)
                                                           {
                                                            mask &= 0x500c6cd;
                                                            step = 4;
                                                            continue;
                                                           }
                                                        if ((mask & 0x2000) == 0)
                                                           {
                                                            if ((mask & 0x2000000) != 0)
                                                               {
                                                                mask &= 0x7ba0b857;
                                                                step = 2;
                                                                continue;
                                                               }
                                                            if ((mask & 0x100) != 0)
                                                               {
                                                                if ((mask & 0x1000) == 0)
                                                                   {
                                                                    if ((mask & 4) == 0)
                                                                       {
                                                                        mask &= 0x5aa34b7e;
                                                                        // Passes the sampler argument, the value settled by
                                                                        // cases 1 to 3, the current start, and the position
                                                                        // found by the scan or by the tolerance offset.
                                                                        // Example: points [5, 2, 3, 7], size 4, start 1,
                                                                        // PENDING phase, mode CURRENT: the scan stops at
                                                                        // position 2, value stays 5.0, points[1] = 2 < 5
                                                                        // gives index 1, and the call is wrap(sampler, 5.0,
                                                                        // 1, 2). next then becomes 3.
                                                                        InterpolationSearch.wrap(sampler, value, start, position);
                                                                        break;
                                                                       }
                                                                    continue stateLoop;
                                                                   }
                                                                step = 0;
                                                                continue;
                                                               }
                                                            step = 1;
                                                            continue;
                                                           }
                                                        step = 3;
                                                        continue;
                                                       }
                                                    step = 5;
                                                    continue;
                                                   }
                                                step = 7;
                                                continue;
                                               }
                                            step = 8;
                                            continue;
                                           }
                                        // With the fixed mask this case always reaches the
                                        // three-argument wrap call. That call passes
                                        // CurveSampler.current() instead of the sampler argument,
                                        // together with the chosen value and 0.0, and passes no
                                        // start or position. Example: points [5, 2, 3, 7], start
                                        // 0, PENDING phase, mode CURRENT: position 2, but
                                        // points[0] = 5 is not below 5, so index is 0 and this
                                        // call gets value 5.0. If phase is unchanged after the
                                        // call, start then moves to 1.
                                        case 7:
                                           {
                                            if ((mask & 0x400) != 0)
                                               {
                                                mask &= 0x7af4a745;
                                                step = 8;
                                                continue;
                                               }
                                            if ((mask & 2) != 0)
                                               {
                                                if ((mask & 0x10) == 0)
                                                   {
                                                    mask &= 0x4015af05;
                                                    step = 5;
                                                    continue;
                                                   }
                                                if ((mask & 0x400) == 0)
                                                   {
                                                    if ((mask & 0x100) != 0)
                                                       {
                                                        if ((mask & 2) == 0)
                                                           {
                                                            mask &= 0xba883a58;
                                                            step = 2;
                                                            continue;
                                                           }
                                                        if ((mask & 0x400) != 0)
                                                           {
                                                            mask &= 0x23e0f810;
                                                            step = 1;
                                                            continue;
                                                           }
                                                        if ((mask & 0x800) == 0)
                                                           {
                                                            if ((mask & 0x20000) != 0)
                                                               {
                                                                mask &= 0xf631db7;
                                                                InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                                                                break;
                                                               }
                                                            continue stateLoop;
                                                           }
                                                        step = 0;
                                                        continue;
                                                       }
                                                    step = 3;
                                                    continue;
                                                   }
                                                step = 4;
                                                continue;
                                               }
                                            step = 6;
                                            continue;
                                           }
                                        // Step 8 always reaches the assignment of next as position
                                        // + 1 (0x1891 & 0x6229 is 1) and leaves the step machine.
                                        // The next pass therefore begins just past the position
                                        // that was handed to wrap. Example: position 2 gives next
                                        // 3.
                                        default:
                                           {
                                            if ((mask & 0x80000) == 0)
                                               {
                                                if ((mask & 0x20000) == 0)
                                                   {
                                                    mask &= 0x7d1802ca;
                                                    step = 6;
                                                    continue;
                                                   }
                                                if ((mask & 0x2000000) == 0)
                                                   {
                                                    if ((mask & 0x800) == 0)
                                                       {
                                                        if ((mask & 2) != 0)
                                                           {
                                                            if ((mask & 0x80000) != 0)
                                                               {
                                                                mask &= 0xf50e27de;
                                                                step = 2;
                                                                continue;
                                                               }
                                                            if ((mask & 0x400) != 0)
                                                               {
                                                                mask &= 0x64e509da;
                                                                step = 1;
                                                                continue;
                                                               }
                                                            if ((mask & 0x7fffffff) == 0)
                                                               {
                                                                mask &= 0xf9e7bfe0;
                                                                step = 0;
                                                                continue;
                                                               }
                                                            if ((mask & 0x1000) == 0)
                                                               {
                                                                mask &= 0xaebba9f3;
                                                                next = position + (0x1891 & 0x6229);
                                                                break stepLoop;
                                                               }
                                                            continue stateLoop;
                                                           }
                                                        step = 3;
                                                        continue;
                                                       }
                                                    step = 4;
                                                    continue;
                                                   }
                                                step = 5;
                                                continue;
                                               }
                                            step = 7;
                                            continue;
                                           }
                                       }
                                    // After a wrap call or step 0, ACTIVE phase always moves on to
                                    // position + 1 through the default case. Other phases move
                                    // start one sample on when index is 0, and move on to position + 1
                                    // when index is 1.
                                    if (InterpolationSearch.phase == Phase.ACTIVE)
                                       {
                                        step = 8;
                                        continue;
                                       }
                                    // Outside ACTIVE phase, next is first set to start + 1 and
                                    // kept only when index is 0. With index 1, step 8 overwrites
                                    // it with position + 1. phase is read again after any wrap
                                    // call has returned, so a phase change made inside wrap
                                    // already counts here.
                                    next = start + 1;
                                    if (index == 0)
                                       {
                                        break;
                                       }
                                    step = 8;
                                   }
                                mask &= 0xbc93fbd2;
                                // start takes next on every pass, whether or not another pass
                                // follows. The mask bits carry over unchanged into the next pass.
                                start = next;
                                // The walk continues while next is at most size - 1 (0xc81 &
                                // 0x1113 is 1). Example: with size 4, next 3 gives one more pass
                                // at start 3, where the scan stops at once because index is
                                // already size - 1; next 4 ends the walk. Outside ACTIVE phase,
                                // size 0 ends the walk after the first pass.
                                if (next <= size - (0xc81 & 0x1113))
                                   {
                                    break;
                                   }
                                // Setting finished and continuing mainLoop is the only way out of
                                // the walk. The finished check there then returns, because mask
                                // bit 11 is clear.
                                finished = true;
                                continue mainLoop;
                               }
                           }
                       }
                    finished = true;
                   }
               }
           }
    }
}
