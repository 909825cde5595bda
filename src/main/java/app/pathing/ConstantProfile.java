package app.pathing;

import app.codec.Shape2;
import app.curve11.FillRule;
import app.curve14.VoxelShape;
import app.curve17.RouteModel;
import app.curve3.RegionOps;

import shapes.Trend;

/**
 * An extent that holds one size around the track's centre, as far as the track cursor allows. Its
 * bounds and shape are worked out once and again whenever the centre or the cursor changes.
 */
public class ConstantProfile implements Shape2 {
    private final RouteModel track;
    private final double size;
    private double minX;
    private double maxX;
    private double minY;
    private double maxY;
    private VoxelShape shape;

    public ConstantProfile(RouteModel track, double size) {
        this.track = track;
        this.size = size;
        this.update();
    }

    /** Centre plus or minus half the size, e.g. centre 10 and size 4 give 8..12; never past the cursor. */
    private void update() {
        final int cursor = RouteModel.cursorOf(track);
        this.minX = Math.max(track.getRangeStart() - size / 2, -cursor);
        this.maxX = Math.min(track.getRangeStart() + size / 2, cursor);
        this.minY = Math.max(track.getRangeEnd() - size / 2, -cursor);
        this.maxY = Math.min(track.getRangeEnd() + size / 2, cursor);
        // Lower bounds floored and upper bounds ceiled to whole units; the vertical axis is unbounded.
        this.shape = RegionOps.mergeWith(RegionOps.UNIVERSE, RegionOps.boxOf(
                Math.floor(minX), Double.NEGATIVE_INFINITY, Math.floor(minY),
                Math.ceil(maxX), Double.POSITIVE_INFINITY, Math.ceil(maxY)), FillRule.NON_ZERO);
    }

    @Override
    public double getMinX() {
        return minX;
    }

    @Override
    public double getMaxX() {
        return maxX;
    }

    @Override
    public double getMinY() {
        return minY;
    }

    @Override
    public double getMaxY() {
        return maxY;
    }

    @Override
    public double getProgress() {
        return size;
    }

    @Override
    public double getSlope() {
        return 0.0;
    }

    @Override
    public long getRemainingTime() {
        return 0L;
    }

    @Override
    public double getStartValue() {
        return size;
    }

    @Override
    public double getEndValue() {
        return size;
    }

    @Override
    public Trend getTrend() {
        return Trend.STEADY;
    }

    @Override
    public void reset() {
        update();
    }

    @Override
    public void stop() {
        update();
    }

    @Override
    public Shape2 normalize() {
        return this;
    }

    @Override
    public VoxelShape toPath() {
        return shape;
    }
}
