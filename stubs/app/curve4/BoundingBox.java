// Stand-in for the host engine's fluid, under the name a dripping entity (app.codec2.PathFollower2) takes it by: a fluid (app.curve4.Node); app4.Axis holds the fluid kinds.
package app.curve4;

public abstract class BoundingBox extends Node {
}
