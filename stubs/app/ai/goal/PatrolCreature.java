// Stand-in for the host engine's spiked water mob: a monster that strolls now and then, keeps to a home once it has one, and switches its sounds with its state.
package app.ai.goal;

import ai.patrol.EntityNavigator;
import app.curve.DrawContext;
import app.curve20.World;
import app.curve6.AbstractAgent;
import app.pathing.PackedVec3i;
import app.search2.EntityType;
import attribute.map.AttributeModifierMap;

public class PatrolCreature extends AbstractAgent {

    /** The stroll goal that init gives the mob; null before. */
    public EntityNavigator wanderGoal;

    private boolean reverse;

    private int age;

    private int maxIdle = 80;

    private DrawContext familySound;

    private PackedVec3i home;

    private int homeRadius = -1;

    private float swing, prevSwing, tailAngle, prevTailAngle;

    public PatrolCreature(EntityType<?> type, World world) {
        super(type, world);
    }

    /** The attributes a mob of this kind starts from: a monster's. */
    public static AttributeModifierMap createAttributes() {
        return AbstractAgent.builder();
    }

    /** Sets the mob up once it is made: a mob in a world gets its stroll goal. */
    public void init() {
        if (level != null) {
            wanderGoal = new EntityNavigator(this, 1.0);
            goalSelector.addGoal(7, wanderGoal);
        }
    }

    /** The host's living step of the mob goes on to update2. */
    @Override
    public void aiStep() {
        super.aiStep();
        update2();
    }

    /** The mob's step of its AI on the server, each tick after its goals ran; the plain mob has none. */
    public void update2() {
    }

    /** Whether the mob is in its reverse state, the one its sounds switch on. */
    public boolean isReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    /** The mob's age, which spreads the periodic work of mobs of a kind over different ticks. */
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /** The ticks the mob may stay idle. */
    public int getMaxIdle() {
        return maxIdle;
    }

    /** The sound of the mob's kind, or null where it has none. */
    public DrawContext getFamily() {
        return familySound;
    }

    /** Whether the mob keeps to a home. */
    public boolean isLocked() {
        return homeRadius >= 0;
    }

    /** The mob's home, or the block it stands in while it has none. */
    public PackedVec3i getFlags() {
        return home != null ? home : getBlockPos();
    }

    /** Makes the position the mob's home, to stay within the radius of: the mob's area. */
    public void setFlags(PackedVec3i home, int radius) {
        this.home = home;
        this.homeRadius = radius;
        setArea(home, radius);
    }

    public int getHomeRadius() {
        return homeRadius;
    }

    /** Sets how far the spikes are out (0 to 1) and the tail's angle for this tick; the last tick's values stay for lerping. */
    public void setPose(float swing, float tailAngle) {
        this.prevSwing = this.swing;
        this.swing = swing;
        this.prevTailAngle = this.tailAngle;
        this.tailAngle = tailAngle;
    }

    /** How far the spikes are out, between the last tick and this one. */
    public float getLerpedSwing(float partialTicks) {
        return prevSwing + (swing - prevSwing) * partialTicks;
    }

    /** The tail's angle, between the last tick and this one. */
    public float getLerpedYaw(float partialTicks) {
        return prevTailAngle + (tailAngle - prevTailAngle) * partialTicks;
    }

    /** Whether the mob has a creature it is after. */
    public boolean isAngry() {
        return findTarget() != null;
    }
}
