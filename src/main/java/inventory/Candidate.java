package inventory;

/** The object that a single-object packet (app.geom.PageElement) carries, written and read whole. */
public class Candidate {
}
