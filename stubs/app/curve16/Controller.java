// Stand-in for the host engine's controlled entity: an entity placed at a position, that follows a target,
// moves along a graph, faces a direction and rows two paddles.
package app.curve16;

import app.curve18.Vec3;
import app.curve20.World;
import app.render.Entity;
import app2.Direction;
import app5.Graph;

public class Controller extends Entity {

    /** The way the entity faces. */
    public Direction direction;

    private Entity target;

    private Graph graph;

    private final float[] paddlePositions = new float[2];

    private final float[] prevPaddlePositions = new float[2];

    public Controller(World world, double x, double y, double z) {
        this.world = world;
        this.level = world;
        setPosition(x, y, z);
    }

    /** Sets the entity up on the graph it moves along. */
    public void init(Graph graph) {
        this.graph = graph;
    }

    public Graph getGraph() {
        return graph;
    }

    public Entity getTarget() {
        return target;
    }

    public void setTarget(Entity target) {
        this.target = target;
    }

    public Vec3 getVelocity() {
        return motion;
    }

    public void setVelocity(Vec3 velocity) {
        this.motion = velocity;
    }

    /** Moves the paddle of the side (0 left, 1 right) to the angle. */
    public void setPaddle(int side, float angle) {
        prevPaddlePositions[side] = paddlePositions[side];
        paddlePositions[side] = angle;
    }

    /** The angle of the side's paddle between its last two positions. */
    public float getProgress(int side, float partialTicks) {
        return prevPaddlePositions[side] + (paddlePositions[side] - prevPaddlePositions[side]) * partialTicks;
    }
}
