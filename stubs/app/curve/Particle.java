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

    public void setRenderType(ParticleRenderType renderType) {
        this.renderType = renderType;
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

    /** Moves by the offsets, taking the old position as the previous one. */
    public void move(double dx, double dy, double dz) {
        this.prevX = x;
        this.prevY = y;
        this.prevZ = z;
        setPosition(x + dx, y + dy, z + dz);
    }

    /** One tick: ages the particle, falls by its gravity and moves by its motion. */
    public void tick() {
        if (age++ >= lifetime) {
            remove();
            return;
        }
        motionY -= 0.04D * gravity;
        move(motionX, motionY, motionZ);
    }

    public void update() {
        tick();
    }

    public void updatePhysics() {
        tick();
    }

    public void step() {
        tick();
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
}
