package inventory;

/**
 * The object that a single-object packet (app.geom.PageElement) carries, written and read whole: a
 * hand, as app.curve13.CurveSmoother posts it (the host's hands, app.curve3.ActionResult, are such).
 */
public interface Candidate {
}
