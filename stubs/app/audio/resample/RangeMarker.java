// Stand-in for the MP4 library's track header kind, which each kind of track names.
package app.audio.resample;

public class RangeMarker {
}
