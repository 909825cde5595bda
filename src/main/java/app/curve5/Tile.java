package app.curve5;

/** The commands that the page host's set of stages maps: it maps none of its own. */
public enum Tile {
}
