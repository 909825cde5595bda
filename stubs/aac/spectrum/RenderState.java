// Stand-in for the host engine's entity render manager: the renderers and the camera they draw with.
package aac.spectrum;

public class RenderState {
}
