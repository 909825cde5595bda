package aac.spectrum;

import java.util.List;

import app.pathing.PackedVec3i;

/**
 * The points a mob has already tried on its way: a goal that picks a point skips those it holds,
 * and starts over once every point is among them.
 */
public final class PathFollower {

    private PathFollower() {
    }

    public static boolean hasWaypoint(List<PackedVec3i> waypoints, PackedVec3i pos) {
        return waypoints.contains(pos);
    }

    public static void clearWaypointsOf(List<PackedVec3i> waypoints) {
        waypoints.clear();
    }
}
