package app4.render2;

/**
 * A point of a path, as a path sink takes it. Part 46's files only hand it on; the members it
 * holds come with the parts that read it.
 */
public class PathPoint {
}
