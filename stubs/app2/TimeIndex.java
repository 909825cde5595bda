// Stand-in for the MP4 library's time index of a track, which the track keeps for its callers.
package app2;

public class TimeIndex {
}
