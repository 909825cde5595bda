package app.geometry;

/** The model that a curve's rewriter is made with. */
public interface CurveModel {
}
