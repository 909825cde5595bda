// Stand-in for the host engine's Layers of the world.
package app.audio.resample;

public class Layer {

}
