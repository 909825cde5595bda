// Stand-in for the host engine's world-generation level: the world that features place blocks in.
package app.curve8;

public interface CurveSegments {

}
