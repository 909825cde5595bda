package ShapeCoords.board;

/** The settings that a crop-growing goal is built with; the goal reads none of them. */
public class BoardConfig {
}
