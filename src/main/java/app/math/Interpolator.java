package app.math;

import java.util.ArrayList;
import java.util.List;

import app.pathing.PackedVec3i;

/**
 * A field of charges at positions: what each recorded charge adds to the potential at a place is
 * the product of the charges divided by the distance between them; a charge at the very place
 * counts as at distance one.
 */
public class Interpolator {

    private static final class Charge {
        final PackedVec3i pos;
        final double charge;

        Charge(PackedVec3i pos, double charge) {
            this.pos = pos;
            this.charge = charge;
        }
    }

    private final List<Charge> charges = new ArrayList<>();

    /** Records a charge at the position. */
    public void record(PackedVec3i pos, double charge) {
        if (charge != 0.0) {
            charges.add(new Charge(pos, charge));
        }
    }

    /** The potential that a charge at the position would add to the field. */
    public double estimate(PackedVec3i pos, double charge) {
        double total = 0.0;
        for (Charge c : charges) {
            double dx = c.pos.getX() - pos.getX();
            double dy = c.pos.getY() - pos.getY();
            double dz = c.pos.getZ() - pos.getZ();
            double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
            total += c.charge * charge / Math.max(1.0, distance);
        }
        return total;
    }
}
