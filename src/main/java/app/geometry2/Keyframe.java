package app.geometry2;

/** A keyframe: a value at a time. */
public class Keyframe {

}
