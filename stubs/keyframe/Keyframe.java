// Stand-in for the host engine's walk target memory: where a mob walks, how fast and how close it must come.
package keyframe;

public class Keyframe {

}
