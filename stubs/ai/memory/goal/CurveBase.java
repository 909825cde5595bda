// Stand-in for the host engine's breed goal, under the name the breeding goals extend: an animal in love looks for a partner in love and, after 60 ticks close to it, breeds.
package ai.memory.goal;

import java.util.List;

import app.curve18.CurveSampler;
import app.curve20.World;
import app.curve9.Canvas;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

public abstract class CurveBase extends Goal {

    /** The animal that breeds, the partner it found, and the world they are in. */
    protected final Canvas owner;

    protected Canvas partner;

    protected final World world;

    protected final double speed;

    private int breedTime;

    public CurveBase(Canvas owner, double speed) {
        super(owner, null);
        this.owner = owner;
        this.world = owner.world;
        this.speed = speed;
    }

    /** While the animal is in love and a partner in love stands within 8 blocks. */
    @Override
    public boolean canUse() {
        if (!Canvas.isInLove(owner)) {
            return false;
        }
        partner = findPartner();
        return partner != null;
    }

    @Override
    public boolean canContinueToUse() {
        return partner != null && partner.isAlive() && Canvas.isInLove(partner) && breedTime < 60;
    }

    @Override
    public void stop() {
        super.stop();
        clearLinks();
    }

    /** Lets go of the partner and starts counting again. */
    public void clearLinks() {
        partner = null;
        breedTime = 0;
    }

    /** Walks to the partner; 60 ticks on, and within 3 blocks of it, the two breed. */
    @Override
    public void tick() {
        owner.getNavigation().moveTo(partner, speed);
        breedTime++;
        if (breedTime >= 60 && owner.distanceToSqr(partner) < 9.0D) {
            updateLayout();
        }
    }

    /** The breeding itself: what the two animals make. */
    public abstract void updateLayout();

    /** The nearest other animal of the same class, in love, within 8 blocks; null when there is none. */
    private Canvas findPartner() {
        List<? extends Canvas> near = world.getEntitiesOfClass(owner.getClass(),
            owner.getBoundingBox().inflate(8.0D), other -> other != owner && Canvas.isInLove(other));
        Canvas nearest = null;
        double best = Double.MAX_VALUE;
        for (Canvas other : near) {
            double distance = owner.distanceToSqr(other);
            if (distance < best) {
                best = distance;
                nearest = other;
            }
        }
        return nearest;
    }

    /** Hook of the sampling walk; the plain goal hands the whole table over at once. */
    public void flattenCurve(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
