package app.ai.goal;

/** One subband of a frame decoder: its samples scaled by a gain. */
public class Interpolator {

}
