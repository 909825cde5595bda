package app.codec;

import app.curve14.VoxelShape;

import shapes.Trend;

/**
 * The extent of a border that may be moving from one size to another: its bounds, its size now,
 * how fast and how long it still moves, the size it moves to, and the shape that blocks passage
 * beyond it.
 */
public interface Shape2 {

    /** The bounds: X runs from getMinX to getMaxX, the other horizontal axis from getMinY to getMaxY. */
    double getMinX();

    double getMaxX();

    double getMinY();

    double getMaxY();

    /** The size now. */
    double getProgress();

    /** How fast the size changes. */
    double getSlope();

    /** How long the size still changes, in milliseconds. */
    long getRemainingTime();

    /** The size it changes from. */
    double getStartValue();

    /** The size it changes to. */
    double getEndValue();

    /** Whether the size grows, shrinks or holds. */
    Trend getTrend();

    /** Called when the border's centre moves. */
    void reset();

    /** Called when the largest size the border may take changes. */
    void stop();

    /** The extent to use from now on: this one while it moves, a still one after. */
    Shape2 normalize();

    /** The shape that blocks passage beyond the border. */
    VoxelShape toPath();
}
