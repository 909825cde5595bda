// Stand-in for the host engine's client particle: a point in a world with a motion, a size, a colour and an age.
package app.curve;

import app.codec2.Brush2;
import app.curve18.CurveSampler;
import app.curve20.World;
import app.curve4.ParticleRenderType;
import app.curve8.Camera;
import app.geom.CurveFlattener;
import transform.AffineTransform2;

import java.util.Random;
import app.pathing.BlockPos;

public class Particle {

    /** The world the particle is in: a world, or the client transform that world particles live in. */
    public World world;
    public AffineTransform2 transform;

    public double x;
    public double y;
    public double z;

    public double prevX;
    public double prevY;
    public double prevZ;

    public double motionX;
    public double motionY;
    public double motionZ;

    public int age;

    /** How many ticks the particle lives. */
    public int lifetime = 20;
    public int maxAge = 20;

    public float alpha = 1.0F;
    public float red = 1.0F;
    public float green = 1.0F;
    public float blue = 1.0F;

    public float gravity;

    public float scale = 1.0F;

    public float width = 0.2F;
    public float height = 0.2F;

    public boolean onGround;

    public final Random random = new Random();

    private boolean alive = true;

    private ParticleRenderType renderType;

    /** Block light and sky light, packed; full light until set. */
    private int packedLight = 0xF000F0;

    public Particle(World world, double x, double y, double z) {
        this.world = world;
        setPosition(x, y, z);
        this.prevX = x;
        this.prevY = y;
        this.prevZ = z;
        this.baseX = x;
        this.baseY = y;
        this.baseZ = z;
    }

    public Particle(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
        this(world, x, y, z);
        this.motionX = motionX;
        this.motionY = motionY;
        this.motionZ = motionZ;
    }

    public Particle(AffineTransform2 transform, double x, double y, double z) {
        this((World) null, x, y, z);
        this.transform = transform;
    }

    public Particle(AffineTransform2 transform, double x, double y, double z, double motionX, double motionY, double motionZ) {
        this((World) null, x, y, z, motionX, motionY, motionZ);
        this.transform = transform;
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setMotion(double x, double y, double z) {
        this.motionX = x;
        this.motionY = y;
        this.motionZ = z;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setParticleScale(float scale) {
        this.scale = scale;
    }

    public float getScale(float partialTicks) {
        return scale;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setColor(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
        this.lifetime = maxAge;
    }

    public boolean isAlive() {
        return alive;
    }

    public void remove() {
        this.alive = false;
    }

    public ParticleRenderType getRenderType() {
        return renderType;
    }

    /** The light the particle is drawn with, packed as block light and sky light. */
    public int getPackedLight(float partialTicks) {
        return packedLight;
    }

    public void setPackedLight(int packedLight) {
        this.packedLight = packedLight;
    }

    /** The brightness, from 0 to 1, of the block light. */
    public float getBrightness(float partialTicks) {
        return (packedLight & 0xFFFF) / (float) 0xF0;
    }

    /** How far the particle has bounced up from where it lies. */
    public float getBounceOffset(float partialTicks) {
        return (float) (y - prevY) * partialTicks;
    }

    /** Moves by the offsets. */
    public void move(double dx, double dy, double dz) {
        setPosition(x + dx, y + dy, z + dz);
    }

    /** One tick, as the host runs it: through update and updatePhysics to step, the forms that subclasses override. */
    public void tick() {
        update();
    }

    public void update() {
        updatePhysics();
    }

    public void updatePhysics() {
        step();
    }

    /** The plain tick: keeps where the particle was, ages it, falls by its gravity and moves by its motion. */
    public void step() {
        this.prevX = x;
        this.prevY = y;
        this.prevZ = z;
        if (age++ >= lifetime) {
            remove();
            return;
        }
        motionY -= 0.04D * gravity;
        move(motionX, motionY, motionZ);
    }

    /** Draws the particle with the brush as seen from the camera; the plain particle draws nothing. */
    public void render(Brush2 brush, Camera camera, float partialTicks) {
    }

    public void renderParticle(Brush2 brush, Camera camera, float partialTicks) {
        render(brush, camera, partialTicks);
    }

    /** Hooks of the sampling walk; the plain particle has nothing of its own to sample. */
    public void update(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void sample(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void renderSegments(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void renderParticle(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void render(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void moveWithCollision(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void move(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void collideAndMove(CurveSampler sampler, CurveFlattener flattener) {
    }

    /*
     * The fields below are the names that particle subclasses keep their own state under: each
     * subclass moves, colours and ages itself through the ones it names.
     */

    /** Where the particle started, and a target it moves to. */
    public double baseX;
    public double baseY;
    public double baseZ;
    public double targetX;
    public double targetY;
    public double targetZ;

    /** The block a fade runs towards. */
    public BlockPos fadeTarget;

    /** Velocity, under the names some subclasses use. */
    public double velX;
    public double velY;
    public double velZ;
    public double velocityX;
    public double velocityY;
    public double velocityZ;
    public double swayX;
    public double swayZ;

    /** How far the particle has travelled along its way. */
    public double distance;

    /** Rotation of the quad, now, last tick and at the start. */
    public float rotation;
    public float prevRotation;
    public float baseRotation;

    /** Size, under the names some subclasses use, and the radius of round ones. */
    public float size = 0.1F;
    public float particleScale = 1.0F;
    public float radius = 0.1F;
    public boolean shrink;

    /** Colour, under the names some subclasses use. */
    public float particleRed = 1.0F;
    public float particleGreen = 1.0F;
    public float particleBlue = 1.0F;
    public float currentRed = 1.0F;
    public float currentGreen = 1.0F;
    public float currentBlue = 1.0F;

    /** Life length and counters, under the names some subclasses use. */
    public int duration;
    public int lifeSpan;
    public int particleMaxAge;
    public int tick;
    public int segments;

    /** Flags some subclasses keep: bits, a mirrored quad, a hit, whether it collides, a wall. */
    public int flags;
    public boolean flipped;
    public boolean collided;
    public boolean canCollide = true;
    public boolean isWall;

    /** The block the particle takes its colour and light from. */
    private BlockPos blockPos;

    public BlockPos getBlockPos() {
        return blockPos;
    }

    public void setBlockPos(BlockPos pos) {
        this.blockPos = pos;
    }

    /** Other names that subclasses give {@link #setBlockPos}. */
    public void setOrigin(BlockPos pos) {
        setBlockPos(pos);
    }

    public void setStyle(BlockPos pos) {
        setBlockPos(pos);
    }

    public void updateBlockPos(BlockPos pos) {
        setBlockPos(pos);
    }

    public void applyScheme(BlockPos pos) {
        setBlockPos(pos);
    }

    public void setSource(BlockPos pos) {
        setBlockPos(pos);
    }

    public void applyContext(BlockPos pos) {
        setBlockPos(pos);
    }

    /** Other names that subclasses give {@link #move}. */
    public void emitAt(double dx, double dy, double dz) {
        move(dx, dy, dz);
    }

    public void moveBy(double dx, double dy, double dz) {
        move(dx, dy, dz);
    }

    /** Ends the particle's run: it goes away. */
    public void reset() {
        remove();
    }

    public void setDead() {
        remove();
    }

    public void markDead() {
        remove();
    }

    public void kill() {
        remove();
    }

    /** The name that the trail (app.curve4.ColorTrail) gives remove where its life ends, as its subclasses end theirs. */
    public void respawn() {
        remove();
    }

    public void setFade(float fade) {
        setAlpha(fade);
    }

    public ParticleRenderType getBlendMode() {
        return getRenderType();
    }


    /** Other names that subclasses give {@link #move}. */
    public void moveAlong(double dx, double dy, double dz) {
        move(dx, dy, dz);
    }

    public void advance(double dx, double dy, double dz) {
        move(dx, dy, dz);
    }

    public void moveTo(double dx, double dy, double dz) {
        move(dx, dy, dz);
    }

    /** Sets the point the particle moves to. */
    public void setTarget(double x, double y, double z) {
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
    }
}
