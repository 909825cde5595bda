// Stand-in for the host engine's tracking distance of an entity: how far clients see it, as a weight of 64 blocks.
package app.curve4;

public class TrackingRange {

    private double range = 1.0D;

    public double getTrackingRange() {
        return range;
    }

    public double getValue() {
        return range;
    }

    public void setTrackingRange(double range) {
        this.range = range;
    }
}
