// Stand-in for the host engine's item as a stack holds it: the root that the game's items extend, with the default answer to each use.
package aac.spectrum;

import java.util.Random;

import ai.patrol.ItemStack;
import app.ai.goal.Result;
import app.ai.goal.UseAction;
import app.audio.resample.Entity3;
import app.curve3.Candidate2;
import app.audio.resample.Creature;
import app.audio.resample.FitContext;
import app.curve11.InteractionResult;
import app.curve11.RayTraceContext;
import app.curve12.Context;
import app.curve17.PageLayout;
import app.curve17.Player;
import app.curve18.CurveSampler;
import app.curve18.Vec3;
import app.curve20.World;
import app.curve3.ActionResult;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.render.Entity;
import app.render2.AbstractCurveFiller;
import app.render3.CameraConfig;
import app6.Direction2;

public class Base2 extends app.audio.resample.Item {

    /** The random source items share, for sound pitches and the like. */
    protected static final Random random = new Random();

    protected static final Random RANDOM = random;

    /** How far a player reaches with an item: the length of the ray {@link #raycast} casts. */
    public static final double REACH = 5.0;

    /** The settings the item was built with; an item built from anything else has the default ones. */
    private final Context settings;

    public Base2(Object properties) {
        this.settings = properties instanceof Context ? (Context) properties : new Context();
    }

    /** How much wear a stack of the item takes before it breaks (0: it does not wear), as its settings say. */
    public int getMaxDamage() {
        return settings.getMaxDamage();
    }

    /** How many of the item fit in a stack, as its settings say. */
    public int getWidth() {
        return getMaxStackSize();
    }

    public int getMaxStackSize() {
        return settings.getMaxCount();
    }

    /** Used in the air, as the host calls it: on through the other names items override it under. */
    public Result<ItemStack> use(World world, AbstractCurveFiller player, ActionResult hand) {
        return trace(world, player, hand);
    }

    public Result<ItemStack> trace(World world, AbstractCurveFiller player, ActionResult hand) {
        return collectSegments(world, player, hand);
    }

    public Result<ItemStack> collectSegments(World world, AbstractCurveFiller player, ActionResult hand) {
        return onItemRightClick(world, player, hand);
    }

    public Result<ItemStack> onItemRightClick(World world, AbstractCurveFiller player, ActionResult hand) {
        return onItemRightClick(world, player, hand == ActionResult.CANDIDATE ? Candidate2.OFF_HAND : Candidate2.MAIN_HAND);
    }

    /** The last form, with the hand as Candidate2: an item without a use of its own leaves the held stack as it is. */
    public Result<ItemStack> onItemRightClick(World world, AbstractCurveFiller player, Candidate2 hand) {
        return Result.pass(player.getItemInHand(hand));
    }

    /** Used on a block, as the host calls it: on to interact, the name items override it under. */
    public InteractionResult useOn(Entity context) {
        return interact(context);
    }

    /** The last form: an item without a use of its own passes. */
    public InteractionResult interact(Entity context) {
        return InteractionResult.PASS;
    }

    /** On to the use as the host's other form describes it: the block used on and its face, in the context's world. */
    public InteractionResult findPath(FitContext context) {
        Entity use = new Entity();
        use.setWorld(context.getLevel());
        use.setPosition(context.getBlockPos().getX() + 0.5, context.getBlockPos().getY(), context.getBlockPos().getZ() + 0.5);
        use.setSide(context.direction());
        return interact(use);
    }

    /** Used on a block, as the use is described by its context. */
    public InteractionResult useOn(FitContext context) {
        return findPath(context);
    }

    /**
     * The first block that a ray from the player's eyes along its view, {@link #REACH} long, runs
     * into, stopping at the fluids the mode names; a miss at the ray's end when there is none.
     */
    protected static PageLayout raycast(World world, AbstractCurveFiller player, CameraConfig fluidMode) {
        Vec3 from = player.getEyePosition(1.0F);
        Vec3 to = from.add(player.getViewVector(1.0F).scale(REACH));
        return world.rayTrace(new RayTraceContext(from, to, Direction2.ANY, fluidMode, player));
    }

    protected static PageLayout castRay(World world, AbstractCurveFiller player, CameraConfig fluidMode) {
        return raycast(world, player, fluidMode);
    }

    /** When using it ends, as the host calls it: on to applyCurve, the name items override it under too. */
    public ItemStack moveEntity(ItemStack stack, World world, Creature creature) {
        return applyCurve(stack, world, creature);
    }

    /** The last form: an item without a use of its own returns the stack unchanged. */
    public ItemStack applyCurve(ItemStack stack, World world, Creature creature) {
        return stack;
    }

    /** Ticks a use lasts: on to getMaxItemUseDuration, the form without the stack that items override too. */
    public int getDegree(ItemStack stack) {
        return getMaxItemUseDuration();
    }

    /** The last form: an item that is not held down to use takes none. */
    public int getMaxItemUseDuration() {
        return 0;
    }

    public int getMaxUseDuration(ItemStack stack) {
        return getDegree(stack);
    }

    /** How the item looks in use; an item without a use of its own looks as it always does. */
    public UseAction getUseAction(ItemStack stack) {
        return UseAction.NONE;
    }

    /** When its user lets go of it before the use ends, timeLeft ticks early; an item without a use of its own does nothing. */
    public void useItemTick(ItemStack stack, World world, Entity3 entity, int timeLeft) {
    }

    /** The animation while in use. */
    public goal.Kind getKind(ItemStack stack) {
        return goal.Kind.NONE;
    }

    /** How well the item takes enchantments; an item that takes none has 0. */
    public int getPriority() {
        return 0;
    }

    /** Called when a crafted stack of the item is made; an item with nothing to do leaves it. */
    public void onCrafted(ItemStack stack, World world, Player player) {
    }

    /** Called when a stack of the item is taken out of a result slot; the same as being crafted. */
    public void onInsert(ItemStack stack, Object world, AbstractCurveFiller player) {
    }

    /** The name key of the item, from its class. */
    public String describe() {
        return "item." + getClass().getSimpleName().toLowerCase();
    }

    public String getLabel() {
        return describe();
    }

    /** Without a walk of its own an item hands the whole sample table over at once. */
    public void followPath(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void apply(CurveSampler sampler, CurveFlattener flattener) {
        followPath(sampler, flattener);
    }

    public void onUpdate(CurveSampler sampler, CurveFlattener flattener) {
        followPath(sampler, flattener);
    }

    public void process(CurveSampler sampler, CurveFlattener flattener) {
        followPath(sampler, flattener);
    }

    public void updateSound(CurveSampler sampler, CurveFlattener flattener) {
        followPath(sampler, flattener);
    }

    public void fillSamples(CurveSampler sampler, CurveFlattener flattener) {
        followPath(sampler, flattener);
    }

    public void drawSegments(CurveSampler sampler, CurveFlattener flattener) {
        followPath(sampler, flattener);
    }

    public void applyTrajectory(CurveSampler sampler, CurveFlattener flattener) {
        followPath(sampler, flattener);
    }

    public void draw(CurveSampler sampler, CurveFlattener flattener) {
        followPath(sampler, flattener);
    }
}
