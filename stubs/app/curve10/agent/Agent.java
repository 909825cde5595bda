// Stand-in for the host engine's entity as a navigator moves it: where its feet are, its traits, its path costs and its clock.
package app.curve10.agent;

import aac.spectrum.Blackboard;
import ai.patrol.ItemStack;
import app.curve20.World;
import app.curve6.PathType;
import app.pathing.BlockPos;
import app.render.Entity8;
import app.search2.EntityType;

import java.util.EnumMap;
import java.util.Map;
import app.curve17.SegmentBuffer;

public class Agent extends Entity8 {

    /** Ticks the agent has lived. */
    public long gameTime;

    private final Blackboard traits = new Blackboard();

    /** The agent's inventory: eight stacks. */
    private final SegmentBuffer segments = new SegmentBuffer(8);

    private final Map<PathType, ItemStack> pathCosts = new EnumMap<>(PathType.class);

    public Agent() {
    }

    public Agent(EntityType<?> type, World world) {
        super(type, world);
    }

    /** The block the agent stands on. */
    public BlockPos getFootPos() {
        return new BlockPos((int) Math.floor(getX()), (int) Math.floor(getY() - 0.2D), (int) Math.floor(getZ()));
    }

    public Blackboard getTraits() {
        return traits;
    }

    /** What walking through the path type costs the agent. */
    public void setPathCost(PathType type, ItemStack cost) {
        pathCosts.put(type, cost);
    }

    public ItemStack getPathCost(PathType type) {
        return pathCosts.getOrDefault(type, ItemStack.EMPTY);
    }

    @Override
    public void tick() {
        super.tick();
        gameTime++;
    }

    /** What the agent remembers: the same board as its traits. */
    public Blackboard getBlackboard() {
        return traits;
    }

    /** The stacks the agent carries. */
    public SegmentBuffer getSegments() {
        return segments;
    }
}
